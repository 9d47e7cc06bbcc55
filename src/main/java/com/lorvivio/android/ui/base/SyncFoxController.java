/*
 * Base controller for a swipe-to-refresh RecyclerView backed by a FoxAdapter, whose spinner
 * mirrors the background sync. While the view is attached, a receiver registered with
 * LocalBroadcastManager turns the spinner on at SYNC_STARTED and off at SYNC_FINISHED, then
 * reloads the list or shows a Snackbar. Pulling to refresh asks SyncManager for a manual sync
 * instead of reloading directly. Subclasses supply the list contents through createList.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.ui.base.controller.AppBaseSwipeRefreshRecyclerViewController;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItemDecoration;
import com.google.android.material.snackbar.Snackbar;

/**
 * To be used using {@link RecyclerView} with a {@link FoxAdapter}, a
 * {@link SwipeRefreshLayout} and {@link SyncChangeReceiver} to always show the synchronization state in the {@link SwipeRefreshLayout}
 */
abstract public class SyncFoxController extends AppBaseSwipeRefreshRecyclerViewController {
  /**
   * Null until onCreateAdapter runs.
   */
  protected FoxAdapter adapter;
  protected SyncChangeReceiver syncChangeReceiver;

  public SyncFoxController() {
    super();
  }

  public SyncFoxController(@Nullable Bundle args) {
    super(args);
  }

  @Override
  protected void setupRecyclerView(@NonNull RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);

    // A LinearLayoutManager defaults to vertical, and the divider decoration takes its orientation
    // from it.
    LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new FoxItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
  }

  @Override
  protected RecyclerView.Adapter onCreateAdapter(Context context) {
    // The field is assigned before createList runs so that subclasses can fill the adapter there.
    adapter = new FoxAdapter(context);
    createList(context);
    return adapter;
  }

  abstract protected void createList(Context context);

  /**
   * One receiver is registered under two filters, and a single unregisterReceiver call removes it
   * from both. A new receiver is made on each attach, replacing the one dropped at detach.
   */
  private void startSyncListening() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    syncChangeReceiver = new SyncChangeReceiver();
    IntentFilter intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);

    intentFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
    localBroadcastManager.registerReceiver(syncChangeReceiver, intentFilter);
  }

  private void stopSyncListening() {
    if (syncChangeReceiver != null) {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncChangeReceiver);
    }
  }

  protected void startSyncing() {
    // A false result from SyncManager means no sync was started; the user is told they are offline
    // and the pulled spinner is stopped.
    if (!SyncManager.getInstance().syncDataManuallyIfOnline(true, true)) {
      // new sync failed - stop refresh
      setRefreshing(false);
      Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
    }
  }

  protected void onAttach(@NonNull View view) {
    super.onAttach(view);
    // The spinner starts from whether the sync service is already running, because a SYNC_STARTED
    // sent before attach was not received.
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
        // noConnectivity only reports offline and skips the reload. Otherwise the list is
        // reloaded, and because syncSuccessful defaults to false, a broadcast lacking that extra
        // also shows the error.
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
