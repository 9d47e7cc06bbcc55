/*
 * Hands fragment stacking, back handling, dialogs and state saving to a SinglePaneDelegate,
 * keeping only the bottom sheet view in the activity. Nearly every public method forwards to
 * mDelegate, which is created in onCreate, so those methods must not run before onCreate.
 */
package com.lorvivio.shared.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.panes.SinglePaneDelegate;
import com.lorvivio.shared.ui.fragment.BaseFragment;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class SinglePaneActivity extends BaseActivity implements BaseFragment.Callback {

    private BottomSheetLayout mBottomSheetLayout;
    protected ActivityDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bottom sheet lookup comes after the delegate's onCreate, so the view has to be
        // present in whatever content has been set by then.
        mDelegate = new SinglePaneDelegate(this);
        mDelegate.onCreate(savedInstanceState);

        mBottomSheetLayout = findViewById(R.id.bottom_sheet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance at the back press; the default behaviour runs only
        // when it returns false.
        if (mDelegate.onBackPressed())
            return;

        super.onBackPressed();
    }

    public ActivityDelegate getActivityDelegate() {
        return mDelegate;
    }

    @Override
    public void showDialog(final DialogFragment dialog) {
        mDelegate.showDialog(dialog);
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return mBottomSheetLayout;
    }

    public void addFragment(final BaseFragment parentFragment, final BaseFragment fragment) {
        mDelegate.addFragment(parentFragment, fragment);
    }

    /**
     * This maps onto the delegate's setFragment, which sets the fragment at the base of its stack.
     */
    public void setContentFragment(final BaseFragment fragment) {
        mDelegate.setFragment(fragment);
    }

    public void clearFragments() {
        mDelegate.clearFragments();
    }

    public BaseFragment getRootFragment() {
        return mDelegate.getRootFragment();
    }

    public BaseFragment getCurrentFragment() {
        return mDelegate.getCurrentFragment();
    }

    public void showRootFragment() {
        mDelegate.showRootFragment();
    }

    @Override
    public void onFragmentDeepLinkRequested(BaseFragment parentFragment, BaseFragment fragment) {
        mDelegate.addFragment(parentFragment, fragment);
    }

    @Override
    public void onNavigationClicked() {
        mDelegate.onNavigationClicked();
    }
}
