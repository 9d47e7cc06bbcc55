/*
 * Signs in a fresh max.muster, opens the intro from the intent the login started, pages through it
 * with Next and taps Done. It then checks that MainActivity starts, that the user's Realm holds
 * showcaseAppIntro as true, and that a second login after signing off opens MainActivity directly.
 */
package com.lorvivio.android.ui.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.login.LoginActivityTest;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro after the first login, whose Done opens the main screen and keeps later logins from showing it. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void doneAfterTheSlidesOpensMainAndTheNextLoginSkipsTheIntro() throws Exception {
        String userId = LoginActivityTest.freshMax();
        LoginActivityTest.login("max.muster@mail.example", TestSupport.PASSWORD);
        // The intro is built from the intent the login started, with pending jobs run first.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, TestSupport.nextStartedActivityRunningJobs()).setup().get();
        // The first slide's title is formatted with the first name Max.
        assertTrue(LoginActivityTest.shows(intro.getWindow().getDecorView(), intro.getString(R.string.intro_title0, "Max")));

        // Four taps of Next, each followed by an idle of the main looper so the page change
        // settles, move from slide 0 to slide 4 before Done.
        for (int slide = 1; slide < 5; slide++) {
            intro.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        intro.findViewById(R.id.done).performClick();

        Intent main = TestSupport.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        RealmHelper realm = new RealmHelper(userId);
        // The lookup falls back to false when nothing is stored, so true proves Done wrote the
        // value.
        assertTrue(realm.getGetSource().getUserEntityValue("showcaseAppIntro", false));
        realm.close();
        LoginUtil.signOff(RuntimeEnvironment.getApplication());
        LoginActivityTest.login("max.muster@mail.example", TestSupport.PASSWORD);
        // This time the login goes straight to MainActivity without the intro.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivityRunningJobs().getComponent().getClassName());
    }
}
