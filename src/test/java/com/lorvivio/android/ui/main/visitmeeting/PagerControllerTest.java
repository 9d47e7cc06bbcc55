/*
 * Records a visit from its home tile to the summary, goes from the summary's participants row back
 * to the participant step and forward again, and checks the stored survey.
 */
package com.lorvivio.android.ui.main.visitmeeting;

import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.inprogress.tabs.InvolvedParticipantTabController2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ui.main.process.PagerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagerControllerTest extends PagerTestBase {

    @Test
    public void aVisitIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("Visit");
        projectName("Supplier Nord");
        tap("Assembly");
        next();
        next();
        tap("What happened or was checked?*");
        dialogText("Toured the paint shop");
        next();
        // One step is skipped before the involved participant signs.
        skip();
        sign("INVOLVED");
        next();
        shown("Supplier Nord", "Assembly", "Max Muster");

        // The participants row goes back to the participant step the pager has.
        tap("Participants");
        assertTrue(step() instanceof InvolvedParticipantTabController2);
        // Moving back to the summary from the participant step takes two `next`, one `skip` and
        // one more `next`.
        next();
        next();
        skip();
        next();

        RealmSetSurveyHeader survey = done();
        assertEquals("Visit", survey.getType());
        assertEquals("Supplier Nord", survey.getProjectName());
        // The question not answered stays "UNKNOWN".
        assertEquals(Arrays.asList("Toured the paint shop", "UNKNOWN"), answers(survey));
        assertTrue(signed(survey, "INVOLVED") && survey.getStartDate() != null && survey.isClosed());
    }
}
