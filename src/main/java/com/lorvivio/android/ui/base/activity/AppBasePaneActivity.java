/*
 * Pane-activity counterpart of the per-user RealmHelper setup: the helper is opened in onCreate
 * from the logged-in user's id and closed in onDestroy. It remains null for logged-out sessions,
 * and every use must allow for that.
 */
package com.lorvivio.android.ui.base.activity;

import android.os.Bundle;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.shared.ui.activity.PaneActivity;

public class AppBasePaneActivity extends PaneActivity {

    protected SessionManager sessionManager;
    protected RealmHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = SessionManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            helper = new RealmHelper(sessionManager.getUserId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the logged-out case, where onCreate never built a helper.
        if(helper != null) {
            helper.close();
        }
    }
}
