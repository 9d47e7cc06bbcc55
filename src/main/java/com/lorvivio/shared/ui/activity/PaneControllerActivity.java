/*
 * Hosts a Conductor router in an activity whose layout depends on a boolean resource: either a
 * drawer layout with a start-edge drawer, or a two-pane layout. In both layouts a navigation
 * fragment sits in navigation_frame beside the controller container, and a bottom sheet is exposed
 * to callers. drawerLayout is only assigned in drawer mode, so isDrawerOpen checks the mode flag
 * before touching it. Showing a dialog or handling a navigation item while the drawer is open
 * waits for the close to finish, using a drawer listener that removes itself after one call.
 */
package com.lorvivio.shared.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.navigation.fragment.NavigationFragment;
import com.lorvivio.shared.ui.navigation.menu.NavigationItem;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class PaneControllerActivity extends BaseControllerActivity implements NavigationFragment.Callback {

    private DrawerLayout drawerLayout;
    private BottomSheetLayout bottomSheetLayout;
    private boolean isDrawerLayout;
    private Fragment navigationFragment;
    private FragmentManager fm;
    private Router router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value comes from resources, so configuration qualifiers can switch between the two
        // layouts; in two-pane mode drawerLayout stays null.
        isDrawerLayout = getResources().getBoolean(R.bool.is_drawer_layout);
        if (isDrawerLayout) {
            setContentView(R.layout.activity_controller_drawer);

            drawerLayout = findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        } else {
            setContentView(R.layout.activity_controller_twopanes);
        }

        bottomSheetLayout = findViewById(R.id.bottom_sheet);

        // setStatusBarColor needs API 21; the layout flags let content draw behind the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
            // No status bar color scrim
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the navigation fragment itself, so only
        // the reference is looked up here; on a fresh start the field stays null until
        // setNavigationFragment is called.
        if (savedInstanceState != null) {
            navigationFragment = fm.findFragmentById(R.id.navigation_frame);
        }

        // Passing savedInstanceState lets Conductor rebuild the router's controller backstack
        // after recreation.
        router = Conductor.attachRouter(this, findViewById(R.id.controller_container), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fields are cleared after destruction so the activity stops referring to its views
        // and router.
        router = null;
        navigationFragment = null;
        bottomSheetLayout = null;
        drawerLayout = null;
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    public boolean isDrawerLayout() {
        return isDrawerLayout;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public boolean isDrawerOpen() {
        // The short-circuit skips drawerLayout entirely in two-pane mode, so this returns false
        // there instead of dereferencing null.
        return isDrawerLayout && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public Fragment getNavigationFragment() {
        return navigationFragment;
    }

    /**
     * The fragment is added, not replaced, and tagged with its class name; commit runs
     * asynchronously, so the field is updated before the fragment is attached.
     */
    public void setNavigationFragment(Fragment navigationFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.navigation_frame, navigationFragment, navigationFragment.getClass().getName());
        transaction.commit();
        this.navigationFragment = navigationFragment;
    }

    @Override
    public void showDialog(DialogFragment dialog) {
        // The dialog is only shown once the close animation has ended; the listener unregisters
        // itself so it fires for this one close.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(GravityCompat.START);

            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    drawerLayout.removeDrawerListener(this);
                    dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
                }
            });
        } else {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        }
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheetLayout;
    }

    @Override
    public boolean onNavigationItemSelected(NavigationItem item) {
        // With the drawer open this returns true and replays the call after the drawer closes; the
        // replay then sees a closed drawer and returns false, and that result is discarded. With
        // the drawer closed it returns false at once.
        if (isDrawerOpen()) {
            closeDrawer();
            drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                @Override
                public void onDrawerClosed(View drawerView) {
                    drawerLayout.removeDrawerListener(this);
                    onNavigationItemSelected(item);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNavigationClicked() {
        // In two-pane mode a navigation click does nothing.
        if (isDrawerLayout) {
            openDrawer();
        }
    }
}
