/*
 * Gives a RecyclerView controller a toolbar search action and a barcode scan action, with the
 * typed or scanned text kept as a search constraint that subclasses apply in updateList. Expanding
 * the search item enables search and hides the floating button, each text change stores the
 * constraint and calls updateList, and collapsing clears both and refreshes. The open state and
 * text go into the saved instance state and reopen the search view on the next bind. A scan result
 * is fed into the same search view as if typed.
 */
package com.lorvivio.shared.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.UiUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public abstract class SearchRecyclerViewController extends RecyclerViewController implements MenuItem.OnActionExpandListener {

    /**
     * Keys for the search's open state and text in the saved instance state.
     */
    private static final String BUNDLE_SEARCH_ENABLED = "searchEnabled";
    public static final String BUNDLE_SEARCH_CONSTRAINT = "searchConstraint";

    protected MenuItem searchItem;
    protected SearchView searchView;

    /**
     * Current search text, which becomes null when search is collapsed; subclasses read it in
     * updateList.
     */
    protected String searchConstraint;
    protected boolean searchEnabled;

    public SearchRecyclerViewController() {
        super();
    }

    public SearchRecyclerViewController(Bundle args) {
        super(args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        searchEnabled = savedInstanceState.getBoolean(BUNDLE_SEARCH_ENABLED);
        searchConstraint = savedInstanceState.getString(BUNDLE_SEARCH_CONSTRAINT);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        searchItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.action_search_hint));

        // Reopens the search after a restore when it was open or had text. The listener and text
        // are applied in a posted runnable, after the expansion has taken effect, so setQuery runs
        // through onQueryTextChange and updateList with the restored text; false means the text
        // isn't submitted.
        if (searchEnabled || !TextUtils.isEmpty(searchConstraint)) {
            searchItem.expandActionView();
            searchView.clearFocus();
            searchView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            searchView.setOnQueryTextListener(queryTextListener);
                            searchView.setQuery(searchConstraint, false);
                        }
                    });
        }

        // Registered after the restore above, so that expansion doesn't pass through
        // onMenuItemActionExpand.
        searchItem.setOnActionExpandListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(BUNDLE_SEARCH_ENABLED, searchEnabled);
        outState.putString(BUNDLE_SEARCH_CONSTRAINT, searchConstraint);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Starts a ZXing barcode scan; its result returns through onActivityResult under
        // IntentIntegrator.REQUEST_CODE.
        if (id == R.id.action_scan) {
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected final SearchView.OnQueryTextListener queryTextListener =
            new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The text is kept even when the list has no adapter yet, so it is still
                    // saved. updateList runs only while the view exists and the RecyclerView has
                    // an adapter, and true then reports the change as handled.
                    searchConstraint = newText;

                    if (SearchRecyclerViewController.this.getView() != null && recyclerView.getAdapter() != null) {
                        updateList();
                        return true;
                    }

                    return false;
                }
            };

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The listener is detached before the text is cleared, so collapsing doesn't run
        // onQueryTextChange; updateList then runs with a null constraint. The floating button
        // reappears 300 ms later.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }

        searchEnabled = false;
        searchConstraint = null;

        updateList();

        if (fab != null) {
            fab.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            fab.show();
                        }
                    },
                    300);
        }

        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // With the listener attached only here, text changes reach updateList only while search is
        // open.
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }

        searchEnabled = true;

        if (fab != null) {
            fab.hide();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only scans with content are used. The scanned text is set in a posted runnable with the
        // listener attached, so it flows through onQueryTextChange and updateList like typed text.
        // Other requests go to the superclass.
        if (requestCode == IntentIntegrator.REQUEST_CODE && data != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && result.getContents() != null) {
                searchView.setOnQueryTextListener(null);

                final String scanResult = result.getContents();
                searchItem.expandActionView();
                searchView.clearFocus();
                searchView.post(
                        new Runnable() {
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

    /**
     * Returns whether an open search was collapsed; handleBack uses this so Back first closes the
     * search and only then reaches the superclass.
     */
    protected boolean collapseSearchView() {
        if (searchItem != null && searchItem.isActionViewExpanded()) {
            searchItem.collapseActionView();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean handleBack() {
        return collapseSearchView() || super.handleBack();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // Listeners are removed and the references dropped along with the view; onViewBound
        // fetches them again.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
            searchView = null;
        }

        if (searchItem != null) {
            searchItem.setOnActionExpandListener(null);
            searchItem = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the soft keyboard if it is still open when the controller is destroyed.
        if (UiUtils.isSoftInputActive(getActivity())) {
            UiUtils.hideSoftInput(getActivity());
        }
    }

    public abstract void updateList();

}
