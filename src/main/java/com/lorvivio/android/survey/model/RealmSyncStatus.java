package com.lorvivio.android.survey.model;

/**
 * Marks classes that read and write the syncStatus codes of the survey models. The codes are
 * those of core.realm.source.RealmSyncStatus: 0 on hold, 1 synced, 3 ready, 4 marked deleted.
 */
public interface RealmSyncStatus {
}
