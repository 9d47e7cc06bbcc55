/*
 * Checks the info screen reached from the login screen: it shows the device id and the server URL,
 * and it sends feedback and the log through chooser intents. The editing test fills three fields
 * and taps the toolbar's done action through the done helper. It expects the required-field
 * message while the third field is empty; once that field is filled, Settings and the shown URL
 * reflect the new host, port and path.
 */
package com.lorvivio.android.ui.login.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.Settings;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.appcrash.timber.TimberLogWriter;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.shared.util.Utils;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import timber.log.Timber;

import static com.lorvivio.android.TestSupport.idleUntil;
import static com.lorvivio.android.ui.login.LoginActivityTest.shows;
import static com.lorvivio.android.ui.login.LoginActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info screen of the login and editing the server connection from it. */
@RunWith(RobolectricTestRunner.class)
public class InfoControllerTest {

    @Test
    public void theInfoScreenShowsDeviceAndServerAndSendsFeedbackAndTheLog() throws Exception {
        StubServer server = TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click handler is called directly with a null view, and the intent it starts then
        // opens the info screen with the same extras.
        login.onInfoButtonClicked(null);
        Activity info = Robolectric.buildActivity(InfoActivity.class, TestSupport.nextStartedActivity()).setup().get();

        row(info, Utils.getUniquePsuedoId());
        row(info, "https://localhost:" + server.port() + "/api");
        row(info, info.getString(R.string.settings_support_title1)).performClick();
        // The started intent is a chooser; its EXTRA_INTENT holds the real intent, whose data URI
        // has the support address as its scheme-specific part.
        Intent feedback = TestSupport.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", feedback.getData().getSchemeSpecificPart());

        Timber.w("an entry for the log");
        // The test waits until the log file exists in the external files directory before it asks
        // to share the log.
        idleUntil("the log file", () -> new File(info.getExternalFilesDir(null), TimberLogWriter.LOG_FILE_NAME + ".log").exists());
        row(info, info.getString(R.string.settings_support_title2)).performClick();
        Intent log = TestSupport.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, log.getAction());
        // The stream is a content URI of the app's provider, not a file path.
        assertEquals("content://com.lorvivio.android.provider/log/com.lorvivio.shared.timberLog.log",
                log.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void theServerRowEditsTheConnectionOnlyWithAllFields() throws Exception {
        TestSupport.server();
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        row(info, info.getString(R.string.about_connection_title1)).performClick();
        // Lets the main looper run so the connection editor is shown before its fields are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) info.findViewById(R.id.editText1)).setText("127.0.0.1");
        ((EditText) info.findViewById(R.id.editText2)).setText("9443");
        ((EditText) info.findViewById(R.id.editText3)).setText("");
        done(info);
        // With the third field empty, done shows the required-field message.
        assertTrue(shows(info.getWindow().getDecorView(), info.getString(R.string.field_required)));
        ((EditText) info.findViewById(R.id.editText3)).setText("v2");
        done(info);

        Settings settings = MmsApplication.getInstance().getSettings();
        assertEquals("127.0.0.1", settings.getString(Settings.SERVER_HOSTNAME));
        // The port is kept as a string.
        assertEquals("9443", settings.getString(Settings.SERVER_PORT));
        assertEquals("v2", settings.getString(Settings.SERVER_PATH));
        shadowOf(Looper.getMainLooper()).idle();
        row(info, "https://127.0.0.1:9443/v2");
    }

    /**
     * Runs the toolbar's done menu action, as a tap on it would.
     */
    private static void done(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
    }
}
