/*
 * Contract for connectivity state: an offline-mode switch, network and online checks, and
 * registration of listeners told when connectivity changes.
 */
package com.lorvivio.shared;

public interface IConnectivityHelper {

    boolean isOfflineModeEnabled();

    void setOfflineModeEnabled(boolean offlineModeEnabled);

    boolean hasConnectivity();

    boolean isOnline();

    void addListener(OnConnectivityChangedListener listener);

    void removeListener(OnConnectivityChangedListener listener);

    interface OnConnectivityChangedListener {
        void onConnectivityChanged(boolean connectivity);
    }
}
