/*
 * Runs the OAuth sign-in against the app's backend on background threads, inside a retained
 * headless fragment so the work outlives activity recreation. start() pings the server, then
 * authenticate() reads the user's profile with the access token and logs in by email. If the
 * server has no such user, it creates one when both names are present, or otherwise asks the host
 * for them. createUser(UserModel) runs the same create-and-login steps for a model the host has
 * completed. Both tasks share the running flag, fill the userModel field and report a TaskResult
 * code through TaskCallback to whichever activity is attached at the end.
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
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.realm.source.RealmSharedSource;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.ui.login.user.UserModel;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.shared.util.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class OAuthLoginTaskFragment extends Fragment {
    private MmsApplication app;
    /**
     * Only the task started by start() is kept; the task launched by createUser(UserModel) is not
     * referenced after it starts, so cancel() reaches only this one.
     */
    private OAuthLoginTask oauthLoginTask;
    /**
     * Filled by authenticate() or passed to createUser() and sent to the callback with every
     * result, so after REQUEST_CREATE_USER the host can add names and pass it back.
     */
    private UserModel userModel;
    /**
     * Blocks a second task while one is in flight; set when a task is launched, cleared in
     * onPostExecute, onCancelled or cancel().
     */
    private boolean running;
    /**
     * Host activity, set on attach and cleared on detach; a result that finishes while no activity
     * is attached is not delivered.
     */
    private TaskCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement TaskCallback; otherwise attaching fails at once
            // with a clearer message.
            callback = (TaskCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement TaskCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drop the activity reference so the retained fragment does not keep a destroyed activity
        // alive across a configuration change.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained across configuration changes so the running AsyncTask, the flag and the model
        // survive activity recreation.
        setRetainInstance(true);
        app = MmsApplication.getInstance();
    }

    @Override
    public void onDestroy() {
        // cancel(false) lets an in-progress request finish but makes AsyncTask call onCancelled
        // instead of onPostExecute, so no callback follows.
        cancel();
        super.onDestroy();
    }

    public void start(String accessToken) {
        // Repeat calls while a task runs are ignored, for example a second tap on the sign-in
        // button.
        if (!running) {
            oauthLoginTask = new OAuthLoginTask();
            oauthLoginTask.execute(accessToken);
            running = true;
        }
    }

    public void cancel() {
        if (running) {
            if (oauthLoginTask != null) {
                // false means the background thread is not interrupted, so a blocking HTTP call
                // still completes before onCancelled runs.
                oauthLoginTask.cancel(false);
            }
            oauthLoginTask = null;
            running = false;
        }
    }

    public void createUser(UserModel userModel) {
        // Ignored while another task runs; the model must already carry the access token and the
        // names the user supplied.
        if (!running) {
            this.userModel = userModel;

            CreateUserAndLogInTask createUserAndLogInTask = new CreateUserAndLogInTask();
            createUserAndLogInTask.execute(userModel);
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    private class OAuthLoginTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... args) {
            // Only the first argument is read; start() always passes exactly one token.
            String accessToken = args[0];

            int returnCode;
            RealmHelper helper = null;

            try {
                helper = new RealmHelper();

                // make sure server is up
                Call<Void> pingCall = app.createPingServiceApi().ping();
                // A failed ping ends the attempt before any profile or login request is made.
                Response<Void> pingResponse = pingCall.execute();
                if (!pingResponse.isSuccessful()) {
                    FancyUtils.logErrorResponse(pingCall, pingResponse);

                    returnCode = TaskResult.ONLINE_SERVICE_ERROR;
                } else {
                    returnCode = authenticate(helper, accessToken);
                }
            } catch (Exception e) {
                // Any exception, including a network failure during the ping, is reported as
                // ONLINE_SERVICE_ERROR.
                Timber.d(e, "doInBackground");

                returnCode = TaskResult.ONLINE_SERVICE_ERROR;
            } finally {
                if (helper != null) {
                    // The Realm helper is opened on this background thread and closed on every
                    // exit path.
                    helper.close();
                }
            }

            return returnCode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Cleared here because a cancelled task never reaches onPostExecute.
            running = false;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the main thread; running is reset before the callback so the host can start
            // another task from inside it.
            running = false;

            if (callback != null) {
                callback.onOauthLoginProcessFinished(result, userModel);
            }
        }
    }

    private class CreateUserAndLogInTask extends AsyncTask<UserModel, Integer, Integer> {

        @Override
        protected Integer doInBackground(UserModel... args) {
            // Unlike authenticate(), this path does not run validateUser before creating the user.
            UserModel userModel = args[0];

            int returnCode;
            RealmHelper helper = null;

            try {
                helper = new RealmHelper();

                WebServiceApi webServiceApi = app.createRestAdapter().getService(WebServiceApi.class);

                // Identity value built from the email address; authenticate() builds the same
                // value for loginOauth.
                String userDeviceIdentity = FancyUtils.eTag()
                        .parameter("Email", userModel.getEmailAddress())
                        .encode();

                // The user record is posted before logging in; a failed post stops here with
                // ONLINE_SERVICE_ERROR.
                boolean success = createUser(webServiceApi, userModel);
                if (!success) {
                    returnCode = TaskResult.ONLINE_SERVICE_ERROR;
                } else {
                    // log in user
                    Call<List<RealmUser>> loginCall = webServiceApi.loginOauth(userDeviceIdentity);
                    Response<List<RealmUser>> loginResponse = loginCall.execute();

                    if (!loginResponse.isSuccessful()) {
                        FancyUtils.logErrorResponse(loginCall, loginResponse);

                        returnCode = TaskResult.ONLINE_SERVICE_ERROR;
                    } else {
                        // The first user in the returned list is taken as the logged-in user.
                        RealmUser user = loginResponse.body().get(0);
                        // Bind the helper to this user before the per-user reads and writes below.
                        helper.setUserId(user.getId());

                        // Participant history is added only when none exists yet, so repeat logins
                        // do not duplicate it.
                        if (helper.getGetSource().getParticipantHistory(user.getId()) == null) {
                            helper.getGetSource().addUserAsParticipantHistory(user);
                        }

                        // The session stores the OAuth access token from the model.
                        SessionManager.getInstance().createSession(user, userModel.getAccessToken());

                        ConnectivityHelper.init(app, user.getId(), true);

                        // Reuse the stored credential for this email if one exists; otherwise
                        // create one keyed to the user id returned by the server.
                        RealmUserCredential userCredential =
                                helper.getSharedSource().getUserCredential(user.getEmailAddress());

                        if (userCredential == null) {
                            userCredential = new RealmUserCredential();
                            userCredential.setUserId(user.getId());
                            userCredential.setEmailAddress(user.getEmailAddress());
                        }

                        helper.getSharedSource().updateUserCredential(userCredential);

                        // Success requires the client record to be written; a failed write turns
                        // an otherwise complete login into INTERNAL_ERROR.
                        if (saveUserData(helper.getSharedSource(), user.getId())) {
                            returnCode = TaskResult.ONLINE_LOGIN_SUCCESSFUL;
                        } else {
                            returnCode = TaskResult.INTERNAL_ERROR;
                        }
                    }
                }
            } catch (Exception e) {
                Timber.d(e, "doInBackground");

                returnCode = TaskResult.ONLINE_SERVICE_ERROR;
            } finally {
                if (helper != null) {
                    helper.close();
                }
            }

            return returnCode;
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
                callback.onOauthLoginProcessFinished(result, userModel);
            }
        }
    }

    /**
     * Runs on the task thread. Reads the profile with a bearer token, fills the userModel field,
     * then logs in or registers the user. Returns OAUTH_GRAPH_CALL_ERROR for a non-200 profile
     * reply, INTERNAL_ERROR for a missing email or a failed client save, REQUEST_CREATE_USER when
     * a new account lacks a name, and ONLINE_SERVICE_ERROR for backend failures or exceptions.
     */
    private int authenticate(RealmHelper helper, String accessToken) {
        HttpsURLConnection conn = null;
        try {
            URL url;
            url = new URL("https://graph.microsoft.com/beta/me");
            conn = (HttpsURLConnection) url.openConnection();

            //set the request method to GET.
            conn.setRequestMethod("GET");

            //Set authorization header which contains type of access token and access token.
            conn.setRequestProperty("authorization", "bearer " + accessToken);

            //Set Content-Type header to  mention type of data in the request.
            conn.setRequestProperty("Content-Type", "application/json");

            // Any status other than 200, such as 401 for a rejected token, ends here before the
            // backend is contacted.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                return TaskResult.OAUTH_GRAPH_CALL_ERROR;

            //Fetch result.
            InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // Only the first line of the body is read, so the profile JSON must arrive on a single
            // line.
            String jsonString = reader.readLine();
            reader.close();

            Timber.d("JSON STRING : %s", jsonString);

            //set the value in local user object variable
            JSONObject profileJObj = new JSONObject(jsonString);

            // save user credentials
            userModel = new UserModel();
            userModel.setAccessToken(accessToken);
            updateUserModel(userModel, profileJObj);

            // The email is the login key; without it neither login nor user creation can be
            // attempted.
            if (TextUtils.isEmpty(userModel.getEmailAddress())) {
                return TaskResult.INTERNAL_ERROR;
            }

            WebServiceApi webServiceApi = app.createRestAdapter().getService(WebServiceApi.class);

            String userDeviceIdentity = FancyUtils.eTag()
                    .parameter("Email", userModel.getEmailAddress())
                    .encode();

            // log in user
            Call<List<RealmUser>> loginCall = webServiceApi.loginOauth(userDeviceIdentity);
            Response<List<RealmUser>> loginResponse = loginCall.execute();

            if (!loginResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(loginCall, loginResponse);

                return TaskResult.ONLINE_SERVICE_ERROR;
            } else {
                RealmUser user;

                // Exactly one user means an existing account. A null or empty list, or more than
                // one entry, goes to the registration branch.
                if (loginResponse.body() != null && loginResponse.body().size() == 1) {
                    user = loginResponse.body().get(0);
                } else {
                    // The names come from the profile; if either is blank, the host collects them
                    // and then calls createUser(UserModel).
                    boolean valid = validateUser(userModel);
                    if (!valid) {
                        return TaskResult.REQUEST_CREATE_USER;
                    }

                    // create user
                    boolean success = createUser(webServiceApi, userModel);
                    if (!success) {
                        return TaskResult.ONLINE_SERVICE_ERROR;
                    }

                    // re-attempt login
                    loginCall = webServiceApi.loginOauth(userDeviceIdentity);
                    // Second login after creation, using the same identity value.
                    loginResponse = loginCall.execute();

                    if (!loginResponse.isSuccessful()) {
                        FancyUtils.logErrorResponse(loginCall, loginResponse);

                        return TaskResult.ONLINE_SERVICE_ERROR;
                    }

                    // The first entry of the second login reply becomes the user.
                    user = loginResponse.body().get(0);
                }

                // From here on, the session, connectivity, credential and client steps match
                // CreateUserAndLogInTask.
                helper.setUserId(user.getId());

                if (helper.getGetSource().getParticipantHistory(user.getId()) == null) {
                    helper.getGetSource().addUserAsParticipantHistory(user);
                }

                SessionManager.getInstance().createSession(user, accessToken);

                ConnectivityHelper.init(app, user.getId(), true);

                RealmUserCredential userCredential =
                        helper.getSharedSource().getUserCredential(user.getEmailAddress());

                if (userCredential == null) {
                    userCredential = new RealmUserCredential();
                    userCredential.setUserId(user.getId());
                    userCredential.setEmailAddress(user.getEmailAddress());
                }

                helper.getSharedSource().updateUserCredential(userCredential);

                if (saveUserData(helper.getSharedSource(), user.getId())) {
                    return TaskResult.ONLINE_LOGIN_SUCCESSFUL;
                } else {
                    return TaskResult.INTERNAL_ERROR;
                }
            }
        } catch (Exception e) {
            // Network, JSON and Realm exceptions all report ONLINE_SERVICE_ERROR.
            Timber.e(e, "authenticate");

            return TaskResult.ONLINE_SERVICE_ERROR;
        } finally {
            if (conn != null) {
                // The profile connection is released on every path, including the early returns.
                conn.disconnect();
            }
        }
    }

    /**
     * A user can be created only when both the first and last name are non-empty.
     */
    private boolean validateUser(UserModel userModel) {
        return !TextUtils.isEmpty(userModel.getFirstName())
                && !TextUtils.isEmpty(userModel.getLastName());
    }

    /**
     * Posts the profile fields as a map. Returns false on an unsuccessful reply or any exception,
     * and callers then pick ONLINE_SERVICE_ERROR.
     */
    private boolean createUser(WebServiceApi webServiceApi, UserModel userModel) {
        try {
            Map<String, Object> value = new LinkedHashMap<>();
            // A random UUID is generated on the client as the new record's id.
            value.put("id", UUID.randomUUID().toString());
            value.put("firstName", userModel.getFirstName());
            value.put("lastName", userModel.getLastName());
            value.put("immutableId", userModel.getImmutableId());
            value.put("email", userModel.getEmailAddress());

            Call<Map<String, Object>> createCall = webServiceApi.postOauthUser(value);
            Response<Map<String, Object>> createResponse = createCall.execute();

            if (!createResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(createCall, createResponse);

                return false;
            }

            return true;
        } catch (Exception e) {
            Timber.e(e);

            return false;
        }
    }

    /**
     * isNull is true for both absent keys and JSON null, so either one becomes Java null and
     * optString's empty-string default is never reached.
     */
    private void updateUserModel(UserModel userModel, JSONObject profileJObj) {
        if (profileJObj != null) {
            userModel.setFirstName(profileJObj.isNull("givenName") ? null : profileJObj.optString("givenName"));
            userModel.setLastName(profileJObj.isNull("surname") ? null : profileJObj.optString("surname"));
            userModel.setImmutableId(profileJObj.isNull("onPremisesImmutableId") ? null : profileJObj.optString("onPremisesImmutableId"));
            userModel.setEmailAddress(profileJObj.isNull("mail") ? null : profileJObj.optString("mail"));
        }
    }

    /**
     * Updates the shared client record with this device, the app details, the last user and the
     * logon time, and returns whether the store accepted it.
     */
    private boolean saveUserData(RealmSharedSource source, String userId) {
        RealmClient client = source.getClient();
        client.setDeviceId(Utils.getUniquePsuedoId());
        client.setAppId("YOUR_CLIENT_APP_ID");
        client.setClientName(Utils.getDeviceModelName());
        client.setAppName(Utils.getAppName());
        client.setAppVersion("2.1.8");
        client.setOs("Android " + Build.VERSION.RELEASE);
        client.setLastUser(userId);
        // Logon time in milliseconds since the epoch.
        client.setLastLogon(System.currentTimeMillis());

        return source.updateClient(client);
    }

    /**
     * Implemented by the host activity. result is a TaskResult code, and userModel is null if
     * authentication failed before the profile was read.
     */
    public interface TaskCallback {
        void onOauthLoginProcessFinished(int result, UserModel userModel);
    }
}
