/*
 * Robolectric tests of CreateSurveyActivity, the survey wizard host: its back-press dialog and the
 * Done button on the summary step. wizard builds the activity with the same "className" and
 * "surveyId" extras the list's FAB sends. It then waits until the root
 * SurveyInProgressPagerController has a view. pager and backAndAnswer are also used by the
 * participant tab tests. Each test stores an open Improvement survey first, since the wizard loads
 * it by id.
 */
package com.lorvivio.android.survey.ui.inprogress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.ui.main.improvement.tabs.SummaryController;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wizard host's save, cancel and delete on back, and Done. */
@RunWith(RobolectricTestRunner.class)
public class CreateSurveyActivityTest {

    public static final String IMPROVEMENT = "com.lorvivio.android.ui.main.improvement.pager.PagerController";

    /** Starts the wizard as the list's FAB does. */
    public static CreateSurveyActivity wizard(String pagerClass, String surveyId) {
        Intent intent = new Intent().putExtra("className", pagerClass).putExtra("surveyId", surveyId);
        // setup() takes the activity through create, start and resume before the pager is looked
        // up.
        CreateSurveyActivity activity = Robolectric.buildActivity(CreateSurveyActivity.class, intent).setup().get();
        TestSupport.idleUntil("the first step", () -> pager(activity).getView() != null);
        return activity;
    }

    public static SurveyInProgressPagerController pager(CreateSurveyActivity activity) {
        // The wizard's pager is the root entry of the activity router's back stack.
        return (SurveyInProgressPagerController) activity.getRouter().getBackstack().get(0).controller();
    }

    /** Presses back and answers the save / cancel / delete dialog. */
    public static void backAndAnswer(CreateSurveyActivity activity, int button) {
        activity.onBackPressed();
        // The dialog appears later, so the test waits until the latest dialog is a showing
        // AlertDialog. The DialogInterface button constant then picks save, cancel or delete.
        TestSupport.idleUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The always-true condition only lets the answer's queued work run once.
        TestSupport.idleUntil("the answer", () -> true);
    }

    @Test
    public void backOffersSaveCancelAndDelete() throws Exception {
        SurveyScreens.signedInMain();
        String id = SurveyScreens.storeSurvey("Improvement", "c-improvement", false);
        CreateSurveyActivity activity = wizard(IMPROVEMENT, id);

        // The negative button cancels and leaves the wizard open.
        backAndAnswer(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        // The positive button saves: the activity finishes with RESULT_OK and the header holds
        // sync status 3.
        backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, SurveyScreens.helper().getSetSurvey(id).getSyncStatus());

        CreateSurveyActivity again = wizard(IMPROVEMENT, id);
        // The neutral button deletes: RESULT_CANCELED, and the header stays in the local store
        // with sync status 4.
        backAndAnswer(again, DialogInterface.BUTTON_NEUTRAL);
        TestSupport.idleUntil("the delete", again::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals(4, SurveyScreens.helper().getSetSurvey(id).getSyncStatus());
    }

    @Test
    public void doneClosesTheSurveyAndTheNextSyncSendsItClosed() throws Exception {
        SurveyScreens.signedInMain();
        String id = SurveyScreens.storeSurvey("Improvement", "c-improvement", false);
        CreateSurveyActivity activity = wizard(IMPROVEMENT, id);

        // The test jumps straight to the summary step, whose Done view is found on the activity.
        pager(activity).onStepRequested(SummaryController.class);
        TestSupport.idleUntil("the summary", () -> true);
        activity.findViewById(R.id.done).performClick();
        TestSupport.idleUntil("the closing save", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RealmSetSurveyHeader stored = SurveyScreens.helper().getSetSurvey(id);
        assertTrue(stored.isClosed());
        // Done marks the survey closed with work progress 100.
        assertEquals(100f, stored.getWorkProgress(), 0f);
        // Only the following manual sync sends the closed flag to the fake server.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
        assertTrue(SurveyScreens.serverRow("SurveySetHeader", "id", id).get("closed").getAsBoolean());
    }
}
