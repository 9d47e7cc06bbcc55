/*
 * Opens the settings tab of a signed-in main screen and taps About. It then checks that the server
 * URL built from the stored port is shown, and that seven taps on the device id row start the log
 * screen.
 */
package com.lorvivio.android.ui.main;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.Settings;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen keeps the rows that are looked up by their text laid out and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class AboutControllerTest {

    @Test
    public void aboutShowsTheServerAndSevenTapsOnTheDeviceIdOpenTheLog() throws Exception {
        MainActivity main = open(signedInMain(), R.id.navigation_settings, SettingsController.class);

        tap(main, "About");

        Settings settings = MmsApplication.getInstance().getSettings();
        waitForText(main, "https://localhost:" + settings.getString(Settings.SERVER_PORT) + "/api");
        for (int i = 0; i < 7; i++) {
            tap(main, "Device ID");
        }
        assertEquals(LogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
