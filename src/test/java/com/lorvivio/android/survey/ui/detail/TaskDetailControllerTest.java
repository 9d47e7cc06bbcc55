/*
 * Robolectric test that rejecting an assigned task needs a comment and sends it. The file also
 * provides assignedTask, a fixture shared by the other detail tests. assignedTask stages four fake
 * server rows: a closed survey header by another user, an INVOLVED survey user, an open TASK, and
 * the task's user carrying the signed-in email. It then syncs and runs the jobs so the rows land
 * in the local store. The test opens tile 10, finds the task by its text, answers no, tries to
 * send before and after giving free text, and checks the local and server task.
 */
package com.lorvivio.android.survey.ui.detail;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.TaskTabController;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An assigned task rejected with a comment from the task tile, and the rule that a rejection needs one. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailControllerTest {

    /** A survey of another user listing Max, with one open task for him, pulled by a sync. */
    public static void assignedTask(String surveyId, String taskId, String text) throws Exception {
        // The header's project name "Gate 4" is the text by which the list tests find this survey.
        SurveyScreens.serverRows("SurveySetHeader", SurveyScreens.row("id", surveyId, "type", "Accident", "description", "Accident",
                "createdBy", "u-other", "closed", true, "projectName", "Gate 4", "date", "2026-01-01T00:00:00",
                "createdDate", "2026-01-01T00:00:00", "modifiedDate", "2026-01-01T00:00:00"));
        SurveyScreens.serverRows("SurveySetUser", SurveyScreens.row("id", surveyId + "-u", "setHeaderId", surveyId, "type", "INVOLVED",
                "participantId", "u-max", "firstName", "Max", "lastName", "Muster"));
        SurveyScreens.serverRows("SurveyTask", SurveyScreens.row("id", taskId, "surveyId", surveyId, "type", "TASK", "task", text,
                "status", 0, "createdBy", "u-other", "completionDate", "2030-01-01T00:00:00",
                "createdDate", "2026-01-01T00:00:00", "modifiedDate", "2026-01-01T00:00:00"));
        // The email SurveyScreens.USER ties the task to the signed-in user, so it shows on that
        // user's open task list.
        SurveyScreens.serverRows("SurveyTaskUser", SurveyScreens.row("id", taskId + "-u", "taskId", taskId, "userId", "u-max",
                "firstName", "Max", "lastName", "Muster", "emailAddress", SurveyScreens.USER));
        // The manual sync must report true. runJobs then executes its queued jobs, so the rows are
        // stored before this helper returns.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
    }

    @Test
    public void aRejectionNeedsACommentAndIsSentWithIt() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        assignedTask("s-railing", "t-railing", "Fix the railing");
        SyncTaskPagerController pager = SurveyScreens.openTile(main, 10, SyncTaskPagerController.class);
        RecyclerView open = SurveyScreens.find(main.getRouter(), TaskTabController.class).getRecyclerView();
        SurveyScreens.click(open, SurveyScreens.rowWith(open, "Fix the railing"));
        TaskDetailController detail = SurveyScreens.shown(main.getRouter(), TaskDetailController.class);
        RecyclerView rows = detail.getRecyclerView();

        // The answer row's position depends on the detail's layout, so rows are searched until one
        // has an action_no view.
        int answerRow = 0;
        while (SurveyScreens.row(rows, answerRow).findViewById(R.id.action_no) == null) answerRow++;
        SurveyScreens.row(rows, answerRow).findViewById(R.id.action_no).performClick();
        // While rejected without a comment, send returns false.
        assertFalse(detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_send)));
        // Padding spaces are given here, and the stored comment is expected trimmed.
        detail.onFreeTextSet(10, "  The railing is fine ");
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_send)));
        // The test waits until the local sync status leaves 1 before running the upload jobs.
        TestSupport.idleUntil("the save", () -> SurveyScreens.helper().getTask("t-railing").getSyncStatus() != 1);
        SurveyScreens.runJobs();

        RealmSurveyTask stored = SurveyScreens.helper().getTask("t-railing");
        // Status 2 for the rejection is expected both locally and on the fake server.
        assertEquals(2, stored.getStatus());
        assertEquals("The railing is fine", stored.getComment());
        assertEquals(2, SurveyScreens.serverRow("SurveyTask", "id", "t-railing").get("status").getAsInt());
        assertEquals("The railing is fine", SurveyScreens.serverRow("SurveyTask", "id", "t-railing").get("comment").getAsString());
    }
}
