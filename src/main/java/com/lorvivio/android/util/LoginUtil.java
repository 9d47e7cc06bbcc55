/*
 * Static helpers for session start and end. signIn sets up crash reporting, the connectivity
 * singleton, the stored night mode, a per-user messaging topic and the sync job. The two sign-off
 * variants reverse those steps and clear the session. doSignOut only moves the UI back to the
 * login screen, so callers pair it with a sign-off.
 */
package com.lorvivio.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.login.LoginActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

public class LoginUtil {

    /**
     * Unsubscribing runs only while still logged in and before clearSession, because the topic is
     * built from the session's user id; this variant also clears the launcher badge count.
     */
    public static void signOff(Context context) {
        SessionManager sessionManager = SessionManager.getInstance();

        FirebaseCrashlytics.getInstance().setUserId("");

        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
        if (connectivityHelper != null) {
            connectivityHelper.stop();
        }

        if (sessionManager.isLoggedIn()) {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.unsubscribeFromTopic(TopicUtil.createUserTopic(sessionManager.getUserId()));
        }

        SyncUtil.cancelSyncJob(context);

        sessionManager.clearSession();

        ShortcutBadger.removeCount(context);
    }

    /**
     * Same steps as signOff, except a failed topic unsubscription is logged instead of thrown and
     * the launcher badge count is left untouched.
     */
    public static void signOffUi(Context context) {
        SessionManager sessionManager = SessionManager.getInstance();

        FirebaseCrashlytics.getInstance().setUserId("");

        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
        if (connectivityHelper != null) {
            connectivityHelper.stop();
        }

        if (sessionManager.isLoggedIn()) {
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            try {
                firebaseMessaging.unsubscribeFromTopic(TopicUtil.createUserTopic(sessionManager.getUserId()));
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        SyncUtil.cancelSyncJob(context);

        sessionManager.clearSession();
    }

    public static void signIn(MmsApplication application, Context context) {
        SessionManager sessionManager = SessionManager.getInstance();

        FirebaseCrashlytics.getInstance().setUserId(sessionManager.getUserId());

        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();

        // An existing connectivity instance is reused as it is, keeping the user id it was created
        // with.
        if (connectivityHelper == null) {
            ConnectivityHelper.init(application, sessionManager.getUserId());
        }

        RealmHelper realmHelper = null;

        // The Realm helper is closed in finally even when reading the night mode or subscribing
        // fails; such failures are logged and sign-in still schedules the sync job.
        try {
            realmHelper = new RealmHelper(sessionManager.getUserId());

            String valueString = realmHelper.getGetSource().getUserEntityValue("nightMode", "AUTO");
            ThemeHelper.applyNightMode(valueString);

            String prefix = realmHelper.getSharedSource().getParameter("FirebaseTopicPrefix", "");
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            firebaseMessaging.subscribeToTopic(TopicUtil.createUserTopic(prefix, sessionManager.getUserId()));
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (realmHelper != null) {
                realmHelper.close();
            }
        }

        SyncUtil.scheduleSyncJob(context);
    }

    public static void doSignOut(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP closes any activities above an existing login activity, and finish plus a zero
        // transition swaps screens without animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
