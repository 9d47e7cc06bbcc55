/*
 * Checks how the main screen routes. Launch intents that carry an action and an id open a survey
 * or a task detail above its pager. An ended session sends both the visible and the background
 * instance to the login screen. Back must be pressed twice within a short window to leave. Test
 * data is put on the server as rows built by row and synced into the local store before the main
 * screen opens.
 */
package com.lorvivio.android.ui.main;

import android.content.Intent;
import android.os.Looper;

import com.bluelinelabs.conductor.Router;
import com.google.gson.JsonObject;
import com.lorvivio.android.R;
import com.lorvivio.android.SessionManager;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.detail.TaskDetailController;
import com.lorvivio.android.ui.base.SyncTaskPagerController;
import com.lorvivio.android.ui.login.LoginActivity;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lorvivio.android.survey.SurveyScreens.runJobs;
import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the fields as alternating names and values: row("x", "type", "TASK") gives id x and
     * type TASK; an odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static JsonObject row(String id, String... fields) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        for (int i = 0; i < fields.length; i += 2) row.addProperty(fields[i], fields[i + 1]);
        return row;
    }

    @Test
    public void notificationLinksOpenTheSurveyAndTheTaskAboveTheirLists() throws Exception {
        TestSupport.signIn(USER);
        // Posts the survey, its task linked by surveyId and the task's assignment to the user,
        // then syncs them so the link targets exist locally.
        postToServer("SurveySetHeader", row("s-link", "type", "Inspection", "createdBy", USER_ID, "projectName", "Gate", "modifiedDate", "2026-12-01T08:00:00"));
        postToServer("SurveyTask", row("t-link", "surveyId", "s-link", "type", "TASK", "task", "Fix the gate", "status", "1",
                "completionDate", "2026-12-20T00:00:00", "modifiedDate", "2026-12-01T08:00:00"));
        postToServer("SurveyTaskUser", row("tu-link", "taskId", "t-link", "userId", USER_ID));
        SyncManager.getInstance().syncData(true, true);
        runJobs();

        Intent survey = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.BUNDLE_REQUEST_ACTION, MainActivity.ACTION_SURVEY)
                .putExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID, "s-link");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, survey).setup();
        Router router = main.get().getRouter();
        // There are three entries: the navigation root at index 0, the Inspection survey pager at
        // index 1 and the survey detail on top.
        assertEquals(3, router.getBackstackSize());
        assertEquals("Inspection", router.getBackstack().get(1).controller().getArgs().getString("surveyType"));
        assertEquals("s-link", ((SurveyDetailController) top(router)).getArgs().getString(SurveyDetailController.BUNDLE_ID));

        // The second link reaches the running activity through newIntent, with a raw action value
        // and the task's id.
        main.newIntent(new Intent(main.get(), MainActivity.class)
                .putExtra(MainActivity.BUNDLE_REQUEST_ACTION, 10)
                .putExtra(MainActivity.BUNDLE_REQUEST_ACTION_ID, "t-link"));
        // Routing for the new intent finishes only after the looper runs, so the test waits until
        // the task detail is on top and the stack is again three deep.
        TestSupport.idleUntil("the task", () -> router.getBackstackSize() == 3 && top(router) instanceof TaskDetailController);
        assertTrue(router.getBackstack().get(1).controller() instanceof SyncTaskPagerController);
        RealmSurveyTask task = top(router).getArgs().getParcelable("task");
        assertEquals("Fix the gate", task.getTask());
        // The task detail opens read-only.
        assertTrue(top(router).getArgs().getBoolean("readOnly"));
    }

    @Test
    public void anEndedSessionSendsTheUserBackToTheLoginScreen() throws Exception {
        TestSupport.signIn(USER);
        // One instance is taken to the stopped state, so the redirect is checked when that
        // instance comes back as well as for the visible one.
        ActivityController<MainActivity> inBackground = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The session ends while a sync is queued: the sync finds nobody signed in.
        SessionManager.getInstance().clearSession();
        SyncManager.getInstance().syncData(true, true);
        runJobs();
        assertEquals(LoginActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());

        // On restart and resume, the background instance finds no session and starts the login
        // screen.
        inBackground.restart().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(inBackground.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(inBackground.get().isFinishing());
    }

    @Test
    public void backTwiceWithinASecondAndAHalfLeavesTheApp() throws Exception {
        MainActivity main = signedInMain();

        main.onBackPressed();
        assertEquals(main.getString(R.string.double_back_click_to_close), ShadowToast.getTextOfLatestToast());
        // Two seconds pass, longer than the 1.5 s window, so the next back counts as a first press
        // again and must not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This third press comes right after the second, within the window, so it finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
