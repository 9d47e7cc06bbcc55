/*
 * Schedules, replaces and cancels the periodic background sync through WorkManager, and works out
 * which data sets a user syncs from their module access. Both scheduling methods build the same
 * network constraint and periodic SyncWorker request under one unique name. They differ only in
 * the conflict policy and an initial delay. getSyncConfig reads access rights through the supplied
 * Realm helper and switches on flags of a fresh SyncConfig.
 */
package com.lorvivio.android.util;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorvivio.android.ProductConstants;
import com.lorvivio.android.core.realm.source.RealmGetSource;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.service.SyncConfig;
import com.lorvivio.android.service.SyncWorker;

import java.util.concurrent.TimeUnit;

public class SyncUtil {

    /**
     * Enqueues the periodic job only if none exists yet. With KEEP, an already enqueued
     * 'sync-periodic-job' stays and this request is dropped, so calling this at every start does
     * not reset its timing.
     */
    public static void scheduleSyncJob(Context context) {

        Constraints constraints;

        // setRequiresDeviceIdle exists only from API 23, so older devices get the network
        // requirement alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresDeviceIdle(true)
                    .build();
        }
        else {
            constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
        }

        // Runs once per interval, inside the flex window at the end of that interval; both values
        // come from ProductConstants in seconds.
        PeriodicWorkRequest periodicSyncWork =
                new PeriodicWorkRequest.Builder(SyncWorker.class,
                        ProductConstants.SYNC_INTERVAL_IN_SECONDS, TimeUnit.SECONDS,
                        ProductConstants.SYNC_FLEX_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build();

        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("sync-periodic-job", ExistingPeriodicWorkPolicy.KEEP, periodicSyncWork);
    }

    /**
     * Replaces any existing job of the same name: REPLACE cancels the old request and enqueues
     * this one, so its schedule starts over.
     */
    public static void updateSyncJob(Context context) {

        Constraints constraints;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresDeviceIdle(true)
                    .build();
        }
        else {
            constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
        }

        // The initial delay of one flex interval keeps the new request from running right after it
        // replaces the old one.
        PeriodicWorkRequest periodicSyncWork =
                new PeriodicWorkRequest.Builder(SyncWorker.class,
                        ProductConstants.SYNC_INTERVAL_IN_SECONDS, TimeUnit.SECONDS,
                        ProductConstants.SYNC_FLEX_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                        .setInitialDelay(ProductConstants.SYNC_FLEX_INTERVAL_IN_SECONDS, TimeUnit.SECONDS)
                        .setConstraints(constraints)
                        .build();

        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("sync-periodic-job", ExistingPeriodicWorkPolicy.REPLACE, periodicSyncWork);
    }

    /**
     * cancelAllWork cancels every WorkManager request of the app, not only 'sync-periodic-job'.
     */
    public static void cancelSyncJob(Context context) {
        WorkManager.getInstance(context).cancelAllWork();
    }

    /**
     * Flags are only ever set to true, so granted modules combine by union and the order of the
     * checks does not matter. Fields that no check touches keep SyncConfig's own initial values.
     * The caller owns realmHelper and must keep it open during the call, since it is not closed
     * here.
     */
    public static SyncConfig getSyncConfig(RealmHelper realmHelper, String userId) {

        SyncConfig syncConfig = new SyncConfig();
        RealmGetSource realmGetSrc = realmHelper.getGetSource();

        // NearMiss, UnsafeCondition and Improvement enable the common set: catalogs, code
        // descriptions, surveys, set surveys and text histories. For example, a user with only
        // NearMiss access gets those five but not participant histories.
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.NearMiss")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.UnsafeCondition")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncTextHistories = true;
        }
        // Lmra, Accident, Inspection, NonConformance, CustomerFeedback, Visit and Meeting also
        // enable participant histories, and one such grant is enough for the result to include
        // them.
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Lmra")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Accident")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Improvement")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Inspection")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.NonConformance")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.CustomerFeedback")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Visit")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.Meeting")) {
            syncConfig.syncLorvivioCatalogs = true;
            syncConfig.syncCodeDescriptions = true;
            syncConfig.syncSurveys = true;
            syncConfig.syncSetSurveys = true;
            syncConfig.syncParticipantHistories = true;
            syncConfig.syncTextHistories = true;
        }
        // ErrorProtocol access enables only syncZActiveControl and none of the common set.
        if (realmGetSrc.hasAccess(userId,"Lorvivio.Mobile.ErrorProtocol")) {
            syncConfig.syncZActiveControl = true;
        }

        return syncConfig;
    }
}
