/*
 * Robolectric tests that drive the settings tab of the main screen the way a user would and check
 * what each row leaves behind: values in the local Realm store, what the server holds after the
 * queued jobs run, started activities and mail intents, and files on disk. Each test opens the tab
 * with `settings`, taps a row by its label, and then reads results through the small helpers here.
 * `dialog` and `press` work on whichever dialog Robolectric last saw shown. `mail` consumes the
 * next started activity, so call it once per mail the app sends.
 */
package com.lorvivio.android.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.intro.IntroActivity;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.android.ui.login.SplashScreenActivity;
import com.lorvivio.android.util.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.lorvivio.android.survey.SurveyScreens.runJobs;
import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give a 411dp-wide, 3000dp-tall device, which leaves room for rows far down the
 * settings list to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SettingsControllerTest {

    /**
     * Switches the given main screen to the settings tab and returns the same activity, so a test
     * can wrap its setup in one call.
     */
    private static MainActivity settings(MainActivity main) {
        return open(main, R.id.navigation_settings, SettingsController.class);
    }

    /**
     * Reads one stored user setting from the local database of the test user; a key that is not
     * stored gives null, because null is passed as the default.
     */
    private static String setting(String key) {
        RealmHelper helper = new RealmHelper(USER_ID);
        try {
            return helper.getGetSource().getUserEntityValue(key, (String) null);
        } finally {
            // Closed in `finally`, so the Realm instance is released even when the read throws.
            helper.close();
        }
    }

    /**
     * `getLatestDialog` keeps returning the last dialog shown, so after the first dialog of a test
     * the wait ends at once; the cast fails if that dialog is not an androidx `AlertDialog`.
     */
    private static AlertDialog dialog() {
        TestSupport.idleUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog shown, as a finger would. */
    private static void press(int button) {
        // Fails with a null pointer if the dialog has no button for the given constant.
        dialog().getButton(button).performClick();
        // The condition holds at once, so this returns on its first check; it stands after the
        // click so the click's work has its turn before the test asserts.
        TestSupport.idleUntil("the button", () -> true);
    }

    /** The mail the app hands to the chooser it started. */
    private static Intent mail(MainActivity main) {
        // Takes the activity off the shadow's queue, so a second call sees the next one. The app
        // wraps the mail in a chooser, and the mail itself is the chooser's `EXTRA_INTENT`.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showTipsAgainDropsTheIntroFlagHereAndOnTheServer() throws Exception {
        // Signing in yields the intent for the intro; finishing the intro with "done" is what
        // stores the intro flag first.
        Intent intro = TestSupport.signIn(USER);
        Robolectric.buildActivity(IntroActivity.class, intro).setup().get().findViewById(R.id.done).performClick();
        // The main screen is built from the activity the intro started, after the jobs that intro
        // queued have run.
        MainActivity main = settings(Robolectric.buildActivity(MainActivity.class, TestSupport.nextStartedActivityRunningJobs()).setup().get());
        // The server addresses the user's settings record by this JSON key of user id and settings
        // key.
        String eTag = "{\"UserId\":\"" + USER_ID + "\",\"Key\":\"Lorvivio.Android.User.Settings\"}";
        assertTrue(callServer("Data/AppConfig", eTag, null).contains("showcaseAppIntro"));

        tap(main, "Show tips again");

        // Removed locally at once, before any sync.
        assertNull(setting("showcaseAppIntro"));
        // Only after the queued jobs run does the server copy lose the flag.
        runJobs();
        assertFalse(callServer("Data/AppConfig", eTag, null).contains("showcaseAppIntro"));
    }

    @Test
    public void stayingSignedInOffMakesBackAskToSignOff() throws Exception {
        MainActivity main = settings(signedInMain());

        tap(main, "Stay signed in");

        // Stored as the string "FALSE", not as a boolean.
        assertEquals("FALSE", setting("stayLoggedIn"));
        // Synced, so the next sign-in (the next test's) takes it from the server again.
        runJobs();
        // With staying signed in off, back no longer just leaves but asks to sign off.
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_dialog_sign_off_message), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming signs off and opens the login screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void themeAndDarkModeAreStoredAndApplied() throws Exception {
        TestSupport.signIn(USER);
        // The activity controller is kept, so the checks read the resources of the activity the
        // controller currently holds.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settings(main.get());

        tap(main.get(), "Theme");
        // Picks the first theme in the list; the stored value is checked by polling, since it is
        // not asserted straight after the click.
        dialog().getListView().performItemClick(null, 0, 0);
        TestSupport.idleUntil("the theme", () -> "SCHMERSAL".equals(setting("theme")));

        tap(main.get(), "Dark mode");
        // The third dark-mode option turns night mode on and stores it as "YES".
        dialog().getListView().performItemClick(null, 2, 2);
        TestSupport.idleUntil("night mode", () -> ThemeHelper.isDarkTheme(main.get().getResources()));
        assertEquals("YES", setting("nightMode"));
        // Synced, so the next sign-in (the next test's) takes them from the server again.
        runJobs();
    }

    @Test
    public void changePasswordOpensTheLoginScreenInChangeMode() throws Exception {
        MainActivity main = settings(signedInMain());

        tap(main, "Change password");

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen tells change mode from sign-in by this boolean extra.
        assertTrue(next.getBooleanExtra("changePassword", false));
    }

    @Test
    public void deleteLocalDataWipesTheDatabaseAndRestarts() throws Exception {
        MainActivity main = settings(signedInMain());

        tap(main, "Delete local data");
        // Deleting waits for the confirmation dialog; nothing is wiped before the positive button.
        press(DialogInterface.BUTTON_POSITIVE);

        // The app restarts through the splash screen and finishes the main screen.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        RealmHelper helper = new RealmHelper(USER_ID);
        // The user record is gone from the local database.
        assertNull(helper.getGetSource().getUser(USER_ID));
        helper.close();
    }

    @Test
    public void supportMailAndLogGoToTheSupportAddress() throws Exception {
        MainActivity main = settings(signedInMain());

        tap(main, "Send feedback");
        Intent feedback = mail(main);
        // The data URI is decoded before comparing, so any percent-encoding in it makes no
        // difference.
        assertEquals("mailto:support@mail.example", Uri.decode(feedback.getDataString()));
        // The mail body carries the user id for support.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("User Id: " + USER_ID));

        // The log lives in the app's external files directory under the log writer's fixed file
        // name with ".log" added.
        File log = new File(main.getExternalFilesDir(null), TimberLogWriter.LOG_FILE_NAME + ".log");
        // The log is only sent once the file exists, so the test waits for the writer to create
        // it.
        TestSupport.idleUntil("the log file", log::exists);
        tap(main, "Send log");
        Intent report = mail(main);
        assertEquals("support@mail.example", report.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The log is attached through the app's content provider under its "log" path, not as a
        // file URI.
        assertEquals("content://com.lorvivio.android.provider/log/" + log.getName(), report.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void signOffEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        MainActivity main = settings(signedInMain());

        // The row is found by its string resource, not by a literal label.
        tap(main, main.getString(R.string.settings_account_title4));

        assertEquals(LoginActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backupCopiesTheDatabaseToDownloadsOrMailsIt() throws Exception {
        MainActivity main = settings(signedInMain());

        tap(main, "Back up data");
        // The backup runs in the background; the "Backup saved" text marks its end.
        waitForText(main, "Backup saved");
        File[] copies = main.getExternalFilesDir("backup").listFiles();
        assertEquals(1, copies.length);
        // Exactly one copy, named with the user id and a ".realm" ending.
        assertTrue(copies[0].getName().endsWith("_" + USER_ID + ".realm"));
        // The copy is a real database file: the user's name, stored as UTF-8 text, is found in its
        // raw bytes.
        assertTrue(new String(Files.readAllBytes(copies[0].toPath()), StandardCharsets.UTF_8).contains(USER));
        Cursor downloads = main.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        assertTrue(downloads.moveToFirst());
        // The copy is also published to Downloads; the stored display name begins with the backup
        // file's name.
        assertTrue(downloads.getString(0).startsWith(copies[0].getName()));
        downloads.close();

        tap(main, "Send backup");
        Uri attached = mail(main).getParcelableExtra(Intent.EXTRA_STREAM);
        // The backup mail attaches the copy through the provider's "backup" path.
        assertTrue(attached.toString().startsWith("content://com.lorvivio.android.provider/backup/"));
    }
}
