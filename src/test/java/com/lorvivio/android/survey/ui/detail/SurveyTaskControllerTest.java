/*
 * Robolectric tests of SurveyTaskController, the task list reached from a survey detail's "Tasks"
 * row, and of its toolbar search. openDetail is a shared helper: it opens pager tile 7, finds the
 * SurveyTabController's list and clicks the row showing the given text. Both tests seed tasks
 * through fake server rows and TaskDetailControllerTest.assignedTask, then open the list. They
 * find the Toolbar by scanning every view, expand the search action and type into its SearchView.
 * Finally they run the main looper so the filter has applied.
 */
package com.lorvivio.android.survey.ui.detail;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.ui.SurveyTabController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A survey's tasks from its detail's "Tasks" row, narrowed by the search text. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTaskControllerTest {

    /** Opens the survey tile and taps the survey showing the text, returning its detail. */
    public static SurveyDetailController openDetail(SinglePaneControllerActivity main, String text) {
        // The pager is opened only for its side effect; its tab is then found through the main
        // router.
        SurveyScreens.openTile(main, 7, com.lorvivio.android.ui.base.SyncSurveyPagerController.class);
        RecyclerView list = SurveyScreens.find(main.getRouter(), SurveyTabController.class).getRecyclerView();
        SurveyScreens.click(list, SurveyScreens.rowWith(list, text));
        return SurveyScreens.shown(main.getRouter(), SurveyDetailController.class);
    }

    @Test
    public void theTasksRowListsTheSurveysTasksAndTheSearchNarrowsThem() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        // An extra TASK row staged before assignedTask's sync gives the survey two tasks.
        SurveyScreens.serverRows("SurveyTask", SurveyScreens.row("id", "t-lamp", "surveyId", "s-gate", "type", "TASK", "task", "Replace the lamp",
                "status", 0, "createdBy", "u-other", "completionDate", "2030-01-01T00:00:00",
                "createdDate", "2026-01-01T00:00:00", "modifiedDate", "2026-01-01T00:00:00"));
        TaskDetailControllerTest.assignedTask("s-gate", "t-gate", "Fix the gate");
        SurveyDetailController detail = openDetail(main, "Gate 4");
        SurveyScreens.click(detail.getRecyclerView(), SurveyScreens.rowWith(detail.getRecyclerView(), "Tasks"));
        SurveyTaskController tasks = SurveyScreens.shown(main.getRouter(), SurveyTaskController.class);
        RecyclerView list = tasks.getRecyclerView();
        // Two rows: the staged lamp task and the gate task.
        assertEquals(2, list.getAdapter().getItemCount());

        Toolbar toolbar = null;
        // The loop keeps the last Toolbar found; if none is found, the next line throws
        // NullPointerException.
        for (View each : SurveyScreens.views(tasks.getView())) if (each instanceof Toolbar) toolbar = (Toolbar) each;
        MenuItem search = toolbar.getMenu().findItem(com.lorvivio.shared.R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("LAMP", false);
        // The filter applies later, so the test runs the looper until one row remains.
        TestSupport.idleUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(SurveyScreens.texts(SurveyScreens.row(list, 0)).toString(), SurveyScreens.texts(SurveyScreens.row(list, 0)).contains("Replace the lamp"));
    }

    @Test
    public void aSearchThatFindsNothingAgainShowsTheEmptyView() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        TaskDetailControllerTest.assignedTask("s-gate", "t-gate", "Fix the gate");
        SurveyDetailController detail = openDetail(main, "Gate 4");
        SurveyScreens.click(detail.getRecyclerView(), SurveyScreens.rowWith(detail.getRecyclerView(), "Tasks"));
        SurveyTaskController tasks = SurveyScreens.shown(main.getRouter(), SurveyTaskController.class);
        Toolbar toolbar = null;
        for (View each : SurveyScreens.views(tasks.getView())) if (each instanceof Toolbar) toolbar = (Toolbar) each;
        MenuItem search = toolbar.getMenu().findItem(com.lorvivio.shared.R.id.action_search);
        search.expandActionView();
        SearchView field = (SearchView) search.getActionView();

        // Typed quickly: no match, any match, no match again.
        field.setQuery("NOTHING", false);
        field.setQuery("", false);
        field.setQuery("NOTHING", false);
        // Advancing the clock by a second lets any delayed filtering and view changes finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(0, tasks.getRecyclerView().getAdapter().getItemCount());
        View empty = tasks.getView().findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Full alpha means the empty view was not left partly faded by the brief state in which
        // every task matched.
        assertEquals(1f, empty.getAlpha(), 0f);
    }
}
