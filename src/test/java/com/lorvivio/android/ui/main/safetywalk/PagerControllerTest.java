/*
 * Records a safety walk from its home tile to the summary, then goes from the summary's answers
 * row back to the question step and forward again before finishing.
 */
package com.lorvivio.android.ui.main.safetywalk;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.fox.SurveyAnswerOverviewItem;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveyQuestionsTabController;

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
    public void aSafetyWalkIsRecordedFromTheHomeTileToItsSummary() throws Exception {
        start("Safety walk");
        projectName("Warehouse aisles");
        tap("Logistics");
        next();
        next();
        tap("What happened or was checked?*");
        dialogText("Aisles free");
        next();
        sign("INVOLVED");
        next();
        shown("Warehouse aisles", "Logistics", "Max Muster");

        // With a single section the answers row goes back to the question step the pager has.
        RecyclerView rows = step().getView().findViewById(R.id.recycler_view);
        // Searches the list's child views for the first answers-overview row and clicks just that
        // one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof SurveyAnswerOverviewItem.ViewHolder) {
                click(rows.getChildAt(i));
                // Stops at the first match so only one click is made.
                break;
            }
        }
        assertTrue(step() instanceof SurveyQuestionsTabController);
        // Two steps forward again before finishing.
        next();
        next();

        RealmSetSurveyHeader survey = done();
        assertEquals("Warehouse aisles", survey.getProjectName());
        assertEquals("120", survey.getResponsibleUnit());
        assertEquals(Arrays.asList("Aisles free", "UNKNOWN"), answers(survey));
        // The survey date is set, the participant signed, and the survey closed.
        assertTrue(signed(survey, "INVOLVED") && survey.getDate() != null && survey.isClosed());
    }
}
