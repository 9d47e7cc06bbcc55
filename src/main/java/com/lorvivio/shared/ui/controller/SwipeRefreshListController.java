/*
 * Wraps a list view in a MultiSwipeRefreshLayout so a pull-to-refresh gesture calls onRefresh,
 * which does nothing here and is left for subclasses. onViewBound sets the spinner background from
 * the theme's containerBackground attribute, sets four fixed spinner colours and registers the
 * list as the scrollable child. The remaining methods pass straight through to the layout and so
 * need a bound view.
 */
package com.lorvivio.shared.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.widget.MultiSwipeRefreshLayout;

public class SwipeRefreshListController extends BaseListController
        implements SwipeRefreshLayout.OnRefreshListener {

	private MultiSwipeRefreshLayout mSwipeRefreshLayout;

	public SwipeRefreshListController() {
		super();
	}

	public SwipeRefreshListController(Bundle args) {
		super(args);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_list_swipe_refresh;
	}

	@Override
	protected void onViewBound(View view) {
		super.onViewBound(view);

		Context context = view.getContext();
		final TypedValue typedValue = new TypedValue();
		// With resolveRefs true, references are followed, so typedValue.data holds the final
		// colour value.
		context.getTheme().resolveAttribute(R.attr.containerBackground, typedValue, true);
		mSwipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(typedValue.data);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.md_blue_400,
				R.color.md_green_400,
				R.color.md_orange_400,
				R.color.md_red_400);
		mSwipeRefreshLayout.setScrollableChildren(mList);
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Replaces this controller as listener, so its own onRefresh is no longer called until the
	 * view is bound again.
	 */
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
		mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
	}

	public boolean isRefreshing() {
		return mSwipeRefreshLayout.isRefreshing();
	}

	public void setRefreshing(boolean refreshing) {
		mSwipeRefreshLayout.setRefreshing(refreshing);
	}

	/**
	 * Takes a single colour resource, replacing the four-colour cycle set in onViewBound.
	 */
	public void setColorSchemeResources(int colorResId) {
		mSwipeRefreshLayout.setColorSchemeResources(colorResId);
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	@Override
	protected void onDestroyView(View view) {
		super.onDestroyView(view);

		// Null when the view was destroyed before onViewBound assigned the layout.
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setOnRefreshListener(null);
			mSwipeRefreshLayout = null;
		}
	}

	@Override
	public void onRefresh() {
	}
}
