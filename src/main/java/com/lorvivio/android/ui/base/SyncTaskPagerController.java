/*
 * Mirrors sync start and finish broadcasts onto the pull-to-refresh spinner of each page in the
 * task pager, and shows a snackbar anchored to the fab when a sync ends offline or unsuccessfully.
 * A receiver is registered with the local broadcast manager when the controller attaches and
 * unregistered when it detaches. While registered, each broadcast walks the pager adapter's
 * routers and drives the root controller of every populated back stack.
 */
package com.lorvivio.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.R;
import com.lorvivio.android.survey.ui.TaskPagerController;
import com.lorvivio.shared.ui.controller.SwipeRefreshRecyclerViewController;
import com.google.android.material.snackbar.Snackbar;

public class SyncTaskPagerController extends TaskPagerController {

    /**
     * Replaced by a new instance on every attach. The one instance is registered for both actions,
     * so a single unregister call detaches it from both.
     */
    protected SyncChangeReceiver syncChangeReceiver;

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
        syncChangeReceiver = new SyncChangeReceiver();

        IntentFilter started = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
        localBroadcastManager.registerReceiver(syncChangeReceiver, started);

        IntentFilter finished = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
        // The same receiver is registered twice, once per filter;
        // LocalBroadcastManager.unregisterReceiver removes every filter held for a receiver, so
        // stopSyncListening needs only one call.
        localBroadcastManager.registerReceiver(syncChangeReceiver, finished);
    }

    private void stopSyncListening() {
        // Covers a detach that runs before any attach, when no receiver has been created yet.
        if(syncChangeReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.unregisterReceiver(syncChangeReceiver);
        }
    }

    private final class SyncChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.lorvivio.android.service.sync.action.SYNC_STARTED".equals(action)) {
                // Pages whose router is null or has an empty back stack are skipped. Index 0 of
                // the back stack is the root controller, and it is cast to
                // SwipeRefreshRecyclerViewController, so each page root must be of that type or
                // the cast throws.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Router router = pagerAdapter.getRouter(i);
                    if(router != null && router.getBackstackSize() > 0 ) {
                        RouterTransaction routerTransaction = router.getBackstack().get(0);
                        SwipeRefreshRecyclerViewController controller = ((SwipeRefreshRecyclerViewController) routerTransaction.controller());
                        controller.getSwipeRefreshLayout().setRefreshing(true);
                    }
                }
            } else if("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)){
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Router router = pagerAdapter.getRouter(i);
                    if(router != null && router.getBackstackSize() > 0 ) {
                        RouterTransaction routerTransaction = router.getBackstack().get(0);
                        SwipeRefreshRecyclerViewController controller = ((SwipeRefreshRecyclerViewController) routerTransaction.controller());
                        controller.getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
                // Offline wins: with noConnectivity true only the offline message shows and
                // syncSuccessful is not read. A missing syncSuccessful extra defaults to false, so
                // an intent carrying neither extra shows the general error.
                if(intent.getBooleanExtra("noConnectivity", false)) {
                    Snackbar.make(fab, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
                } else if(!intent.getBooleanExtra("syncSuccessful", false)) {
                    Snackbar.make(fab, R.string.sync_service_general_error, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

}
