/*
 * Runs login and password change on background AsyncTasks inside a retained fragment and passes
 * each TaskResult code to the host activity through TaskCallback. Login hashes the password and
 * lowercases the username. It then authenticates offline against stored credentials when the
 * user's offline preference is set, when the device is offline, when the ping fails or when
 * anything throws; otherwise it authenticates against the web service and stores the credential
 * for later offline use. Both paths create a session and save client details before succeeding.
 * One running flag covers both tasks, so only one of them can run at a time.
 */
package com.lorvivio.android.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.Settings;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.realm.source.RealmSharedSource;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.shared.util.HashingHelper;
import com.lorvivio.shared.util.NetworkUtil;
import com.lorvivio.shared.util.PasswordValidator;
import com.lorvivio.shared.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class LoginTaskFragment extends Fragment {

    private LoginTask loginTask;
    private ChangePasswordTask changePasswordTask;
    /**
     * Shared by both tasks, so start and changePassword each refuse to begin while either task is
     * active.
     */
    private boolean running;
    private TaskCallback callback;
    /**
     * Captured in onCreate and used from the background threads of both tasks.
     */
    private MmsApplication app;

    public interface TaskCallback {
        void onLoginProcessFinished(int result);
        void onChangePasswordProcessFinished(int result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.callback = (LoginTaskFragment.TaskCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TaskCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the tasks alive across configuration changes; the new activity becomes the
        // callback on attach.
        setRetainInstance(true);
        app = MmsApplication.getInstance();
    }

    @Override
    public void onDestroy() {
        cancel();
        super.onDestroy();
    }

    public void start(String username, String password) {
        // Ignored while another task runs; the host gets no callback for the ignored request.
        if (!running) {
            loginTask = new LoginTask();
            loginTask.execute(username, password);
            running = true;
        }
    }

    public void cancel() {
        if (running) {
            if (loginTask != null) {
                // cancel(false) does not interrupt the thread: the background work runs to its
                // end, and only result delivery is replaced by onCancelled.
                loginTask.cancel(false);
            }
            if (changePasswordTask != null) {
                changePasswordTask.cancel(false);
            }
            loginTask = null;
            changePasswordTask = null;
            // Reset here directly because onCancelled is delivered later, after the background
            // work returns.
            running = false;
        }
    }

    public void changePassword(String firstPassword, String confirmPassword) {
        if (!running) {
            ChangePasswordTask task = new ChangePasswordTask();
            changePasswordTask = task;
            task.execute(firstPassword, confirmPassword);
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    private class LoginTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            String username = params[0];
            // Hashed before any use, so both the stored-credential comparison and the server login
            // see only the hashed form.
            String password = HashingHelper.tripleMD5Hash(params[1]);
            RealmHelper realm = null;
            try {
                realm = new RealmHelper();
                Settings settings = app.getSettings();
                // Lowercased so credential lookups ignore case; a null or empty name is passed on
                // unchanged.
                username = TextUtils.isEmpty(username) ? username : username.toLowerCase();
                RealmUserCredential foundCredential = realm.getSharedSource().getUserCredentialByEmailAddress(username);
                // A stored credential whose per-user offline preference is true skips the network
                // entirely.
                if (foundCredential != null && settings.getBoolean(foundCredential.getUserId(), "pref_offline_mode")) {
                    return authenticateOffline(realm, username, password);
                }
                if (!NetworkUtil.isOnline(getActivity().getApplicationContext())) {
                    return authenticateOffline(realm, username, password);
                }
                // A cheap ping decides reachability before the real login; a failed response falls
                // back to offline authentication.
                Call<Void> call = app.createPingServiceApi().ping();
                Response<Void> response = call.execute();
                if (!response.isSuccessful()) {
                    FancyUtils.logErrorResponse(call, response);
                    return authenticateOffline(realm, username, password);
                }
                return authenticateOnline(realm, username, password);
            }
            catch (Exception ex) {
                Timber.d(ex, "doInBackground");
                // Any exception above falls back offline; if RealmHelper itself failed to
                // construct, realm is null and authenticateOffline returns INTERNAL_ERROR from its
                // own catch.
                return authenticateOffline(realm, username, password);
            } finally {
                if (realm != null) {
                    // Closed only after the chosen authentication returns, since both methods use
                    // this helper.
                    realm.close();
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
            callback.onLoginProcessFinished(result);
        }
    }

    private int authenticateOffline(RealmHelper realm, String username, String password) {
        try {
            RealmUserCredential foundCredential = realm.getSharedSource().getUserCredential(username);
            // No stored credential means this user has not logged in online on this device, so
            // there is no local data to trust.
            if (foundCredential == null) {
                return TaskResult.OFFLINE_DATABASE_NOT_INITIALISED;
            }
            // Both sides are hashes: the stored value was saved by authenticateOnline from the
            // same hash function.
            if (!foundCredential.getPassword().equals(password)) {
                return TaskResult.OFFLINE_LOGIN_FAILED;
            }
            long lastSyncDate = app.getSettings().getLong(foundCredential.getUserId(), "pref_sync_time_stamp");
            // A zero or negative sync time means no sync has finished, so local data is treated as
            // not initialised even when the password matches.
            if (lastSyncDate <= 0) {
                return TaskResult.OFFLINE_DATABASE_NOT_INITIALISED;
            }
            realm.setUserId(foundCredential.getUserId());
            RealmUser user = realm.getGetSource().getUser(foundCredential.getUserId());
            if (user == null) {
                return TaskResult.OFFLINE_DATABASE_NOT_INITIALISED;
            }
            // Store user information to session
            SessionManager.getInstance().createSession(user);
            // Initialize connectivity
            ConnectivityHelper.init(app, foundCredential.getUserId(), false);
            // A failure here returns INTERNAL_ERROR although the session has already been created.
            boolean saveOK = saveUserData(realm.getSharedSource(), foundCredential.getUserId());
            if (!saveOK) {
                return TaskResult.INTERNAL_ERROR;
            }
            return TaskResult.OFFLINE_LOGIN_SUCCESSFUL;
        }
        catch (Exception ex) {
            Timber.e(ex, "authenticateOffline");
            return TaskResult.INTERNAL_ERROR;
        }
    }

    private int authenticateOnline(RealmHelper realm, String username, String password) {
        try {
            WebServiceApi service = app.createRestAdapter().getService(WebServiceApi.class);
            // Username and the already-hashed password are sent as encoded parameters.
            Call<List<RealmUser>> call = service.login(FancyUtils.eTag().parameter("Username", username)
                    .parameter("Password", password).encode());
            Response<List<RealmUser>> response = call.execute();
            if (!response.isSuccessful()) {
                FancyUtils.logErrorResponse(call, response);
                return TaskResult.ONLINE_SERVICE_ERROR;
            }
            // Exactly one user is expected; a null, empty or multi-user body counts as a failed
            // login.
            if (response.body() == null || response.body().size() != 1) {
                return TaskResult.ONLINE_LOGIN_FAILED;
            }
            RealmUser loggedInUser = response.body().get(0);

            realm.setUserId(loggedInUser.getId());
            // Added only when absent, so repeated logins do not create duplicate participant
            // entries.
            if (realm.getGetSource().getParticipantHistory(loggedInUser.getId()) == null) {
                realm.getGetSource().addUserAsParticipantHistory(loggedInUser);
            }
            // Store user information to session
            SessionManager.getInstance().createSession(loggedInUser);
            // Initialize connectivity
            ConnectivityHelper.init(app, loggedInUser.getId(), true);
            // An existing credential is reused and its password overwritten with the current hash,
            // so a later offline login matches the last successful online password.
            RealmUserCredential credential = realm.getSharedSource().getUserCredential(username);
            if (credential == null) {
                credential = new RealmUserCredential();
                credential.setUserId(loggedInUser.getId());
                // Stored under the typed name, which is what the offline login looks it up by.
                credential.setEmailAddress(username);
            }
            credential.setPassword(password);
            realm.getSharedSource().updateUserCredential(credential);

            boolean saveOK = saveUserData(realm.getSharedSource(), loggedInUser.getId());
            if (!saveOK) {
                return TaskResult.INTERNAL_ERROR;
            }
            // The common case ends here; an enforced change first fetches server parameters so
            // ChangePasswordTask can read PasswordRegex from the shared source.
            if (!loggedInUser.isPasswordChangeEnforced()) {
                return TaskResult.ONLINE_LOGIN_SUCCESSFUL;
            }
            Call<List<RealmParameter>> getParamsCall = service.getParameters();
            Response<List<RealmParameter>> getParamsResponse = getParamsCall.execute();
            if (!getParamsResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(getParamsCall, getParamsResponse);
                return TaskResult.ONLINE_SERVICE_ERROR;
            }
            List<RealmParameter> parameters = getParamsResponse.body();
            // A failed store of the parameters returns INTERNAL_ERROR rather than
            // ENFORCE_PASSWORD_CHANGE.
            if (!realm.getSharedSource().updateParameters(parameters)) {
                return TaskResult.INTERNAL_ERROR;
            }
            return TaskResult.ENFORCE_PASSWORD_CHANGE;
        }
        catch (Exception ex) {
            Timber.e(ex, "authenticateOnline");
            // Any exception here, including a network error after a successful ping, is reported
            // as a service error and gets no offline fallback.
            return TaskResult.ONLINE_SERVICE_ERROR;
        }
    }

    private class ChangePasswordTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            RealmHelper realm = null;
            try {
                SessionManager session = SessionManager.getInstance();
                // The user id comes from the session created by a prior successful login.
                String userId = session.getUserId();
                realm = new RealmHelper(userId);
                String firstPassword = params[0];
                String confirmPassword = params[1];
                // Check first password
                if (TextUtils.isEmpty(firstPassword)) {
                    return TaskResult.PASSWORD_ERROR_EMPTY;
                }
                // Checks run in order: empty, mismatch, policy, then same-as-current, and the
                // first failing check decides the code.
                if (!firstPassword.equals(confirmPassword)) {
                    return TaskResult.PASSWORD_ERROR_MISMATCH;
                }

                // The pattern comes from the parameters stored in the shared source, for example
                // those saved by authenticateOnline.
                PasswordValidator passwordValidator = new PasswordValidator(realm.getSharedSource().getParameter("PasswordRegex"));
                if (!passwordValidator.validate(firstPassword)) {
                    return TaskResult.PASSWORD_ERROR_POLICY_VIOLATION;
                }

                RealmSharedSource source = realm.getSharedSource();
                // Found by user id: the credential is stored under the name typed at login.
                RealmUserCredential credential = realm.getSharedRealm().copyFromRealm(realm.getSharedRealm()
                        .where(RealmUserCredential.class).equalTo("userId", userId).findFirst());
                // The credential above is a detached copy from copyFromRealm, so setPassword and
                // setDirty below change it outside any Realm transaction until
                // updateUserCredential stores it.
                String encryptedPass = HashingHelper.tripleMD5Hash(firstPassword);
                // Hashing the new password and comparing it with the stored hash rejects reuse of
                // the current password.
                if (encryptedPass.equals(credential.getPassword())) {
                    return TaskResult.PASSWORD_ERROR_NOT_DIFFERENT;
                }
                credential.setPassword(encryptedPass);
                credential.setDirty(true);
                if (source.updateUserCredential(credential)) {
                    // The per-user flag is set only after the credential was stored successfully.
                    app.getSettings().putBoolean(userId, "pref_sync_set_upcoming", true);
                    return TaskResult.PASSWORD_CHANGE_SUCCESSFUL;
                }
                return TaskResult.PASSWORD_CHANGE_FAILED;
            }
            catch (Exception ex) {
                Timber.e(ex, "changePasswordTask");
                return TaskResult.INTERNAL_ERROR;
            }
            finally {
                if (realm != null) {
                    realm.close();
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
            callback.onChangePasswordProcessFinished(result);
        }
    }

    private boolean saveUserData(RealmSharedSource source, String userId) {
        // Overwrites the stored client record with device, app and OS details plus the last user
        // and the logon time in milliseconds, and returns whether updateClient stored it.
        RealmClient realmClient = source.getClient();
        realmClient.setDeviceId(Utils.getUniquePsuedoId());
        realmClient.setAppId("com.example.android.hse.client");
        realmClient.setClientName(Utils.getDeviceModelName());
        realmClient.setAppName(Utils.getAppName());
        realmClient.setAppVersion("2.1.8");
        realmClient.setOs("Android " + Build.VERSION.RELEASE);
        realmClient.setLastUser(userId);
        realmClient.setLastLogon(System.currentTimeMillis());
        return source.updateClient(realmClient);
    }
}
