/*
 * Both tests start SplashScreenActivity with the server offering a newer version, then open
 * AppUpdateActivity with the intent from acceptUpdate. The first writes a 50000-byte file into the
 * server's Updates folder and follows it into the app's cache and on to an install intent. The
 * second writes no file and checks that the failed state survives recreation of the activity. The
 * text helper reads a TextView's current text by id.
 */
package com.lorvivio.android.ui.login;

import android.content.Intent;
import android.widget.TextView;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The update offered at the start is downloaded through File/Download and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    @Test
    public void theUpdateIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
        StubServer server = SplashScreenActivityTest.newerVersionOnServer();
        byte[] apk = new byte[50000];
        // A nonzero last byte means a file of the right length whose tail was never written would
        // not match the array.
        apk[49999] = 7;
        Path file = server.filesDir().resolve("Updates/lorvivio-3.4.apk");
        Files.createDirectories(file.getParent());
        Files.write(file, apk);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class,
                SplashScreenActivityTest.acceptUpdate()).setup().get();

        // The install intent is read only after the status shows ready to install.
        idleUntil("the download", () -> text(update, R.id.status).equals(update.getString(R.string.app_update_ready_to_install)));
        Intent install = TestSupport.nextStartedActivity();

        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer gets a content URI under the app's provider, not a file path.
        assertEquals("content://com.lorvivio.android.provider/update/lorvivio-3.4.apk", install.getData().toString());
        // 50000 bytes divided by 1024 is 48.83, shown with one decimal as 48.8 KB for both the
        // received and the total size.
        assertEquals("48.8 KB of 48.8 KB", text(update, R.id.progressDetail));
        File downloaded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/lorvivio-3.4.apk");
        // The cached copy must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aMissingUpdateFileShowsFailedAlsoAfterRotation() throws Exception {
        // No update file is written for this server, so the download fails.
        SplashScreenActivityTest.newerVersionOnServer();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ActivityController<AppUpdateActivity> update = Robolectric.buildActivity(AppUpdateActivity.class,
                SplashScreenActivityTest.acceptUpdate()).setup();
        idleUntil("the failure", () -> text(update.get(), R.id.status).equals(update.get().getString(R.string.app_update_failed)));

        // recreate destroys and rebuilds the activity as a rotation would.
        update.recreate();

        // The task fragment is looked up by its class-name tag in the rebuilt activity's fragment
        // manager and must report that it is not running.
        AppUpdateTaskFragment task = (AppUpdateTaskFragment) update.get().getSupportFragmentManager()
                .findFragmentByTag(AppUpdateTaskFragment.class.getName());
        assertFalse(task.isRunning());
        // The rebuilt screen must still show the failure text.
        assertEquals(update.get().getString(R.string.app_update_failed), text(update.get(), R.id.status));
    }

    private static String text(AppUpdateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
