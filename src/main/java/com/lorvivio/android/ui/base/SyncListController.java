/*
 * Concrete swipe-refresh list controller whose spinner follows the background sync, with its
 * Snackbar messages anchored on mList. Attaching reads the sync service's running state and
 * registers one receiver for SYNC_STARTED and SYNC_FINISHED, and detaching unregisters it. Pulling
 * down asks SyncManager for a manual sync rather than reloading the list.
 */
package com.lorvivio.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.R;
import com.lorvivio.android.ui.base.controller.AppBaseSwipeRefreshListController;
import com.lorvivio.android.util.SyncManager;
import com.google.android.material.snackbar.Snackbar;

public class SyncListController extends AppBaseSwipeRefreshListController {
  protected SyncChangeReceiver syncChangeReceiver;

  public SyncListController() {
    super();
  }

  public SyncListController(@Nullable Bundle args) {
    super(args);
  }

  private void startSyncListening() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    // Replaced on each attach; the previous instance was unregistered at detach.
    syncChangeReceiver = new SyncChangeReceiver();
    IntentFilter intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);

    intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);
  }

  private void stopSyncListening() {
    // Null only before the first attach. One call removes the receiver from both filters.
    if (syncChangeReceiver != null) {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncChangeReceiver);
    }
  }

  protected void startSyncing() {
    // When SyncManager starts no sync, the pulled spinner is stopped and the offline message is
    // shown at once.
    if (!SyncManager.getInstance().syncDataManuallyIfOnline(true, true)) {
      // new sync failed - stop refresh
      setRefreshing(false);
      Snackbar.make(mList, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
    }
  }

  protected void onAttach(@NonNull View view) {
    super.onAttach(view);
    // Reflects a sync that is already running, since its SYNC_STARTED broadcast came before
    // registration.
    setRefreshing(SyncManager.getInstance().isSyncServiceRunning());

    startSyncListening();
  }

  protected void onDetach(@NonNull View view) {
    super.onDetach(view);
    stopSyncListening();
  }

  @Override
  public void onRefresh() {
    startSyncing();
  }

  private final class SyncChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      if ("com.lorvivio.android.service.sync.action.SYNC_STARTED".equals(action)) {
        setRefreshing(true);
      } else if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)) {
        setRefreshing(false);
        // noConnectivity takes precedence and skips the reload. Otherwise the list is refreshed,
        // and a missing or false syncSuccessful extra shows the general error.
        if (intent.getBooleanExtra("noConnectivity", false)) {
          Snackbar.make(mList, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        } else {
          boolean syncSuccessful = intent.getBooleanExtra("syncSuccessful", false);
          refresh();
          if (!syncSuccessful) {
            Snackbar.make(mList, R.string.sync_service_general_error, Snackbar.LENGTH_SHORT).show();
          }
        }
      }
    }
  }
}
