/*
 * Checks the quick checklist of a safety walk: its answered counter, the colour of a section's
 * result marker, answers toggled by tapping, and mark-all storing every answer; a second test
 * covers a checklist with no sections.
 */
package com.lorvivio.android.ui.main.safetywalk.tabs;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.main.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import ui.main.process.PagerTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurveyControllerTest extends PagerTestBase {

    @Test
    public void theQuickChecklistTogglesAnswersMarksAllAndCounts() throws Exception {
        start("Safety walk");
        // The data is changed before the checklist is built, so the checklist reads one of its two
        // answers as already given.
        pager.getSetObject().getSections().get(0).getAnswers().get(1).setAnswer("NOT_RELEVANT");
        // Replacing the first child router's root shows the checklist on the changed data.
        pager.getChildRouters().get(0).setRoot(RouterTransaction.with(new SurveyController()));
        TestSupport.idleUntil("the checklist", () -> step() instanceof SurveyController);
        MenuItem counter = ((Toolbar) step().getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_counter);
        // The counter reads answered over total: 1 of 2.
        assertEquals("1/2", counter.getTitle().toString());
        // Climbs up from the "Tasks" text until a parent holds the result marker.
        View tasks = MainScreens.findText(step().getView(), "Tasks");
        while (tasks.findViewById(R.id.result) == null) {
            tasks = (View) tasks.getParent();
        }
        // With one of two answers given, the result marker is the orange circle.
        assertEquals(R.drawable.circle_orange, shadowOf(tasks.findViewById(R.id.result).getBackground()).getCreatedFromResId());

        tap("What happened or was checked?");
        // Tapping the question twice leaves the first answer at "NO"; the second keeps
        // "NOT_RELEVANT".
        tap("What happened or was checked?");
        assertEquals(Arrays.asList("NO", "NOT_RELEVANT"), answers(pager.getSetObject()));
        // Both answers now count as answered: 2/2.
        assertEquals("2/2", counter.getTitle().toString());

        menu(step(), R.id.action_mark_all);
        RealmHelper helper = new RealmHelper(MainScreens.USER_ID);
        String id = pager.getSetObject().getId();
        // Polls the stored survey, not the in-memory one, until mark all has written "YES" to both
        // answers.
        TestSupport.idleUntil("all marked and stored", () ->
                answers(helper.getGetSource().getSetSurvey(id)).equals(Arrays.asList("YES", "YES")));
    }

    @Test
    public void aChecklistWithoutSectionsOpensWithAnEmptyCounter() throws Exception {
        start("Safety walk");
        // Emptying the sections leaves the checklist with no answers at all.
        pager.getSetObject().getSections().clear();
        pager.getChildRouters().get(0).setRoot(RouterTransaction.with(new SurveyController()));
        TestSupport.idleUntil("the checklist", () -> step() instanceof SurveyController);
        MenuItem counter = ((Toolbar) step().getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_counter);
        // With no answers the counter is 0/0.
        assertEquals("0/0", counter.getTitle().toString());

        menu(step(), R.id.action_mark_all);
        // Gives mark all 300 ms of main-looper time; with nothing to mark the counter stays 0/0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("0/0", counter.getTitle().toString());
    }
}
