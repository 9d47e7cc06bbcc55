/*
 * Tests the app's push handling by building MessagingService and handing it RemoteMessages made
 * from bundles, then checking the user's Realm store, the one notification posted and the unique
 * one-time WorkManager work. Each test starts signed in; push() builds and delivers a message,
 * shownNotification() checks the single notification and returns the intent its tap starts, and
 * oneTimeWork() reads the state of "sync-one-time-job". The last test also drains queued
 * JobIntentService work through HostJobScheduler.runJobs so that the sync it queues actually runs.
 */
package com.lorvivio.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.shared.ForegroundHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and the one-time sync they enqueue. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /**
     * Read after the sign-in; gives strings, system services and the app's REST client to the
     * tests.
     */
    private MmsApplication app;

    /**
     * Runs before each test, so every test starts from a signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        app = MmsApplication.getInstance();
    }

    @Test
    public void aTaskPushStoresTheTaskAndItsNotificationOpensTheTask() {
        // Sent time 0; the payload is the task as JSON, written with single quotes that push()
        // turns into double quotes.
        push(0, "action_task", "true", "surveyType", "NearMiss", "payload",
                "{'id':'t-push','task':'Fix the rail','type':'TASK','status':0,'surveyId':'s-x','createdBy':'u-eva','modifiedDate':'2026-01-02T10:00:00'}");

        // The store is opened for user u-max and closed after the read.
        RealmHelper helper = new RealmHelper("u-max");
        assertEquals("Fix the rail", helper.getGetSource().getTask("t-push").getTask());
        helper.close();
        // The title is the resource formatted with the pushed surveyType, and the text is the task
        // itself.
        Intent tap = shownNotification(app.getString(R.string.messaging_service_task_open_title_2, "NearMiss"), "Fix the rail");
        // A task tap asks MainActivity for request action 10 with the task id.
        assertEquals(10, tap.getIntExtra(MainActivity.BUNDLE_REQUEST_ACTION, -1));
        assertEquals("t-push", tap.getStringExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID));
    }

    @Test
    public void aDocumentPushAddsTheDocumentAndItsNotificationOpensTheSurvey() {
        // Stores a ready NearMiss survey locally, the same way SyncServiceTest does, and returns
        // its id.
        String survey = SyncServiceTest.saveSurvey(true);
        push(0, "action_document_created", "true", "surveyId", survey, "surveyType", "NearMiss", "payload",
                "{'id':'d-push','fileName':'report.pdf','createdDate':'2026-01-02T10:00:00','setHeaderId':'" + survey + "'}");

        RealmHelper helper = new RealmHelper("u-max");
        // The pushed document is the survey's first document.
        assertEquals("report.pdf", helper.getGetSource().getSetSurvey(survey).getDocuments().get(0).getFileName());
        helper.close();
        // A null title leaves the title unchecked; only the text is compared.
        Intent tap = shownNotification(null, app.getString(R.string.messaging_service_document_created_body));
        // A document tap asks for request action 100 with the survey id, not the document id.
        assertEquals(100, tap.getIntExtra(MainActivity.BUNDLE_REQUEST_ACTION, -1));
        assertEquals(survey, tap.getStringExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID));
    }

    @Test
    public void aSurveyDeletedPushMarksTheSurveyForDeletion() {
        String survey = SyncServiceTest.saveSurvey(true);
        push(0, "action_survey_deleted", "true", "surveyId", survey);

        RealmHelper helper = new RealmHelper("u-max");
        // The survey stays in the store, marked with sync status 4.
        assertEquals(4, helper.getGetSource().getSetSurvey(survey).getSyncStatus());
        helper.close();
    }

    @Test
    public void aChangePushNewerThanTheLastSyncRunsTheOneTimeSyncAndAnOlderOneDoesNot() throws Exception {
        // This survey is posted straight to the server through the app's API, so it exists only
        // there until a sync pulls it.
        Map<String, Object> elsewhere = new HashMap<>();
        elsewhere.put("id", "s-elsewhere");
        elsewhere.put("type", "NearMiss");
        elsewhere.put("createdBy", "u-max");
        app.createRestAdapter().getService(WebServiceApi.class)
                .postSetData(Collections.singletonMap("SurveySetHeader", Collections.singletonList(elsewhere))).execute();
        List<WorkInfo> before = oneTimeWork();
        // A sent time of 1 ms is older than the last sync, so the unique work must be exactly as
        // before.
        push(1, "action_survey_changed", "true", "surveyId", "s-elsewhere", "modifiedDate", "1");
        assertEquals(before, oneTimeWork());

        // The user has left the app, so the worker does not leave the sync to the screens.
        while (ForegroundHelper.getInstance().isInForeground()) {
            ForegroundHelper.getInstance().onActivityStopped(null);
        }
        // A sent time of now is newer than the last sync, so this push must queue the one-time
        // work.
        push(System.currentTimeMillis(), "action_survey_changed", "true", "surveyId", "s-elsewhere", "modifiedDate", "1");
        // Each round runs the jobs queued so far; waiting ends once at least one item ran.
        TestSupport.idleUntil("the one-time work to queue the sync", () -> {
            try {
                return HostJobScheduler.runJobs() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The unique work's first entry must have finished with SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, oneTimeWork().get(0).getState());
        RealmHelper helper = new RealmHelper("u-max");
        // The survey that existed only on the server is now in the local store.
        assertNotNull(helper.getGetSource().getSetSurvey("s-elsewhere"));
        helper.close();
    }

    /** Delivers a data message as FCM hands it to the app's service; quotes in values stand for JSON's. */
    private void push(long sentTime, String... data) {
        // google.sent_time is the key RemoteMessage reads its sent time from. The data is read as
        // key, value pairs, so an odd count throws, and the quote swap applies to every value, not
        // only the payload.
        Bundle bundle = new Bundle();
        bundle.putLong("google.sent_time", sentTime);
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1].replace('\'', '"'));
        }
        // A new service is built and created for each push.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** The notification shown, with the title (when given) and text; returns the intent its tap starts. */
    private Intent shownNotification(String title, String text) {
        // Exactly one notification may be posted in all; the title is compared only when one is
        // given.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        if (title != null) {
            assertEquals(title, shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
        assertEquals(text, shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the notification's PendingIntent is what a tap starts; it must
        // target MainActivity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    private List<WorkInfo> oneTimeWork() throws Exception {
        // get() blocks until WorkManager answers the query.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync-one-time-job").get();
    }
}
