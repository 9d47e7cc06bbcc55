/*
 * Abstract list fragment that adds a toolbar search box and a barcode scan action, both feeding
 * one text filter into the subclass's updateList. Typing stores the text in filterConstraint and
 * refreshes the list. The text is saved with the instance state and, when the view is rebuilt,
 * replayed by expanding the search item and posting the query. A scan result is replayed into the
 * search box the same way. The query listener is attached only while the search item is expanded.
 * Collapsing it, directly or through back, clears the filter and refreshes the whole list.
 */
package com.lorvivio.shared.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.lorvivio.shared.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public abstract class SearchListFragment extends BaseListFragment
		implements MenuItemCompat.OnActionExpandListener {
	/**
	 * Key under which filterConstraint is written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	public static final String BUNDLE_FILTER_CONSTRAINT = "filterConstraint";

	protected MenuItem searchItem;
	protected SearchView searchView;
	/**
	 * Current search text: null before any query and again after the search item collapses.
	 */
	protected String filterConstraint = null;
	
	protected final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			// Returning false leaves submit handling to the SearchView's default behaviour;
			// filtering happens only on text changes.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String text) {
			// The text is stored before the readiness check, so a change arriving before the view
			// or adapter exists is still kept and saved.
			filterConstraint = text;
			if (getView() == null || mList.getAdapter() == null)
				return false;
			
			updateList();

			return true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			filterConstraint = savedInstanceState
					.getString(BUNDLE_FILTER_CONSTRAINT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Menu menu = toolbar.getMenu();
		searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setQueryHint(getString(R.string.action_search_hint));

		// Restoring a saved filter: the item is expanded and focus cleared, then the listener is
		// attached and the query set in a posted runnable. setQuery then fires onQueryTextChange,
		// which refreshes the list. The listener is set here by hand because the expand listener
		// below is not yet registered when this expansion happens.
		if (!TextUtils.isEmpty(filterConstraint)) {
			searchItem.expandActionView();
			searchView.clearFocus();
			searchView.post(new Runnable() {
				@Override
				public void run() {
					searchView.setOnQueryTextListener(queryTextListener);
					searchView.setQuery(filterConstraint, false);
				}
			});
		}

		// Registered after the restore block, so the restoring expansion does not go through
		// onMenuItemActionExpand.
		MenuItemCompat.setOnActionExpandListener(searchItem, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(BUNDLE_FILTER_CONSTRAINT, filterConstraint);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_scan) {
			IntentIntegrator integrator = new IntentIntegrator(getActivity());
			// Orientation is unlocked so the scanner screen can rotate; the result comes back
			// through onActivityResult.
			integrator.setOrientationLocked(false);
			integrator.initiateScan();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// The listener is detached first, so clearing the text during collapse fires no query
		// change. The filter is then reset once and the list refreshed unfiltered.
		if(searchView != null)
			searchView.setOnQueryTextListener(null);
		filterConstraint = null;
		updateList();
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		if(searchView != null)
			searchView.setOnQueryTextListener(queryTextListener);
		return true;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent intent) {
		// Only scanner results that carry data are handled here; every other request goes to the
		// superclass.
		if (requestCode == IntentIntegrator.REQUEST_CODE && intent != null) {
			IntentResult scanResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, intent);

			if (scanResult != null && scanResult.getContents() != null) {
				// Detached while the item expands, so no intermediate text change refreshes the
				// list. The posted runnable reattaches it and sets the scanned contents as the
				// query, which filters through onQueryTextChange.
				searchView.setOnQueryTextListener(null);

				final String scanResultStr = scanResult.getContents();

				searchItem.expandActionView();
				searchView.clearFocus();
				searchView.post(new Runnable() {
					@Override
					public void run() {
						searchView.setOnQueryTextListener(queryTextListener);
						searchView.setQuery(scanResultStr, false);
					}
				});
			}
		} else
			super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed to collapse an open search, which clears the filter; only when search
		// is closed does the superclass see it.
		if (searchItem != null && MenuItemCompat.isActionViewExpanded(searchItem)) {
			searchItem.collapseActionView();
			return true;
		}

		return super.onBackPressed();
	}

	/**
	 * Called whenever filterConstraint changes: by typing, restore, scan or collapse.
	 */
	public abstract void updateList();
	@Override
	public abstract int getMenuResId();
}
