/*
 * List fragment whose layout wraps the list in a MultiSwipeRefreshLayout. It sets a four-color
 * spinner, registers the list as the scrollable child and listens for refreshes itself with an
 * empty onRefresh. Callers can swap in another listener, change the colors or toggle the spinner.
 * Every accessor needs onViewCreated to have run first, since it assigns the layout field.
 */
package com.lorvivio.shared.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.widget.MultiSwipeRefreshLayout;

public class SwipeRefreshListFragment extends BaseListFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	private MultiSwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_list_swipe_refresh;
	}

	@Override
	public void onViewCreated(View view, Bundle savedViewState) {
		super.onViewCreated(view, savedViewState);
		mSwipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		// The spinner cycles through these four colors while refreshing.
		mSwipeRefreshLayout.setColorSchemeResources(
				R.color.md_blue_400,
				R.color.md_green_400,
				R.color.md_orange_400,
				R.color.md_red_400);
		mSwipeRefreshLayout.setScrollableChildren(mList);
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Replaces this fragment as the listener, so its own onRefresh is no longer called.
	 */
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		mSwipeRefreshLayout.setOnRefreshListener(listener);
	}

	public boolean isRefreshing() {
		return mSwipeRefreshLayout.isRefreshing();
	}

	public void setRefreshing(boolean refreshed) {
		mSwipeRefreshLayout.setRefreshing(refreshed);
	}

	/**
	 * Overrides the four default colors with one color.
	 */
	public void setColorSchemeResources(int colorRes1) {
		mSwipeRefreshLayout.setColorSchemeResources(colorRes1);
	}

	/**
	 * Returns the layout through its base type for callers that only need the standard API.
	 */
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return mSwipeRefreshLayout;
	}

	@Override
	public void onRefresh() {}
}
