/*
 * Checks the login request form opened from the login screen. A third field that is not a mail
 * address is rejected with an error text. A complete request closes the form, shows a success
 * toast and leaves exactly one mail in the stub server's outbox, with two recipients, a fixed
 * subject and a body of label and value lines.
 */
package com.lorvivio.android.ui.login.register;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorvivio.android.TestSupport.idleUntil;
import static com.lorvivio.android.ui.login.LoginActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login request from the login screen goes out as a mail through Email/Send. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestControllerTest {

    @Test
    public void aCompleteRequestIsMailedToSupportAndRequests() throws Exception {
        StubServer server = TestSupport.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_request_login).performClick();
        Activity request = Robolectric.buildActivity(LoginRequestActivity.class, TestSupport.nextStartedActivity()).setup().get();

        ((EditText) request.findViewById(R.id.editText1)).setText("Olga");
        ((EditText) request.findViewById(R.id.editText2)).setText("Neumann");
        ((EditText) request.findViewById(R.id.editText3)).setText("olga.neumann");
        ((EditText) request.findViewById(R.id.editText4)).setText("Works Ltd");
        // The third field holds no mail address yet, so sending shows the error text; the outbox
        // check below expects only the later mail.
        send(request);
        assertTrue(shows(request.getWindow().getDecorView(), request.getString(R.string.create_participant_text_error3)));
        ((EditText) request.findViewById(R.id.editText3)).setText("olga.neumann@mail.example");
        send(request);

        // The test waits for the form to finish before it reads the toast and the outbox.
        idleUntil("the mail", request::isFinishing);
        assertEquals(request.getString(R.string.login_request_email_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.outbox().size());
        JsonObject mail = server.outbox().get(0).getAsJsonObject("body");
        // The recipients are compared as a JSON array string, so their order matters.
        assertEquals("[\"support@mail.example\",\"requests@mail.example\"]", mail.get("recipients").toString());
        assertEquals("Login request", mail.get("subject").getAsString());
        // Each body line is a colon, a space, the value and a newline.
        assertTrue(mail.get("body").getAsString().contains(": olga.neumann@mail.example\n"));
        assertTrue(mail.get("body").getAsString().contains(": Works Ltd\n"));
    }

    /**
     * Runs the toolbar's send action, as tapping the menu item would.
     */
    private static void send(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
    }
}
