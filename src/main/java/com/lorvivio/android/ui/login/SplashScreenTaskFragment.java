/*
 * Checks in the background whether a newer app build is published, inside a retained headless
 * fragment so the check survives activity recreation. start() launches CheckAppVersionTask once.
 * The task queries the update endpoint with its own client, keeps the single returned
 * AppUpdateData and compares its version code with the installed one. The TaskResult code goes to
 * the attached activity's onUpdate(); after that, appVersionChecked blocks further starts.
 */
package com.lorvivio.android.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.Settings;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.android.fancy.FancyClient;
import com.lorvivio.shared.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SplashScreenTaskFragment extends Fragment {
    private CheckAppVersionTask task;
    private TaskCallback callback;
    private boolean running;
    /**
     * Set only once a result reaches an attached callback; from then on start() does nothing.
     */
    private boolean appVersionChecked;
    /**
     * Written on the background thread and read by the activity after onUpdate to show the latest
     * version and open the update screen.
     */
    private AppUpdateData appUpdate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            callback = (TaskCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TaskCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        cancel();

        super.onDestroy();
    }

    public void start() {
        if (!running && !appVersionChecked) {
            task = new CheckAppVersionTask();
            task.execute();
            running = true;
        }
    }

    public void cancel() {
        if (running) {
            // task is non-null whenever running is true, since start() sets both together.
            task.cancel(false);
            task = null;
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isAppVersionChecked() {
        return appVersionChecked;
    }

    public AppUpdateData getAppUpdate() {
        return appUpdate;
    }

    private class CheckAppVersionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            // A task cancelled before it began reports no update.
            if (isCancelled()) {
                return TaskResult.APP_UPDATE_NO_UPDATE;
            }

            RealmHelper helper = null;

            try {
                helper = new RealmHelper();

                Settings settings = MmsApplication.getInstance().getSettings();

                Map<String, String> headers = new HashMap<>();
                headers.put("Ocp-Apim-Subscription-Key", "YOUR_SUBSCRIPTION_KEY");

                // Builds its own client from the stored host, port and path settings, with
                // connect, read and write timeouts of 1000 each.
                FancyClient restAdapter = new FancyClient.Builder()
                        .url(settings.getString("pref_server_hostname"),
                                settings.getString("pref_server_port"))
                        .basePath(settings.getString("pref_server_path"))
                        .authToken("YOUR_AUTH_TOKEN")
                        .deviceId(Utils.getUniquePsuedoId())
                        .appId("YOUR_APP_ID")
                        .appVersion("2.1.8")
                        .gzip(true)
                        .defaultHeaders(headers)
                        .connectTimeout(1000)
                        .readTimeout(1000)
                        .writeTimeout(1000)
                        .build();

                WebServiceApi webServiceApi = restAdapter.getService(WebServiceApi.class);

                Call<List<AppUpdateData>> updateCall = webServiceApi.getAppUpdate();
                Response<List<AppUpdateData>> updateResponse = updateCall.execute();

                // A failed request is treated as no update, so the launch continues.
                if (!updateResponse.isSuccessful()) {
                    return TaskResult.APP_UPDATE_NO_UPDATE;
                }

                // Only a list of exactly one entry is compared; a null, empty or longer list means
                // no update.
                if (updateResponse.body() != null && updateResponse.body().size() == 1) {
                    appUpdate = updateResponse.body().get(0);

                    // compare against this build's version code
                    MmsApplication app = MmsApplication.getInstance();
                    int versionCode = app.getPackageManager()
                            .getPackageInfo(app.getPackageName(), 0).versionCode;
                    // Example: installed code 20 with latest 21 gives APP_UPDATE_HAS_UPDATE, while
                    // 21 against 21 falls through to APP_UPDATE_NO_UPDATE.
                    if (versionCode < appUpdate.getLatestVersionCode()) {
                        return TaskResult.APP_UPDATE_HAS_UPDATE;
                    }
                }

                return TaskResult.APP_UPDATE_NO_UPDATE;
            } catch (Exception e) {
                // Any exception, such as a timeout, gives INTERNAL_ERROR, which the splash screen
                // handles like no update.
                return TaskResult.INTERNAL_ERROR;
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            running = false;
        }

        @Override
        protected void onPostExecute(Integer result) {
            running = false;

            if (callback != null) {
                callback.onUpdate(result);
                // Marked as checked only when the result is delivered, so a result that finishes
                // while no activity is attached lets the next activity start a fresh check.
                appVersionChecked = true;
            }
        }
    }

    public interface TaskCallback {
        /**
         * Called on the main thread with APP_UPDATE_HAS_UPDATE, APP_UPDATE_NO_UPDATE or
         * INTERNAL_ERROR.
         */
        void onUpdate(int result);
    }
}
