/*
 * Builds a navigation menu: a list of entries that a subclass adds in onCreateNavigationMenu,
 * shown below a header with profile initials, title, subtitle, connectivity and sync status, and
 * an offline-mode switch. Clicks go through selectItem, which tracks the checked position and
 * passes the chosen item to the host's Callback. Title, subtitle, selection and sync state are
 * fields that are saved and restored with the instance state; setters can change them before the
 * view exists. refreshSyncMenu redraws the sync and connectivity part; the sync methods, onStart
 * and connectivity changes from the helper passed in through setConnectivityHelper all call it.
 */
package com.lorvivio.shared.ui.navigation.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvivio.shared.IConnectivityHelper;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.navigation.menu.NavigationItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public abstract class NavigationFragment extends Fragment implements IConnectivityHelper.OnConnectivityChangedListener
{
    /**
     * The context this fragment attaches to must implement this interface; onAttach casts it and
     * fails otherwise.
     */
    public interface Callback
    {
        boolean onNavigationItemSelected(NavigationItem item);
    }

    /**
     * Keys under which onSaveInstanceState stores the fields and onCreate reads them back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_position";
    private static final String STATE_TITLE = "title";
    private static final String STATE_SUB_TITLE = "subTitle";
    private static final String STATE_SYNC_STATUS = "syncStatus";
    private static final String STATE_SYNC_ACTIVE_SERVICE = "syncActiveService";
    private static final String STATE_SYNC_TIME_STAMP = "syncTimeStamp";

    /**
     * Values of syncStatus; refreshSyncMenu picks the icon, the info text and the animation from
     * them.
     */
    private static final int SYNC_STATE_STOPPED = 0;
    private static final int SYNC_STATE_STARTED = 1;
    private static final int SYNC_STATE_FAILED = 2;

    /**
     * Values for startSyncingProgress: the first shows the download icon and the second shows the
     * upload icon.
     */
    public static final int SYNC_GET_DATA = 1;
    public static final int SYNC_SET_DATA = 2;


    protected int selectedPosition;
    protected String title;
    protected String subTitle;
    /**
     * Starts at 0, which is SYNC_STATE_STOPPED, so a fresh fragment shows the last-sync text.
     */
    protected int syncStatus;
    protected int syncActiveService;
    /**
     * Milliseconds since the epoch, as passed to Date; a value of 0 or less shows the never-synced
     * text instead.
     */
    protected long syncTimeStamp;
    /**
     * Null until setConnectivityHelper is called; onStart and refreshSyncMenu do nothing with it
     * while it is null.
     */
    private IConnectivityHelper connHelper;
    protected NavigationAdapter adapter;

    private Callback callback;

    private ListView navigationListView;
    private View headerView;
    private ImageView profileBackgroundImageView;
    private TextView profileTextView;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView syncStatusTextView;
    private TextView syncInfoTextView;
    private ImageView syncIcon;
    private SwitchCompat offlineModeSwitch;
    private View offlineModeContainer;
    private ObjectAnimator alphaAnim;

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        try
        {
            // Any failure of the cast is logged and rethrown as a ClassCastException, so attaching
            // to a context without Callback fails immediately.
            callback = (Callback) activity;
        }
        catch (Exception e)
        {
            Timber.e(e);
            throw new ClassCastException("Activity must implement NavigationCallback.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its former host.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the fields only when the fragment is recreated; on a first creation they keep
        // any values given through the setters.
        if (savedInstanceState != null)
        {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            title = savedInstanceState.getString(STATE_TITLE);
            subTitle = savedInstanceState.getString(STATE_SUB_TITLE);
            syncStatus = savedInstanceState.getInt(STATE_SYNC_STATUS);
            syncActiveService = savedInstanceState.getInt(STATE_SYNC_ACTIVE_SERVICE);
            syncTimeStamp = savedInstanceState.getLong(STATE_SYNC_TIME_STAMP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);

        navigationListView = view.findViewById(R.id.navigation_listView);
        // Inflated with the list as parent only to get its layout params, then attached later
        // through addHeaderView.
        headerView = inflater.inflate(R.layout.navigation_header, navigationListView, false);

        profileBackgroundImageView = headerView.findViewById(R.id.profile_background);
        profileTextView = headerView.findViewById(R.id.profile_image);
        titleTextView = headerView.findViewById(R.id.profile_username);
        subTitleTextView = headerView.findViewById(R.id.profile_description);

        syncIcon = headerView.findViewById(R.id.sync_icon);
        syncStatusTextView = headerView.findViewById(R.id.sync_status);
        syncInfoTextView = headerView.findViewById(R.id.sync_info);

        offlineModeSwitch = headerView.findViewById(R.id.offline_mode_switch);

        // Pulses the sync icon's alpha from 1 to 0.5 and back, endlessly, while it runs;
        // refreshSyncMenu starts it only during a sync.
        alphaAnim = ObjectAnimator.ofFloat(syncIcon, "alpha", 1, 0.5f);
        alphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);

        /*
         * Offline mode container
         */
        offlineModeContainer = headerView.findViewById(R.id.offline_mode_container);
        // The layout may lack this container, in which case there is no click-to-toggle.
        if (offlineModeContainer != null)
        {
            offlineModeContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (offlineModeSwitch != null)
                    {
                        // The switch is set to the inverse of the current mode before the mode is
                        // toggled; refreshSyncMenu then sets the switch again from the helper's
                        // new state. Example: with offline mode off, the switch becomes checked,
                        // offline mode turns on, and the status text reads offline mode.
                        offlineModeSwitch.setChecked(!connHelper.isOfflineModeEnabled());
                        connHelper.setOfflineModeEnabled(!connHelper.isOfflineModeEnabled());
                        refreshSyncMenu();
                    }
                }
            });
        }

        /*
         * Add header
         */
        navigationListView.addHeaderView(headerView, null, true);

        List<NavigationItem> entries = new ArrayList<>();

        /*
         * Add menu entries defined in concrete class
         */
        onCreateNavigationMenu(entries);

        /*
         * Create the adapter
         */
        adapter = new NavigationAdapter(getActivity(), R.layout.navigation_item_content, entries);

        /*
         * Connect the adapter to the list view
         */
        navigationListView.setAdapter(adapter);

        /*
         * On item click listener
         */
        navigationListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id)
            {
                // index is a list position and so counts the header as position 0.
                selectItem(index);
            }
        });

        /*
         * Select current item
         */
        navigationListView.setItemChecked(selectedPosition, true);

        return view;
    }

    /**
     * Add menu entries
     *
     * @param entries List with menu entries.
     */
    public abstract void onCreateNavigationMenu(List<NavigationItem> entries);

    /**
     * Set connectivity helper
     *
     * @param connHelper Connectivity helper
     */
    public void setConnectivityHelper(IConnectivityHelper connHelper)
    {
        this.connHelper = connHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Builds up to two initials. "foo bar" gives "fb" from the first letters of both words,
        // "Admin" gives "Ad" from its first two letters, and "A" stays "A". The header shows no
        // title text while the title is null or empty.
        if (!TextUtils.isEmpty(title))
        {
            String iconText = "";

            String[] parts = title.split(" ", 2);

            if (parts.length >= 2 && (!TextUtils.isEmpty(parts[0])) && (!TextUtils.isEmpty(parts[1])))
            {
                iconText += parts[0].charAt(0);
                iconText += parts[1].charAt(0);
            }
            else if (title.length() >= 2)
            {
                iconText = title.substring(0, 2);
            }
            else
                iconText = title;

            profileTextView.setText(iconText);
            titleTextView.setText(title);
        }
        subTitleTextView.setText(subTitle);
    }

    @Override
    public void onStart()
    {
        // The listener is registered only while the fragment is started, and the immediate refresh
        // shows any connectivity change missed while it was stopped.
        super.onStart();
        if (connHelper != null)
        {
            connHelper.addListener(this);
            refreshSyncMenu();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // onStart restarts the pulse through refreshSyncMenu if a sync is still in progress.
        alphaAnim.cancel();
        if (connHelper != null)
            connHelper.removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores every field that onCreate restores, under the same keys.
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
        outState.putString(STATE_TITLE, title);
        outState.putString(STATE_SUB_TITLE, subTitle);
        outState.putInt(STATE_SYNC_STATUS, syncStatus);
        outState.putInt(STATE_SYNC_ACTIVE_SERVICE, syncActiveService);
        outState.putLong(STATE_SYNC_TIME_STAMP, syncTimeStamp);
    }

    /**
     * Select item in menu
     *
     * @param position Item index
     */
    public void selectItem(int position)
    {
        if (navigationListView != null)
        {
            // The list's adapter includes the header, so getItem(0) returns the header's data
            // object, null here, and selecting position 0 returns early without calling back.
            NavigationItem item = (NavigationItem) navigationListView.getAdapter().getItem(position);

            if (item == null)
                return;

            // Action items keep the current selection
            if (item.getType() == NavigationItem.MENU_ACTION)
                navigationListView.setItemChecked(selectedPosition, true);
            else
            {
                selectedPosition = position;
                navigationListView.setItemChecked(position, true);
            }

            // The callback's boolean result is not used here.
            callback.onNavigationItemSelected(item);
        }
    }

    /**
     * Set index of selected item
     *
     * @param selectedPosition Index of selected item
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Get index of selected item
     *
     * @return Index
     */
    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * Set header click listener
     *
     * @param listener Listener
     */
    public void setHeaderClickListener(View.OnClickListener listener)
    {
        // Only works once onCreateView has created headerView; the header layout must contain a
        // view with the id header.
        headerView.findViewById(R.id.header).setOnClickListener(listener);
    }

    /**
     * Set profile background image
     *
     * @param resId Image resource id
     */
    public void setProfileBackgroundImage(int resId)
    {
        // Glide loads the resource center-cropped into the header background, shows the cover
        // colour until it is ready and then cross-fades; the load is tied to this fragment's
        // lifecycle.
        Glide.with(this).load(resId).apply(new RequestOptions().centerCrop().placeholder(R.color.cover_background)).transition(DrawableTransitionOptions.withCrossFade()).into(profileBackgroundImageView);
    }

    /**
     * Show or hide the offline mode
     *
     * @param visible True to show the offline mode
     */
    public void setOfflineModeVisible(boolean visible)
    {
        // Showing installs the same toggle listener as onCreateView; hiding removes it and uses
        // INVISIBLE, so the switch keeps its space in the layout.
        if (visible)
        {
            if (offlineModeContainer != null)
            {
                offlineModeContainer.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (offlineModeSwitch != null)
                        {
                            offlineModeSwitch.setChecked(!connHelper.isOfflineModeEnabled());
                            connHelper.setOfflineModeEnabled(!connHelper.isOfflineModeEnabled());
                            refreshSyncMenu();
                        }
                    }
                });
                offlineModeContainer.setClickable(true);
            }

            offlineModeSwitch.setVisibility(View.VISIBLE);
        }
        else
        {
            if (offlineModeContainer != null)
            {
                offlineModeContainer.setOnClickListener(null);
                offlineModeContainer.setClickable(false);
            }

            offlineModeSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set title
     *
     * @param title Title
     */
    public void setTitle(String title)
    {
        // Only stores the value; the header shows it in onViewCreated, so it must be set before
        // the view is created to appear.
        this.title = title;
    }

    /**
     * Set sub title
     *
     * @param subTitle Sub title
     */
    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    /**
     * Set last sync timestamp
     *
     * @param timeStamp Sync time stamp
     */
    protected void setLastSyncTimeStamp(long timeStamp)
    {
        // Changes the state without a refresh; the new time shows on the next refreshSyncMenu
        // call.
        this.syncStatus = SYNC_STATE_STOPPED;
        syncTimeStamp = timeStamp;
    }

    /**
     * Start synchronization progress animation
     *
     * @param activeService Active service {@link NavigationFragment#SYNC_GET_DATA} or
     *                      {@link NavigationFragment#SYNC_SET_DATA}
     */
    public void startSyncingProgress(int activeService)
    {
        // The pulse starts from refreshSyncMenu, which also picks the icon for activeService.
        this.syncStatus = SYNC_STATE_STARTED;
        syncActiveService = activeService;
        refreshSyncMenu();
    }

    /**
     * Stop synchronization progress animation and show error
     */
    public void stopSyncingProgressWithError()
    {
        // The stored timestamp is kept, so a later stopped state can show it again.
        this.syncStatus = SYNC_STATE_FAILED;
        refreshSyncMenu();
    }

    /**
     * Stop synchronization progress animation
     *
     * @param lastSyncTimeStamp Last sync timestamp
     */
    public void stopSyncingProgressWithTimeStamp(long lastSyncTimeStamp)
    {
        this.syncStatus = SYNC_STATE_STOPPED;
        syncTimeStamp = lastSyncTimeStamp;
        refreshSyncMenu();
    }

    /**
     * Refresh the synchronization part of the navigation menu
     */
    public void refreshSyncMenu()
    {
        // Returns until the fragment is added with a created view and a helper is set, because the
        // header views and connHelper are used below.
        if (!isAdded())
            return;

        if (isDetached())
            return;

        if (getView() == null)
            return;

        if (connHelper == null)
            return;

        // Offline mode takes precedence over real connectivity in the status text, and the switch
        // is kept in step with the helper.
        if (connHelper.isOfflineModeEnabled())
        {
            offlineModeSwitch.setChecked(true);
            syncStatusTextView.setText(R.string.connectivity_status_offline_mode);
        }
        else
        {
            offlineModeSwitch.setChecked(false);
            if (connHelper.hasConnectivity())
                syncStatusTextView.setText(R.string.connectivity_status_online);
            else
                syncStatusTextView.setText(R.string.connectivity_status_offline);
        }

        String syncInfo = null;

        switch (syncStatus)
        {
            case SYNC_STATE_FAILED:
            {
                // The pulse is stopped and alpha reset to 1, so the error icon is not left
                // half-faded.
                alphaAnim.end();
                syncIcon.setAlpha(1f);
                syncIcon.setBackgroundResource(R.drawable.ic_sync_error_white_24dp);
                syncInfo = getString(R.string.sync_error_service);
                break;
            }
            case SYNC_STATE_STARTED:
            {
                // Any other service value keeps whatever icon was set before.
                switch (syncActiveService)
                {
                    case NavigationFragment.SYNC_GET_DATA:
                    {
                        syncIcon.setBackgroundResource(R.drawable.ic_sync_download_white_24dp);
                        break;
                    }
                    case NavigationFragment.SYNC_SET_DATA:
                    {
                        syncIcon.setBackgroundResource(R.drawable.ic_sync_upload_white_24dp);
                        break;
                    }
                }

                syncInfo = getString(R.string.sync_start_service);

                // Starting the pulse only when it is not running keeps repeated refreshes during
                // one sync from restarting it.
                if (!alphaAnim.isRunning())
                    alphaAnim.start();

                break;
            }
            case SYNC_STATE_STOPPED:
            {
                alphaAnim.cancel();
                syncIcon.setAlpha(1f);

                // Medium date and time style in the default locale.
                DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM);

                syncInfo = (syncTimeStamp > 0) ? dateFormat.format(new Date(syncTimeStamp)) : getString(R.string.sync_neverSynced);

                // The icon follows connHelper.isOnline, while the status text above follows
                // offline mode and hasConnectivity.
                if (connHelper.isOnline())
                    syncIcon.setBackgroundResource(R.drawable.ic_sync_online_white_24dp);
                else
                    syncIcon.setBackgroundResource(R.drawable.ic_sync_offline_white_24dp);

                break;
            }
        }

        syncInfoTextView.setText(syncInfo);
    }

    @Override
    public void onConnectivityChanged(boolean online)
    {
        // Any connectivity change just redraws the status part; the online flag is not used
        // directly.
        refreshSyncMenu();
    }
}
