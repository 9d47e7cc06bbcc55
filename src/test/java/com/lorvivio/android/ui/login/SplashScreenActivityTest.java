/*
 * Drives the splash screen under Robolectric against a stub server and checks where it sends the
 * user. Without a session it goes to login. A signed-in user who stays logged in goes to the main
 * screen; otherwise the user goes back to login, is signed off and the periodic sync is cancelled.
 * In the update case, newerVersionOnServer edits the server's AppUpdate data, and acceptUpdate
 * waits for the dialog, taps its positive button and returns the intent that was started. Both
 * helpers are package-visible static methods, so other tests in the package can repeat the update
 * flow.
 */
package com.lorvivio.android.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.core.session.AppUpdateData;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update check and routing at the app's start, with sign-off for a user who does not stay logged in. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void withoutStoredSessionTheSplashRoutesToTheLoginScreen() throws Exception {
        // A stub server is set up, but no user signs in first, so the splash finds no stored
        // session.
        TestSupport.server();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        // The splash closes itself after routing, so it is not left on the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserWhoStaysLoggedInGoesToTheMainScreen() throws Exception {
        LoginActivityTest.freshMax();
        LoginActivityTest.login("max.muster@mail.example", TestSupport.PASSWORD);
        // Takes the activity the login started, so the next started activity read below is the one
        // the splash starts.
        TestSupport.nextStartedActivityRunningJobs();

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWhoDoesNotStayLoggedInIsSignedOff() throws Exception {
        String userId = LoginActivityTest.freshMax();
        LoginActivityTest.login("max.muster@mail.example", TestSupport.PASSWORD);
        TestSupport.nextStartedActivityRunningJobs();
        RealmHelper realm = new RealmHelper(userId);
        // Sets the user's stayLoggedIn flag to false in that user's Realm; the test then expects
        // the splash to sign the user off.
        realm.getGetSource().saveUserEntityAsync("stayLoggedIn", false, null, null);
        realm.close();

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(LoginActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Every work item under the unique periodic sync name must be cancelled; if none is
        // registered, the loop asserts nothing.
        for (WorkInfo work : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("sync-periodic-job").get()) {
            assertEquals(WorkInfo.State.CANCELLED, work.getState());
        }
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndUpdateLeavesTheSplash() throws Exception {
        TestSupport.signIn("max.muster@mail.example");
        newerVersionOnServer();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        Intent update = acceptUpdate();

        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen gets its data as a parcelable extra; the file name comes from the
        // AppUpdate row edited on the server.
        AppUpdateData data = update.getParcelableExtra(AppUpdateActivity.ARG_APP_UPDATE_DATA);
        assertEquals("lorvivio-3.4.apk", data.getFileName());
        assertTrue(splash.isFinishing());
        // Accepting the update also leaves the user signed out.
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /** The server offers version 3.4 (code 34) in Updates\lorvivio-3.4.apk; the file itself is not there yet. */
    static StubServer newerVersionOnServer() throws Exception {
        // The edits apply to the first row of the AppUpdate array in the data file, and
        // addProperty adds or overwrites each of the four properties.
        Path data = TestSupport.dataFile(d -> {
            d.getAsJsonArray("AppUpdate").get(0).getAsJsonObject().addProperty("latestVersion", "3.4");
            d.getAsJsonArray("AppUpdate").get(0).getAsJsonObject().addProperty("latestVersionCode", 34);
            d.getAsJsonArray("AppUpdate").get(0).getAsJsonObject().addProperty("fileName", "lorvivio-3.4.apk");
            d.getAsJsonArray("AppUpdate").get(0).getAsJsonObject().addProperty("filePath", "Updates\\lorvivio-3.4.apk");
        });
        StubServer server = TestSupport.server(-1, data);
        // Removes the apk under the server's files directory if it is there; deleteIfExists does
        // nothing when it is already absent.
        Files.deleteIfExists(server.filesDir().resolve("Updates/lorvivio-3.4.apk"));
        return server;
    }

    /** Waits for the splash's update dialog, checks its text and taps Update; returns what the app starts. */
    static Intent acceptUpdate() {
        // A one-element array lets the lambda below store the dialog, since a lambda may only
        // capture effectively final locals.
        Dialog[] dialog = new Dialog[1];
        idleUntil("the update dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        assertEquals("Version 3.4 is available. Install it now?",
                ((TextView) dialog[0].findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return TestSupport.nextStartedActivity();
    }
}
