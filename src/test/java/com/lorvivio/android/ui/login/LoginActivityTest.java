/*
 * Exercises LoginActivity against a StubServer: password and offline logins, the wrong-password
 * and server-down errors, the enforced and the settings-started password change with its rule
 * messages, a failed or rotated first sync, and a scanned user name. Most tests call freshMax
 * first, which gives max.muster a new user id and clears stored credentials, and then login, which
 * builds the activity and taps Sign in. Assertions read the next started activity, SessionManager,
 * the per-user RealmHelper and the server's rows. freshMax, login and shows are also called from
 * other test classes.
 */
package com.lorvivio.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.ui.intro.IntroActivity;
import com.lorvivio.android.util.LoginUtil;
import com.lorvivio.shared.util.HashingHelper;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen against the server stand-in, with the errors it shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String MAX = "max.muster@mail.example";

    @Test
    public void passwordLoginStoresTheCredentialAndOpensTheIntro() throws Exception {
        String userId = freshMax();
        login(MAX, TestSupport.PASSWORD);

        // Jobs are run before the next started activity is read, and the first login opens the
        // intro.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
        assertEquals(userId, SessionManager.getInstance().getUserId());
        RealmHelper realm = new RealmHelper(userId);
        RealmUserCredential credential = realm.getSharedSource().getUserCredential(MAX);
        // The stored password is the triple MD5 hash, not the typed text.
        assertEquals(HashingHelper.tripleMD5Hash(TestSupport.PASSWORD), credential.getPassword());
        assertNotNull(realm.getGetSource().getParticipantHistory(userId));
        // The shared client record must name this user as the last one.
        assertEquals(userId, realm.getSharedSource().getClient().getLastUser());
        realm.close();
    }

    @Test
    public void wrongPasswordShowsWrongCredentialsAndUnlocksTheForm() throws Exception {
        // The server runs with its default data, so the login reaches it and is rejected.
        TestSupport.server();
        Activity login = login(MAX, "Wrong123!");

        idleUntil("the error", () -> shows(login, R.string.login_wrong_credentials));
        // The Sign in button being enabled again shows that the form is unlocked after the error.
        idleUntil("the unlocked form", () -> login.findViewById(R.id.login_button_login).isEnabled());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void serverDownWithoutStoredLoginShowsDatabaseNotInitialised() throws Exception {
        // The server is stopped at once, and no credential is stored for this name.
        TestSupport.server().stop();
        Activity login = login("nobody@mail.example", TestSupport.PASSWORD);

        idleUntil("the error", () -> shows(login, R.string.login_database_not_initialised));
    }

    @Test
    public void offlineLoginWithTheTypedNameSignsInAndSchedulesTheSync() throws Exception {
        String userId = freshMax();
        // The user name rather than the email is typed, and this first, online login must succeed
        // so a credential is stored for the offline attempt.
        login("MMUSTER", TestSupport.PASSWORD);
        TestSupport.nextStartedActivityRunningJobs();
        LoginUtil.signOff(RuntimeEnvironment.getApplication());
        // Once the server is stopped, the second login can rely only on what the first one stored.
        TestSupport.server().stop();

        login("MMUSTER", TestSupport.PASSWORD);

        // Read without running jobs, since the server is down.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertEquals(userId, SessionManager.getInstance().getUserId());
        boolean scheduled = false;
        for (WorkInfo work : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("sync-periodic-job").get()) {
            // The flag becomes true if any work item under the unique name sync-periodic-job is
            // enqueued, and |= keeps it true once one matches.
            scheduled |= work.getState() == WorkInfo.State.ENQUEUED;
        }
        assertTrue(scheduled);
    }

    @Test
    public void enforcedPasswordChangeReachesTheServerAndOpensTheIntro() throws Exception {
        StubServer server = TestSupport.server();
        Activity login = login("eva.neu@mail.example", TestSupport.PASSWORD);
        // Instead of going on, the login shows the password frame, and the test waits until it is
        // visible.
        idleUntil("the password view", () -> login.findViewById(R.id.password_frame).getVisibility() == View.VISIBLE);

        changePassword(login, "Neu12345", "Neu12345");

        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
        // Eva's row is read back from the server by id u-eva: it must hold the new hash and a
        // cleared passwordChangeEnforced flag.
        JsonObject eva = server.rows("User").stream().filter(u -> u.get("id").getAsString().equals("u-eva")).findFirst().get();
        assertEquals(HashingHelper.tripleMD5Hash("Neu12345"), eva.get("password").getAsString());
        assertFalse(eva.get("passwordChangeEnforced").getAsBoolean());
    }

    @Test
    public void passwordChangeFromSettingsShowsEachRuleThenReturnsOk() throws Exception {
        String userId = freshMax();
        login(MAX, TestSupport.PASSWORD);
        TestSupport.nextStartedActivityRunningJobs();
        // EXTRA_CHANGE_PASSWORD opens the activity as the password-change form only.
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.EXTRA_CHANGE_PASSWORD, true)).setup().get();

        // Each rejected attempt must show its message before the next attempt: differing entries
        // give the mismatch, and neu12345 differs from the later accepted Neu12345 only in its
        // capital letter and gets the policy message.
        changePassword(screen, "Neu12345", "Neu54321");
        idleUntil("the mismatch", () -> shows(screen, R.string.password_mismatch));
        changePassword(screen, "neu12345", "neu12345");
        idleUntil("the policy violation", () -> shows(screen, R.string.password_policy_violation));
        // Reusing the current password gives password_not_different.
        changePassword(screen, TestSupport.PASSWORD, TestSupport.PASSWORD);
        idleUntil("the same password", () -> shows(screen, R.string.password_not_different));
        changePassword(screen, "", "");
        changePassword(screen, "Neu12345", "Neu12345");

        // Only the final, valid change closes the screen, with RESULT_OK.
        idleUntil("the result", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        RealmHelper realm = new RealmHelper();
        // The new hash is kept in the shared Realm as this user's password still to be synced.
        RealmUserCredential dirty = realm.getSharedSource().getPasswordToSync(userId);
        assertEquals(HashingHelper.tripleMD5Hash("Neu12345"), dirty.getPassword());
        // The per-user setting pref_sync_set_upcoming must be true after the change.
        assertTrue(MmsApplication.getInstance().getSettings().getBoolean(userId, "pref_sync_set_upcoming"));
        realm.close();
    }

    @Test
    public void passwordChangeWithoutSignedInUserShowsInternalError() throws Exception {
        // The server runs, but nobody is signed in.
        TestSupport.server();
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.EXTRA_CHANGE_PASSWORD, true)).setup().get();

        changePassword(screen, "Neu12345", "Neu12345");

        idleUntil("the error", () -> shows(screen, R.string.login_internal_error));
        // After the error the Change button is enabled again.
        idleUntil("the unlocked form", () -> screen.findViewById(R.id.login_button_change).isEnabled());
    }

    @Test
    public void leavingWhileThePasswordChangeRunsClosesTheScreen() throws Exception {
        TestSupport.server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra(LoginActivity.EXTRA_CHANGE_PASSWORD, true)).setup();

        changePassword(screen.get(), "Neu12345", "Neu12345");
        // The activity is taken down while the change may still be running; the test asserts only
        // that destruction completes.
        screen.pause().stop().destroy();

        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void failedFirstSyncSignsOffAndShowsTheError() throws Exception {
        freshMax();
        Activity login = login(MAX, TestSupport.PASSWORD);
        idleUntil("the first sync", () -> syncing(login));
        // The server is stopped only once the first sync is under way, so running the jobs makes
        // that sync fail.
        TestSupport.server().stop();

        HostJobScheduler.runJobs();

        idleUntil("the error", () -> shows(login, R.string.sync_service_general_error));
        // The failure also signs the user off.
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void rotationDuringTheFirstSyncStillOpensTheIntro() throws Exception {
        freshMax();
        // Built through an ActivityController instead of login so the activity can be recreated
        // mid-sync.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), MAX, TestSupport.PASSWORD);
        controller.get().findViewById(R.id.login_button_login).performClick();
        idleUntil("the first sync", () -> syncing(controller.get()));

        controller.recreate();

        // Even after recreation the intro must open.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
    }

    @Test
    public void scannedUserNameWithTypedPasswordStartsTheLogin() throws Exception {
        freshMax();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The name is left blank and the password typed; the scan fills in the name.
        type(login, "", TestSupport.PASSWORD);

        login.onScanButtonClicked(null);
        Intent scan = shadowOf(login).getNextStartedActivity();
        // The scanner's answer is fed back through the shadow with a SCAN_RESULT extra, as the
        // started scan activity would return it.
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", MAX));

        assertEquals(MAX, ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        // The scanned name is set and the login starts with no tap on Sign in.
        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
    }

    private static boolean syncing(Activity login) {
        // Reads the login button's progress value; the first-sync waits poll until it equals 2.
        return ((ActionProcessButton) login.findViewById(R.id.login_button_login)).getProgress() == 2;
    }

    /**
     * Starts the server with max.muster under a user id of this test's own, on a device where nobody
     * signed in yet, so that nothing earlier tests stored in the Realms (which live as long as the JVM)
     * counts; returns that id.
     */
    public static String freshMax() throws Exception {
        // nanoTime keeps ids distinct across tests that share one JVM.
        String userId = "u-max-" + System.nanoTime();
        // The edited data file is made before the server starts with it.
        TestSupport.server(-1, maxAs(userId));
        RealmHelper realm = new RealmHelper();
        // Deleting every credential in the shared Realm makes the device look as if nobody had
        // signed in.
        realm.getSharedRealm().executeTransaction(r -> r.where(RealmUserCredential.class).findAll().deleteAllFromRealm());
        realm.close();
        return userId;
    }

    /** The server's data with max.muster under another user id. */
    private static Path maxAs(String userId) throws Exception {
        // The edit applies to every User row whose id is u-max and leaves the others unchanged.
        return TestSupport.dataFile(data -> data.getAsJsonArray("User").forEach(user -> {
            if (user.getAsJsonObject().get("id").getAsString().equals("u-max")) {
                user.getAsJsonObject().addProperty("id", userId);
            }
        }));
    }

    /** Opens the login screen, types the user name and password and taps Sign in. */
    public static Activity login(String userName, String password) {
        // setup runs the activity through creation and resume before the fields are typed.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, userName, password);
        login.findViewById(R.id.login_button_login).performClick();
        return login;
    }

    /**
     * Sets both fields directly; an empty string leaves a field blank.
     */
    private static void type(Activity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
    }

    /** Types the new password twice and taps Change, once the form is unlocked. */
    private static void changePassword(Activity screen, String password, String repeat) {
        // Each attempt waits until the Change button is enabled again after the previous one.
        idleUntil("the unlocked password form", () -> screen.findViewById(R.id.login_button_change).isEnabled());
        // A snackbar shown while another is up waits in Material's queue, held by a weak reference
        // alone, and a garbage collection can drop it; so each change waits for the last message to go.
        idleUntil("the last message gone", () -> !showsSnackbar(screen.getWindow().getDecorView()));
        ((EditText) screen.findViewById(R.id.login_password_new)).setText(password);
        ((EditText) screen.findViewById(R.id.login_password_confirm)).setText(repeat);
        screen.findViewById(R.id.login_button_change).performClick();
    }

    /** Whether the activity's window shows the text, e.g. in a snackbar. */
    public static boolean shows(Activity activity, int text) {
        // The string resource is resolved first, and then the whole window's views are searched
        // for it.
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Scrolls the screen's list to the row showing the text; fails if there is none. */
    public static View row(Activity activity, String text) {
        // RecyclerView holds views only for laid-out positions, so each position is scrolled to
        // and the looper idled before its holder is read; without that,
        // findViewHolderForAdapterPosition can return null.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, text)) {
                return row;
            }
        }
        // A missing text ends with an AssertionError rather than null.
        throw new AssertionError("no row " + text);
    }

    private static boolean showsSnackbar(View view) {
        // Searches the children depth-first; the loop condition also stops at once for a view that
        // is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSnackbar(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        // After its children, the view itself counts if it is a SnackbarLayout.
        return view instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Matches only the exact, case-sensitive full text of a TextView or a subclass such as
     * EditText or Button, searching ViewGroups depth-first.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
