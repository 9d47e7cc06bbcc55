/*
 * Drives the log viewer, the Info screen and the signed-in settings through their views. Entries
 * are written with Timber and awaited in the log file, rows are found by scrolling lists until
 * their text shows, and each share or send is checked through the intents the app starts. keep
 * clears the started-activity queue after each write, so the next intent read belongs to the tap
 * that follows. row and tapInList wait through idleUntil, so a text that never shows fails after
 * its 30-second limit.
 */
package com.lorvivio.android.appcrash.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.ui.login.info.InfoActivity;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.shared.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import timber.log.Timber;

import static com.lorvivio.android.TestSupport.idleUntil;
import static com.lorvivio.android.ui.main.MainScreens.findText;
import static com.lorvivio.android.ui.main.MainScreens.signedInMain;
import static com.lorvivio.android.ui.main.MainScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file the Timber tree writes; keep polls it, and the send checks read it back
     * through the content provider.
     */
    private final File logFile = new File(app.getExternalFilesDir(null), "com.lorvivio.shared.timberLog.log");

    @Test
    public void listsTheKeptEntriesAddsNewOnesAndSharesATappedOne() {
        keep("disk almost full");

        Activity log = Robolectric.buildActivity(LogActivity.class, new Intent(app, LogActivity.class)).setup().get();
        // The entry was logged with w, so its row shows level W, the tag Test and the warning
        // accent color.
        View row = row(log, "disk almost full");
        assertEquals("W", ((TextView) row.findViewById(com.lorvivio.android.appcrash.R.id.level)).getText().toString());
        assertEquals("Test", ((TextView) row.findViewById(com.lorvivio.android.appcrash.R.id.text1)).getText().toString());
        assertEquals(ContextCompat.getColor(app, com.lorvivio.android.appcrash.R.color.debug_log_accent_warn),
                ((ColorDrawable) row.findViewById(com.lorvivio.android.appcrash.R.id.levelLine).getBackground()).getColor());

        // Logged while the viewer is already open, so finding its row checks that new entries
        // reach a running list.
        Timber.tag("Test").e("sync failed");
        row = row(log, "sync failed");
        assertEquals("E", ((TextView) row.findViewById(com.lorvivio.android.appcrash.R.id.level)).getText().toString());

        // Tapping a row starts a chooser; its EXTRA_INTENT is the share, whose text joins tag,
        // level letter and message.
        row.performClick();
        Intent share = TestSupport.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("Test E sync failed"));
    }

    @Test
    public void sendLogFromInfoAndSettingsAttachesTheLogFileAndAboutOpensTheLog() throws Exception {
        // Info, as the login screen's info button opens it.
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Info is set up before keep runs, so the only activity left to read is the one the
        // support tap starts.
        keep("before info");
        tap(info, app.getString(R.string.settings_support_title2));
        assertSendsTheLogFileWith("before info");

        MainActivity main = signedInMain();
        tap(main, app.getString(R.string.settings_title));
        keep("before settings");
        tapInList(main, app.getString(R.string.settings_support_title2));
        Intent send = assertSendsTheLogFileWith("before settings");
        // Only the send from settings, made after sign-in, is checked for the user id in its text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("User Id: u-max"));

        // About's device id row opens the log on the seventh tap.
        tapInList(main, app.getString(R.string.settings_support_title3));
        // Each tap goes through tapInList, so the row is found again should the list have moved
        // between taps.
        for (int i = 0; i < 7; i++) {
            tapInList(main, Utils.getUniquePsuedoId());
        }
        assertEquals(LogActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row showing this text, scrolling the shown lists down until it shows. */
    private static void tapInList(Activity activity, String text) {
        // scrollDown always returns false, so the condition holds only once the text is found;
        // until then each poll scrolls every shown list by 300 pixels and idles.
        idleUntil("'" + text + "' in the list", () -> findText(activity.getWindow().getDecorView(), text) != null
                || scrollDown(activity.getWindow().getDecorView()));
        tap(activity, text);
    }

    private static boolean scrollDown(View view) {
        // Only shown RecyclerViews scroll, so lists on hidden tabs keep their place.
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, 300);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
        return false;
    }

    /** The row showing this message, scrolled to as the list ends with the newest entries. */
    private static View row(Activity log, String message) {
        RecyclerView list = log.findViewById(com.lorvivio.android.appcrash.R.id.recycler_view);
        idleUntil("'" + message + "' in the log", () -> {
            // Jumps to the last position on every poll, since new entries land at the end and the
            // adapter may grow while waiting.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(list, message) != null;
        });
        // findText gives the text view; its grandparent is taken as the row, which holds the
        // level, tag and color views the test reads.
        return (View) findText(list, message).getParent().getParent();
    }

    /** Logs the message and waits until the file holds it; no activity started so far counts. */
    private void keep(String message) {
        Timber.tag("Test").w(message);
        idleUntil("'" + message + "' in the log file", () -> {
            try {
                return new String(Files.readAllBytes(logFile.toPath())).contains(message);
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent assertSendsTheLogFileWith(String message) throws Exception {
        Intent chooser = TestSupport.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send must be addressed to exactly one recipient, the support address string.
        assertArrayEquals(new String[]{app.getString(R.string.about_support_summary3)}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvivio.android.provider", stream.getAuthority());
        // Reading through the content resolver shows that the URI resolves to the log file, where
        // the entry appears as a JSON message field.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertTrue(new String(in.readAllBytes()).contains("\"message\":\"" + message + "\""));
        }
        return send;
    }
}
