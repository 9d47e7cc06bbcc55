/*
 * Records an improvement from its home tile to the summary with no signature step, then changes
 * the responsible unit on the summary.
 */
package com.lorvivio.android.ui.main.improvement;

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
    public void anImprovementIsRecordedFromTheHomeTileToItsSummaryWithoutSignature() throws Exception {
        start("Improvement");
        projectName("Goods-in ramp");
        tap("Logistics");
        next();
        tap("What happened or was checked?*");
        dialogText("Pallets block the ramp");
        tap("Suggested improvement*");
        type("Mark a waiting zone", false);
        next();
        // After this skip the pager reaches the summary directly; no signature is asked for.
        skip();
        shown("Goods-in ramp", "Logistics");
        tap("Responsible unit");
        // The unit chosen as Logistics at the start is replaced on the summary.
        tap("Assembly");
        shown("Assembly");

        RealmSetSurveyHeader survey = done();
        assertEquals("Goods-in ramp", survey.getProjectName());
        // The changed unit is stored both as its code and as its text.
        assertEquals("110", survey.getResponsibleUnit());
        assertEquals("Assembly", survey.getResponsibleUnitText());
        assertEquals(Arrays.asList("Pallets block the ramp", "Mark a waiting zone"), answers(survey));
        // Closed without any signature.
        assertTrue(survey.isClosed());
    }
}
