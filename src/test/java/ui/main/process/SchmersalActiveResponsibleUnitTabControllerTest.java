/*
 * Starts an Accident survey with PagerTestBase, names the project, and works the unit step that
 * follows. The first test opens and closes the search, then taps a unit row and its list indicator
 * and checks that neither leaves the step. It then picks Logistics and checks that the survey
 * stores the unit's id and text and that the user's active unit becomes the same id. The second
 * test checks that the header leads up a level, both before any search and after a pick made from
 * a search.
 */
package ui.main.process;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.ui.main.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchmersalActiveResponsibleUnitTabControllerTest extends PagerTestBase {

    @Test
    public void theUnitIsPickedInTheUnitTreeAndBecomesTheUsersActiveUnit() throws Exception {
        start("Accident");
        projectName("Yard");
        // The step opens at the level of the user's unit; after a search the header leads up.
        shown("Assembly", "Logistics");
        MenuItem search = ((Toolbar) step().getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        search.collapseActionView();
        tap("Plant North");
        // Tapping the unit row leaves the wizard on the same step.
        assertTrue(step() instanceof SchmersalActiveResponsibleUnitTabController);
        View plantNorth = MainScreens.findText(step().getView(), "Plant North");
        // The text view sits inside its row, so the loop climbs parents until a view holding the
        // list indicator is found.
        while (plantNorth.findViewById(R.id.list_indicator) == null) {
            plantNorth = (View) plantNorth.getParent();
        }
        click(plantNorth.findViewById(R.id.list_indicator));
        assertTrue(step() instanceof SchmersalActiveResponsibleUnitTabController);
        tap("Logistics");

        // The pick is written to the survey at once.
        assertEquals("120", pager.getSetObject().getResponsibleUnit());
        assertEquals("Logistics", pager.getSetObject().getResponsibleUnitText());
        RealmHelper helper = new RealmHelper(MainScreens.USER_ID);
        // The user's active unit is updated later, so the test polls until the stored user shows
        // the same id.
        TestSupport.idleUntil("the user's unit", () -> "120".equals(helper.getGetSource().getUser(MainScreens.USER_ID).getActiveResponsibleUnit()));
    }

    @Test
    public void theHeaderLeadsUpWithoutASearchAndAfterAPickFromTheTopLevelSearch() throws Exception {
        start("Accident");
        projectName("Yard");
        shown("Assembly", "Logistics");
        // Tapping the header leads up to the level listing Plant North and Not in list.
        click(step().getView().findViewById(R.id.header_container));
        shown("Plant North", "Not in list");
        MenuItem search = ((Toolbar) step().getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("gist", false);
        tap("Logistics");
        // After a pick made from a search started at the top level, the header still leads up to
        // the same level.
        click(step().getView().findViewById(R.id.header_container));
        shown("Plant North", "Not in list");
    }
}
