/*
 * Hosts the about screen as a single-pane controller activity that reports itself as a child
 * activity.
 */
package com.lorvivio.android.ui.login.info;

import android.os.Bundle;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

public class InfoActivity extends SinglePaneControllerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is set only when none exists, so a router restored after recreation keeps its
        // stack.
        if (!getRouter().hasRootController()) {
            getRouter().setRoot(RouterTransaction.with(new InfoController()));
        }
    }

    @Override
    public boolean isChildActivity() {
        return true;
    }
}
