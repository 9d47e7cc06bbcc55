package com.lorvivio.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.Settings;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.stub.server.StubServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sync against the server stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * Fresh for each test; holds the rows and the outbox of push messages that the tests check.
     */
    private StubServer server;
    /**
     * Every sync-finished broadcast, in arrival order; runSync() clears it before each run.
     */
    private final List<Intent> finished = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        server = TestSupport.server();
        // The receiver is registered anew for each test and only appends to finished.
        LocalBroadcastManager.getInstance(MmsApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent);
            }
        }, new IntentFilter(SyncService.ACTION_SYNC_FINISHED));
    }

    @Test
    public void fullSyncUploadsTheDeviceSurveyAndPullsOneMadeOnTheServer() throws Exception {
        // Posted through the app's API as another device would post it, so it exists only on the
        // server.
        api().postSetData(Collections.singletonMap("SurveySetHeader", Collections.singletonList(
                map("id", "s-other-device", "type", "NearMiss", "description", "from the other device", "createdBy", "u-max")))).execute();
        String mine = saveSurvey(true);

        // Must return true; the sync itself runs only when runSync() drains the queued job.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        assertTrue(runSync());

        // The uploaded survey is on the server as created by u-max; row() throws when no such row
        // exists.
        assertEquals("u-max", row("SurveySetHeader", "id", mine).get("createdBy").getAsString());
        RealmHelper helper = new RealmHelper("u-max");
        // After the upload the ready survey has sync status 1; a draft keeps 0, as a later test
        // shows.
        assertEquals(1, helper.getGetSource().getSetSurvey(mine).getSyncStatus());
        assertEquals("from the other device", helper.getGetSource().getSetSurvey("s-other-device").getDescription());
        helper.close();
        JsonObject push = server.outbox().get(0).getAsJsonObject("body");
        assertEquals("/topics/lorvivio-stub~u-max", push.get("to").getAsString());
        assertEquals(mine, push.getAsJsonObject("data").get("surveyId").getAsString());
        assertEquals("true", push.getAsJsonObject("data").get("action_survey_changed").getAsString());
        // The server also records on the Client row which user synced last.
        assertEquals("u-max", server.rows("Client").get(0).get("lastUser").getAsString());
    }

    @Test
    public void aTaskDoneOnTheDeviceReachesTheServerAndTellsItsCreator() throws Exception {
        Map<String, List<Object>> rows = new HashMap<>();
        // A task created by u-eva is assigned to u-max through the SurveyTaskUser row.
        rows.put("SurveySetHeader", Collections.singletonList(map("id", "s-eva", "type", "NearMiss", "createdBy", "u-eva")));
        rows.put("SurveyTask", Collections.singletonList(map("id", "t-eva", "task", "Fix the rail", "type", "TASK", "status", 0, "surveyId", "s-eva", "createdBy", "u-eva")));
        rows.put("SurveyTaskUser", Collections.singletonList(map("id", "tu-max", "taskId", "t-eva", "userId", "u-max")));
        api().postSetData(rows).execute();
        // A pull of these rows, before the task can be changed on the device.
        SyncManager.getInstance().syncData(true, false);
        assertTrue(runSync());
        SurveyRealmHelper surveys = SurveyRealmHelper.newInstance();
        // The back end derives the flag from its tasks.
        assertTrue(surveys.getSetSurvey("s-eva").isHasOpenTasks());
        // copyFromRealm detaches the task so its status can be set outside a write transaction
        // before the async save.
        RealmSurveyTask task = surveys.getRealm().copyFromRealm(surveys.getTask("t-eva"));
        task.setStatus(1);
        boolean[] saved = new boolean[1];
        // The error callback throws, so a failed save fails the test instead of timing out.
        surveys.saveTaskAsync(task, () -> saved[0] = true, e -> { throw new AssertionError(e); });
        TestSupport.idleUntil("the task saved", () -> saved[0]);
        surveys.close();

        // Only set data is synced this time.
        SyncManager.getInstance().syncSetDataIfOnline();
        assertTrue(runSync());

        assertEquals(1, row("SurveyTask", "id", "t-eva").get("status").getAsInt());
        JsonObject push = server.outbox().get(0).getAsJsonObject("body");
        assertEquals("/topics/lorvivio-stub~u-eva", push.get("to").getAsString());
        assertEquals("t-eva", push.getAsJsonObject("data").get("taskId").getAsString());
        // Exactly one push goes out, to the creator's topic, carrying the task id.
        assertEquals(1, server.outbox().size());
    }

    @Test
    public void anHttpErrorLeavesTheLocalMasterDataAsItWas() throws Exception {
        // Redirects the app's server port to the failing server; the finally stops that server
        // even when an assertion fails.
        HttpsServer failing = failingServer();
        try {
            SyncManager.getInstance().syncData(true, true);
            // The sync must report failure.
            assertFalse(runSync());
        } finally {
            failing.stop(0);
        }

        RealmHelper helper = new RealmHelper("u-max");
        // The master data stored at sign-in is all still there: the topic prefix parameter,
        // access, the survey catalog and the user.
        assertEquals("lorvivio-stub", helper.getSharedSource().getParameter("FirebaseTopicPrefix"));
        assertTrue(helper.getGetSource().hasAccess("Worker", "Lorvivio.Mobile.NearMiss"));
        assertNotNull(helper.getGetSource().getSurvey("NearMiss"));
        assertNotNull(helper.getGetSource().getUser("u-max"));
        helper.close();
    }

    @Test
    public void pendingRowsSurviveAPullAndRowsDeletedOnTheServerGo() throws Exception {
        // A draft and a ready survey; the first sync uploads only the ready one.
        String draft = saveSurvey(false);
        String synced = saveSurvey(true);
        SyncManager.getInstance().syncData(true, true);
        assertTrue(runSync());
        SurveyRealmHelper surveys = SurveyRealmHelper.newInstance();
        RealmTextHistory text = new RealmTextHistory();
        text.setText("kept while pending");
        boolean[] saved = new boolean[1];
        surveys.saveTextHistoryAsync(text, () -> saved[0] = true, e -> { throw new AssertionError(e); });
        TestSupport.idleUntil("the text saved", () -> saved[0]);
        surveys.close();
        // The uploaded survey is deleted on the server through the app's API, with its id encoded
        // by FancyUtils.eTag().
        api().deleteSetSurvey(FancyUtils.eTag().parameter("SurveyId", synced).encode()).execute();

        SyncManager.getInstance().syncData(true, false);
        assertTrue(runSync());

        RealmHelper helper = new RealmHelper("u-max");
        // The draft keeps status 0 through the pull, the survey deleted on the server is gone
        // locally, and the text saved after the first sync keeps sync status 3.
        assertEquals(0, helper.getGetSource().getSetSurvey(draft).getSyncStatus());
        assertNull(helper.getGetSource().getSetSurvey(synced));
        assertEquals(3, helper.getUserRealm().where(RealmTextHistory.class).equalTo("id", text.getId()).findFirst().getSyncStatus());
        helper.close();
    }

    @Test
    public void queuedRunsStartWithTheirOwnState() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        Intent work = new Intent().putExtra(SyncService.EXTRA_RUN_GET_DATA_SYNC, true);
        HttpsServer failing = failingServer();
        service.onHandleWork(work);
        failing.stop(0);
        MmsApplication.getInstance().getSettings().putString(Settings.SERVER_PORT, String.valueOf(server.port()));
        service.onHandleWork(work);
        // Both broadcasts must arrive, in the order of the runs.
        TestSupport.idleUntil("both results", () -> finished.size() == 2);

        assertFalse(finished.get(0).getBooleanExtra(SyncService.EXTRA_SYNC_SUCCESSFUL, true));
        assertTrue(finished.get(1).getBooleanExtra(SyncService.EXTRA_SYNC_SUCCESSFUL, false));
    }

    @Test
    public void aResentImportIsRequeuedOnTheServerAndLeavesTheProtocol() throws Exception {
        // An import protocol row with sync status 2 is put on the server and reaches the device
        // with the next pull.
        api().postSetData(Collections.singletonMap("ZActiveImport", Collections.singletonList(
                map("surveyId", "s-failed-import", "syncStatus", 2, "surveyType", "NearMiss")))).execute();
        SyncManager.getInstance().syncData(true, false);
        assertTrue(runSync());
        RealmHelper helper = new RealmHelper("u-max");
        RealmZActiveImport copy = helper.getUserRealm().copyFromRealm(helper.getSetSource().getZActiveControl("s-failed-import"));
        boolean[] marked = new boolean[1];
        // The local copy is marked 5 for resend; the next set sync must reset the server row to 0
        // and remove the local entry.
        helper.getSetSource().updateZActiveControlAsync(copy, 5, () -> marked[0] = true, e -> { throw new AssertionError(e); });
        TestSupport.idleUntil("the resend marked", () -> marked[0]);

        SyncManager.getInstance().syncSetDataIfOnline();
        assertTrue(runSync());

        assertEquals(0, row("ZActiveImport", "surveyId", "s-failed-import").get("syncStatus").getAsInt());
        // refresh() lets this Realm instance see what the sync wrote after it was opened.
        helper.getUserRealm().refresh();
        assertNull(helper.getSetSource().getZActiveControl("s-failed-import"));
        helper.close();
    }

    /** A NearMiss made as the app's survey pager makes it; ready surveys wait for the sync. */
    public static String saveSurvey(boolean ready) {
        // Public so that MessagingServiceTest can store surveys the same way. The survey is built
        // by the core from catalog c-nearMiss, saved through the async save and waited for; ready
        // false leaves a draft with sync status 0.
        SurveyRealmHelper surveys = SurveyRealmHelper.newInstance();
        RealmSetSurveyHeader survey = SurveyManager.getCore().createOrUpdateSetSurvey(surveys.getRealm(), "NearMiss", "c-nearMiss", null);
        boolean[] saved = new boolean[1];
        surveys.saveSetSurveyAsync(survey, ready, () -> saved[0] = true, e -> { throw new AssertionError(e); });
        TestSupport.idleUntil("the survey saved", () -> saved[0]);
        surveys.close();
        return survey.getId();
    }

    /** Runs the queued sync and returns its result. */
    private boolean runSync() throws Exception {
        // Cleared first so that get(0) below is this run's broadcast and not an earlier one.
        finished.clear();
        // Runs the queued JobIntentService work on this thread; the result broadcast is then
        // waited for.
        HostJobScheduler.runJobs();
        TestSupport.idleUntil("the sync result", () -> !finished.isEmpty());
        // A broadcast without the extra counts as failure.
        return finished.get(0).getBooleanExtra(SyncService.EXTRA_SYNC_SUCCESSFUL, false);
    }

    private static Map<String, Object> map(Object... fields) {
        Map<String, Object> map = new HashMap<>();
        // Reads alternating keys and values; each key must be a String and the count even.
        for (int i = 0; i < fields.length; i += 2) map.put((String) fields[i], fields[i + 1]);
        return map;
    }

    private static WebServiceApi api() {
        // The app's own REST client, used to seed and change server rows as another client would.
        return MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class);
    }

    private JsonObject row(String table, String field, String value) {
        for (JsonObject row : server.rows(table)) {
            if (value.equals(row.get(field).getAsString())) return row;
        }
        // No row with the value fails the test with the table and value named.
        throw new AssertionError(table + " has no " + value);
    }

    /** A server in trouble, with the stand-in's certificate: Ping answers, every other call gets 500. */
    private static HttpsServer failingServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(StubServer.defaultWork().resolve("server.p12"))) {
            keys.load(in, StubServer.PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, StubServer.PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port; a backlog of 0 takes the default.
        HttpsServer failing = HttpsServer.create(new InetSocketAddress(0), 0);
        failing.setHttpsConfigurator(new HttpsConfigurator(ssl));
        failing.createContext("/", exchange -> {
            // Paths ending in /Ping get 200 and every other path 500, each with no body (-1).
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/Ping") ? 200 : 500, -1);
            exchange.close();
        });
        failing.start();
        // From here on the app talks to this server; callers stop it and, where a later sync must
        // succeed, set the port back.
        MmsApplication.getInstance().getSettings().putString(Settings.SERVER_PORT, String.valueOf(failing.getAddress().getPort()));
        return failing;
    }
}
