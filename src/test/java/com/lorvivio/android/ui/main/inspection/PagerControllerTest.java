/*
 * Records an inspection from its home tile to the summary, sets a start date on the summary, and
 * checks the stored survey.
 */
package com.lorvivio.android.ui.main.inspection;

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
    public void anInspectionIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("Inspection");
        projectName("Crane 3");
        tap("Logistics");
        next();
        // A second `next` passes a step that needs no input.
        next();
        // The questions open as their own list; back leaves it again after the answer is entered.
        tap("Questions*");
        tap("What happened or was checked?*");
        dialogText("Ropes checked");
        activity.onBackPressed();
        next();
        sign("INVOLVED");
        next();
        shown("Crane 3", "Logistics", "Max Muster");

        // A start date is set on the summary, so it is not null when finished.
        clearAndPickStartDate();

        RealmSetSurveyHeader survey = done();
        assertEquals("Crane 3", survey.getProjectName());
        assertEquals("120", survey.getResponsibleUnit());
        // The question left alone stays "UNKNOWN".
        assertEquals(Arrays.asList("Ropes checked", "UNKNOWN"), answers(survey));
        assertTrue(signed(survey, "INVOLVED") && survey.getStartDate() != null && survey.isClosed());
    }
}
