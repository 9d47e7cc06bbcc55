/*
 * Records a near miss from its home tile to the summary and checks the stored type, project and
 * answers.
 */
package com.lorvivio.android.ui.main.incident;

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
    public void aNearMissIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("Near miss");
        projectName("Press line 2");
        tap("Assembly");
        next();
        tap("What happened or was checked?*");
        dialogText("Guard left open");
        tap("Cause*");
        // The cause chosen here is stored as the code in the answers, not as this label.
        tap("Moving machine parts");
        next();
        skip();
        sign("CREATOR");
        next();
        shown("Press line 2", "Assembly");

        RealmSetSurveyHeader survey = done();
        // The type is stored as "NearMiss".
        assertEquals("NearMiss", survey.getType());
        assertEquals("Press line 2", survey.getProjectName());
        // The second answer holds the code of the cause chosen.
        assertEquals(Arrays.asList("Guard left open", "03"), answers(survey));
        assertTrue(signed(survey, "CREATOR") && survey.isClosed());
    }
}
