/*
 * Records an accident from its home tile to the summary and checks the stored survey.
 */
package com.lorvivio.android.ui.main.accident;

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
    public void anAccidentIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        // Each step goes through base helpers that tap labels and move the pager.
        start("Accident");
        projectName("Hall 7 roof");
        tap("Logistics");
        next();
        tap("What happened or was checked?*");
        dialogText("Slipped on oil");
        tap("Cause*");
        tap("Falling objects");
        next();
        // The step after the questions is skipped, so only the creator signature is added.
        skip();
        sign("CREATOR");
        next();
        shown("Hall 7 roof", "Logistics", "Max Muster");
        // The comment is added on the summary and shows there before finishing.
        tap("Comment");
        type("Oil from a forklift", false);
        shown("Oil from a forklift");

        RealmSetSurveyHeader survey = done();
        assertEquals("Hall 7 roof", survey.getProjectName());
        assertEquals("Logistics", survey.getResponsibleUnitText());
        assertEquals("Oil from a forklift", survey.getComment());
        // The first answer is the text typed in the dialog; the second holds the code of the cause
        // picked, not its label.
        assertEquals(Arrays.asList("Slipped on oil", "02"), answers(survey));
        // The survey is both signed by its creator and closed once done.
        assertTrue(signed(survey, "CREATOR") && survey.isClosed());
    }
}
