/*
 * Puts a recycler view inside a MultiSwipeClearLayout, tinting its circle with the theme's primary
 * variant colour and routing both refresh and swipe callbacks to this controller. Subclasses
 * override onRefresh and onSwipe, which do nothing here. isRefreshing and setRefreshing pass
 * through to the layout.
 */
package com.lorvivio.shared.ui.controller;

import android.os.Bundle;
import android.view.View;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.widget.MultiSwipeClearLayout;
import com.lorvivio.shared.ui.widget.SwipeClearLayout;

public abstract class SwipeClearRecyclerViewController extends RecyclerViewController
        implements SwipeClearLayout.OnRefreshListener, SwipeClearLayout.OnSwipeListener {

	private MultiSwipeClearLayout swipeClearLayout;

	public SwipeClearRecyclerViewController() {
		super();
	}

	public SwipeClearRecyclerViewController(Bundle args) {
		super(args);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_recyclerview_swipe_clear;
	}

	@Override
	protected void onViewBound(View view) {
		super.onViewBound(view);
		
		swipeClearLayout = (MultiSwipeClearLayout) view.findViewById(R.id.swipeLayout);
		swipeClearLayout.setCircleColor(ThemeUtils.getPrimaryVariantColor(view.getContext()));
		swipeClearLayout.setScrollableChildren(recyclerView);
		swipeClearLayout.setOnRefreshListener(this);
		swipeClearLayout.setOnSwipeListener(this);
	}

	/**
	 * Dereferences the layout directly, so this throws if called before onViewBound or after
	 * onDestroyView, when the field is null.
	 */
	public boolean isRefreshing() {
		return swipeClearLayout.isRefreshing();
	}

	public void setRefreshing(boolean refreshing) {
		swipeClearLayout.setRefreshing(refreshing);
	}

	@Override
	public void onSwipe(int direction, int percent) {
	}

	@Override
	protected void onDestroyView(View view) {
		super.onDestroyView(view);

		if (swipeClearLayout != null) {
			// Only the refresh listener is removed here; the swipe listener is not cleared before
			// the reference is dropped.
			swipeClearLayout.setOnRefreshListener(null);
			swipeClearLayout = null;
		}
	}

	@Override
	public void onRefresh() {
	}
}
