/*
 * One Robolectric scenario runs the project-name step of the Inspection wizard. It enters two
 * names through the FAB editor and checks that the last name entered becomes the survey's project
 * name. It then picks the first name from the list, saves, and checks both the stored project name
 * and that each entered name sits in the text history of type "LOCATION".
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateProjectNameController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Project names entered through the FAB are kept in the history; the picked one becomes the survey's project name. */
@RunWith(RobolectricTestRunner.class)
public class ProjectNameTabControllerTest {

    /**
     * Public so that SurveyAnswerDetailControllerTest can open the same Inspection wizard.
     */
    public static final String INSPECTION = "com.lorvivio.android.ui.main.inspection.pager.PagerController";

    /**
     * Opens the editor with the FAB, types the name and selects the done action. It then waits
     * until the router no longer holds the editor, so the next call's FAB click reaches the tab
     * again.
     */
    private static void enterName(CreateSurveyActivity activity, ProjectNameTabController tab, String name) {
        tab.getView().findViewById(R.id.fab).performClick();
        CreateProjectNameController editor = SurveyScreens.shown(activity.getRouter(), CreateProjectNameController.class);
        ((EditText) editor.getView().findViewById(R.id.input_edit_text)).setText(name);
        // A RoboMenuItem carrying the done id stands in for tapping the toolbar action.
        editor.onOptionsItemSelected(new RoboMenuItem(com.lorvivio.shared.R.id.action_done));
        TestSupport.idleUntil("the editor to close", () -> SurveyScreens.find(activity.getRouter(), CreateProjectNameController.class) == null);
    }

    @Test
    public void enteredNamesAreKeptAndThePickedOneIsStoredOnTheSurvey() throws Exception {
        SurveyScreens.signedInMain();
        String id = SurveyScreens.storeSurvey("Inspection", "c-inspection", false);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(INSPECTION, id);
        ProjectNameTabController tab = SurveyScreens.find(activity.getRouter(), ProjectNameTabController.class);

        enterName(activity, tab, "Line 1");
        enterName(activity, tab, "Line 2");
        // After two entries the pager's in-memory survey already carries the most recent one,
        // before anything is saved.
        assertEquals("Line 2", CreateSurveyActivityTest.pager(activity).getSetObject().getProjectName());
        // The row is found by its text, so the list's order does not matter.
        SurveyScreens.click(tab.getRecyclerView(), SurveyScreens.rowWith(tab.getRecyclerView(), "Line 1"));
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        assertEquals("Line 1", SurveyScreens.helper().getSetSurvey(id).getProjectName());
        List<String> names = new ArrayList<>();
        // Histories are collected and sorted by natural order, because the order of the query's
        // results is not asserted.
        for (RealmTextHistory history : SurveyScreens.helper().getTextHistories("LOCATION", null)) names.add(history.getText());
        names.sort(null);
        assertEquals(List.of("Line 1", "Line 2"), names);
    }
}
