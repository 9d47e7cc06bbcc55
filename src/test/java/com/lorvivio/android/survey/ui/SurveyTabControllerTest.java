/*
 * Robolectric tests of the survey pager's two tabs, read as child router 0 (in progress) and child
 * router 1 (finished). The tab and ids helpers take the SurveyTabController from a child router's
 * back stack and read survey ids from its SurveyTabAdapter. Assertions therefore compare ids, and
 * indexOf gives the row position passed to SurveyScreens.row. The tests seed surveys with
 * storeSurvey, stage fake server rows, then drive pull-to-refresh, runJobs and a row's bottom
 * sheet. They check both the local Realm store and the server rows.
 */
package com.lorvivio.android.survey.ui;

import android.content.Intent;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.detail.SurveyDetailController;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A type's surveys in progress and finished, pull-to-refresh; the list's bottom sheet. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTabControllerTest {

    /**
     * The root of each child router's back stack is taken as the tab controller; any other
     * controller there makes the cast throw ClassCastException.
     */
    private static SurveyTabController tab(SyncSurveyPagerController pager, int position) {
        return (SurveyTabController) pager.getChildRouters().get(position).getBackstack().get(0).controller();
    }

    /**
     * Ids come back in adapter order, so a position found here matches the row index in the
     * RecyclerView.
     */
    static List<String> ids(SurveyTabController tab) {
        List<String> ids = new ArrayList<>();
        SurveyTabAdapter adapter = (SurveyTabAdapter) tab.getRecyclerView().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getItem(i).getId());
        return ids;
    }

    @Test
    public void theTileListsOpenAndFinishedSurveysAndPullToRefreshSendsThem() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        String open = SurveyScreens.storeSurvey("Accident", "c-accident", false);
        String finished = SurveyScreens.storeSurvey("Accident", "c-accident", true);
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);
        SurveyTabController inProgress = tab(pager, 0);
        SurveyTabController done = tab(pager, 1);
        // Before any sync, both local surveys, including the one stored as finished, are in the
        // in-progress tab, and the finished tab does not list it.
        assertTrue(ids(inProgress).containsAll(Arrays.asList(open, finished)));
        assertFalse(ids(done).contains(finished));

        // The back end files a report document once it holds the closed survey.
        SurveyScreens.serverRows("SurveySetDocument", SurveyScreens.row("id", "d-1", "setHeaderId", finished, "fileName", "report.pdf"));
        // onRefresh only queues the sync. runJobs executes the queued jobs, and the wait then runs
        // the looper until the refresh spinner stops.
        inProgress.onRefresh();
        SurveyScreens.runJobs();
        TestSupport.idleUntil("the spinner to stop", () -> !inProgress.isRefreshing());

        // After the sync, the finished survey has left the in-progress tab and the open one is
        // still there. Comparing a two-element list reports both facts in one failure.
        assertEquals(Arrays.asList(true, false), Arrays.asList(ids(inProgress).contains(open), ids(inProgress).contains(finished)));
        assertTrue(SurveyScreens.texts(SurveyScreens.row(done.getRecyclerView(), ids(done).indexOf(finished))).contains("Completed"));
        // The back end names the author on what comes down.
        assertTrue(SurveyScreens.texts(SurveyScreens.row(inProgress.getRecyclerView(), ids(inProgress).indexOf(open))).stream()
                .anyMatch(text -> text.endsWith(" · Max Muster")));
        // Both headers, open and finished, must have reached the fake server.
        assertNotNull(SurveyScreens.serverRow("SurveySetHeader", "id", open));
        assertNotNull(SurveyScreens.serverRow("SurveySetHeader", "id", finished));
    }

    @Test
    public void aSurveyFlaggedWithOpenTasksButNoneOpenStillShowsItsStatus() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        // copyFromRealm gives an unmanaged copy whose setters work outside a transaction;
        // insertOrUpdate then writes it back under the same id.
        RealmSetSurveyHeader flagged = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Accident", "c-accident", true)));
        // Sync status 1 with the open-tasks flag, but no task rows exist, yet the row must still
        // read "Completed".
        flagged.setSyncStatus(1);
        flagged.setHasOpenTasks(true);
        helper.getRealm().executeTransaction(realm -> realm.insertOrUpdate(flagged));
        SurveyTabController inProgress = tab(SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class), 0);

        assertTrue(SurveyScreens.texts(SurveyScreens.row(inProgress.getRecyclerView(), ids(inProgress).indexOf(flagged.getId()))).contains("Completed"));
    }

    /**
     * Opens a row's bottom sheet through its button_second view and taps the action by its visible
     * text. The survey must already be listed, since its row index comes from ids.
     */
    private static void sheet(SinglePaneControllerActivity main, SurveyTabController tab, String surveyId, String action) {
        SurveyScreens.row(tab.getRecyclerView(), ids(tab).indexOf(surveyId)).findViewById(com.lorvivio.android.survey.R.id.button_second).performClick();
        SurveyScreens.clickText(main.getBottomSheetLayout(), action);
    }

    @Test
    public void theSheetOpensEditsReportsAndDeletesSurveys() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        String open = SurveyScreens.storeSurvey("Accident", "c-accident", false);
        SurveyRealmHelper helper = SurveyScreens.helper();
        // A finished survey flagged with errors, so its sheet offers "Report error".
        RealmSetSurveyHeader failed = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Accident", "c-accident", true)));
        failed.setHasErrors(true);
        helper.getRealm().executeTransaction(realm -> realm.insertOrUpdate(failed));
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);

        sheet(main, tab(pager, 0), open, "Details");
        TestSupport.idleUntil("the detail", () -> SurveyScreens.find(main.getRouter(), SurveyDetailController.class) != null);
        // Back pops the detail. The pager's child routers are then checked with a forced layout on
        // every pass until tab 0 has its RecyclerView again, and the tab is fetched anew rather
        // than reusing the earlier reference.
        main.onBackPressed();
        TestSupport.idleUntil("the list", () -> {
            SurveyScreens.layout(pager.getView());
            return !pager.getChildRouters().isEmpty() && tab(pager, 0).getRecyclerView() != null;
        });
        SurveyTabController tab = tab(pager, 0);

        sheet(main, tab, open, "Edit");
        // "Edit" starts CreateSurveyActivity directly with the survey id extra.
        Intent edit = TestSupport.nextStartedActivity();
        assertEquals(CreateSurveyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(open, edit.getStringExtra("surveyId"));

        sheet(main, tab, failed.getId(), "Report error");
        Intent chooser = TestSupport.nextStartedActivity();
        // "Report error" starts a chooser whose EXTRA_INTENT holds the mail intent; the support
        // address is that intent's scheme-specific part.
        assertEquals("support@mail.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        sheet(main, tab, open, "Delete");
        // Delete removes the row but keeps the header locally with sync status 4, the same value
        // the wizard's delete leaves.
        TestSupport.idleUntil("the delete", () -> !ids(tab).contains(open));
        assertEquals(4, helper.getSetSurvey(open).getSyncStatus());
    }
}
