/*
 * Applies the logged-in user's stored theme and night mode to a single-pane activity and keeps
 * them live. In onCreate both values are read from user entities before super.onCreate, so the
 * theme is in effect when the UI is built. A change listener on those entities then compares new
 * against previous values and either applies the new night mode or recreates the activity.
 * onDestroy removes the listener and closes the helper.
 */
package com.lorvivio.android.ui.base.activity;

import android.os.Bundle;
import android.os.Handler;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.util.ThemeHelper;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class AppBaseSinglePaneControllerActivity extends SinglePaneControllerActivity {

    protected SessionManager sessionManager;
    protected RealmHelper helper;
    /**
     * Last seen values, compared in the listener to tell which setting changed.
     */
    private String currentTheme;
    private String nightMode;
    /**
     * Held in a field so onDestroy can remove the listener attached to it.
     */
    private RealmResults<RealmUserEntity> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because a theme set with setTheme only affects views inflated
        // after the call.
        sessionManager = SessionManager.getInstance();
        if (sessionManager.isLoggedIn()) {
            helper = new RealmHelper(sessionManager.getUserId());

            currentTheme = helper.getGetSource().getUserEntityValue("theme", RealmUserEntity.DEFAULT_VALUE_THEME);
            nightMode = helper.getGetSource().getUserEntityValue("nightMode", "AUTO");

            int theme = ThemeHelper.getTheme(currentTheme);
            // ThemeHelper returns -1 when the stored name maps to no theme, and the activity then
            // keeps its manifest theme.
            if (theme != -1) {
                setTheme(theme);
            }
        }

        super.onCreate(savedInstanceState);

        // helper is only set when the user was logged in above
        if(helper != null) {
            results = helper.getGetSource().getUserEntities("theme", "nightMode");
            results.addChangeListener(new RealmChangeListener<RealmResults<RealmUserEntity>>() {
                @Override
                public void onChange(RealmResults<RealmUserEntity> realmUserEntities) {
                    // A notification can arrive after logout; the values are then left untouched.
                    if(!sessionManager.isLoggedIn()) {
                        return;
                    }

                    String prevTheme = currentTheme;
                    String prevNightMode = nightMode;

                    currentTheme = helper.getGetSource().getUserEntityValue("theme", RealmUserEntity.DEFAULT_VALUE_THEME);
                    nightMode = helper.getGetSource().getUserEntityValue("nightMode", "AUTO");

                    // Night mode is checked first, so when both settings change in one
                    // notification only the night-mode branch runs. The theme branch recreates the
                    // activity with a fade, for example when the theme changes while night mode
                    // stays "AUTO".
                    if(!nightMode.equals(prevNightMode)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ThemeHelper.applyNightMode(nightMode);
                            }
                        }, 200);
                    } else if (!currentTheme.equals(prevTheme)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recreate();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }, 200);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(results != null) {
            // Detaches the listener registered in onCreate before the helper is closed.
            results.removeAllChangeListeners();
        }

        if(helper != null) {
            helper.close();
        }
    }
}
