/*
 * Records customer feedback from its home tile to the summary, changes the location on the
 * summary, and checks the stored survey.
 */
package com.lorvivio.android.ui.main.complaint;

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
    public void customerFeedbackIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("Customer feedback");
        projectName("Order 4711");
        tap("Assembly");
        next();
        tap("What happened or was checked?*");
        dialogText("Parts arrived scratched");
        tap("Feedback*");
        // Feedback is typed straight into the field rather than through a dialog.
        type("Pack the parts in foam", false);
        next();
        skip();
        sign("CREATOR");
        next();
        // The summary shows a location before any is picked, as well as the project and unit.
        shown("Order 4711", "Assembly", "Hall 1");
        tap("Location");
        // The location is changed on the summary itself.
        tap("Hall 2");
        shown("Hall 2");

        RealmSetSurveyHeader survey = done();
        // The type is stored as "CustomerFeedback".
        assertEquals("CustomerFeedback", survey.getType());
        assertEquals("Order 4711", survey.getProjectName());
        // Unit and location are stored as codes: the unit tapped as "110", the location picked as
        // "L2".
        assertEquals("110", survey.getResponsibleUnit());
        assertEquals("L2", survey.getLocation());
        // Both answers are the texts entered, in question order.
        assertEquals(Arrays.asList("Parts arrived scratched", "Pack the parts in foam"), answers(survey));
        assertTrue(signed(survey, "CREATOR") && survey.isClosed());
    }
}
