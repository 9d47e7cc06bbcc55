/*
 * Base controller for a swipe-to-refresh RecyclerView with any adapter, keeping the spinner in
 * step with the background sync. On attach it takes the spinner state from SyncManager and
 * registers a local receiver for the start and finish broadcasts; on detach it unregisters it. A
 * finish broadcast stops the spinner and then either reports being offline or reloads the data and
 * reports failure. A pull gesture triggers a manual sync through SyncManager.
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
import com.lorvivio.android.ui.base.controller.AppBaseSwipeRefreshRecyclerViewController;
import com.lorvivio.android.util.SyncManager;
import com.google.android.material.snackbar.Snackbar;

/**
 * To be used using {@link RecyclerView} with a {@link androidx.recyclerview.widget.RecyclerView.Adapter}, a
 * {@link SwipeRefreshLayout} and {@link SyncChangeReceiver} to always show the synchronization state in the {@link SwipeRefreshLayout}
 */
abstract public class SyncRecyclerViewController extends AppBaseSwipeRefreshRecyclerViewController {
  protected SyncChangeReceiver syncChangeReceiver;

  public SyncRecyclerViewController() {
    super();
  }

  public SyncRecyclerViewController(@Nullable Bundle args) {
    super(args);
  }

  private void startSyncListening() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    // A new instance per attach, so the one unregistered at detach is never reused.
    syncChangeReceiver = new SyncChangeReceiver();
    IntentFilter intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);

    intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);
  }

  private void stopSyncListening() {
    if (syncChangeReceiver != null) {
      // Guards a detach without an earlier attach. Unregistering clears both filters of the
      // receiver.
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncChangeReceiver);
    }
  }

  protected void startSyncing() {
    // If no sync could be started, nothing else will stop the spinner from this pull, so it is
    // stopped here with an offline message.
    if (!SyncManager.getInstance().syncDataManuallyIfOnline(true, true)) {
      // new sync failed - stop refresh
      setRefreshing(false);
      Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
    }
  }

  protected void onAttach(@NonNull View view) {
    super.onAttach(view);
    // Catches a sync that began before the receiver existed.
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
        // Connectivity loss is reported without calling refresh(). Any other finish reloads first,
        // and then warns unless syncSuccessful is explicitly true.
        if (intent.getBooleanExtra("noConnectivity", false)) {
          Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        } else {
          boolean syncSuccessful = intent.getBooleanExtra("syncSuccessful", false);
          refresh();
          if (!syncSuccessful) {
            Snackbar.make(recyclerView, R.string.sync_service_general_error, Snackbar.LENGTH_SHORT).show();
          }
        }
      }
    }
  }
}
