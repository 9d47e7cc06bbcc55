/*
 * Tracks whether the app can reach its server, combining a per-user offline-mode preference with
 * the result of the last ping, and tells registered listeners whenever that combined state is
 * pushed. A single instance created by init listens for connectivity broadcasts only while an
 * activity is resumed. A pause or stop schedules a delayed teardown that a quick resume cancels.
 * Each broadcast or checkConnectivity call pings the server and posts the result to a main-thread
 * handler, which updates hasConnectivity, notifies listeners and sets ready after the first
 * result. The receiver is unregistered and ready cleared once the app has stayed paused past the
 * delay.
 */
package com.lorvivio.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.shared.BaseSettings;
import com.lorvivio.shared.IConnectivityHelper;
import com.lorvivio.shared.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ConnectivityHelper implements IConnectivityHelper, Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds between a pause or stop and unregistering the receiver; a resume inside this
     * window cancels the teardown, so switching between activities keeps the receiver and the
     * ready flag.
     */
    private static final long BACKGROUND_DELAY = 500;
    private static ConnectivityHelper instance;

    private Handler handler;
    private MmsApplication app;
    private BaseSettings settings;

    private String userId;

    private boolean hasConnectivity;
    private boolean offlineModeEnabled;
    private List<OnConnectivityChangedListener> listeners;
    private boolean ready;
    private boolean running;
    private Runnable runnable;

    public static void init(MmsApplication app, String userId) {
        // A new instance replaces the old one only when none exists or the current one isn't
        // running; while the receiver is registered, further calls are ignored and the existing
        // instance keeps its user id.
        if (instance == null || !instance.running) {
            instance = new ConnectivityHelper(app, userId, false);
        }
    }

    public static void init(MmsApplication app, String userId, boolean hasConnectivity) {
        if (instance == null || !instance.running) {
            instance = new ConnectivityHelper(app, userId, hasConnectivity);
        }
    }

    public static ConnectivityHelper getInstance() {
        return instance;
    }

    private ConnectivityHelper(MmsApplication app, String userId, boolean hasConnectivity) {
        app.registerActivityLifecycleCallbacks(this);

        this.app = app;
        this.userId = userId;
        this.hasConnectivity = hasConnectivity;
        this.settings = app.getSettings();
        // Offline mode is read and written under the user id, so each user keeps a separate
        // setting.
        this.offlineModeEnabled = settings.getBoolean(this.userId, "pref_offline_mode");
        // Bound to the main looper, so every posted state update and the delayed teardown run on
        // the same thread as the lifecycle callbacks that touch running, ready and runnable.
        this.handler = new Handler(this.app.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Detaching from lifecycle callbacks first means no later resume can cancel the teardown or
     * register the receiver again; the teardown itself is the same delayed runnable used on pause
     * and is posted only if running and none is pending.
     */
    public void stop() {
        app.unregisterActivityLifecycleCallbacks(this);

        if (running && runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    app.unregisterReceiver(connectivityChangeReceiver);
                    running = false;
                    ready = false;
                    runnable = null;
                }
            };
            handler.postDelayed(runnable, BACKGROUND_DELAY);
        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean hasConnectivity() {
        return hasConnectivity;
    }

    public void setHasConnectivity(boolean hasConnectivity) {
        // The !ready clause forces a notification for the first result after start even if the
        // value equals the initial one; callers set ready only after this call, so that first
        // result always reaches listeners.
        if (this.hasConnectivity != hasConnectivity || !ready) {
            this.hasConnectivity = hasConnectivity;
            notifyStatus();
        }
    }

    @Override
    public boolean isOfflineModeEnabled() {
        return offlineModeEnabled;
    }

    @Override
    public synchronized void setOfflineModeEnabled(boolean offlineModeEnabled) {
        // Only a real change is persisted and broadcast; setting the current value again does
        // nothing.
        if (this.offlineModeEnabled != offlineModeEnabled) {
            this.offlineModeEnabled = offlineModeEnabled;
            settings.putBoolean(userId, "pref_offline_mode", offlineModeEnabled);
            notifyStatus();
        }
    }

    @Override
    public boolean isOnline() {
        // Example: offline mode off and last ping successful gives true; turning offline mode on
        // gives false whatever the ping said.
        return !offlineModeEnabled && hasConnectivity;
    }

    @Override
    public void addListener(OnConnectivityChangedListener listener) {
        listeners.add(listener);
        // A listener added after the first result gets the current state at once; one added
        // earlier waits for the first notifyStatus.
        if (ready) {
            listener.onConnectivityChanged(isOnline());
        }
    }

    @Override
    public void removeListener(OnConnectivityChangedListener listener) {
        listeners.remove(listener);
    }

    private void notifyStatus() {
        boolean online = isOnline();

        // The copy-on-write list iterates a snapshot, so listeners may add or remove listeners
        // from inside a callback, and the catch keeps one failing listener from stopping the rest.
        for (OnConnectivityChangedListener listener : listeners) {
            try {
                listener.onConnectivityChanged(online);
            } catch (Exception e) {
                Timber.e(e, "Listener threw exception!");
            }
        }
    }

    private final BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A reported network is confirmed with an asynchronous server ping; its callback is
            // posted to the main handler before touching state, and a non-2xx response or a failed
            // call both count as no connectivity.
            if (NetworkUtil.isOnline(context)) {
                app.createPingServiceApi().ping().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, final Response<Void> response) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setHasConnectivity(response.isSuccessful());
                                if (!ready) {
                                    ready = true;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setHasConnectivity(false);
                                if (!ready) {
                                    ready = true;
                                }
                            }
                        });
                    }
                });
            } else {
                // Without a network no ping is made; the state is updated directly because a
                // receiver registered without a handler runs on the main thread.
                setHasConnectivity(false);
                if (!ready) {
                    ready = true;
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancels any teardown still pending from a pause or stop, keeping the current
        // registration and ready state.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }

        // Registers only when not already running; CONNECTIVITY_ACTION is sticky, so registering
        // delivers the current state at once and starts the first check.
        if (!running) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            app.registerReceiver(connectivityChangeReceiver, intentFilter);
            running = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Example: activity A pauses and B resumes within 500 ms, so B removes this runnable and
        // nothing changes; if nothing resumes, the receiver is unregistered and ready reset, so
        // the next resume begins a fresh first check.
        if (running && runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    app.unregisterReceiver(connectivityChangeReceiver);
                    running = false;
                    ready = false;
                    runnable = null;
                }
            };
            handler.postDelayed(runnable, BACKGROUND_DELAY);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Blocks the calling thread on a synchronous ping and returns its outcome directly, while the
     * shared state update is posted to the main handler and applied later. With offline mode on it
     * returns false without pinging or changing state; no network or any exception also yields
     * false and records no connectivity.
     */
    public boolean checkConnectivity() {
        if (offlineModeEnabled) {
            return false;
        }

        try {
            if (NetworkUtil.isOnline(app)) {
                final boolean result = app.createPingServiceApi().ping().execute().isSuccessful();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setHasConnectivity(result);
                        if (!ready) {
                            ready = true;
                        }
                    }
                });

                return result;
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setHasConnectivity(false);
                        if (!ready) {
                            ready = true;
                        }
                    }
                });
            }
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setHasConnectivity(false);
                    if (!ready) {
                        ready = true;
                    }
                }
            });
        }

        return false;
    }
}
