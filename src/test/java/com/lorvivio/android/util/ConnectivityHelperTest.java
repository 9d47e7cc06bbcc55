/*
 * Checks that connectivity changes reach the sync: a survey saved while offline is uploaded once
 * the network comes back. In offline mode no sync job is queued. Network changes are simulated by
 * setting the shadow connectivity manager's active network and sending the connectivity broadcast,
 * and queued sync work is counted by running the host job scheduler.
 */
package com.lorvivio.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.service.SyncServiceTest;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity tracking, the sync when the connection returns, and offline mode. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityHelperTest {

    /**
     * The application instance whose system services and broadcasts the network helper uses.
     */
    private MmsApplication app;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        app = MmsApplication.getInstance();
    }

    @Test
    public void aSurveySavedOfflineIsUploadedWhenTheConnectionReturns() throws Exception {
        StubServer server = TestSupport.server();
        // The main activity is set up before going offline.
        Robolectric.buildActivity(MainActivity.class).setup();
        network(false);
        // The app's online state changes only after the broadcast is handled, so the test waits
        // for it.
        TestSupport.idleUntil("the app to go offline", () -> !ConnectivityHelper.getInstance().isOnline());
        String survey = SyncServiceTest.saveSurvey(true);
        // Asked while offline, this sync queues nothing, and no jobs run.
        SyncManager.getInstance().syncSetDataIfOnline();
        assertEquals(0, HostJobScheduler.runJobs());

        network(true);
        // Polls until running the scheduler's jobs runs at least one, which is the sync the
        // restored connection queued.
        TestSupport.idleUntil("the sync the connection starts", () -> {
            try {
                return HostJobScheduler.runJobs() > 0;
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so any failure is rethrown as an
                // assertion error.
                throw new AssertionError(e);
            }
        });

        // The saved survey now exists as a header row on the stub server, matched by its id.
        assertTrue(server.rows("SurveySetHeader").stream().anyMatch(row -> survey.equals(row.get("id").getAsString())));
    }

    @Test
    public void inOfflineModeNoSyncIsQueued() throws Exception {
        // Offline mode is switched on while the network itself is still up.
        ConnectivityHelper.getInstance().setOfflineModeEnabled(true);

        SyncServiceTest.saveSurvey(true);
        SyncManager.getInstance().syncSetDataIfOnline();
        // The manual sync reports false and starts nothing.
        assertFalse(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));

        // No job was queued by either sync call.
        assertEquals(0, HostJobScheduler.runJobs());
    }

    /** The device's network goes down or comes back, and Android tells the app. */
    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a Wi-Fi network, connected or disconnected as asked.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Changing the shadow alone notifies no one; the broadcast is what the app's connectivity
        // tracking reacts to.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
