/*
 * Extends the survey pager so that sync broadcasts drive the pull-to-refresh spinner of every tab
 * page. While attached, a receiver for SYNC_STARTED and SYNC_FINISHED walks the pager's routers
 * and sets the spinner on each page's root controller. On finish it also shows an offline or error
 * Snackbar anchored on the fab. Unlike the list controllers, it neither reloads data after a sync
 * nor reads the initial sync state on attach.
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

import com.bluelinelabs.conductor.Router;
import com.lorvivio.android.R;
import com.lorvivio.android.survey.ui.SurveyPagerController;
import com.lorvivio.android.survey.ui.SurveyTabController;
import com.google.android.material.snackbar.Snackbar;

public class SyncSurveyPagerController extends SurveyPagerController {
  protected SyncChangeReceiver syncChangeReceiver;

  public static SyncSurveyPagerController newInstance(String surveyType) {
    Bundle args = new Bundle();
    args.putString("surveyType", surveyType);

    return new SyncSurveyPagerController(args);
  }

  public SyncSurveyPagerController(@Nullable Bundle args) {
    super(args);
  }

  @Override
  protected void onAttach(@NonNull View view) {
    super.onAttach(view);
    startSyncListening();
  }

  @Override
  protected void onDetach(@NonNull View view) {
    super.onDetach(view);
    stopSyncListening();
  }

  private void startSyncListening() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    // A fresh receiver per attach. Unregistering it at detach removes both filters at once.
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

  private final class SyncChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      SurveyTabController surveyTabController;

      if ("com.lorvivio.android.service.sync.action.SYNC_STARTED".equals(action)) {
        // Pages whose router is null or has an empty backstack are skipped. For the rest,
        // backstack entry 0 is cast to SurveyTabController, so each page root must be one or the
        // cast throws.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          Router router = pagerAdapter.getRouter(i);
          if (router != null && router.getBackstackSize() > 0) {
            surveyTabController = (SurveyTabController) router.getBackstack().get(0).controller();
            surveyTabController.getSwipeRefreshLayout().setRefreshing(true);
          }
        }
      } else if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)) {
        // The same walk as for SYNC_STARTED, switching each tab's spinner off before any message
        // appears.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          Router router = pagerAdapter.getRouter(i);
          if (router != null && router.getBackstackSize() > 0) {
            surveyTabController = (SurveyTabController) router.getBackstack().get(0).controller();
            surveyTabController.getSwipeRefreshLayout().setRefreshing(false);
          }
        }

        // noConnectivity is checked first. Otherwise only a false or missing syncSuccessful
        // produces a message, and success stays silent.
        if (intent.getBooleanExtra("noConnectivity", false)) {
          Snackbar.make(fab, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        } else {
          boolean syncSuccessful = intent.getBooleanExtra("syncSuccessful", false);
          if (!syncSuccessful) {
            Snackbar.make(fab, R.string.sync_service_general_error, Snackbar.LENGTH_SHORT).show();
          }
        }
      }
    }
  }
}
