/*
 * List fragment whose layout wraps the list in a MultiSwipeClearLayout. After the base view is set
 * up, it themes the layout's circle and registers the list as its scrollable child. It also
 * registers itself for refresh and swipe callbacks, whose empty bodies subclasses may override. It
 * exposes the layout's refreshing state.
 */
package com.lorvivio.shared.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.widget.MultiSwipeClearLayout;
import com.lorvivio.shared.ui.widget.SwipeClearLayout;

public class SwipeClearListFragment extends BaseListFragment
		implements SwipeClearLayout.OnRefreshListener,
		SwipeClearLayout.OnSwipeListener {

	private MultiSwipeClearLayout swipeClearLayout;

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_list_swipe_clear;
	}

	@Override
	public void onViewCreated(View view, Bundle savedViewState) {
		super.onViewCreated(view, savedViewState);
		if (view != null) {
			swipeClearLayout = (MultiSwipeClearLayout) view.findViewById(R.id.swipeLayout);
			// The circle color follows the current theme's primary variant color.
			swipeClearLayout.setCircleColor(
					ThemeUtils.getPrimaryVariantColor(view.getContext()));
			swipeClearLayout.setScrollableChildren(mList);
			swipeClearLayout.setOnRefreshListener(this);
			swipeClearLayout.setOnSwipeListener(this);
		}
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onSwipe(int direction, int percent) {}

	/**
	 * Reads the layout's state; valid only after onViewCreated has assigned swipeClearLayout.
	 */
	public boolean isRefreshing() {
		return swipeClearLayout.isRefreshing();
	}

	public void setRefreshing(boolean refreshing) {
		swipeClearLayout.setRefreshing(refreshing);
	}
}
