/*
 * Manages a stack of BaseFragments shown in PanesLayout panes inside a drawer layout. Entry i of
 * fragmentStack belongs to pane i, and the current pane index decides which fragment receives back
 * presses and navigation clicks. Adding at an index discards every deeper pane and fragment,
 * reuses or creates the pane, replaces its fragment, and moves to it once the fragment reports its
 * load has ended. Only the pane count and current index are saved; on restore the panes are
 * rebuilt and the fragments found again in the fragment manager by each pane's inner id.
 */
package com.lorvivio.shared.ui.activity.panes;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.ActivityDelegate;
import com.lorvivio.shared.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DrawerDelegate extends ActivityDelegate {

    private static final String STATE_PANES_LAYOUT_SIZE = "PanesLayout_size";
    private static final String STATE_PANES_LAYOUT_CURRENT_INDEX = "PanesLayout_currentIndex";

    private PanesLayout panesLayout;
    /**
     * Kept parallel to the panes: each index names both a pane and the fragment shown in it.
     */
    private ArrayList<BaseFragment> fragmentStack = new ArrayList<>();
    private DrawerLayout drawerLayout;

    public DrawerDelegate(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_drawer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // Translucent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
            // No status bar color scrim
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        panesLayout = (PanesLayout) findViewById(R.id.content_frame);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Panes are recreated before setIndex so the saved index refers to an existing pane;
        // fragments are looked up rather than recreated because the fragment manager restores
        // them, and a pane without a fragment adds a null entry.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt(STATE_PANES_LAYOUT_CURRENT_INDEX);
            int size = savedInstanceState.getInt(STATE_PANES_LAYOUT_SIZE);

            for (int i = 0; i < size; i++)
                panesLayout.addPane();

            panesLayout.setIndex(index);


            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < panesLayout.getNumPanes(); i++) {
                BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(panesLayout.getPane(i).getInnerId());
                fragmentStack.add(fragment);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_PANES_LAYOUT_SIZE, panesLayout.getNumPanes());
        outState.putInt(STATE_PANES_LAYOUT_CURRENT_INDEX, panesLayout.getCurrentIndex());
    }

    @Override
    public void onNavigationClicked() {
        // On the root pane the click opens the drawer; deeper, it jumps to the current fragment's
        // target if that is on the stack, else steps back. For example, with stack A, B, C,
        // current index 2 and C targeting A, it moves to index 0.
        if (panesLayout.getCurrentIndex() == 0) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            BaseFragment fragment = fragmentStack.get(panesLayout.getCurrentIndex());
            Fragment target = fragment.getTargetFragment();
            if (target != null) {
                int index = getIndex(target);
                if (index != -1) {
                    panesLayout.moveToIndex(index);
                } else {
                    panesLayout.onBackPressed();
                }
            } else {
                panesLayout.onBackPressed();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The current fragment may consume the back press first; otherwise the panes layout
        // handles it, and its result tells the activity whether it was used.
        BaseFragment fragment = getFragment(panesLayout.getCurrentIndex());
        if (fragment != null && fragment.onBackPressed()) {
            return true;
        }

        return panesLayout.onBackPressed();
    }

    @Override
    public void showDialog(final DialogFragment dialog) {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // setDrawerListener replaces any other listener, and clearing it inside the callback
            // makes the dialog show once.
            drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    drawerLayout.setDrawerListener(null);
                    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                }
            });
        } else {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    @Override
    public List<BaseFragment> getFragments() {
        return fragmentStack;
    }

    @Override
    public void clearFragments(int index) {
        // Removing at the same index repeatedly trims the tail: with four entries and index 1,
        // three removals leave only the root. An index at or past the size removes nothing.
        while (index < fragmentStack.size()) {
            fragmentStack.remove(index);
        }

        // Fragments in the panes that were taken away are removed in a single transaction,
        // skipping panes that held none.
        ArrayList<PanesLayout.PaneView> removed = panesLayout.removePanes(index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (PanesLayout.PaneView pane : removed) {
            Fragment fragment = fragmentManager.findFragmentById(pane.getInnerId());
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    private void addFragment(final BaseFragment fragment, final int index) {
        if (fragment == null)
            return;

        // Everything deeper than the target index is cleared first, so the new fragment becomes
        // the top of the stack.
        clearFragments(index + 1);

        PanesLayout.PaneView pane = panesLayout.getPane(index);
        // A missing pane can only be appended, so index must equal the pane count. With panes 0
        // and 1, adding at 3 creates pane 2 and throws.
        if (pane == null) {
            clearFragments(index);
            pane = panesLayout.addPane();
            if (pane.index != index) {
                throw new IllegalStateException("Added pane has wrong index");
            }
        }

        // When the target pane is not current, the switch waits until the fragment signals the end
        // of its load; the current pane needs no switch.
        if (index != panesLayout.getCurrentIndex()) {
            fragment.setLoadCallback(new BaseFragment.LoadCallback() {
                @Override
                public void onEnd() {
                    panesLayout.setIndex(index);
                }
            });
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(pane.getInnerId(), fragment);
        transaction.commit();

        // set overwrites an existing slot, while add appends when index equals the size, keeping
        // the list aligned with the panes.
        if (index < fragmentStack.size()) {
            fragmentStack.set(index, fragment);
        } else {
            fragmentStack.add(index, fragment);
        }
    }

    @Override
    public void addFragment(BaseFragment parentFragment, BaseFragment fragment) {
        // A parent not on the stack places the fragment at index 1, straight after the root.
        int parentIndex = getIndex(parentFragment);
        int index;
        if (parentIndex != -1) {
            index = parentIndex + 1;
        } else {
            index = 1;
        }

        addFragment(fragment, index);
    }

    @Override
    public void clearFragments() {
        clearFragments(0);
    }

    @Override
    public void setFragment(final BaseFragment menuFragment) {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);

            // Replacing the root waits for the drawer to finish closing, then clears all deeper
            // panes through addFragment.
            drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    drawerLayout.setDrawerListener(null);
                    addFragment(menuFragment, 0);
                }
            });
        } else {
            addFragment(menuFragment, 0);
        }
    }

    private int getIndex(Fragment fragment) {
        for (int i = 0; i < fragmentStack.size(); i++) {
            // Matching uses identity, not equals, so only the exact instance on the stack is
            // found.
            if (fragmentStack.get(i) == fragment) {
                return i;
            }
        }

        return -1;
    }

    private BaseFragment getFragment(int index) {
        // Out-of-range indexes give null, so the getters below return null on an empty stack.
        if (index >= fragmentStack.size() || index < 0)
            return null;

        return fragmentStack.get(index);
    }

    @Override
    public BaseFragment getRootFragment() {
        return getFragment(0);
    }

    @Override
    public BaseFragment getCurrentFragment() {
        return getFragment(panesLayout.getCurrentIndex());
    }

    @Override
    public BaseFragment getTopFragment() {
        // The top is the last pane, which can lie beyond the current index after moving back.
        return getFragment(panesLayout.getNumPanes() - 1);
    }

    @Override
    public void showRootFragment() {
        panesLayout.moveToIndex(0);
    }
}
