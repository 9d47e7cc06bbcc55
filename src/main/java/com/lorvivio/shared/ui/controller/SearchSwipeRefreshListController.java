/*
 * Adds a toolbar search box and barcode scanning to a swipe-refresh list, keeping the typed text
 * in filterConstraint and asking the subclass to rebuild its list through updateList whenever that
 * text changes. onViewBound looks up the search menu item, reopens it with any text restored from
 * saved state, and registers this controller for expand and collapse events. Expanding attaches
 * the query listener and hides the floating button; collapsing detaches it, clears the filter and
 * shows the button again. A scan result is fed into the same search box, and the back key closes
 * an open search before anything else.
 */
package com.lorvivio.shared.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.UiUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public abstract class SearchSwipeRefreshListController extends SwipeRefreshListController
        implements MenuItem.OnActionExpandListener {

	/**
	 * Bundle key under which the current filter text survives saving and restoring of state.
	 */
	public static final String BUNDLE_FILTER_CONSTRAINT = "filterConstraint";

	protected MenuItem searchItem;
	protected SearchView searchView;

	/**
	 * Shared listener, attached while the search item is expanded and detached on collapse, so
	 * text changes while collapsed don't reach the filter.
	 */
	protected final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			// Returning false leaves submit to the SearchView's default handling; filtering
			// already happens on every text change.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			filterConstraint = newText;
			// Before the view is bound or the adapter set, the text is stored but no update runs
			// and false is returned.
			if (getView() != null && mList.getAdapter() != null) {
				updateList();
				return true;
			} else {
				return false;
			}
		}
	};

	protected String filterConstraint;

	public SearchSwipeRefreshListController() {
		super();
	}

	public SearchSwipeRefreshListController(@Nullable Bundle args) {
		super(args);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		filterConstraint = savedInstanceState.getString(BUNDLE_FILTER_CONSTRAINT);
	}

	@Override
	protected void onViewBound(@NonNull View view) {
		super.onViewBound(view);

		searchItem = toolbar.getMenu().findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint(getResources().getString(R.string.action_search_hint));
		if (!TextUtils.isEmpty(filterConstraint)) {
			searchItem.expandActionView();
			searchView.clearFocus();
			// The expand listener is only registered below, so this expansion does not reach
			// onMenuItemActionExpand; the posted runnable attaches the query listener itself, then
			// sets the saved text, which runs updateList once.
			searchView.post(new Runnable() {
				@Override
				public void run() {
					searchView.setOnQueryTextListener(queryTextListener);
					searchView.setQuery(filterConstraint, false);
				}
			});
		}
		searchItem.setOnActionExpandListener(this);
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_FILTER_CONSTRAINT, filterConstraint);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_scan) {
			// The scan result comes back through onActivityResult under
			// IntentIntegrator.REQUEST_CODE.
			IntentIntegrator integrator = new IntentIntegrator(getActivity());
			integrator.setOrientationLocked(false);
			integrator.initiateScan();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Other request codes, and scanner results without an intent, go to the parent handler.
		if (requestCode == IntentIntegrator.REQUEST_CODE && intent != null) {
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (result != null && result.getContents() != null) {
				// Detached here and reattached in the posted runnable just before the scanned text
				// is set, so the filter is applied with the scanned value.
				searchView.setOnQueryTextListener(null);
				final String scanResult = result.getContents();
				searchItem.expandActionView();
				searchView.clearFocus();
				searchView.post(new Runnable() {
					@Override
					public void run() {
						searchView.setOnQueryTextListener(queryTextListener);
						searchView.setQuery(scanResult, false);
					}
				});
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
		}
		// Closing the search clears the filter and rebuilds the full list; with the listener
		// detached, the box clearing its own text causes no extra update.
		filterConstraint = null;

		updateList();

		if (fab != null) {
			// The button reappears after a 300 ms delay rather than at once.
			fab.postDelayed(new Runnable() {
				@Override
				public void run() {
					fab.show();
				}
			}, 300);
		}

		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		if (searchView != null) {
			searchView.setOnQueryTextListener(queryTextListener);
		}

		if (fab != null) {
			fab.hide();
		}

		return true;
	}

	public abstract void updateList();

	protected boolean collapseSearchView() {
		if (searchItem != null && searchItem.isActionViewExpanded()) {
			searchItem.collapseActionView();
			return true;
		}
		return false;
	}

	@Override
	public boolean handleBack() {
		// Back first closes an expanded search and reports it handled; only when no search is open
		// does the parent decide.
		return collapseSearchView() || super.handleBack();
	}

	@Override
	protected void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// filterConstraint is kept here, so a rebuilt view can reopen the search with the same
		// text.
		searchView = null;
		if (searchItem != null) {
			searchItem.setOnActionExpandListener(null);
			searchItem = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard if it is still showing when the controller goes away.
		if (UiUtils.isSoftInputActive(getActivity())) {
			UiUtils.hideSoftInput(getActivity());
		}
	}
}
