/*
 * Opens the profile tab of a signed-in main screen and waits, one after another, for each of five
 * texts the profile must show.
 */
package com.lorvivio.android.ui.main;

import com.lorvivio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorvivio.android.ui.main.MainScreens.*;

@RunWith(RobolectricTestRunner.class)
public class UserProfileControllerTest {

    @Test
    public void theProfileShowsTheUsersNameMailUnitAndLocation() throws Exception {
        MainActivity main = open(signedInMain(), R.id.navigation_profile, UserProfileController.class);

        // Each text is waited for in turn, so a failure names the first text that never appeared.
        for (String shown : new String[]{"MM", "Max Muster", USER, "Assembly", "Hall 1"}) {
            waitForText(main, shown);
        }
    }
}
