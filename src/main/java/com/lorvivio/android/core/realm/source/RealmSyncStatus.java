/*
 * Integer sync states stored in the syncStatus fields and shared by implementing sources through
 * interface constants.
 */
package com.lorvivio.android.core.realm.source;

public interface RealmSyncStatus {
    int SYNC_ON_HOLD = 0;
    int SYNC_SUCCESSFUL = 1;
    int SYNC_FAILED = 2;
    int SYNC_PENDING = 3;
    int SYNC_PENDING_TO_DELETE = 4;
    int SYNC_PENDING_TO_RESEND = 5;
    int SYNC_WAITING_FOR_ANSWER = 6;
}
