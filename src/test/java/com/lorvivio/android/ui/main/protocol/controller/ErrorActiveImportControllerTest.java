/*
 * Reports a failed import by mail and then resends it, checking that the server's error list and
 * the local record both lose it.
 */
package com.lorvivio.android.ui.main.protocol.controller;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.main.MainActivity;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorvivio.android.survey.SurveyScreens.runJobs;
import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrorActiveImportControllerTest {

    @Test
    public void aFailedImportIsReportedByMailAndResent() throws Exception {
        MainActivity main = signedInMain();
        // The id returned for the posted failed import is what the mail and the later checks look
        // for.
        String id = postFailedImport("Crane check");
        // The failed import reaches the device only through this sync and the jobs it queues.
        SyncManager.getInstance().syncData(true, true);
        runJobs();
        tap(main, "Transfer log");

        // Tapping the entry opens its actions; the first chosen is reporting the error.
        tap(main, "Crane check");
        tap(main, main.getString(R.string.action_report_error));
        // The mail is started from a later message, so the test waits until an activity has been
        // queued.
        TestSupport.idleUntil("the mail", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The started activity is a chooser; the mail is its wrapped `EXTRA_INTENT`.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The scheme-specific part of the mailto data is the bare support address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(id));

        // The same entry is opened again, this time to resend it.
        tap(main, "Crane check");
        tap(main, main.getString(R.string.action_report_resend));
        TestSupport.idleUntil("the question", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil("the resend", () -> true);
        // After confirming, the failed-import list is no longer on top.
        assertFalse(top(main.getRouter()) instanceof ErrorActiveImportController);
        runJobs();

        // The queued jobs resend the import, so the server's error list no longer holds the id.
        assertFalse(callServer("Data/ZActiveImport.Error", "{}", null).contains(id));
        RealmHelper helper = new RealmHelper(USER_ID);
        // The local record of the import is removed too.
        assertNull(helper.getSetSource().getZActiveControl(id));
        helper.close();
    }
}
