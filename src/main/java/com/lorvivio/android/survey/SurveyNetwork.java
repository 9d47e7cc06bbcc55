package com.lorvivio.android.survey;

import com.lorvivio.android.fancy.FancyClient;

/**
 * Every method in this base class does nothing or returns false or null. It reports offline, not
 * syncing, and no client.
 */
public class SurveyNetwork {
    /**
     * @return true if data is syncing now, false if not syncing.
     */
    public boolean syncData(boolean force, boolean skipBackendSync) {
        return false;
    }

    /**
     * @return {@link FancyClient} used for communicating with the server.
     */
    public FancyClient getRestAdapter() {
        return null;
    }

    public void rememberToSyncLater() {
    }

    public void syncSessionData() {
    }

    public boolean checkConnectivity() {
        return false;
    }

    public boolean isOnline() {
        return false;
    }

    public boolean isSyncServiceRunning() {
        return false;
    }
}
