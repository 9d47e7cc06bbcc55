/*
 * Base for background sync jobs that share session state, upload the device's client record and
 * handle asynchronous Retrofit responses by saving them to Realm. onCreate fills the shared fields
 * and resets syncState to true. Each callback then folds its outcome into syncState through
 * setState, so a single failure marks the whole run as failed. semaphorePermits counts the
 * callbacks created, and each callback releases semaphore once when its call ends, whether it
 * succeeded or failed. Every response that gets saved opens its own RealmHelper, which the finally
 * block closes.
 */
package com.lorvivio.android.service;

import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.Settings;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.shared.util.Utils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * BaseDataService.
 */
public abstract class BaseDataService extends JobIntentService {

    protected MmsApplication app;

    protected Settings settings;

    protected SessionManager sessionManager;

    protected WebServiceApi api;

    /**
     * Must be assigned by a subclass before any callback completes, because every onResponse and
     * onFailure releases it.
     */
    protected Semaphore semaphore;

    protected LocalBroadcastManager notifier;

    protected String userId;

    protected long syncTimeStamp;

    protected boolean syncState;

    /**
     * Incremented by every GenericCallback and GenericListCallback constructor, giving the number
     * of releases to expect on semaphore.
     */
    protected int semaphorePermits = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        sessionManager = SessionManager.getInstance();
        app = (MmsApplication) getApplication();
        settings = app.getSettings();
        userId = sessionManager.getUserId();
        notifier = LocalBroadcastManager.getInstance(this);
        syncState = true;
    }

    /**
     * Synchronized so concurrent callers update the flag one at a time. The AND makes failure
     * sticky: true followed by setState(false) gives false, and a later setState(true) leaves it
     * false.
     */
    protected synchronized void setState(boolean successful) {
        syncState = syncState && successful;
    }

    /**
     * Fills the shared client record with this device's identity and the current user, then stores
     * it with updateClient and returns that result.
     */
    protected boolean saveClientData(RealmHelper realmHelper, long syncTimeStamp) {
        RealmClient client = realmHelper.getSharedSource().getClient();

        client.setDeviceId(Utils.getUniquePsuedoId());
        client.setAppId("com.example.android.hse.customer");
        client.setClientName(Utils.getDeviceModelName());
        client.setAppName(Utils.getAppName());
        client.setAppVersion("2.1.8");
        client.setOs("Android " + Build.VERSION.RELEASE);
        client.setLastUser(userId);

        // A syncTimeStamp of 0 leaves both stored last-sync times as they were; any other value is
        // written to both.
        if (syncTimeStamp != 0) {
            client.setLastSyncMasterData(syncTimeStamp);
        }

        if (syncTimeStamp != 0) {
            client.setLastSyncDynamicData(syncTimeStamp);
        }

        return realmHelper.getSharedSource().updateClient(client);
    }

    /**
     * Uploads the pending client record with execute, which blocks the calling thread until the
     * server answers. Returns false on an error response or on any exception.
     */
    protected boolean syncClientData(RealmHelper realmHelper) {
        try {
            RealmClient clientDataToSync = realmHelper.getSharedSource().getClientDataToSync();

            // No pending record means there is nothing to upload, and that counts as success.
            if (clientDataToSync == null) {
                return true;
            }

            // LinkedHashMap keeps the keys in the order they are put.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("DeviceId", clientDataToSync.getDeviceId());
            map.put("AppId", clientDataToSync.getAppId());
            map.put("ClientName", clientDataToSync.getClientName());
            map.put("AppName", clientDataToSync.getAppName());
            map.put("AppVersion", clientDataToSync.getAppVersion());
            map.put("OS", clientDataToSync.getOs());
            map.put("LastUser", clientDataToSync.getLastUser());
            // The stored times are epoch milliseconds and are wrapped in Date objects before being
            // sent.
            map.put("LastLogon", new Date(clientDataToSync.getLastLogon()));
            map.put("LastSyncDynamicData", new Date(clientDataToSync.getLastSyncDynamicData()));
            map.put("LastSyncMasterData", new Date(clientDataToSync.getLastSyncMasterData()));

            Call<Map<String, Object>> callPutClient = api.putClient(map);

            Response<Map<String, Object>> dataResponse = callPutClient.execute();

            if (!dataResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(callPutClient, dataResponse);
                return false;
            }

            // The local record is cleaned up only after the server has accepted it, so a failed
            // upload leaves it in place.
            return realmHelper.getSharedSource().cleanUpClient(clientDataToSync);
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Handles a single-object response: it logs and records failures, passes the body to onSave,
     * and releases one semaphore permit on every path.
     */
    protected abstract class GenericCallback<T> implements Callback<T> {

        private boolean noOnSaveIfError;

        GenericCallback() {
            semaphorePermits++;
        }

        /**
         * With noOnSaveIfError true, an error response stops after logging. With the default
         * false, onSave still runs and receives the body of the failed response, which Retrofit
         * gives as null.
         */
        GenericCallback(boolean noOnSaveIfError) {
            semaphorePermits++;
            this.noOnSaveIfError = noOnSaveIfError;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            RealmHelper realmHelper = null;

            try {
                if (!response.isSuccessful()) {
                    FancyUtils.logErrorResponse(call, response);
                    setState(false);

                    if (noOnSaveIfError) {
                        return;
                    }
                }

                realmHelper = new RealmHelper(userId);

                if (!onSave(realmHelper, response.body())) {
                    Timber.e("onSave failed: %s", call.request().url());
                    setState(false);
                }
            } catch (Exception e) {
                Timber.e(e);
                setState(false);
            } finally {
                if (realmHelper != null) {
                    realmHelper.close();
                }

                // Released in finally so that a failed save or an exception from onSave still
                // frees the permit.
                semaphore.release();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            try {
                Timber.e(t, t.getMessage() + ": " + call.request().url());
                setState(false);
            } finally {
                // The failure path also releases, so each callback releases exactly once whatever
                // the outcome.
                semaphore.release();
            }
        }

        /**
         * Returning false marks the run as failed; an exception thrown here is caught and has the
         * same effect.
         */
        public abstract boolean onSave(RealmHelper realmHelper, T body);

    }

    /**
     * Follows the same flow as GenericCallback, but for list responses.
     */
    protected abstract class GenericListCallback<T> implements Callback<List<T>> { // NOSONAR

        GenericListCallback() {
            semaphorePermits++;
        }

        @Override
        public void onResponse(Call<List<T>> call, Response<List<T>> response) {
            RealmHelper realmHelper = null;

            try {
                // An error response has no list, so the stored rows are left as they are.
                if (!response.isSuccessful()) {
                    FancyUtils.logErrorResponse(call, response);
                    setState(false);
                    return;
                }

                realmHelper = new RealmHelper(userId);

                if (!onSave(realmHelper, response.body())) {
                    Timber.e("onSave failed: %s", call.request().url());
                    setState(false);
                }
            } catch (Exception e) {
                Timber.e(e);
                setState(false);
            } finally {
                if (realmHelper != null) {
                    realmHelper.close();
                }

                semaphore.release();
            }
        }

        @Override
        public void onFailure(Call<List<T>> call, Throwable t) {
            try {
                Timber.e(t, t.getMessage() + ": " + call.request().url());
                setState(false);
            } finally {
                semaphore.release();
            }
        }

        /**
         * Called only for successful responses, with the parsed list.
         */
        public abstract boolean onSave(RealmHelper realmHelper, List<T> body);

    }

}
