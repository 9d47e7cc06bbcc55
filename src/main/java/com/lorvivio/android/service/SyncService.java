/*
 * Runs one background sync pass for the signed-in user: it checks the session, connectivity and
 * optionally the access token, then uploads pending local changes and downloads server data into
 * Realm. onHandleWork drives the pass; the sync* methods each enqueue asynchronous requests whose
 * callbacks write results through a RealmHelper, or run blocking calls inline for pictures and
 * push messages. The shared Semaphore and semaphorePermits fields split the run into phases, and
 * the upload phase runs before the download phase. The inherited syncState flag gathers failures
 * through setState, and a finished broadcast reports the outcome through notifier.
 */
package com.lorvivio.android.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.ProductConstants;
import com.lorvivio.android.R;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.gson.AnnotationExclusionStrategy;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.realm.source.RealmSyncStatus;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.fancy.request.BulkRequest;
import com.lorvivio.android.fancy.request.FileUploadRequest;
import com.lorvivio.android.fancy.request.PushRequest;
import com.lorvivio.android.filepicker.FileUtils;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.service.request.SurveySetPictureRequest;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;
import com.lorvivio.android.survey.util.SurveyUtil;
import com.lorvivio.android.util.ConnectivityHelper;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.android.util.SyncUtil;
import com.lorvivio.android.util.TopicUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;

import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class SyncService extends BaseDataService {

    /**
     * Job id passed with every enqueueWork call, so all sync requests for this class go to the
     * same queue.
     */
    static final int JOB_ID = 1000;
    public static final String ACTION_SYNC_STARTED = "com.lorvivio.android.service.sync.action.SYNC_STARTED";
    public static final String ACTION_SYNC_FINISHED = "com.lorvivio.android.service.sync.action.SYNC_FINISHED";
    public static final String EXTRA_RUN_ACCESS_TOKEN_VALIDATION = "runAccessTokenValidation";
    public static final String EXTRA_RUN_GET_DATA_SYNC = "runGetDataSync";
    public static final String EXTRA_RUN_SET_DATA_SYNC = "runSetDataSync";
    public static final String EXTRA_MANUAL_SYNC = "manualSync";
    public static final String EXTRA_SYNC_SUCCESSFUL = "syncSuccessful";
    public static final String EXTRA_NO_CONNECTIVITY = "noConnectivity";
    public static final String EXTRA_OAUTH_FAILED = "oAuthFailed";
    public static final String EXTRA_NO_USER_SIGNED_IN = "noUserSignedIn";
    /**
     * Set to true when a run starts and reset to false by either publishResult overload, so other
     * code can read whether a pass is in progress.
     */
    public static boolean isServiceRunning = false;

    /**
     * Realm access for the current run, created inside the try block of onHandleWork and closed in
     * its finally block; it stays null when a pre-check returns early.
     */
    private RealmHelper helper;

    /**
     * Entry point for callers: the intent's boolean extras choose which phases run, as read at the
     * top of onHandleWork.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyncService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        isServiceRunning = true;
        // One service instance handles every queued run, so each starts with its own user and state.
        userId = sessionManager.getUserId();
        syncState = true;
        // Each extra defaults to false, so an intent without extras only runs the pre-checks,
        // stores the timestamp and runs the client-data steps.
        boolean runAccessTokenValidation = intent.getBooleanExtra(EXTRA_RUN_ACCESS_TOKEN_VALIDATION, false);
        boolean runGetDataSync = intent.getBooleanExtra(EXTRA_RUN_GET_DATA_SYNC, false);
        boolean runSetDataSync = intent.getBooleanExtra(EXTRA_RUN_SET_DATA_SYNC, false);
        boolean manualSync = intent.getBooleanExtra(EXTRA_MANUAL_SYNC, false);

        // The started broadcast is always sent, even when a check below fails; each failing check
        // sends its own finished broadcast, so receivers get a matching pair.
        notifier.sendBroadcast(new Intent(ACTION_SYNC_STARTED));
        // These checks run before the try block, so an early return skips the finally block; each
        // check has already published its result and cleared isServiceRunning.
        if (!checkLoggedIn()) {
            return;
        }
        if (!checkConnectivity()) {
            return;
        }
        // Token validation only runs when the caller asked for it; otherwise the stored access
        // token is used as is.
        if (runAccessTokenValidation && !validateAccessToken()) {
            return;
        }

        try {
            // A manual sync reschedules the periodic job through SyncUtil before any data moves.
            if (manualSync) {
                SyncUtil.updateSyncJob(this);
            }
            long t = System.currentTimeMillis();
            helper = new RealmHelper(userId);

            // ETag-style query parameters for calls scoped to the user, with the device language
            // in upper case; for example, a device language "de" is sent as LanguageCode "DE".
            String syncParamsWithUserId = FancyUtils.eTag()
                    .parameter("UserId", userId)
                    .parameter("LanguageCode", Locale.getDefault().getLanguage().toUpperCase())
                    .encode();

            // A fresh Retrofit service is built for each run and stored in the inherited api
            // field, which every sync method and callback below uses.
            api = MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class);

            if (runSetDataSync) {
                // Creating a new Semaphore with zero permits and resetting the counter opens a
                // phase; acquiring zero permits returns at once.
                semaphore = new Semaphore(semaphorePermits = 0);
                semaphore.acquire(semaphorePermits);
                // Upload phase: each method enqueues its requests or runs blocking picture calls;
                // the password change is sent first and the ZActive import resends last.
                syncPasswordChange();
                syncUserChanges();
                syncUserSettingsChanges();
                syncTextHistoryChanges(syncParamsWithUserId);
                syncParticipantHistoryChanges(syncParamsWithUserId);
                syncSurveyChanges();
                syncTaskChanges();
                syncZActiveImportChanges();

                // Blocks until as many permits as semaphorePermits now holds have been released
                // into this phase's semaphore; if the counter is still zero, the call returns at
                // once.
                semaphore.acquire(semaphorePermits);
                // The upcoming-upload flag is cleared only when no step of the run so far reported
                // a failure through setState.
                if (syncState) {
                    settings.putBoolean(userId, "pref_sync_set_upcoming", false);
                }
            }

            // Parameters for calls that are not tied to a user carry only the language, in the
            // case that Locale returns.
            String syncParamsWithoutUserId = FancyUtils.eTag()
                    .parameter("LangKey", Locale.getDefault().getLanguage())
                    .encode();

            if (runGetDataSync) {
                // The first download phase fetches only roles and accesses, because the next steps
                // derive features and the sync config from them.
                semaphore = new Semaphore(semaphorePermits = 0);
                semaphore.acquire(semaphorePermits);
                syncRoles();
                syncAccesses();
                semaphore.acquire(semaphorePermits);

                // refresh makes the roles and accesses stored by the callbacks visible to this
                // thread's Realm before app features and the SyncConfig are computed.
                helper.getUserRealm().refresh();
                setState(helper.getGetSource().updateAppFeatures(getApplicationContext(), sessionManager.getRoleName()));
                // The SyncConfig flags select which of the optional downloads below are enqueued;
                // parameters, users and user settings are always fetched.
                SyncConfig syncConfig = SyncUtil.getSyncConfig(helper, sessionManager.getRoleName());

                // Second download phase: a fresh semaphore and counter so the wait below covers
                // only these requests.
                semaphore = new Semaphore(semaphorePermits = 0);
                semaphore.acquire(semaphorePermits);
                syncParameters();
                syncUsers();
                syncUserSettings();
                if (syncConfig.syncLorvivioCatalogs) syncLorvivioCatalogs(syncParamsWithoutUserId);
                if (syncConfig.syncSurveys) syncSurveys(syncParamsWithUserId);
                if (syncConfig.syncSetSurveys) syncSetSurveys(syncParamsWithUserId);
                if (syncConfig.syncCodeDescriptions) syncCodeDescriptions(syncParamsWithUserId);
                if (syncConfig.syncTextHistories) syncTextHistories(syncParamsWithUserId);
                if (syncConfig.syncParticipantHistories) syncParticipantHistories(syncParamsWithUserId);
                if (syncConfig.syncZActiveControl) syncErrorZActiveControls();

                semaphore.acquire(semaphorePermits);
                // The refresh makes the downloaded data visible before the badge total is computed
                // from it and applied to the launcher icon.
                helper.getUserRealm().refresh();
                ShortcutBadger.applyCount(getApplicationContext(), helper.getGetSource().getSumOfBadges());
            }
            // The timestamp is taken and stored after both phases, whether or not either one ran,
            // and the same value goes to saveClientData.
            syncTimeStamp = System.currentTimeMillis();
            settings.putLong(userId, "pref_sync_time_stamp", syncTimeStamp);
            // saveClientData and syncClientData both run after the phases; each result is folded
            // into syncState through setState.
            setState(saveClientData(helper, syncTimeStamp));
            setState(syncClientData(helper));
            Timber.d("completed service: " + (System.currentTimeMillis() - t) + " ms");
        }
        catch (Exception e) {
            // Any exception in the phases marks the run as failed; the finally block still closes
            // Realm and publishes the result.
            setState(false);
            Timber.e(e);
        }
        finally {
            // helper is null only if the failure happened before RealmHelper was created.
            if (helper != null) {
                helper.close();
            }
            publishResult();
        }
    }

    /**
     * Final broadcast of a run that passed the pre-checks; it carries syncState as
     * EXTRA_SYNC_SUCCESSFUL.
     */
    private void publishResult() {
        isServiceRunning = false;
        Intent i = new Intent(ACTION_SYNC_FINISHED);
        i.putExtra(EXTRA_SYNC_SUCCESSFUL, syncState);
        notifier.sendBroadcast(i);
    }

    /**
     * Broadcast used by the pre-checks: it sets only the given extra to true and leaves
     * EXTRA_SYNC_SUCCESSFUL out of the intent.
     */
    private void publishResult(String extra) {
        isServiceRunning = false;
        Intent i = new Intent(ACTION_SYNC_FINISHED);
        i.putExtra(extra, true);
        notifier.sendBroadcast(i);
    }

    /**
     * Without a logged-in session, the local sign-off runs before the no-user result is published,
     * so listeners see a signed-out state.
     */
    private boolean checkLoggedIn() {
        if (sessionManager.isLoggedIn()) {
            return true;
        }
        LoginUtil.signOff(getApplicationContext());
        publishResult(EXTRA_NO_USER_SIGNED_IN);
        return false;
    }

    /**
     * A missing ConnectivityHelper instance, a negative check or an exception all count as no
     * connectivity.
     */
    private boolean checkConnectivity() {
        try {
            ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
            if (connectivityHelper != null && connectivityHelper.checkConnectivity()) {
                return true;
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
        publishResult(EXTRA_NO_CONNECTIVITY);
        return false;
    }

    /**
     * Gets a token silently from the single-account MSAL client and stores it in the session; a
     * missing account or any exception ends the run.
     */
    private boolean validateAccessToken() {
        try {
            Timber.d("validateAccessToken...");

            // Builds the client from the raw configuration resource on each call; a failure here
            // is caught below and treated as an OAuth failure.
            ISingleAccountPublicClientApplication sApplication = PublicClientApplication.createSingleAccountPublicClientApplication(
                    getApplicationContext(),
                    R.raw.auth_config_single_account);

            // The outer call returns a result holder; its inner getCurrentAccount is null when no
            // account is signed in with MSAL.
            if (sApplication.getCurrentAccount().getCurrentAccount() == null) {
                Timber.e("account is null");
                publishResult(EXTRA_NO_USER_SIGNED_IN);
                return false;
            }

            // acquireTokenSilent blocks until a token is returned or an exception is thrown, which
            // suits this worker thread.
            IAuthenticationResult acquireTokenSilent =
                    sApplication.acquireTokenSilent(ProductConstants.SCOPES, "https://login.microsoftonline.com/tenant.example");
            Timber.d("accessToken acquired");
            sessionManager.setAccessToken(acquireTokenSilent.getAccessToken());
            return true;
        }
        catch (Exception e) {
            Timber.e(e);
            LoginUtil.signOff(getApplicationContext());
            publishResult(EXTRA_OAUTH_FAILED);
            return false;
        }
    }

    /**
     * Sends each locally changed user with a PUT; on a successful response, the callback's
     * cleanUpUser clears the local pending state.
     */
    private void syncUserChanges() {
        try {
            RealmResults<RealmUser> realmUsers = helper.getGetSource().getUsersToSync();
            if (realmUsers == null || realmUsers.size() == 0) return;

            // Walks the results from the last index to the first, reading each entry by index.
            for (int i = realmUsers.size() - 1; i >= 0; i--) {
                // copyFromRealm makes a detached copy, so the callback can still use the user
                // after the loop and outside this Realm's thread.
                final RealmUser user = helper.getUserRealm().copyFromRealm(realmUsers.get(i));
                // Users returned by getUsersToSync with any status other than SYNC_PENDING are
                // skipped.
                if (user.getSyncStatus() != RealmSyncStatus.SYNC_PENDING) continue;
                api.putUser(user).enqueue(new GenericCallback<Map<String, Object>>(true) {
                    @Override
                    public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                        return helper.getGetSource().cleanUpUser(user);
                    }
                });
            }
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Sends at most one pending password for the current user; the credential is read from the
     * shared Realm, not the user Realm.
     */
    private void syncPasswordChange() {
        try {
            RealmUserCredential pendingCredential = helper.getSharedSource().getPasswordToSync(userId);
            if (pendingCredential == null) return;
            final RealmUserCredential credential = helper.getSharedRealm().copyFromRealm(pendingCredential);

            Timber.d("@syncPasswordChange");

            // LinkedHashMap keeps the body fields in insertion order, Id then Password.
            Map<String, Object> body= new LinkedHashMap<>();
            body.put("Id", credential.getUserId());
            body.put("Password", credential.getPassword());

            api.postNewPassword(body).enqueue(new GenericCallback<Map<String, Object>>(true) {
                @Override
                public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                    // The dirty flag is cleared on the detached copy and the copy is then written
                    // back, which marks the password as sent.
                    credential.setDirty(false);
                    return helper.getSharedSource().updateUserCredential(credential);
                }
            });
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Sends each text history entry as a PUT when it is pending, or as a DELETE by Id when it is
     * marked for deletion; both success paths run the same cleanup.
     */
    private void syncTextHistoryChanges(String syncParamsWithUserId) {
        try {
            RealmResults<RealmTextHistory> realmTextHistories = helper.getGetSource().getTextHistoriesToSync();
            if (realmTextHistories == null || realmTextHistories.size() == 0) return;

            Timber.d("@syncTextHistoryChanges: %s", realmTextHistories.size());
            for (int i=realmTextHistories.size()-1;i>=0;i--) {
                final RealmTextHistory textHistory = helper.getUserRealm().copyFromRealm(realmTextHistories.get(i));
                // Statuses other than the two handled cases fall through the switch and send
                // nothing.
                switch (textHistory.getSyncStatus()) {
                    case RealmSyncStatus.SYNC_PENDING:
                        api.putTextHistory(syncParamsWithUserId, textHistory).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpTextHistory(textHistory);
                            }
                        });
                        break;
                    // The delete request carries only the Id, encoded in the same ETag format as
                    // the sync parameters.
                    case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                        String id = FancyUtils.eTag().parameter("Id", textHistory.getId()).encode();
                        api.deleteTextHistory(id).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpTextHistory(textHistory);
                            }
                        });
                        break;
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Same pattern as the text histories: PUT for pending entries, DELETE by Id for entries marked
     * for deletion, and the same cleanup on success.
     */
    private void syncParticipantHistoryChanges(String syncParamsWithUserId) {
        try {
            RealmResults<RealmParticipantHistory> participantHistoriesToSync = helper.getGetSource().getParticipantHistoriesToSync();
            if (participantHistoriesToSync == null || participantHistoriesToSync.size() == 0) return;

            Timber.d("@syncParticipantHistoryChanges: %s", participantHistoriesToSync.size());
            for (int i=participantHistoriesToSync.size()-1;i>=0;i--) {
                final RealmParticipantHistory participantHistory = helper.getUserRealm().copyFromRealm(participantHistoriesToSync.get(i));
                switch (participantHistory.getSyncStatus()) {
                    case RealmSyncStatus.SYNC_PENDING:
                        api.putParticipantHistory(syncParamsWithUserId, participantHistory).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpParticipantHistory(participantHistory);
                            }
                        });
                        break;
                    case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                        String id = FancyUtils.eTag().parameter("Id", participantHistory.getId()).encode();
                        api.deleteParticipantHistory(id).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpParticipantHistory(participantHistory);
                            }
                        });
                        break;
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Uploads changed survey sets: pictures are sent one by one with blocking calls first, then
     * the whole survey goes out as one bulk request; surveys marked for deletion get a single
     * DELETE.
     */
    private void syncSurveyChanges() {
        try {
            RealmResults<RealmSetSurveyHeader> realmSurveys = helper.getSetSource().getSetSurveysToSync();

            if(realmSurveys==null || realmSurveys.size()==0) return;

            Timber.d("@syncSurveyChanges: %s", realmSurveys.size());
            for (int i=realmSurveys.size()-1;i>=0;i--) {
                final RealmSetSurveyHeader realmSurvey = helper.getUserRealm().copyFromRealm(realmSurveys.get(i));
                switch (realmSurvey.getSyncStatus()) {
                    case RealmSyncStatus.SYNC_PENDING:
                        // Tracks whether every picture of this survey reached the server; one
                        // failure keeps the survey from being posted in this run.
                        boolean picturesSynced = true;
                        for (RealmSetSurveySection section : realmSurvey.getSections()) {
                            for (RealmSetSurveyAnswer setAnswer : section.getAnswers()) {
                                for (RealmSetSurveyPicture picture : setAnswer.getPictures()) {
                                    switch (picture.getSyncStatus()) {
                                        case RealmSyncStatus.SYNC_PENDING:
                                            // The picture upload is a blocking call, so the
                                            // cleanup and the success check happen right here
                                            // rather than in a callback.
                                            if (putSurveySetPicture(setAnswer.getId(), picture)) {
                                                helper.getSetSource().cleanUpSetSurveyPicture(picture);
                                            }
                                            else {
                                                setState(false);
                                                picturesSynced = false;
                                            }
                                            break;
                                        case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                                            if (deleteSurveySetPicture(picture)) {
                                                helper.getSetSource().cleanUpSetSurveyPicture(picture);
                                            }
                                            else {
                                                setState(false);
                                                picturesSynced = false;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // Runs after the picture loop, because deleting pictures can leave empty
                        // local folders.
                        SurveyUtil.deleteEmptyFolders();

                        // A survey whose pictures failed is not cleaned up, so its local pending
                        // state is left as it was.
                        if (picturesSynced) {
                            api.postSetSurvey(createSetSurveyRequest(realmSurvey)).enqueue(new GenericCallback<Void>(true) {
                                @Override
                                public boolean onSave(RealmHelper helper, Void object) {
                                    // After a successful post, the survey's creator is notified,
                                    // and so is each task's set of users, through push messages
                                    // sent from the callback.
                                    boolean response = helper.getSetSource().cleanUpSetSurvey(realmSurvey);
                                    pushSurveyChanges(realmSurvey, "action_survey_changed");
                                    for (RealmSurveyTask task : realmSurvey.getTasks()) {
                                        pushTaskChanges(task, realmSurvey.getType());
                                    }
                                    return response;
                                }
                            });
                        }
                        break;
                    // Deletion sends only the survey id and then pushes a deleted action to the
                    // creator's topic.
                    case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                        String surveyId = FancyUtils.eTag().parameter("SurveyId", realmSurvey.getId()).encode();
                        api.deleteSetSurvey(surveyId).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                boolean response = helper.getSetSource().cleanUpSetSurvey(realmSurvey);
                                pushSurveyChanges(realmSurvey, "action_survey_deleted");
                                return response;
                            }
                        });
                        break;
                }
            }
        }
        catch (Exception e) {
            setState(false);
            Timber.e(e);
        }
    }

    /**
     * Sends a high-priority data push to the creator's user topic; the action key is set to "true"
     * next to the survey id and the modified time in epoch milliseconds. Failures are only logged.
     */
    private void pushSurveyChanges(RealmSetSurveyHeader realmSurvey, String action) {
        try {
            PushRequest request = new PushRequest();
            // The topic name comes from TopicUtil for the creator, so only that user's devices
            // subscribed to it get the message.
            request.to = "/topics/" + TopicUtil.createUserTopic(realmSurvey.getCreatedBy());
            request.priority = "high";
            request.content_available = true;
            request.data = new HashMap<>();
            request.data.put(action, "true");
            request.data.put("surveyId", realmSurvey.getId());
            request.data.put("modifiedDate", String.valueOf(realmSurvey.getModifiedDate().getTime()));

            Call<Void> call = api.push(request);

            Response<Void> response = call.execute();

            if (!response.isSuccessful()) FancyUtils.logErrorResponse(call, response);
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Uploads one survey picture synchronously as base64 read from its local path, linked to its
     * answer id; it returns true only on a successful HTTP response.
     */
    private boolean putSurveySetPicture(String setAnswerId, RealmSetSurveyPicture picture) {
        try {
            SurveySetPictureRequest pictureRequest = new SurveySetPictureRequest();
            pictureRequest.id = picture.getId();
            // The whole file is encoded into memory before sending, so a large picture costs
            // memory in proportion to its size.
            pictureRequest.encodedImage = FileUtils.getBase64FromFile(picture.getPath());
            pictureRequest.setAnswerId = setAnswerId;

            Call<Map<String, Object>> call = api.putSurveySetPicture(pictureRequest);
            Response<Map<String, Object>> response = call.execute();

            if (!response.isSuccessful()) {
                FancyUtils.logErrorResponse(call, response);
                return false;
            }
            return true;
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Deletes the picture on the server first and removes the local file only after a successful
     * response, so a failed call keeps the file for a retry.
     */
    private boolean deleteSurveySetPicture(RealmSetSurveyPicture picture) {
        try {
            String data = FancyUtils.eTag().parameter("Id", picture.getId()).encode();
            Call<Map<String, Object>> call = api.deleteSurveySetPicture(data);
            Response<Map<String, Object>> response = call.execute();

            if (!response.isSuccessful()) {
                FancyUtils.logErrorResponse(call, response);
                return false;
            }
            SurveyUtil.deleteFile(picture.getPath());
            return true;
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Builds the bulk request that replaces a survey on the server: a delete of the stored data
     * comes first, then inserts for the header, users, sections, answers, responsible users and
     * tasks, in that order.
     */
    private List<BulkRequest> createSetSurveyRequest(RealmSetSurveyHeader realmSurvey) {
        List<BulkRequest> requests = new ArrayList<>();

        // The delete entry is first in the list, so the inserts that follow rebuild the survey
        // from the local copy.
        BulkRequest deleteSurveyRequest = new BulkRequest();
        deleteSurveyRequest.setMethod("DELETE");
        deleteSurveyRequest.setObjectKey("SurveySetOnlyData.Delete");
        deleteSurveyRequest.getParameters().put("SurveyId", realmSurvey.getId());
        requests.add(deleteSurveyRequest);

        // Header fields are copied one to one; null values are put into the map as they are.
        BulkRequest setHeaderRequest = new BulkRequest();
        setHeaderRequest.setMethod("ZPOST");
        setHeaderRequest.setObjectKey("surveySetHeader");
        setHeaderRequest.getParameters().put("id", realmSurvey.getId());
        setHeaderRequest.getParameters().put("type", realmSurvey.getType());
        setHeaderRequest.getParameters().put("language", realmSurvey.getLanguage());
        setHeaderRequest.getParameters().put("description", realmSurvey.getDescription());
        setHeaderRequest.getParameters().put("signatureBehaviour", realmSurvey.getSignatureBehaviour());
        setHeaderRequest.getParameters().put("closed", realmSurvey.isClosed());
        setHeaderRequest.getParameters().put("catalogType", realmSurvey.getCatalogType());
        setHeaderRequest.getParameters().put("catalogText", realmSurvey.getCatalogText());
        setHeaderRequest.getParameters().put("createdBy", realmSurvey.getCreatedBy());
        setHeaderRequest.getParameters().put("date", realmSurvey.getDate());
        setHeaderRequest.getParameters().put("startDate", realmSurvey.getStartDate());
        setHeaderRequest.getParameters().put("endDate", realmSurvey.getEndDate());
        setHeaderRequest.getParameters().put("projectName", realmSurvey.getProjectName());
        setHeaderRequest.getParameters().put("responsibleUnit", realmSurvey.getResponsibleUnit());
        setHeaderRequest.getParameters().put("responsibleUnitText", realmSurvey.getResponsibleUnitText());
        setHeaderRequest.getParameters().put("location", realmSurvey.getLocation());
        setHeaderRequest.getParameters().put("locationText", realmSurvey.getLocationText());
        setHeaderRequest.getParameters().put("orderNumber", realmSurvey.getOrderNumber());
        setHeaderRequest.getParameters().put("notificationNumber", realmSurvey.getNotificationNumber());
        setHeaderRequest.getParameters().put("shortText", realmSurvey.getShortText());
        setHeaderRequest.getParameters().put("funcLoc", realmSurvey.getFuncLoc());
        setHeaderRequest.getParameters().put("equipment", realmSurvey.getEquipment());
        setHeaderRequest.getParameters().put("workCenter", realmSurvey.getWorkCenter());
        setHeaderRequest.getParameters().put("workPermitNumber", realmSurvey.getWorkPermitNumber());
        setHeaderRequest.getParameters().put("comment", realmSurvey.getComment());
        setHeaderRequest.getParameters().put("relationId", realmSurvey.getRelationId());
        setHeaderRequest.getParameters().put("navigationPosition", realmSurvey.getNavigationPosition());
        setHeaderRequest.getParameters().put("activeCatalogCode", realmSurvey.getActiveCatalogCode());
        setHeaderRequest.getParameters().put("createdDate", realmSurvey.getCreatedDate());
        setHeaderRequest.getParameters().put("modifiedDate", realmSurvey.getModifiedDate());
        requests.add(setHeaderRequest);

        for (RealmSetSurveyUser setUser : realmSurvey.getUsers()) {
            BulkRequest setUserRequest = new BulkRequest();
            setUserRequest.setMethod("ZPOST");
            setUserRequest.setObjectKey("surveySetUser");
            setUserRequest.getParameters().put("id", setUser.getId());
            setUserRequest.getParameters().put("type", setUser.getType());
            setUserRequest.getParameters().put("emailAddress", setUser.getEmailAddress());
            setUserRequest.getParameters().put("firstName", setUser.getFirstName());
            setUserRequest.getParameters().put("lastName", setUser.getLastName());
            setUserRequest.getParameters().put("userQualification", setUser.getUserQualification());
            // The signature is sent as base64 only when it is present and non-empty; otherwise the
            // key is left out of the request.
            if (setUser.getSignature() != null && setUser.getSignature().length > 0) {
                setUserRequest.getParameters().put("signature", Base64.encodeToString(setUser.getSignature(), Base64.DEFAULT));
            }
            setUserRequest.getParameters().put("signatureDate", setUser.getSignatureDate());
            setUserRequest.getParameters().put("participantId", setUser.getParticipantId());
            setUserRequest.getParameters().put("activeUserCode", setUser.getActiveUserCode());
            setUserRequest.getParameters().put("setHeaderId", realmSurvey.getId());
            requests.add(setUserRequest);
        }

        // Index loops instead of for-each, because the position becomes the sort order.
        for (int i=0;i<realmSurvey.getSections().size(); i++) {
            RealmSetSurveySection realmSection = realmSurvey.getSections().get(i);
            BulkRequest setSectionRequest = new BulkRequest();
            setSectionRequest.setMethod("ZPOST");
            setSectionRequest.setObjectKey("surveySetSection");
            setSectionRequest.getParameters().put("id", realmSection.getId());
            setSectionRequest.getParameters().put("type", realmSection.getType());
            setSectionRequest.getParameters().put("text", realmSection.getText());
            // Sort order is one-based: the first section gets 1 and the third gets 3.
            setSectionRequest.getParameters().put("sortOrder", i+1);
            setSectionRequest.getParameters().put("mandatory", realmSection.isMandatory());
            setSectionRequest.getParameters().put("optional", realmSection.isOptional());
            setSectionRequest.getParameters().put("repeatable", realmSection.isRepeatable());
            setSectionRequest.getParameters().put("maxCustomQuestions", realmSection.getMaxCustomQuestions());
            setSectionRequest.getParameters().put("workPermitNumberRequired", realmSection.isWorkPermitNumberRequired());
            setSectionRequest.getParameters().put("workPermitNumber", realmSection.getWorkPermitNumber());
            setSectionRequest.getParameters().put("activeCode", realmSection.getActiveCode());
            setSectionRequest.getParameters().put("objectId", realmSection.getObjectId());
            setSectionRequest.getParameters().put("setHeaderId", realmSurvey.getId());
            requests.add(setSectionRequest);

            // Answers are numbered within their own section, so numbering starts again at 1 for
            // each section.
            for (int j=0; j<realmSection.getAnswers().size(); j++) {
                RealmSetSurveyAnswer realmAnswer = realmSection.getAnswers().get(j);
                BulkRequest setAnswerRequest = new BulkRequest();
                setAnswerRequest.setMethod("ZPOST");
                setAnswerRequest.setObjectKey("surveySetAnswer");
                setAnswerRequest.getParameters().put("id", realmAnswer.getId());
                setAnswerRequest.getParameters().put("key", realmAnswer.getKey());
                setAnswerRequest.getParameters().put("type", realmAnswer.getType());
                setAnswerRequest.getParameters().put("questionText", realmAnswer.getQuestionText());
                // One-based position within the section, the same scheme as the section sort
                // order.
                setAnswerRequest.getParameters().put("sortOrder", j+1);
                setAnswerRequest.getParameters().put("visible", realmAnswer.isVisible());
                setAnswerRequest.getParameters().put("mandatory", realmAnswer.isMandatory());
                setAnswerRequest.getParameters().put("defaultValue", realmAnswer.getDefaultValue());
                setAnswerRequest.getParameters().put("maxLength", realmAnswer.getMaxLength());
                setAnswerRequest.getParameters().put("catalogType", realmAnswer.getCatalogType());
                setAnswerRequest.getParameters().put("catalogSubType", realmAnswer.getCatalogSubType());
                setAnswerRequest.getParameters().put("customQuestion", realmAnswer.isCustomQuestion());
                setAnswerRequest.getParameters().put("answer", realmAnswer.getAnswer());
                setAnswerRequest.getParameters().put("comment", realmAnswer.getComment());
                setAnswerRequest.getParameters().put("completionDate", realmAnswer.getCompletionDate());
                setAnswerRequest.getParameters().put("safetyAnswer", realmAnswer.getSafetyAnswer());
                setAnswerRequest.getParameters().put("what", realmAnswer.getWhat());
                setAnswerRequest.getParameters().put("why", realmAnswer.getWhy());
                setAnswerRequest.getParameters().put("activeCode", realmAnswer.getActiveCode());
                setAnswerRequest.getParameters().put("objectId", realmAnswer.getObjectId());
                setAnswerRequest.getParameters().put("setSectionId", realmSection.getId());
                requests.add(setAnswerRequest);

                // Responsible users are linked by the answer id, and the answer is linked by its
                // section id, which makes a chain of ids back to the header.
                for (RealmSetSurveyUser realmResponsibleUser : realmAnswer.getResponsibleUsers()) {
                    BulkRequest setResponsibleUserRequest = new BulkRequest();
                    setResponsibleUserRequest.setMethod("ZPOST");
                    setResponsibleUserRequest.setObjectKey("surveySetResponsibleUser");
                    setResponsibleUserRequest.getParameters().put("id", realmResponsibleUser.getId());
                    setResponsibleUserRequest.getParameters().put("firstName", realmResponsibleUser.getFirstName());
                    setResponsibleUserRequest.getParameters().put("lastName", realmResponsibleUser.getLastName());
                    setResponsibleUserRequest.getParameters().put("emailAddress", realmResponsibleUser.getEmailAddress());
                    setResponsibleUserRequest.getParameters().put("participantId", realmResponsibleUser.getParticipantId());
                    setResponsibleUserRequest.getParameters().put("activeUserCode", realmResponsibleUser.getActiveUserCode());
                    setResponsibleUserRequest.getParameters().put("setAnswerId", realmAnswer.getId());
                    requests.add(setResponsibleUserRequest);
                }
            }
        }

        // Tasks and their users are inserted after the answers, and each task is linked to the
        // survey and to its answer id.
        for (RealmSurveyTask realmTask : realmSurvey.getTasks()) {
            BulkRequest setTaskRequest = new BulkRequest();
            setTaskRequest.setMethod("ZPOST");
            setTaskRequest.setObjectKey("surveyTask");
            setTaskRequest.getParameters().put("id", realmTask.getId());
            setTaskRequest.getParameters().put("task", realmTask.getTask());
            setTaskRequest.getParameters().put("type", realmTask.getType());
            setTaskRequest.getParameters().put("createdBy", realmTask.getCreatedBy());
            setTaskRequest.getParameters().put("completionDate", realmTask.getCompletionDate());
            setTaskRequest.getParameters().put("location", realmTask.getLocation());
            setTaskRequest.getParameters().put("status", realmTask.getStatus());
            setTaskRequest.getParameters().put("comment", realmTask.getComment());
            setTaskRequest.getParameters().put("modifiedDate", realmTask.getModifiedDate());
            setTaskRequest.getParameters().put("surveyId", realmSurvey.getId());
            setTaskRequest.getParameters().put("answerId", realmTask.getAnswerId());
            requests.add(setTaskRequest);

            for (RealmSurveyTaskUser taskUser : realmTask.getUsers()) {
                BulkRequest setTaskUserRequest = new BulkRequest();
                setTaskUserRequest.setMethod("ZPOST");
                setTaskUserRequest.setObjectKey("surveyTaskUser");
                setTaskUserRequest.getParameters().put("id", taskUser.getId());
                setTaskUserRequest.getParameters().put("firstName", taskUser.getFirstName());
                setTaskUserRequest.getParameters().put("lastName", taskUser.getLastName());
                setTaskUserRequest.getParameters().put("emailAddress", taskUser.getEmailAddress());
                setTaskUserRequest.getParameters().put("userId", taskUser.getUserId());
                setTaskUserRequest.getParameters().put("activeUserCode", taskUser.getActiveUserCode());
                setTaskUserRequest.getParameters().put("taskId", realmTask.getId());
                requests.add(setTaskUserRequest);
            }
        }

        // The serviceSurvey entry is added only when the survey's action asks for the survey
        // service; it gets a new random id and a Pending status on every post.
        if (realmSurvey.getAction() != null && realmSurvey.getAction().isUseSurveyService()) {
            BulkRequest serviceSurveyRequest = new BulkRequest();
            serviceSurveyRequest.setMethod("ZPOST");
            serviceSurveyRequest.setObjectKey("serviceSurvey");
            serviceSurveyRequest.getParameters().put("id", UUID.randomUUID().toString());
            serviceSurveyRequest.getParameters().put("surveyId", realmSurvey.getId());
            serviceSurveyRequest.getParameters().put("status", "Pending");
            serviceSurveyRequest.getParameters().put("createdDate", new Date());
            serviceSurveyRequest.getParameters().put("createdBy", realmSurvey.getCreatedBy());
            serviceSurveyRequest.getParameters().put("createdAppId", "com.lorvivio.android.hse.customer");
            serviceSurveyRequest.getParameters().put("createdAppVersion", "2.1.8");
            requests.add(serviceSurveyRequest);
        }
        return requests;
    }

    /**
     * Uploads pending task changes: task pictures are uploaded or deleted first with blocking
     * calls, then a small task update is posted, and on success the task's users are notified.
     */
    private void syncTaskChanges() {
        try {
            RealmResults<RealmSurveyTask> tasksToSync = helper.getGetSource().getTasksToSync();
            if (tasksToSync == null || tasksToSync.size() == 0) return;

            Timber.d("@syncTaskChanges: %s", tasksToSync.size());
            for (int i=tasksToSync.size()-1;i>=0;i--) {
                final RealmSurveyTask task = helper.getUserRealm().copyFromRealm(tasksToSync.get(i));
                // Only SYNC_PENDING tasks are handled; the switch has no delete case, so other
                // statuses send nothing.
                switch (task.getSyncStatus()) {
                    case RealmSyncStatus.SYNC_PENDING:
                        boolean picturesSynced = true;
                        for (RealmSurveyTaskPicture picture : task.getPictures()) {
                            switch (picture.getSyncStatus()) {
                                case RealmSyncStatus.SYNC_PENDING:
                                    if (putTaskPicture(task.getId(), picture)) {
                                        helper.getGetSource().cleanUpSurveyTaskPicture(picture);
                                    }
                                    else {
                                        setState(false);
                                        picturesSynced = false;
                                    }
                                    break;
                                case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                                    if (deleteTaskPicture(picture)) {
                                        helper.getGetSource().cleanUpSurveyTaskPicture(picture);
                                    }
                                    else {
                                        setState(false);
                                        picturesSynced = false;
                                    }
                                    break;
                            }
                        }
                        SurveyUtil.deleteEmptyFolders();

                        // Only the editable fields of the task are sent, in a fixed order through
                        // LinkedHashMap, and not the whole task object.
                        if (picturesSynced) {
                            Map<String, Object> data = new LinkedHashMap<>();
                            data.put("id", task.getId());
                            data.put("completionDate", task.getCompletionDate());
                            data.put("status", task.getStatus());
                            data.put("confirmationDate", task.getConfirmationDate());
                            data.put("comment", task.getComment());
                            data.put("modifiedDate", task.getModifiedDate());

                            api.postSetTask(data).enqueue(new GenericCallback<Map<String, Object>>(true) {
                                @Override
                                public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                    boolean response = helper.getGetSource().cleanUpTask(task);
                                    // The survey type for the push is looked up from the stored
                                    // survey; if that survey is missing, a null type is sent.
                                    RealmSetSurveyHeader realmSurvey = helper.getGetSource().getSetSurvey(task.getSurveyId());
                                    pushTaskChanges(task, realmSurvey != null ? realmSurvey.getType() : null);
                                    return response;
                                }
                            });
                        }
                        break;
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Two-step upload: the file content goes to the attachment store, then the picture record
     * points at that stored path; a failure in either step returns false.
     */
    private boolean putTaskPicture(String taskId, RealmSurveyTaskPicture picture) {
        try {
            FileUploadRequest uploadRequest = new FileUploadRequest();
            // The server path uses backslashes: with root parameter R, task T1 and file p.jpg it
            // becomes R\SurveyTask\T1\p.jpg.
            uploadRequest.filePath = helper.getSharedSource().getParameter("AttachmentRootFolderPath") + "\\SurveyTask\\" + taskId + "\\" + picture.getFileName();
            uploadRequest.base64Data = FileUtils.getBase64FromFile(picture.getLocalFilePath());

            Call<Void> uploadCall = api.uploadFile(uploadRequest);
            Response<Void> uploadResponse = uploadCall.execute();

            if (!uploadResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(uploadCall, uploadResponse);
                return false;
            }

            // The record stores the same FilePath that was used for the upload, so the later
            // delete can remove the stored file by that path.
            Map<String, Object> pictureRequest = new LinkedHashMap<>();
            pictureRequest.put("id", picture.getId());
            pictureRequest.put("FileName", picture.getFileName());
            pictureRequest.put("ContentType", picture.getContentType());
            pictureRequest.put("ContentLength", picture.getContentLength());
            pictureRequest.put("FilePath", uploadRequest.filePath);
            pictureRequest.put("CreatedDate", picture.getCreatedDate());
            pictureRequest.put("TaskId", taskId);

            Call<Map<String, Object>> pictureCall = api.putSurveyTaskPicture(pictureRequest);
            Response<Map<String, Object>> pictureResponse = pictureCall.execute();

            if (!pictureResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(pictureCall, pictureResponse);
                return false;
            }
            // The stored path is written onto the detached picture copy, which the caller then
            // hands to cleanUpSurveyTaskPicture.
            picture.setFilePath(uploadRequest.filePath);
            return true;
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Removes the stored file, then the picture record, then the local file; it stops at the first
     * failed step, so a later run can retry.
     */
    private boolean deleteTaskPicture(RealmSurveyTaskPicture picture) {
        try {
            Call<Void> deleteCall = api.deleteFile(picture.getFilePath());
            Response<Void> deleteResponse = deleteCall.execute();

            if (!deleteResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(deleteCall, deleteResponse);
                return false;
            }

            // The record is deleted by Id in the ETag format, while the stored file is deleted by
            // its server path.
            String data = FancyUtils.eTag().parameter("Id", picture.getId()).encode();
            Call<Map<String, Object>> pictureCall = api.deleteSurveyTaskPicture(data);
            Response<Map<String, Object>> pictureResponse = pictureCall.execute();

            if (!pictureResponse.isSuccessful()) {
                FancyUtils.logErrorResponse(pictureCall, pictureResponse);
                return false;
            }

            // The local file is removed only after both server deletions succeed.
            SurveyUtil.deleteFile(picture.getLocalFilePath());
            return true;
        }
        catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Pushes a task change to the creator and to every assigned user with a user id, leaving out
     * the current user.
     */
    private void pushTaskChanges(RealmSurveyTask realmTask, String type) {
        try {
            Set<String> topics = new HashSet<>();
            topics.add(realmTask.getCreatedBy());
            for (int i=0;i<realmTask.getUsers().size();i++) {
                RealmSurveyTaskUser user = realmTask.getUsers().get(i);
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    topics.add(user.getUserId());
                }
            }
            // Removing the current user means the device that made the change does not notify
            // itself; with creator A, users A and B and current user A, only B gets a push.
            topics.remove(userId);

            // serializeNulls keeps empty fields in the payload, and the date format matches the
            // one used for user settings.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
            String payload = gson.toJson(realmTask);

            // The payload is serialized once and reused for every topic; each push is a blocking
            // call, and a failed response is only logged.
            for (String topic : topics) {
                PushRequest request = new PushRequest();
                request.to = "/topics/" + TopicUtil.createUserTopic(topic);
                request.priority = "high";
                request.content_available = true;
                request.data = new HashMap<>();
                request.data.put("taskId", realmTask.getId());
                request.data.put("action_sync", "true");
                request.data.put("action_task", "true");
                request.data.put("surveyType", type);
                request.data.put("payload", payload);

                Timber.d("@pushTaskChanges: %s", topic);
                Call<Void> call = api.push(request);
                Response<Void> response = call.execute();

                if (!response.isSuccessful()) {
                    FancyUtils.logErrorResponse(call, response);
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Resends each ZActive import marked SYNC_PENDING_TO_RESEND; this method has no try block, so
     * an exception here reaches the catch in onHandleWork.
     */
    private void syncZActiveImportChanges() {
        RealmResults<RealmZActiveImport> realmZActiveControls = helper.getSetSource().getAllZActiveControl(RealmSyncStatus.SYNC_PENDING_TO_RESEND);

        if (realmZActiveControls==null || realmZActiveControls.size()==0) return;

        // Copies the whole result set into detached objects in one call before looping.
        List<RealmZActiveImport> unmanagedImports = helper.getUserRealm().copyFromRealm(realmZActiveControls);

        Timber.d("@syncZActiveImportChanges: %s", unmanagedImports.size());
        boolean activeControlSynced = true;
        for (int i=unmanagedImports.size()-1;i>=0;i--) {
            RealmZActiveImport zActiveControl = unmanagedImports.get(i);
            boolean updated = updateZActiveImport(zActiveControl);
            if (!updated) {
                Timber.d("@synZActiveImportUpdate: Not Success %s", zActiveControl.getSurveyId());
            }
            // Once any update returns false, the flag stays false for the rest of the loop.
            activeControlSynced &= updated;
        }

        // The run is marked as failed only when at least one resend could not be enqueued.
        if (!activeControlSynced)
            setState(false);
    }

    /**
     * Returns true once the request is enqueued, not when the server answers; the server result
     * only decides whether the callback's cleanup runs.
     */
    private boolean updateZActiveImport(RealmZActiveImport realmZActiveControl) {
        if (realmZActiveControl == null) {
            return false;
        }

        try {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("surveyId", realmZActiveControl.getSurveyId());
            // The body carries only the survey id; on success the callback clears the local resend
            // entry for that id.
            api.postZActiveImport(data).enqueue(new GenericCallback<Map<String, Object>>(true) {
                @Override
                public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                    return helper.getSetSource().cleanUpZActiveControl(realmZActiveControl.getSurveyId());
                }
            });

            // An exception while building or enqueuing the request falls through to the false
            // return below.
            return true;
        } catch (Exception e) {
            Timber.e(e);
        }
        return false;
    }

    /**
     * Sends user settings as app configuration entries: pending entities are serialized to JSON
     * and PUT under a fixed key, and entities marked for deletion are removed by Id.
     */
    private void syncUserSettingsChanges() {
        try {
            RealmResults<RealmUserEntity> realmUserEntities = helper.getGetSource().getUserEntitiesToSync();

            if (realmUserEntities == null || realmUserEntities.size() == 0) return;

            Timber.d("@syncUserSettingsChanges: %s", realmUserEntities.size());
            // The exclusion strategy leaves out the annotated fields when serializing; the date
            // format matches the one syncUserSettings uses to read the entities back.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .addSerializationExclusionStrategy(new AnnotationExclusionStrategy())
                    .create();

            for (int i=realmUserEntities.size()-1;i>=0;i--) {
                final RealmUserEntity userEntity = helper.getUserRealm().copyFromRealm(realmUserEntities.get(i));
                switch (userEntity.getSyncStatus()) {
                    case RealmSyncStatus.SYNC_PENDING:
                        String value = gson.toJson(userEntity);

                        Map<String, Object> data = new LinkedHashMap<>();
                        data.put("id", userEntity.getId());
                        data.put("userId", userId);
                        // syncUserSettings queries with this same key, so the value written here
                        // is what the next download parses.
                        data.put("key", "Lorvivio.Android.User.Settings");
                        data.put("value", value);

                        api.putAppConfig(data).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpUserEntity(userEntity);
                            }
                        });
                        break;
                    case RealmSyncStatus.SYNC_PENDING_TO_DELETE:
                        // Deletion addresses the app config entry by the entity's own id.
                        String id = FancyUtils.eTag().parameter("Id", userEntity.getId()).encode();
                        api.deleteAppConfig(id).enqueue(new GenericCallback<Map<String, Object>>(true) {
                            @Override
                            public boolean onSave(RealmHelper helper, Map<String, Object> object) {
                                return helper.getGetSource().cleanUpUserEntity(userEntity);
                            }
                        });
                        break;
                }
            }
        }
        catch (Exception e) {
            Timber.e(e);
            setState(false);
        }
    }

    /**
     * Downloads catalogs with the user-free parameters and stores them through the generic
     * updateRealmObjects.
     */
    private void syncLorvivioCatalogs(String syncParams) {
        api.getLorvivioCatalogs(syncParams).enqueue(new GenericListCallback<RealmLorvivioCatalog>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmLorvivioCatalog> objects) {
                return helper.getGetSource().updateRealmObjects(RealmLorvivioCatalog.class, objects);
            }
        });
    }

    /**
     * Downloads survey sets with one bulk request made of ten GET entries; each result key names
     * the part of the response it fills.
     */
    private void syncSetSurveys(String syncParams) {
        List<BulkRequest> requests = new ArrayList<>();
        BulkRequest headers = new BulkRequest();
        headers.setMethod("GET");
        headers.setObjectKey("SurveySetHeaders");
        headers.setResultKey("headers");
        requests.add(headers);

        BulkRequest users = new BulkRequest();
        users.setMethod("GET");
        users.setObjectKey("SurveySetUsers");
        users.setResultKey("users");
        requests.add(users);

        BulkRequest sections = new BulkRequest();
        sections.setMethod("GET");
        sections.setObjectKey("SurveySetSections");
        sections.setResultKey("sections");
        requests.add(sections);

        BulkRequest answers = new BulkRequest();
        answers.setMethod("GET");
        answers.setObjectKey("SurveySetAnswers");
        answers.setResultKey("answers");
        requests.add(answers);

        BulkRequest responsibleUsers = new BulkRequest();
        responsibleUsers.setMethod("GET");
        responsibleUsers.setObjectKey("SurveySetResponsibleUsers");
        responsibleUsers.setResultKey("responsibleUsers");
        requests.add(responsibleUsers);

        BulkRequest pictures = new BulkRequest();
        pictures.setMethod("GET");
        pictures.setObjectKey("SurveySetPictures");
        pictures.setResultKey("pictures");
        requests.add(pictures);

        BulkRequest documents = new BulkRequest();
        documents.setMethod("GET");
        documents.setObjectKey("SurveySetDocuments");
        documents.setResultKey("documents");
        requests.add(documents);

        BulkRequest tasks = new BulkRequest();
        tasks.setMethod("GET");
        tasks.setObjectKey("SurveyTasks");
        tasks.setResultKey("tasks");
        requests.add(tasks);

        BulkRequest taskUsers = new BulkRequest();
        taskUsers.setMethod("GET");
        taskUsers.setObjectKey("SurveyTaskUsers");
        taskUsers.setResultKey("taskUsers");
        requests.add(taskUsers);

        BulkRequest taskPictures = new BulkRequest();
        taskPictures.setMethod("GET");
        taskPictures.setObjectKey("SurveyTaskPictures");
        taskPictures.setResultKey("taskPictures");
        requests.add(taskPictures);

        // The callback writes picture files to disk before storing the data, so local paths are
        // set on the pictures when updateSetSurveys receives them.
        api.getSetSurveys(syncParams, requests).enqueue(new GenericCallback<SurveySetBulkResponse>(true) {
            @Override
            public boolean onSave(RealmHelper helper, SurveySetBulkResponse object) {
                if (object != null) {
                    if(object.pictures != null) {
                        for (RealmSetSurveyPicture picture : object.pictures) {
                            // A header id that is not a bare name, such as "a/b" or "..", would
                            // make a folder outside the storage area, so that picture is skipped;
                            // "abc" passes.
                            if (!isSingleName(picture.getSetHeaderId())) {
                                Timber.e("invalid picture folder: %s", picture.getSetHeaderId());
                                continue;
                            }
                            // Each survey set has its own folder, and picture files are named by
                            // picture id with a .jpg extension.
                            File dir = SurveyUtil.getStorageFolder(picture.getSetHeaderId());
                            File file = new File(dir, picture.getId() + ".jpg");
                            // Second guard after the name check: the canonical file path must lie
                            // under the canonical folder, otherwise the picture is skipped.
                            if (!isInsideFolder(dir, file)) {
                                Timber.e("invalid picture file: %s", picture.getId());
                                continue;
                            }

                            // The local path is set even when no image data comes with the
                            // picture, so the stored record points at where the file would be.
                            picture.setPath(file.getPath());

                            // Files are written only when the response carries image data for this
                            // picture.
                            if (!TextUtils.isEmpty(picture.getBase64Image())) {
                                // A non-directory entry with the folder's name is deleted first,
                                // so mkdirs can create the folder.
                                if (!dir.isDirectory()) {
                                    dir.delete();
                                }
                                dir.mkdirs();

                                // A failed write returns false at once, which skips
                                // updateSetSurveys for the whole response.
                                if (!writeDocumentToDisk(file, picture.getBase64Image())) {
                                    Timber.e("writing picture to disk has failed");
                                    return false;
                                }
                            }
                        }
                    }

                    // Task pictures come with a server path instead of inline data and are fetched
                    // with a separate blocking download.
                    if (object.taskPictures != null) {
                        for (RealmSurveyTaskPicture picture : object.taskPictures) {
                            if (!isSingleName(picture.getTaskId())) {
                                Timber.e("invalid task picture folder: %s", picture.getTaskId());
                                continue;
                            }
                            File dir = SurveyUtil.getStorageFolderForTask(picture.getTaskId());
                            File file = new File(dir, picture.getFileName());
                            if (!isInsideFolder(dir, file)) {
                                Timber.e("invalid task picture file: %s", picture.getFileName());
                                continue;
                            }

                            picture.setLocalFilePath(file.getPath());

                            // Closed pictures and files that already exist locally are not
                            // downloaded again; the download result is ignored.
                            if (!picture.isClosed() && !file.exists()) {
                                downloadFile(file, picture.getFilePath());
                            }
                        }
                    }
                }
                // Called with the response even when it is null, because the null check above only
                // guards the file handling.
                return helper.getGetSource().updateSetSurveys(object);
            }
        });
    }

    /**
     * True for null, or for a name with no path separators that is neither "." nor "..";
     * File.getName returns only the last path part, so any separator makes the comparison fail.
     */
    private static boolean isSingleName(String name) {
        return name == null
                || (name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name));
    }

    /**
     * Compares canonical paths, which resolves "..", "." and symbolic links; any IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator keeps a sibling with the same prefix out: for a folder /d/x,
            // the file /d/xy/f does not start with "/d/x/".
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Downloads a server file to the given local file; only an exception gives false, while an
     * unsuccessful response or a failed write is logged and still returns true.
     */
    private boolean downloadFile(File file, String path) {
        try {
            Call<ResponseBody> call = api.downloadFile(path);
            Response<ResponseBody> response = call.execute();

            if (!response.isSuccessful()) {
                FancyUtils.logErrorResponse(call, response);
            }
            else {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                if (!writeResponseBodyToDisk(file, response.body())) {
                    Timber.e("writing document to disk has failed");
                }
            }
            // This return is reached after the error branches above too, so true means only that
            // no exception was thrown.
            return true;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Streams the body to the file in 4 KB chunks; the outer try catches IOExceptions thrown while
     * closing the streams.
     */
    private boolean writeResponseBodyToDisk(File file, ResponseBody body) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // The fixed buffer keeps memory use flat whatever the file size.
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                Timber.e(e);
                // A copy error deletes the partial file, so a later run's exists check does not
                // mistake it for a complete download.
                file.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Decodes base64 image data into the file, replacing any older file; null data writes nothing
     * and returns true, and any error deletes the file and returns false.
     */
    private boolean writeDocumentToDisk(File file, String base64Image) {
        FileOutputStream stream = null;
        try {
            if (base64Image != null) {
                Timber.d("write file %s", file.getPath());

                // The older file is deleted before the new stream opens, so the file on disk never
                // mixes old and new content.
                if (file.exists()) {
                    file.delete();
                }

                stream = new FileOutputStream(file);

                // Base64.decode throws IllegalArgumentException on malformed input; that is caught
                // below, which deletes the half-made file.
                byte[] decoded = Base64.decode(base64Image, Base64.DEFAULT);

                stream.write(decoded);
                stream.flush();
                stream.close();

                return true;
            }
        }
        catch(Exception e) {
            Timber.e(e);
            file.delete();
            return false;
        }
        finally {
            try {
                if (stream  != null)
                    stream.close();
            }
            catch (IOException ignored){
            }
        }
        // Reached only when base64Image is null, which counts as success without writing anything.
        return true;
    }

    /**
     * Downloads survey templates with one bulk request made of four GET entries: headers,
     * catalogs, sections and questions.
     */
    private void syncSurveys(String syncParams){
        List<BulkRequest> requests = new ArrayList<>();
        BulkRequest headers = new BulkRequest();
        headers.setMethod("GET");
        headers.setObjectKey("SurveyGetHeaders");
        headers.setResultKey("surveyHeaders");
        requests.add(headers);

        BulkRequest catalogs = new BulkRequest();
        catalogs.setMethod("GET");
        catalogs.setObjectKey("SurveyGetCatalogs");
        catalogs.setResultKey("surveyCatalogs");
        requests.add(catalogs);

        BulkRequest sections = new BulkRequest();
        sections.setMethod("GET");
        sections.setObjectKey("SurveyGetSections");
        sections.setResultKey("surveySections");
        requests.add(sections);

        BulkRequest questions = new BulkRequest();
        questions.setMethod("GET");
        questions.setObjectKey("SurveyGetQuestions");
        questions.setResultKey("surveyQuestions");
        requests.add(questions);

        api.getSurveys(syncParams, requests).enqueue(new GenericCallback<SurveyBulkResponse>(true) {
            @Override
            public boolean onSave(RealmHelper helper, SurveyBulkResponse object) {
                return helper.getGetSource().updateSurveys(object);
            }
        });
    }

    /**
     * Downloads code descriptions for the user and hands the list to updateCodeDescriptions.
     */
    private void syncCodeDescriptions(String syncParams) {
        api.getCodeDescriptions(syncParams).enqueue(new GenericListCallback<RealmCodeDescription>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmCodeDescription> objects) {
                return helper.getGetSource().updateCodeDescriptions(objects);
            }
        });
    }

    /**
     * Fetches the ZActive imports that the server reports as errors and stores them, so a later
     * upload phase can pick up entries marked for resending.
     */
    private void syncErrorZActiveControls() {
        api.getErrorZActiveImport().enqueue(new GenericListCallback<RealmZActiveImport>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmZActiveImport> zActiveImports) {
                return helper.getGetSource().updateErrorZActiveImport(zActiveImports);
            }
        });
    }

    /**
     * Parameters go to the shared Realm, not the user Realm; putTaskPicture reads its attachment
     * root path from there.
     */
    private void syncParameters() {
        api.getParameters().enqueue(new GenericListCallback<RealmParameter>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmParameter> objects) {
                return helper.getSharedSource().updateParameters(objects);
            }
        });
    }

    /**
     * Fetches the roles for the session's role name; this runs in the first download phase, before
     * app features are computed.
     */
    private void syncRoles() {
        String data = FancyUtils.eTag().parameter("RoleName", sessionManager.getRoleName()).encode();
        api.getRoles(data).enqueue(new GenericListCallback<RealmRole>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmRole> objects) {
                return helper.getGetSource().updateRealmObjects(RealmRole.class, objects);
            }
        });
    }

    /**
     * Fetches accesses for the session's role name and stores a list of plain access keys, with
     * wildcard entries expanded.
     */
    private void syncAccesses() {
        String data = FancyUtils.eTag().parameter("RoleName", sessionManager.getRoleName()).encode();
        api.getAccesses(data).enqueue(new GenericListCallback<RealmAccess>(){
            @Override
            public boolean onSave(RealmHelper helper, List<RealmAccess> objects) {
                // An empty list is stored when the response is null, so every access is cleared
                // rather than the old ones kept.
                List<RealmAccess> accesses = new ArrayList<>();
                if (objects != null) {
                    Set<String> keys = new HashSet<>();
                    for (RealmAccess access : objects) {
                        // keys containing '*' are patterns matched against all known access keys
                        if (access.getAccessKey().contains("*")) {
                            // The key is compiled as a regular expression and must match a whole
                            // known key; for example, "A.*" matches "A.X" but not "B.X".
                            Pattern pattern = Pattern.compile(access.getAccessKey());
                            for (String accessKey : RealmAccess.ACCESS_KEYS) {
                                if (pattern.matcher(accessKey).matches()) {
                                    keys.add(accessKey);
                                }
                            }
                        }
                        else {
                            keys.add(access.getAccessKey());
                        }
                    }
                    // The HashSet removes duplicates, so a key named directly and also matched by
                    // a pattern is stored once.
                    for (String key : keys) {
                        RealmAccess access = new RealmAccess();
                        access.setAccessKey(key);
                        accesses.add(access);
                    }
                }
                // Only the access key is set on the new objects; no other field of the server
                // response is carried over.
                return helper.getGetSource().updateRealmObjects(RealmAccess.class, accesses);
            }
        });
    }

    /**
     * Stores all users, then rebuilds the session from the stored record of the current user; if
     * that user is missing, the download counts as failed.
     */
    private void syncUsers() {
        api.getUsers().enqueue(new GenericListCallback<RealmUser>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmUser> objects) {
                boolean response = helper.getGetSource().updateUsers(objects);
                if (response) {
                    // The user id is read from the session again here, not from the userId field
                    // set at the start of the run.
                    RealmUser user = helper.getGetSource().getUser(sessionManager.getUserId());
                    if (user != null) {
                        sessionManager.createSession(user);
                    }
                    else {
                        Timber.e("user not found");
                        return false;
                    }
                }
                return response;
            }
        });
    }

    /**
     * Reads back the settings that syncUserSettingsChanges writes, filtered by user id and the
     * same fixed key.
     */
    private void syncUserSettings() {
        String data = FancyUtils.eTag().parameter("UserId", userId).parameter("Key", "Lorvivio.Android.User.Settings").encode();
        api.getAppConfigs(data).enqueue(new GenericCallback<List<Map<String, String>>>(true) {
            @Override
            public boolean onSave(RealmHelper helper, List<Map<String, String>> object) {
                List<RealmUserEntity> userEntities = null;
                if (object != null) {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create();
                    userEntities = new ArrayList<>();
                    for (Map<String, String> values: object) {
                        // Each entry's "value" string is JSON for one RealmUserEntity, parsed with
                        // the date format used when it was written.
                        userEntities.add(gson.fromJson(values.get("value"), RealmUserEntity.class));
                    }
                }
                // A null response passes a null list to updateUserEntities.
                return helper.getGetSource().updateUserEntities(userEntities);
            }
        });
    }

    /**
     * Downloads text histories with the user-scoped parameters; pending local edits have already
     * been sent in the upload phase of the same run.
     */
    private void syncTextHistories(String syncParams) {
        api.getTextHistories(syncParams).enqueue(new GenericListCallback<RealmTextHistory>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmTextHistory> objects) {
                return helper.getGetSource().updateTextHistories(objects);
            }
        });
    }

    /**
     * Downloads participant histories the same way as text histories and stores them with
     * updateParticipantHistories.
     */
    private void syncParticipantHistories(String syncParams) {
        api.getParticipantHistories(syncParams).enqueue(new GenericListCallback<RealmParticipantHistory>() {
            @Override
            public boolean onSave(RealmHelper helper, List<RealmParticipantHistory> objects) {
                return helper.getGetSource().updateParticipantHistories(objects);
            }
        });
    }
}
