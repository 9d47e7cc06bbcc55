/*
 * Taps the login backdrop through its view, then reads the countdown from Robolectric's latest
 * toast and the opened screen from the application's started-activity queue.
 */
package com.lorvivio.android.appcrash.ui.activity;

import android.app.Activity;
import android.view.View;

import com.lorvivio.android.R;
import com.lorvivio.android.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Seven taps on the login screen's backdrop count down in toasts and open the hidden log viewer. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenLogUnlockTest {

    @Test
    public void sevenTapsOnTheBackdropOpenTheLog() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View backdrop = login.findViewById(R.id.backdrop);

        for (int tap = 1; tap <= 5; tap++) {
            backdrop.performClick();
        }
        // Five of the seven taps leave 7 − 5 = 2.
        assertEquals("2 taps left to open the log", ShadowToast.getTextOfLatestToast());
        backdrop.performClick();
        assertEquals("1 tap left to open the log", ShadowToast.getTextOfLatestToast());
        // After six taps nothing has started yet, so the seventh tap is the one that opens the
        // viewer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        backdrop.performClick();

        assertEquals(LogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
