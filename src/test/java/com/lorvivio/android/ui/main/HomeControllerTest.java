/*
 * Checks the home tab of the main screen. The grid lists the role's features in three groups. A
 * new survey synced from the server raises a feature's badge, and tapping the tile clears it and
 * opens the survey pager. Pull-to-refresh syncs and updates the last-sync text, and offline mode
 * keeps refresh from running jobs. Surveys are put on the server with postToServer and pulled with
 * a sync and runJobs, and badges are read from the user's Realm.
 */
package com.lorvivio.android.ui.main;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.host.HostJobScheduler;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.lorvivio.android.survey.SurveyScreens.runJobs;
import static com.lorvivio.android.ui.main.MainScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The grid is a RecyclerView, which only creates views for items that fit; the tall screen lets
 * every item become a child view, so the loop reads them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class HomeControllerTest {

    /**
     * A random id makes each call a new survey row.
     */
    private static JsonObject survey(String type) {
        JsonObject header = new JsonObject();
        header.addProperty("id", UUID.randomUUID().toString());
        header.addProperty("type", type);
        header.addProperty("createdBy", USER_ID);
        header.addProperty("projectName", "Crane check");
        header.addProperty("modifiedDate", "2026-12-01T08:00:00");
        return header;
    }

    /**
     * Opens a Realm for the user on each call and closes it in finally, even when the feature
     * lookup throws.
     */
    private static int badge(int type) {
        RealmHelper helper = new RealmHelper(USER_ID);
        try {
            return helper.getGetSource().getAppFeature(type).getBadgeCount();
        } finally {
            helper.close();
        }
    }

    @Test
    public void homeShowsTheRolesFeaturesInThreeGroupsAndATapClearsTheBadgeAndOpensThePager() throws Exception {
        MainActivity main = signedInMain();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.header);
            // Group headers show their text in the header view and feature tiles in text1, so the
            // loop tries header first.
            if (text == null) text = grid.getChildAt(i).findViewById(R.id.text1);
            shown.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("My work", "Tasks", "Transfer log",
                "Reports", "Accident", "Near miss", "Unsafe condition", "Improvement", "Non-conformance",
                "Customer feedback", "Visit", "Meeting",
                "Audits", "Inspection", "Safety walk", "LMRA"), shown);

        // The badge of feature type 7 is read before the sync, so the check is relative: one more
        // after the Accident survey arrives, and zero after the Accident tile is tapped.
        int before = badge(7);
        postToServer("SurveySetHeader", survey("Accident"));
        SyncManager.getInstance().syncData(true, true);
        runJobs();
        assertEquals(before + 1, badge(7));

        tap(main, "Accident");
        assertEquals(0, badge(7));
        SyncSurveyPagerController pager = (SyncSurveyPagerController) top(main.getRouter());
        assertEquals("Accident", pager.getArgs().getString("surveyType"));
    }

    @Test
    public void pullToRefreshSyncsAndTellsWhenItLastSynced() throws Exception {
        TestSupport.signIn(USER);
        // Backdates the stored sync time by 7,200,000 ms, which is 120 minutes, hence the two
        // hours shown.
        MmsApplication.getInstance().getSettings().putLong(USER_ID, "pref_sync_time_stamp", System.currentTimeMillis() - 7200000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView info = main.findViewById(R.id.sync_info);
        assertEquals("Last synchronised 2 hours ago", info.getText().toString());
        JsonObject header = survey("NearMiss");
        postToServer("SurveySetHeader", header);

        ((HomeController) tab(main)).onRefresh();
        runJobs();

        RealmHelper helper = new RealmHelper(USER_ID);
        assertEquals("Crane check", helper.getGetSource().getSetSurvey(header.get("id").getAsString()).getProjectName());
        helper.close();
        // The sync stores a new time, so the text now reads zero minutes.
        assertEquals("Last synchronised 0 minutes ago", info.getText().toString());
    }

    @Test
    public void theOfflineSwitchStoresOfflineModeAndPullToRefreshThenStartsNoSync() throws Exception {
        MainActivity main = signedInMain();

        main.findViewById(R.id.offline_mode_container).performClick();

        assertTrue(MmsApplication.getInstance().getSettings().getBoolean(USER_ID, "pref_offline_mode"));
        assertEquals(main.getString(R.string.connectivity_status_offline_mode), ((TextView) main.findViewById(R.id.sync_status)).getText().toString());
        ((HomeController) tab(main)).onRefresh();
        // runJobs returns an int that must be zero here: the refresh in offline mode left nothing
        // to run.
        assertEquals(0, HostJobScheduler.runJobs());
        waitForText(main, main.getString(R.string.networkState_offline));
    }
}
