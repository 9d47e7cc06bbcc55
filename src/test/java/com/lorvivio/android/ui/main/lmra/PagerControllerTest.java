/*
 * Records an LMRA from its home tile to the summary, answering its questions through the mark-all
 * action, and checks the stored survey.
 */
package com.lorvivio.android.ui.main.lmra;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;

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
    public void anLmraIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("LMRA");
        projectName("Roof repair");
        tap("Assembly");
        next();
        next();
        tap("Questions*");
        // Mark all comes from the question screen's menu, and the yes control on that screen is
        // then clicked.
        menu(screen(), R.id.action_mark_all);
        click(screen().getView().findViewById(R.id.answer_survey_yes));
        tap("What happened or was checked?*");
        dialogText("Harness worn");
        activity.onBackPressed();
        next();
        sign("INVOLVED");
        next();
        shown("Roof repair", "Assembly", "Max Muster");

        // The start date is set on the summary before finishing.
        clearAndPickStartDate();

        RealmSetSurveyHeader survey = done();
        assertEquals("Roof repair", survey.getProjectName());
        assertEquals("110", survey.getResponsibleUnit());
        // The checklist answer is "YES" after mark all and the yes click.
        assertEquals(Arrays.asList("Harness worn", "YES"), answers(survey));
        assertTrue(signed(survey, "INVOLVED") && survey.getStartDate() != null && survey.isClosed());
    }
}
