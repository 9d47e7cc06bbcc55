/*
 * Starts background sync runs and records a per-user flag marking an upload as pending. A lazily
 * created singleton keeps the session and settings objects. Each request becomes an Intent whose
 * boolean extras select download, upload and manual mode, and SyncService.enqueueWork receives it.
 * The online-only variants ask ConnectivityHelper first, and the pending flag is stored under
 * whichever user id the session reports at call time.
 */
package com.lorvivio.android.util;

import android.content.Intent;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.Settings;
import com.lorvivio.android.service.SyncService;

public class SyncManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SyncManager instance = null;

    /**
     * Resolved once when the singleton is built and reused for its whole lifetime.
     */
    private final SessionManager sessionManager = SessionManager.getInstance();
    private final Settings settings = MmsApplication.getInstance().getSettings();

    public static SyncManager getInstance() {

        if (instance == null) {
            synchronized (SyncManager.class) {
                if (instance == null) {
                    instance = new SyncManager();
                }
            }
        }

        return instance;
    }

    private SyncManager() {
    }

    public boolean isSyncServiceRunning() {
        return SyncService.isServiceRunning;
    }

    public void syncData(boolean runGetDataSync, boolean runSetDataSync) {
        syncData(runGetDataSync, runSetDataSync, false);
    }

    public void syncData(boolean runGetDataSync, boolean runSetDataSync, boolean manualSync) {

        Intent serviceIntent = new Intent(MmsApplication.getInstance(), SyncService.class);
        // Token validation is never requested by this class.
        serviceIntent.putExtra("runAccessTokenValidation", false);
        serviceIntent.putExtra("runGetDataSync", runGetDataSync);
        serviceIntent.putExtra("runSetDataSync", runSetDataSync);
        serviceIntent.putExtra("manualSync", manualSync);
        SyncService.enqueueWork(MmsApplication.getInstance(), serviceIntent);
    }

    public boolean syncDataManuallyIfOnline(boolean runGetDataSync, boolean runSetDataSync) {

        if (ConnectivityHelper.getInstance().isOnline()) {
            syncData(runGetDataSync, runSetDataSync, true);
            return true;
        }
        return false;
    }

    public void syncSetDataIfOnline() {

        // The flag is set before the online check, so an offline call still leaves the upload
        // marked as pending for the current user.
        settings.putBoolean(sessionManager.getUserId(), "pref_sync_set_upcoming", true);

        if (ConnectivityHelper.getInstance().isOnline()) {
            syncData(false, true);
        }
    }

    public void rememberToSyncLater() {
        settings.putBoolean(sessionManager.getUserId(), "pref_sync_set_upcoming", true);
    }
}
