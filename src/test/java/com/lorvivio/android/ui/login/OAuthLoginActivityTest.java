/*
 * Signs in through OAuthLoginActivity, started as its launcher entry, with the server listening on
 * port 443. The first test uses the unmodified stubs/server/data.json and expects the known user
 * u-olivia to be signed in, with a stored credential and a user record. The second edits that data
 * so that sign-in leads to CreateUserActivity, fills in the names there, passes the form's result
 * back and checks the user the server created. signIn waits until the Sign in button is enabled
 * before tapping it.
 */
package com.lorvivio.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.intro.IntroActivity;
import com.lorvivio.android.ui.login.user.CreateUserActivity;
import com.lorvivio.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import static com.lorvivio.android.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the MSAL stand-in and the Graph profile, and completing a new user's name. */
@RunWith(RobolectricTestRunner.class)
public class OAuthLoginActivityTest {

    private static final String OLIVIA = "oauth.user@example.com";

    @Test
    public void oauthSignInReachesTheUserTheServerKnowsAndOpensTheIntro() throws Exception {
        // The server uses the data file as it stands.
        TestSupport.server(443, Paths.get("stubs/server/data.json"));

        signIn();

        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
        assertEquals("u-olivia", SessionManager.getInstance().getUserId());
        RealmHelper realm = new RealmHelper("u-olivia");
        // The credential stored under the OAuth email must point to u-olivia.
        assertEquals("u-olivia", realm.getSharedSource().getUserCredential(OLIVIA).getUserId());
        assertNotNull(realm.getGetSource().getUser("u-olivia"));
        realm.close();
    }

    @Test
    public void aNewUserWithoutNamesCompletesThemAndIsCreatedOnTheServer() throws Exception {
        // Drops the third User row and removes givenName and surname from the first GraphAccount;
        // the test then expects the create-user form instead of the intro.
        StubServer server = TestSupport.server(443, TestSupport.dataFile(data -> {
            data.getAsJsonArray("User").remove(2);
            data.getAsJsonArray("GraphAccount").get(0).getAsJsonObject().remove("givenName");
            data.getAsJsonArray("GraphAccount").get(0).getAsJsonObject().remove("surname");
        }));
        Activity oauth = signIn();
        // The form arrives as the next started intent and is built from it, so its result can be
        // handed back.
        Intent form = TestSupport.nextStartedActivity();
        assertEquals(CreateUserActivity.class.getName(), form.getComponent().getClassName());

        Activity create = Robolectric.buildActivity(CreateUserActivity.class, form).setup().get();
        ((EditText) create.findViewById(R.id.editText1)).setText("Olga");
        ((EditText) create.findViewById(R.id.editText2)).setText("Neumann");
        ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // The two activities are built separately, so the form's result code and intent are passed
        // to the OAuth activity by hand through its shadow.
        shadowOf(oauth).receiveResult(form, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        assertEquals(IntroActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
        // The new row is found by email and must carry the typed names, and its id must be the
        // signed-in user id.
        JsonObject user = server.rows("User").stream().filter(u -> OLIVIA.equals(u.get("emailAddress").getAsString())).findFirst().get();
        assertEquals("Olga", user.get("firstName").getAsString());
        assertEquals("Neumann", user.get("lastName").getAsString());
        assertEquals("oauth-0001", user.get("immutableId").getAsString());
        assertEquals(user.get("id").getAsString(), SessionManager.getInstance().getUserId());
    }

    /** Opens the OAuth login screen as its launcher entry does and taps Sign in once MSAL is ready. */
    private static Activity signIn() {
        Activity oauth = Robolectric.buildActivity(OAuthLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idleUntil("the sign-in client", () -> oauth.findViewById(R.id.login_button_login).isEnabled());
        oauth.findViewById(R.id.login_button_login).performClick();
        return oauth;
    }
}
