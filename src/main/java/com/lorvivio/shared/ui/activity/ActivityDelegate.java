package com.lorvivio.shared.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorvivio.shared.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Base delegate for {@link PaneActivity}
 */
public abstract class ActivityDelegate {

    /**
     * The activity this delegate acts on. The final helpers below forward to it, so subclasses can
     * read like activity code.
     */
    protected AppCompatActivity mActivity;

    /**
     * One of the subclasses should be used depending on the result of isDrawerLayout
     */
    public ActivityDelegate(AppCompatActivity activity) {
        // Stores the activity only. PaneActivity calls onCreate on the delegate after the
        // activity's own onCreate has run.
        this.mActivity = activity;
    }

    protected final AppCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * PaneActivity looks up R.id.bottom_sheet right after the delegate's onCreate, so the layout
     * set here decides whether a bottom sheet exists.
     */
    protected final void setContentView(int layoutResId) {
        mActivity.setContentView(layoutResId);
    }

    protected final Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * This is the same manager PaneActivity uses for its navigation_frame transactions.
     */
    protected final FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    /**
     * Returns null when the id is not in the current layout, so call it only after setContentView.
     */
    protected final View findViewById(int viewId) {
        return mActivity.findViewById(viewId);
    }

    /**
     * Called when the activity is first created.
     */
    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    /**
     * Called when the activity is being destroyed
     */
    public void onDestroy() {
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed
     * so that the state can be restored in {@link #onCreate(Bundle)}
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Get the list of the available fragments
     */
    public abstract List<BaseFragment> getFragments();

    /**
     * Add the new fragment to the list of fragments
     * and show it
     */
    public abstract void addFragment(@Nullable BaseFragment previousFragment, BaseFragment fragment);

    /**
     * Show the given fragment
     */
    public abstract void setFragment(BaseFragment fragment);

    /**
     * Clear all non-root containers and open root fragment
     */
    public abstract void clearFragments();

    /**
     * Clear the given number of fragments
     */
    public abstract void clearFragments(int count);

    /**
     * Open root fragment
     */
    public abstract void showRootFragment();

    /**
     * Get the root fragment
     */
    public abstract BaseFragment getRootFragment();

    /**
     * Get the current fragment
     */
    public abstract BaseFragment getCurrentFragment();

    /**
     * Show a dialog
     */
    public abstract void showDialog(DialogFragment dialog);

    /**
     * Handles navigation frame clicks
     */
    public abstract void onNavigationClicked();

    /**
     * Handles the click on the back button
     *
     * @return true if the back press was handled
     */
    public abstract boolean onBackPressed();

    /**
     * Get the top fragment
     */
    public abstract BaseFragment getTopFragment();
}
