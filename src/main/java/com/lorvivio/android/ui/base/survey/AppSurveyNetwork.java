/*
 * Routes the survey framework's network hooks to app singletons. Sync requests go to SyncManager,
 * held in a field, while REST client creation goes to the application and connectivity checks to
 * ConnectivityHelper. The only logic added here is in checkConnectivity.
 */
package com.lorvivio.android.ui.base.survey;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.fancy.FancyClient;
import com.lorvivio.android.survey.SurveyNetwork;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.SyncManager;

import timber.log.Timber;

public class AppSurveyNetwork extends SurveyNetwork {

    private final SyncManager syncManager;

    public AppSurveyNetwork() {
        syncManager = SyncManager.getInstance();
    }

    @Override
    public boolean syncData(boolean silentMode, boolean askUser) {
        return syncManager.syncDataManuallyIfOnline(silentMode, askUser);
    }

    @Override
    public boolean isSyncServiceRunning() {
        return syncManager.isSyncServiceRunning();
    }

    @Override
    public FancyClient getRestAdapter() {
        return MmsApplication.getInstance().createRestAdapter();
    }

    @Override
    public boolean isOnline() {
        return ConnectivityHelper.getInstance().isOnline();
    }

    @Override
    public boolean checkConnectivity() {
        try {
            ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
            // A missing helper, a failed check or any exception all report no connectivity, with
            // exceptions logged.
            if (connectivityHelper != null && connectivityHelper.checkConnectivity()) {
                return true;
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

        return false;
    }

    @Override
    public void syncSessionData() {
        syncManager.syncSetDataIfOnline();
    }

    @Override
    public void rememberToSyncLater() {
        syncManager.rememberToSyncLater();
    }
}
