/*
 * Drives the survey wizard for a stored Inspection survey from the section tab through the
 * Questions and Tasks rows to the task form. It fills in that form, saves the survey and reads the
 * stored LIST_TASK answer back from Realm as JSON. The private done helper triggers the toolbar's
 * Done item on any controller, and the helpers imported from SurveyAnswerDetailControllerTest tap
 * rows, type into the open dialog and confirm the date picker. Order matters: each step looks up,
 * through SurveyScreens.shown, the controller that the previous tap should have put on the
 * activity's router.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabControllerTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveySectionTabController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyAnswerDetailControllerTest.confirmDatePicker;
import static com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyAnswerDetailControllerTest.tapRow;
import static com.lorvivio.android.survey.ui.inprogress.tabs.child.SurveyAnswerDetailControllerTest.typeInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A task added to the Inspection's LIST_TASK answer is stored as JSON in the answer. */
@RunWith(RobolectricTestRunner.class)
public class TaskListControllerTest {

    /**
     * Runs the Done action through the toolbar menu, as a tap on the item would, rather than by
     * calling the controller directly; the always-true condition lets the idleUntil call end at
     * its first check.
     */
    private static void done(Controller screen) {
        ((Toolbar) screen.getView().findViewById(com.lorvivio.shared.R.id.toolbar)).getMenu()
                .performIdentifierAction(com.lorvivio.shared.R.id.action_done, 0);
        TestSupport.idleUntil("done", () -> true);
    }

    @Test
    public void addedTaskIsStoredAsJsonInTheAnswer() throws Exception {
        // Sets up the signed-in user and participant history that the responsible-person list
        // further down chooses SurveyScreens.USER from.
        SurveyAnswerDetailControllerTest.signedInWithOwnParticipantHistory();
        // The returned id is used twice: to open the wizard and later to read the saved sections
        // back from Realm.
        String id = SurveyScreens.storeSurvey("Inspection", "c-inspection", false);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(ProjectNameTabControllerTest.INSPECTION, id);
        // Jumps the pager straight to the section step instead of paging through the earlier
        // steps.
        CreateSurveyActivityTest.pager(activity).onStepRequested(SurveySectionTabController.class);
        // Rows are matched by their full shown text, so the asterisk in "Questions*" is part of
        // the label.
        tapRow(SurveyScreens.shown(activity.getRouter(), SurveySectionTabController.class).getRecyclerView(), "Questions*");
        tapRow(SurveyScreens.shown(activity.getRouter(), SurveyQuestionsController.class).getRecyclerView(), "Tasks");
        // The floating action button on the task list is what opens CreateTaskController.
        SurveyScreens.shown(activity.getRouter(), TaskListController.class).getFloatingActionButton().performClick();

        CreateTaskController create = SurveyScreens.shown(activity.getRouter(), CreateTaskController.class);
        tapRow(create.getRecyclerView(), "Measure *");
        // Types into the dialog that tapping the Measure row opened.
        typeInDialog("Fix the guard");
        tapRow(create.getRecyclerView(), "Due date *");
        // The picker is confirmed without changing its value, which the completionDate check below
        // compares with today.
        confirmDatePicker(activity);
        // Without a responsible user, Done keeps the form open.
        done(create);
        // Comparing with the same instance proves the existing form is still the top
        // CreateTaskController and no new form was opened.
        assertEquals(create, SurveyScreens.shown(activity.getRouter(), CreateTaskController.class));
        tapRow(create.getRecyclerView(), "Responsible person *");
        tapRow(SurveyScreens.shown(activity.getRouter(), ParticipantHistoryChoiceController.class).getRecyclerView(), SurveyScreens.USER);
        // The form is looked up again because the participant choice screen was pushed over it and
        // has just closed.
        done(SurveyScreens.shown(activity.getRouter(), CreateTaskController.class));

        // After the second Done the task list must hold exactly one row.
        assertEquals(1, SurveyScreens.shown(activity.getRouter(), TaskListController.class).getRecyclerView().getAdapter().getItemCount());
        // Each back press is followed by a wait until that controller has left the router, so the
        // next back press acts on the screen below it.
        activity.onBackPressed();
        TestSupport.idleUntil("the task list to close", () -> SurveyScreens.find(activity.getRouter(), TaskListController.class) == null);
        activity.onBackPressed();
        TestSupport.idleUntil("the questions to close", () -> SurveyScreens.find(activity.getRouter(), SurveyQuestionsController.class) == null);
        // The back press answered with the positive button is what stores the survey; waiting for
        // isFinishing lets the Realm read below see the saved sections.
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        RealmSetSurveyAnswer stored = null;
        // Only the first section is searched, and if it holds several LIST_TASK answers the last
        // one wins.
        for (RealmSetSurveyAnswer answer : SurveyScreens.helper().getSetSurvey(id).getSections().get(0).getAnswers()) {
            if ("LIST_TASK".equals(answer.getType())) stored = answer;
        }
        assertNotNull(stored);
        // The answer and the comment must hold the same JSON text.
        assertEquals(stored.getAnswer(), stored.getComment());
        JsonArray tasks = JsonParser.parseString(stored.getAnswer()).getAsJsonArray();
        assertEquals(1, tasks.size());
        JsonObject task = tasks.get(0).getAsJsonObject();
        assertEquals("Fix the guard", task.get("task").getAsString());
        // The quoted T00:00:00 in the pattern is literal, so only the date part comes from the
        // current time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.getDefault()).format(new Date()), task.get("completionDate").getAsString());
        // The responsible person is the first entry of the task's users array and is matched by
        // its emailAddress.
        assertEquals(SurveyScreens.USER, task.getAsJsonArray("users").get(0).getAsJsonObject().get("emailAddress").getAsString());
    }
}
