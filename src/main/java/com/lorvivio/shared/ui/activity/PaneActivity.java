/*
 * Chooses a layout delegate once in onCreate, from the is_drawer_layout boolean resource: the
 * drawer delegate or the two-pane delegate. Lifecycle, back and fragment navigation calls are then
 * forwarded to it. Every forwarding method dereferences mDelegate, so none may run before
 * onCreate. The activity itself keeps the fragment in navigation_frame and the bottom sheet view.
 */
package com.lorvivio.shared.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.panes.DrawerDelegate;
import com.lorvivio.shared.ui.activity.panes.TwoPaneDelegate;
import com.lorvivio.shared.ui.fragment.BaseFragment;
import com.lorvivio.shared.ui.navigation.fragment.NavigationFragment;
import com.lorvivio.shared.ui.navigation.menu.NavigationItem;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.util.List;

/**
 * Pane activity, navigation layout is either navigation drawer (on phones) or the
 * left pane (on tablets).
 */
public abstract class PaneActivity extends BaseActivity implements
        NavigationFragment.Callback,
        BaseFragment.Callback {

    /**
     * Results with this request code trim the chain of target fragments behind the current one.
     */
    public static final int REQUEST_PARENT_FRAGMENT = 100;

    private FragmentManager fm;
    private boolean mIsDrawerLayout;
    protected ActivityDelegate mDelegate;

    private Fragment navigationFragment;
    private BottomSheetLayout bottomSheetLayout;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from resources, so resource qualifiers decide between drawer and two-pane at
        // runtime.
        mIsDrawerLayout = getResources().getBoolean(R.bool.is_drawer_layout);
        // create the delegate
        if (mIsDrawerLayout) {
            mDelegate = new DrawerDelegate(this);
        } else {
            mDelegate = new TwoPaneDelegate(this);
        }
        // init code
        mDelegate.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();

        // restore the navigation fragment if saved
        if (savedInstanceState != null) {
            // On restore the fragment manager has already re-added the navigation fragment, so the
            // reference is recovered by frame id instead of adding a new one.
            navigationFragment = fm.findFragmentById(R.id.navigation_frame);
        }

        // Looked up after the delegate's onCreate, so any content view the delegate sets is
        // already in place; null if the layout has no bottom_sheet view.
        bottomSheetLayout = findViewById(R.id.bottom_sheet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PARENT_FRAGMENT) {
            // Counts target-fragment links behind the current fragment, not counting the current
            // one.
            int count = 0;
            Fragment f = getCurrentFragment();
            // Example: current C targets B, which targets A, so count is 2 and clearFragments(2)
            // runs; a fragment with no target gives 0 and nothing is cleared.
            while (f != null) {
                f = f.getTargetFragment();
                if (f != null) {
                    count++;
                }
            }
            // keep the current fragment
            if (count >= 1) {
                mDelegate.clearFragments(count);
            }
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate is torn down after the framework's onDestroy.
        mDelegate.onDestroy();
    }

    @CallSuper
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // The delegate goes first; true skips the default back action, which would finish the
        // activity.
        if (mDelegate.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isDrawerLayout() {
        return mIsDrawerLayout;
    }

    public ActivityDelegate getActivityDelegate() {
        return mDelegate;
    }

    public Fragment getNavigationFragment() {
        return navigationFragment;
    }

    public void setNavigationFragment(Fragment fragment) {
        // Adds the fragment without replacing, tagged by its class name; commit only schedules the
        // transaction, but the field is set right away.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.navigation_frame, fragment, fragment.getClass().getName());
        ft.commit();
        this.navigationFragment = fragment;
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        mDelegate.showDialog(dialog);
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheetLayout;
    }

    /**
     * Get the list of the available fragments
     */
    public List<BaseFragment> getFragments() {
        return mDelegate.getFragments();
    }

    /**
     * Add the new fragment to the list of fragments
     * and show it
     */
    public void addFragment(BaseFragment previousFragment, BaseFragment fragment) {
        mDelegate.addFragment(previousFragment, fragment);
    }

    /**
     * Show the given fragment
     */
    public void setContentFragment(BaseFragment fragment) {
        mDelegate.setFragment(fragment);
    }

    /**
     * Clear all non-root containers and open root fragment
     */
    public void clearFragments() {
        mDelegate.clearFragments();
    }

    /**
     * Get the first fragment for the first container
     */
    public BaseFragment getRootFragment() {
        return mDelegate.getRootFragment();
    }

    /**
     * Get the current fragment
     */
    public BaseFragment getCurrentFragment() {
        return mDelegate.getCurrentFragment();
    }

    /**
     * Show the root fragment
     */
    public void showRootFragment() {
        mDelegate.showRootFragment();
    }

    /** Listener
     * - Deep Link for fragment callback
     */
    @Override
    public void onFragmentDeepLinkRequested(BaseFragment previousFragment, BaseFragment fragment) {
        // A deep link is handled the same way as addFragment.
        mDelegate.addFragment(previousFragment, fragment);
    }

    @Override
    public void onNavigationClicked() {
        mDelegate.onNavigationClicked();
    }

    /**
     * False means the item was not handled; subclasses override this to react.
     */
    @Override
    public boolean onNavigationItemSelected(NavigationItem item) {
        // default case => do nothing here
        return false;
    }
}
