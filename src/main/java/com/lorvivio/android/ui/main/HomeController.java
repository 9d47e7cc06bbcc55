/*
 * Shows the home screen: a three-column grid of app features with full-width section rows, a
 * collapsing app bar, and a header that reports connectivity and sync progress. Tapping a feature
 * first stores its badge count as zero. Once that save succeeds, it updates the launcher badge and
 * pushes the matching screen onto the parent controller. Header views are looked up in onViewBound
 * and released in onDestroyView. Connectivity and sync listening run only between onAttach and
 * onDetach. Sync broadcasts reach the header through SyncChangeReceiver and updateSyncStatus, and
 * connectivity changes reach it through updateConnectivityStatus.
 */
package com.lorvivio.android.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.ui.base.controller.AppBaseSwipeRefreshRecyclerViewController;
import com.lorvivio.android.ui.main.protocol.controller.ErrorActiveImportController;
import com.lorvivio.android.ui.util.ListSpacingDecoration;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.android.util.ThemeHelper;
import com.lorvivio.shared.IConnectivityHelper;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.controller.BaseController;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

public class HomeController extends AppBaseSwipeRefreshRecyclerViewController implements IConnectivityHelper.OnConnectivityChangedListener {

    /**
     * Display states passed to updateSyncStatus; any other value leaves the info text set to null.
     */
    private static final int SYNC_STATE_STOPPED = 0;
    private static final int SYNC_STATE_STARTED = 1;
    private static final int SYNC_STATE_FAILED = 2;

    /**
     * Header views looked up in onViewBound and set to null in onDestroyView, so they are usable
     * only while the view exists.
     */
    private ProgressBar syncProgressPar;
    private ImageView syncIcon;
    private TextView syncStatusTextView;
    private TextView syncInfoTextView;
    private ViewGroup offlineModeContainer;
    private SwitchCompat offlineModeSwitch;
    /**
     * Created anew and registered for both sync actions on each onAttach, and unregistered in
     * onDetach.
     */
    private SyncChangeReceiver syncChangeReceiver;

    /**
     * Kept in a field so the span lookup in setupRecyclerView can read items by position.
     */
    private HomeAdapter adapter;
    /**
     * Icons swapped into syncIcon: online and offline follow connHelper.isOnline(), and the error
     * icon is set when a sync fails.
     */
    private Drawable onlineSyncDrawable;
    private Drawable offlineSyncDrawable;
    private Drawable errorSyncDrawable;

    /**
     * Shared ConnectivityHelper instance, assigned at the end of onViewBound and used for the
     * offline toggle and the status texts.
     */
    private ConnectivityHelper connHelper;

    /**
     * Lays out features three per row, with section items stretched across the whole row; adds 4dp
     * spacing and default item animations.
     */
    @Override
    protected void setupRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A missing position or missing item gets span 0 rather than a cell.
                if (position == RecyclerView.NO_POSITION) {
                    return 0;
                }

                if (adapter != null) {
                    RealmAppFeature appFeature = adapter.getItem(position);
                    if (appFeature != null) {
                        // Example: a section followed by four features gives one full-width row,
                        // then a row of three features and a row with one.
                        if (appFeature.getViewType() != HomeAdapter.TYPE_SECTION) {
                            return 1;
                        }
                        return 3;
                    }
                }
                return 0;
            }
        };
        // Caching lets the layout manager reuse computed span indexes instead of recounting from
        // position 0. It relies on getSpanSize returning the same value for a position until the
        // data changes.
        spanSizeLookup.setSpanIndexCacheEnabled(true);

        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 3);
        manager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(manager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListSpacingDecoration(UiUtils.dpToPx(4)));
    }

    /**
     * Builds the adapter over the data source's app features and turns item taps into navigation.
     */
    @Override
    protected RecyclerView.Adapter onCreateAdapter(Context context) {
        adapter = new HomeAdapter(context, helper.getGetSource().getAppFeatures());
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final RealmAppFeature appFeature) {
                // Maps the feature type to a screen. Most types open the survey pager with a fixed
                // type key; task and error protocol get their own controllers. An unknown type
                // yields null, so the badge is still cleared but nothing is pushed.
                final BaseController controller;
                switch (appFeature.getType()) {
                    case RealmAppFeature.TYPE_ACCIDENT:
                        controller = SyncSurveyPagerController.newInstance("Accident");
                        break;
                    case RealmAppFeature.TYPE_IMPROVEMENT:
                        controller = SyncSurveyPagerController.newInstance("Improvement");
                        break;
                    case RealmAppFeature.TYPE_INSPECTION:
                        controller = SyncSurveyPagerController.newInstance("Inspection");
                        break;
                    case RealmAppFeature.TYPE_TASK:
                        controller = new SyncTaskPagerController();
                        break;
                    case RealmAppFeature.TYPE_ERROR_PROTOCOL:
                        controller = new ErrorActiveImportController();
                        break;
                    case RealmAppFeature.TYPE_NON_CONFORMANCE:
                        controller = SyncSurveyPagerController.newInstance("NonConformance");
                        break;
                    case RealmAppFeature.TYPE_CUSTOMER_FEEDBACK:
                        controller = SyncSurveyPagerController.newInstance("CustomerFeedback");
                        break;
                    case RealmAppFeature.TYPE_NEAR_MISS:
                        controller = SyncSurveyPagerController.newInstance("NearMiss");
                        break;
                    case RealmAppFeature.TYPE_UNSAFE_CONDITION:
                        controller = SyncSurveyPagerController.newInstance("UnsafeCondition");
                        break;
                    case RealmAppFeature.TYPE_VISIT:
                        controller = SyncSurveyPagerController.newInstance("Visit");
                        break;
                    case RealmAppFeature.TYPE_MEETING:
                        controller = SyncSurveyPagerController.newInstance("Meeting");
                        break;
                    case RealmAppFeature.TYPE_SAFETY_WALK:
                        controller = SyncSurveyPagerController.newInstance("SafetyWalk");
                        break;
                    case RealmAppFeature.TYPE_LMRA:
                        controller = SyncSurveyPagerController.newInstance("Lmra");
                        break;
                    default:
                        controller = null;
                }

                // The managed object is copied out of the realm so its badge can be changed
                // without an open write transaction before the asynchronous save.
                final RealmAppFeature detachedAppFeature = helper.getUserRealm().copyFromRealm(appFeature);
                detachedAppFeature.setBadgeCount(0);

                // Computed before the save, from the still unchanged managed object. For example,
                // 7 badges in total with 3 on this feature gives 4 for the launcher icon.
                final int sumOfBadges = helper.getGetSource().getSumOfBadges() - appFeature.getBadgeCount();
                helper.getGetSource().saveAppFeatureAsync(detachedAppFeature, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        ShortcutBadger.applyCount(getActivity(), sumOfBadges);
                        // Navigation happens only after the badge reset is stored; nothing is
                        // pushed if there is no parent controller or no screen for the type.
                        BaseController parentController = (BaseController) getParentController();

                        if (controller != null && parentController != null) {
                            parentController.pushController(controller);
                        }
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                        // On a failed save the user stays on the home screen and sees a short
                        // message; the launcher badge is left as it was.
                        Snackbar.make(recyclerView, R.string.storing_data_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });

        return adapter;
    }

    /**
     * Binds header views and styles the collapsing toolbar. It also loads the three sync icons,
     * wires the offline toggle, and then shows the current connectivity state.
     */
    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);

        final AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);

        final String title = getResources().getString(R.string.home_title);

        // In the dark theme the scrim color gets the elevation overlay for 4dp, so the collapsed
        // toolbar is tinted like an elevated surface.
        if (ThemeHelper.isDarkTheme(getResources())) {
            ElevationOverlayProvider overlayProvider = new ElevationOverlayProvider(view.getContext());
            if (collapsingToolbar != null) {
                int elevation = UiUtils.dpToPx(4);
                int color = overlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(elevation);

                collapsingToolbar.setContentScrimColor(color);
            }
        }

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // Per-listener state: scrollRange is read on the first callback, once the layout
                // has a size; isShown makes the title reset happen only once per expansion.
                boolean isShown = false;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }

                    // verticalOffset runs from 0 down to minus the scroll range. Example: a range
                    // of 300 and an offset of -300 sum to 0, meaning fully collapsed, so the title
                    // is shown. Leaving that state replaces it once with a single space.
                    if (scrollRange + verticalOffset == 0) {
                        collapsingToolbar.setTitle(title);
                        isShown = true;
                    } else if (isShown) {
                        collapsingToolbar.setTitle(" ");
                        isShown = false;
                    }
                }
            });
        }

        syncProgressPar = view.findViewById(R.id.sync_progressBar);
        syncIcon = view.findViewById(R.id.sync_icon);
        syncStatusTextView = view.findViewById(R.id.sync_status);
        syncInfoTextView = view.findViewById(R.id.sync_info);
        offlineModeSwitch = view.findViewById(R.id.offline_mode_switch);

        final Context context = view.getContext();
        onlineSyncDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_sync_online_white_24dp);
        offlineSyncDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_sync_offline_white_24dp);
        errorSyncDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_sync_error_white_24dp);

        offlineModeContainer = view.findViewById(R.id.offline_mode_container);
        if (offlineModeContainer != null) {
            offlineModeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the sync service runs.
                    if (SyncManager.getInstance().isSyncServiceRunning()) {
                        return;
                    }

                    // connHelper is assigned further down in this method, before any click can
                    // arrive.
                    connHelper.setOfflineModeEnabled(!connHelper.isOfflineModeEnabled());
                }
            });
        }

        connHelper = ConnectivityHelper.getInstance();
        // Runs last because it needs connHelper and the switch and text views bound above.
        updateConnectivityStatus();
    }

    /**
     * Starts the connectivity and sync listeners and matches the refresh spinner and header to
     * whether a sync is running. Then it loads the backdrop and app icon with Glide crossfades.
     */
    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);

        connHelper.addListener(this);

        // set refreshing state
        setRefreshing(SyncManager.getInstance().isSyncServiceRunning());
        updateSyncStatus(SyncManager.getInstance().isSyncServiceRunning() ? SYNC_STATE_STARTED : SYNC_STATE_STOPPED);

        // Registered after the initial state is set; from here on, broadcasts keep the header
        // current.
        startSyncListening();

        // set background image
        ImageView backdrop = view.findViewById(R.id.backdrop);
        Glide.with(getActivity())
                .load(R.drawable.home_background)
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(backdrop);

        // set icon
        ImageView appIcon = view.findViewById(R.id.app_icon);
        Glide.with(getActivity())
                .load(R.mipmap.ic_launcher_beta)
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(appIcon);
    }

    /**
     * Removes both listeners added in onAttach, so no header updates arrive while detached.
     */
    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);

        connHelper.removeListener(this);

        stopSyncListening();
    }

    /**
     * One receiver is registered under two filters; a single unregister call removes it from both.
     */
    private void startSyncListening() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        syncChangeReceiver = new SyncChangeReceiver();
        IntentFilter startFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_STARTED");
        broadcastManager.registerReceiver(syncChangeReceiver, startFilter);

        IntentFilter finishFilter = new IntentFilter("com.lorvivio.android.service.sync.action.SYNC_FINISHED");
        broadcastManager.registerReceiver(syncChangeReceiver, finishFilter);
    }

    private void stopSyncListening() {
        if (syncChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(syncChangeReceiver);
        }
    }

    /**
     * The swipe gesture starts a manual sync.
     */
    @Override
    public void onRefresh() {
        startSyncing();
    }

    private void startSyncing() {
        // When the manager reports that no sync started, the spinner shown by the swipe is turned
        // off here and an offline message is shown.
        boolean started = SyncManager.getInstance().syncDataManuallyIfOnline(true, true);

        if (!started) {
            setRefreshing(false);
            Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Any change refreshes the header; the connected flag itself is not used.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        updateConnectivityStatus();
    }

    /**
     * The text checks offline mode first, then actual connectivity. It returns early until
     * onViewBound has set connHelper.
     */
    private void updateConnectivityStatus() {
        if (connHelper == null) {
            return;
        }

        if (connHelper.isOfflineModeEnabled()) {
            offlineModeSwitch.setChecked(true);
            syncStatusTextView.setText(R.string.connectivity_status_offline_mode);
        } else {
            offlineModeSwitch.setChecked(false);

            if (connHelper.hasConnectivity()) {
                syncStatusTextView.setText(R.string.connectivity_status_online);
            } else {
                syncStatusTextView.setText(R.string.connectivity_status_offline);
            }
        }

        // The icon follows isOnline(), separately from the two checks that chose the text.
        if (connHelper.isOnline()) {
            syncIcon.setImageDrawable(onlineSyncDrawable);
        } else {
            syncIcon.setImageDrawable(offlineSyncDrawable);
        }
    }

    /**
     * Started hides the icon behind the progress bar. Stopped shows the last sync time and the
     * online or offline icon. Failed shows the error icon and enables the offline switch.
     */
    private void updateSyncStatus(int state) {
        String info = null;

        switch (state) {
            case SYNC_STATE_STARTED:
                info = getResources().getString(R.string.sync_start_service);

                syncProgressPar.setVisibility(View.VISIBLE);
                syncIcon.setVisibility(View.INVISIBLE);
                break;

            case SYNC_STATE_STOPPED:
                // The sync time is stored per user id; a value of 0 or less is shown as never
                // synced.
                long syncTimeStamp = MmsApplication.getInstance().getSettings()
                        .getLong(sessionManager.getUserId(), "pref_sync_time_stamp");

                if (syncTimeStamp > 0) {
                    // Example: a sync five minutes ago gives a relative phrase such as "5 minutes
                    // ago", rounded to minutes, which is formatted into the last-synced string.
                    CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(syncTimeStamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
                    info = getResources().getString(R.string.sync_lastSynced, relativeTime.toString());
                } else {
                    info = getResources().getString(R.string.sync_neverSynced);
                }

                if (connHelper.isOnline()) {
                    syncIcon.setImageDrawable(onlineSyncDrawable);
                } else {
                    syncIcon.setImageDrawable(offlineSyncDrawable);
                }

                syncProgressPar.setVisibility(View.INVISIBLE);
                syncIcon.setVisibility(View.VISIBLE);
                break;

            case SYNC_STATE_FAILED:
                info = getResources().getString(R.string.sync_error_service);

                syncIcon.setImageDrawable(errorSyncDrawable);
                // Only the failed state enables the switch here.
                offlineModeSwitch.setEnabled(true);

                syncProgressPar.setVisibility(View.INVISIBLE);
                syncIcon.setVisibility(View.VISIBLE);
                break;
        }

        syncInfoTextView.setText(info);
    }

    /**
     * Drops the header view references so destroyed views are not held; the drawables and the
     * adapter stay.
     */
    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        syncProgressPar = null;
        syncIcon = null;
        syncStatusTextView = null;
        syncInfoTextView = null;
        offlineModeContainer = null;
        offlineModeSwitch = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_home;
    }

    /**
     * Turns sync broadcasts into refresh spinner and header changes for this screen.
     */
    private final class SyncChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.lorvivio.android.service.sync.action.SYNC_STARTED".equals(action)) {
                setRefreshing(true);

                updateSyncStatus(SYNC_STATE_STARTED);
            } else if ("com.lorvivio.android.service.sync.action.SYNC_FINISHED".equals(action)) {
                setRefreshing(false);

                // noConnectivity takes precedence over syncSuccessful: connectivity is refreshed,
                // the stopped state is shown and an offline message appears.
                if (intent.getBooleanExtra("noConnectivity", false)) {
                    updateConnectivityStatus();
                    updateSyncStatus(SYNC_STATE_STOPPED);
                    Snackbar.make(recyclerView, R.string.networkState_offline, Snackbar.LENGTH_SHORT).show();
                } else {
                    // A missing extra counts as a failed sync.
                    boolean syncSuccessful = intent.getBooleanExtra("syncSuccessful", false);
                    updateSyncStatus(syncSuccessful ? SYNC_STATE_STOPPED : SYNC_STATE_FAILED);

                    if (!syncSuccessful) {
                        // General error occurred - show message
                        Snackbar.make(recyclerView, R.string.sync_service_general_error, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
