/*
 * Robolectric test that opens a survey's detail from the survey list and sends feedback through
 * the detail's FAB. Setup stages a FEEDBACK task and its task user on the fake server. It then
 * calls TaskDetailControllerTest.assignedTask, whose manual sync pulls those rows together with
 * the "Gate 4" survey that the list shows. After SurveyFeedbackController's send, the test waits
 * for the local task status to change, then runs the queued jobs and checks the server row.
 */
package com.lorvivio.android.survey.ui.detail;

import android.widget.EditText;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.ui.SurveyTabController;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A survey's details from the list; feedback on the closed survey through the detail's FAB. */
@RunWith(RobolectricTestRunner.class)
public class SurveyDetailControllerTest {

    @Test
    public void theDetailShowsTheSurveyAndItsFabSendsTheFeedback() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        // These rows are staged before assignedTask because its sync is the one that downloads
        // them.
        SurveyScreens.serverRows("SurveyTask", SurveyScreens.row("id", "f-gate", "surveyId", "s-gate", "type", "FEEDBACK", "task", "Feedback",
                "status", 0, "createdBy", "u-other", "completionDate", "2030-01-01T00:00:00",
                "createdDate", "2026-01-01T00:00:00", "modifiedDate", "2026-01-01T00:00:00"));
        SurveyScreens.serverRows("SurveyTaskUser", SurveyScreens.row("id", "f-gate-u", "taskId", "f-gate", "userId", "u-max",
                "firstName", "Max", "lastName", "Muster", "emailAddress", SurveyScreens.USER));
        TaskDetailControllerTest.assignedTask("s-gate", "t-gate", "Fix the gate");
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);
        SurveyTabController list = SurveyScreens.find(main.getRouter(), SurveyTabController.class);
        // The survey row is found by its project name text.
        SurveyScreens.click(list.getRecyclerView(), SurveyScreens.rowWith(list.getRecyclerView(), "Gate 4"));
        SurveyDetailController detail = SurveyScreens.shown(main.getRouter(), SurveyDetailController.class);
        SurveyScreens.layout(detail.getView());
        // The message argument prints every text in the detail if the check fails.
        assertTrue(SurveyScreens.texts(detail.getView()).toString(), SurveyScreens.texts(detail.getView()).contains("Gate 4"));

        detail.getView().findViewById(com.lorvivio.shared.R.id.fab).performClick();
        SurveyFeedbackController feedback = SurveyScreens.shown(main.getRouter(), SurveyFeedbackController.class);
        ((EditText) feedback.getView().findViewById(R.id.input_feedback)).setText("Thanks, fixed");
        // A true return means the send was accepted.
        assertTrue(feedback.onOptionsItemSelected(new RoboMenuItem(R.id.action_send)));
        // The test waits for local status 1 before running jobs, so the upload runs on the saved
        // task.
        TestSupport.idleUntil("the save", () -> SurveyScreens.helper().getTask("f-gate").getStatus() == 1);
        SurveyScreens.runJobs();

        assertEquals(1, SurveyScreens.serverRow("SurveyTask", "id", "f-gate").get("status").getAsInt());
        assertEquals("Thanks, fixed", SurveyScreens.serverRow("SurveyTask", "id", "f-gate").get("comment").getAsString());
    }
}
