/*
 * Hosts the single-pane router with the bottom navigation controller as root, and opens a survey
 * or task detail screen for intents that carry request extras. While started, it listens for
 * connectivity changes and starts a sync on reconnect when the user has never synced, has no
 * stored user record, or has upcoming data flagged for sync. It also listens for sync-finished
 * broadcasts that report no signed-in user or an auth failure, and signs the user out on those.
 * onResume signs out too when the session is no longer logged in.
 */
package com.lorvivio.android.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.Settings;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.detail.TaskDetailController;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.ui.base.activity.AppBaseSinglePaneControllerActivity;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.IConnectivityHelper;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.controller.changehandler.SlideChangeHandler;

import timber.log.Timber;

public class MainActivity extends AppBaseSinglePaneControllerActivity implements IConnectivityHelper.OnConnectivityChangedListener {

    /**
     * Created in onStart and set back to null in onStop.
     */
    protected SyncChangeReceiver syncChangeReceiver;

    private Settings sett;
    private ConnectivityHelper connHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the router already has a root, for example from restored state, neither the root
        // nor the launch extras are handled again.
        if (!getRouter().hasRootController()) {
            getRouter().setRoot(RouterTransaction.with(new MainBottomNavigationController()));

            final Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(MainActivity.BUNDLE_REQUEST_ACTION)) {
                // Missing extras fall back to -1 and an empty id.
                handleNavigationRequest(extras.getInt(MainActivity.BUNDLE_REQUEST_ACTION, -1),
                        extras.getInt(MainActivity.BUNDLE_REQUEST_SUB_ACTION, -1),
                        extras.getString(MainActivity.BUNDLE_REQUEST_ACTION_ID, ""));
            }
        }

        // Assigned here in onCreate, before onStart registers the connectivity listener that reads
        // them.
        sett = ((MmsApplication) getApplication()).getSettings();
        connHelper = ConnectivityHelper.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        connHelper.addListener(this);
        startSyncListening();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so a session lost while in the background signs out on return.
        if (!sessionManager.isLoggedIn()) {
            LoginUtil.signOffUi(this);
            LoginUtil.doSignOut(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        connHelper.removeListener(this);
        stopSyncListening();
    }

    private void startSyncListening() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        syncChangeReceiver = new SyncChangeReceiver();
        IntentFilter startFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
        broadcastManager.registerReceiver(syncChangeReceiver, startFilter);

        IntentFilter finishFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
        broadcastManager.registerReceiver(syncChangeReceiver, finishFilter);
    }

    private void stopSyncListening() {
        if (syncChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncChangeReceiver);
            syncChangeReceiver = null;
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // if now online and sync is necessary, then trigger sync
        if (connected) {
            long syncTimeStamp = sett.getLong(sessionManager.getUserId(), "pref_sync_time_stamp");

            // A stored time of 0 or less, or no user record in the database, calls for a full
            // sync.
            if ((syncTimeStamp <= 0) || !helper.getGetSource().existUser()) {
                // start sync since user is not in database or we never synced before
                if (SyncManager.getInstance().isSyncServiceRunning()) {
                    // prevent from running sync service twice
                    Timber.d("set data has to be synced, but the sync service is already running");
                } else {
                    SyncManager.getInstance().syncData(true, true);
                }
            } else {
                // only start sync service if upcoming set data has to be synced
                boolean isSyncNeeded = sett.getBoolean(sessionManager.getUserId(), "pref_sync_set_upcoming");

                if (isSyncNeeded) {
                    if (SyncManager.getInstance().isSyncServiceRunning()) {
                        // prevent from running sync service twice
                        Timber.d("set data has to be synced, but the sync service is already running");
                    } else {
                        SyncManager.getInstance().syncData(false, true);
                    }
                }
            }
        }
    }

    /**
     * Same extras handling as in onCreate, for an activity that is already running; here the
     * router state is not checked first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(MainActivity.BUNDLE_REQUEST_ACTION)) {
            handleNavigationRequest(extras.getInt(MainActivity.BUNDLE_REQUEST_ACTION, -1),
                    extras.getInt(MainActivity.BUNDLE_REQUEST_SUB_ACTION, -1),
                    extras.getString(MainActivity.BUNDLE_REQUEST_ACTION_ID, ""));
        }
    }

    /**
     * Returns the router to its root, then pushes the list pager and, if one exists, the detail
     * screen on top of it. Both are pushed with the same pair of change handlers, so back leads
     * from the detail to the list.
     */
    private void handleNavigationRequest(int requestAction, int requestSubAction, String requestActionId) {
        // -1 marks a missing action, so nothing happens.
        if (requestAction == -1) {
            return;
        }

        // With an empty backstack there is no root to push onto.
        if (getRouter().getBackstackSize() == 0) {
            return;
        }

        if (getRouter().getBackstackSize() > 1) {
            getRouter().popToRoot(new SimpleSwapChangeHandler());
        }

        // After popToRoot, index 0 is the root controller.
        BaseController rootController = (BaseController) getRouter().getBackstack().get(0).controller();

        // ACTION_SURVEY selects the survey path; any other value is looked up as a feature type,
        // and only TYPE_TASK leads anywhere.
        if (requestAction == MainActivity.ACTION_SURVEY) {
            // Open survey navigation
            RealmSetSurveyHeader header = helper.getGetSource().getSetSurvey(requestActionId);

            // An unknown survey id leaves the user on the root, since the pop has already
            // happened.
            if (header != null) {
                BaseController setsController = SyncSurveyPagerController.newInstance(header.getType());
                rootController.pushController(setsController, new SimpleSwapChangeHandler(), new SlideChangeHandler());

                SurveyDetailController detailController = SurveyManager.getNavigator().getControllerForDetail(header.getType(), requestActionId);
                if (detailController != null) {
                    setsController.pushController(detailController, new SimpleSwapChangeHandler(), new SlideChangeHandler());
                }
            }
        } else {
            // The task path is taken only if the feature exists in the data source.
            if (helper.getGetSource().getAppFeature(requestAction) != null) {
                // task feature
                if (requestAction == RealmAppFeature.TYPE_TASK) {
                    RealmSurveyTask task = helper.getGetSource().getTask(requestActionId);
                    if (task != null) {
                        BaseController taskController = new SyncTaskPagerController();
                        rootController.pushController(taskController, new SimpleSwapChangeHandler(), new SlideChangeHandler());

                        // The task is copied out of the realm before being handed to the detail
                        // screen; the flag passed is true for any non-zero status.
                        RealmSurveyTask detachedTask = helper.getUserRealm().copyFromRealm(task);
                        BaseController detailController = TaskDetailController.newInstance(detachedTask, detachedTask.getStatus() != 0);

                        taskController.pushController(detailController, new SimpleSwapChangeHandler(), new SlideChangeHandler());
                    }
                }
            }
        }
    }

    /**
     * Acts only on finished broadcasts without noConnectivity; either the noUserSignedIn or the
     * oAuthFailed flag signs the user out.
     */
    private final class SyncChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)
                    && !intent.getBooleanExtra("noConnectivity", false)) {
                if (intent.getBooleanExtra("noUserSignedIn", false)) {
                    LoginUtil.doSignOut(MainActivity.this);
                } else if (intent.getBooleanExtra("oAuthFailed", false)) {
                    LoginUtil.doSignOut(MainActivity.this);
                }
            }
        }
    }

    /**
     * Request action value for surveys; other request action values are compared against feature
     * type constants.
     */
    public static final int ACTION_SURVEY = 100;
    /**
     * Extra keys read in onCreate and onNewIntent.
     */
    public static String BUNDLE_REQUEST_ACTION = "requestAction";
    public static String BUNDLE_REQUEST_SUB_ACTION = "requestSubAction";
    public static String BUNDLE_REQUEST_ACTION_ID = "requestActionId";
}
