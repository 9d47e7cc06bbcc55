/*
 * Adds a toolbar search box and a barcode scan action to the list fragment. The query is kept in
 * filterConstraint, saved and restored across recreation, and each change calls the subclass's
 * updateList, which reads it. The query listener is attached while the search item is expanded and
 * removed when it collapses, and collapsing also clears the constraint and refreshes the list. A
 * scan result comes back through onActivityResult, which opens the search and makes the scanned
 * text the query. Back closes an open search before falling through to the superclass.
 */
package com.lorvivio.shared.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.lorvivio.shared.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * An implementation of a {@link RecyclerViewFragment} that additionally contains a search box.
 */
public abstract class SearchFragment extends RecyclerViewFragment implements MenuItemCompat.OnActionExpandListener {
    /**
     * Bundle key under which the current query survives recreation.
     */
    public static final String BUNDLE_FILTER_CONSTRAINT = "filterConstraint";

    // The SearchView for doing filtering.
    protected SearchView searchView;
    protected MenuItem searchItem;
    /**
     * Current filter text, set to null when the search collapses.
     */
    protected String filterConstraint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here, before onViewCreated runs, so the view setup can reopen the search
            // with it.
            filterConstraint = savedInstanceState.getString(BUNDLE_FILTER_CONSTRAINT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.action_search_hint));
        // Only a non-empty restored query reopens the search. The listener and the text are set in
        // a posted runnable, after the expansion has been handled, so setQuery passes the text
        // once through queryTextListener and updateList runs.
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
        // Registered after the restoring expansion above, so that expansion never reaches
        // onMenuItemActionExpand, which is why the runnable attaches the listener itself.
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
            // Starts the ZXing scanner with rotation left unlocked; the result returns to
            // onActivityResult under IntentIntegrator.REQUEST_CODE.
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The listener is detached first, so text changes made while collapsing do not reach
        // queryTextListener; the constraint is then set to null and the list refreshed.
        if (searchView != null)
            searchView.setOnQueryTextListener(null);
        filterConstraint = null;
        updateList();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (searchView != null)
            searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    @Override
    public abstract int getMenuResId();

    @Override
    public boolean onBackPressed() {
        // With the search open, Back only collapses it, which resets the filter through
        // onMenuItemActionCollapse, and the press counts as handled.
        if (searchItem != null && MenuItemCompat.isActionViewExpanded(searchItem)) {
            searchItem.collapseActionView();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Called when the filter value changes, or when the text of the search widget changed.
     */
    public abstract void updateList();

    /**
     * Each new text is stored, but updateList runs only once the view exists and the list has an
     * adapter; before then it returns false.
     */
    protected final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextChange(String newText) {
            filterConstraint = newText;
            if (getView() != null && recyclerView.getAdapter() != null) {
                updateList();
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to SearchView.
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A scan result with null contents is ignored; other request codes, or a scan with no
        // data, go to the superclass.
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                searchView.setOnQueryTextListener(null);
                final String scanResult = result.getContents();
                searchItem.expandActionView();
                searchView.clearFocus();
                // As on restore, the query is set after the expansion has settled; setQuery
                // without submit runs onQueryTextChange, which stores the scanned text and calls
                // updateList.
                searchView.post(new Runnable() {
                    @Override
                    public void run() {
                        searchView.setOnQueryTextListener(queryTextListener);
                        searchView.setQuery(scanResult, false);
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
