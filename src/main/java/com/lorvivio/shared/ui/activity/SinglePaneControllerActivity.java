/*
 * Sets up a single fixed layout with a bottom sheet and a Conductor router attached to
 * controller_container, restoring the router's backstack from saved state. A navigation click is
 * treated as a back press.
 */
package com.lorvivio.shared.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.lorvivio.shared.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class SinglePaneControllerActivity extends BaseControllerActivity {

    private BottomSheetLayout bottomSheetLayout;
    private Router router;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_controller_singlepane);

        bottomSheetLayout = findViewById(R.id.bottom_sheet);

        // setStatusBarColor needs API 21; the flags let content extend behind the transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Translucent status bar
            window.setStatusBarColor(Color.TRANSPARENT);
            // No status bar color scrim
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        router = Conductor.attachRouter(this, findViewById(R.id.controller_container), savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped once the activity is destroyed.
        router = null;
        bottomSheetLayout = null;
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheetLayout;
    }

    @Override
    public void onNavigationClicked() {
        // redirect navigation click to back button
        onBackPressed();
    }
}
