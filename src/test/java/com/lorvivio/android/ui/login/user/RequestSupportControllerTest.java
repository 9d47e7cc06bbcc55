/*
 * Launches the support request screen as a launcher entry with no extras and checks both ways out.
 * Sending mails the request details to support and finishes with RESULT_OK. Back asks through a
 * dialog and finishes once the positive button is tapped.
 */
package com.lorvivio.android.ui.login.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The support request screen, started as its own launcher entry, mails its details or is discarded. */
@RunWith(RobolectricTestRunner.class)
public class RequestSupportControllerTest {

    @Test
    public void sendMailsTheDetailsToSupportAndCloses() throws Exception {
        StubServer server = TestSupport.server();
        Activity support = launch();

        support.findViewById(R.id.button_first).performClick();

        idleUntil("the mail", support::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(support).getResultCode());
        JsonObject mail = server.outbox().get(0).getAsJsonObject("body");
        assertEquals("[\"support@mail.example\"]", mail.get("recipients").toString());
        assertEquals("Update user", mail.get("subject").getAsString());
        // The launch intent carries no user data, and the body is expected to start with the
        // request line, a blank line and a first name of Missing.
        assertTrue(mail.get("body").getAsString().startsWith("Request: Update user\n\nFirst name : Missing\n"));
    }

    @Test
    public void backAsksToDiscardAndCloses() throws Exception {
        Activity support = launch();

        support.onBackPressed();
        // The dialog appears only after the looper runs, so the test waits for it before casting
        // it and tapping.
        idleUntil("the discard question", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil("the discard", support::isFinishing);
    }

    private static Activity launch() {
        // A MAIN intent with the LAUNCHER category starts the screen the way the launcher would.
        return Robolectric.buildActivity(LoginFailureActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }
}
