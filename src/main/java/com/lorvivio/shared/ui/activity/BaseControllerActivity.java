/*
 * Base for activities whose screens are driven by a Conductor Router supplied by the subclass.
 * Back presses and activity results pass through that router.
 */
package com.lorvivio.shared.ui.activity;

import android.content.Intent;

import com.bluelinelabs.conductor.Router;
import com.lorvivio.shared.ui.controller.BaseController;

public abstract class BaseControllerActivity extends BaseActivity implements BaseController.Callback {

    @Override
    public void onBackPressed() {
        // Order: an open bottom sheet is dismissed first, then the router may pop, and only then
        // does the default back action run.
        if (getBottomSheetLayout() != null && getBottomSheetLayout().isSheetShowing()) {
            getBottomSheetLayout().dismissSheet();
        } else if (!getRouter().handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The router gets results before super.
        getRouter().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    abstract public Router getRouter();

}
