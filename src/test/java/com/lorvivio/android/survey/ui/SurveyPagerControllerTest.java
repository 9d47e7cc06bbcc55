/*
 * Robolectric tests of starting a new survey from the survey pager's floating action button. Each
 * test signs in through SurveyScreens, opens the pager tile at position 7 and clicks the FAB. The
 * test then reads the next started activity's intent and uses its "surveyId" extra to look up the
 * stored header through SurveyRealmHelper. The second test first adds a second catalog to the
 * "Accident" survey inside a Realm transaction, so the click goes through
 * SurveyCatalogChoiceController instead of starting the wizard at once.
 */
package com.lorvivio.android.survey.ui;

import android.content.Intent;

import com.lorvivio.android.R;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.ui.base.SyncSurveyPagerController;
import com.lorvivio.shared.ui.activity.SinglePaneControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Starting a survey from the list's FAB, with the catalog chooser when there are several. */
@RunWith(RobolectricTestRunner.class)
public class SurveyPagerControllerTest {

    @Test
    public void theFabCreatesASurveyFromTheOnlyCatalogAndOpensTheWizard() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);

        pager.getView().findViewById(R.id.fab).performClick();

        // The wizard's pager is named by a string "className" extra, not by the intent's
        // component, and the new header is found by the "surveyId" extra.
        Intent wizard = TestSupport.nextStartedActivity();
        assertEquals("com.lorvivio.android.ui.main.accident.pager.PagerController", wizard.getStringExtra("className"));
        RealmSetSurveyHeader stored = SurveyScreens.helper().getSetSurvey(wizard.getStringExtra("surveyId"));
        assertEquals("Accident", stored.getType());
        assertEquals("DEFAULT", stored.getCatalogType());
        // Sync status 3 is the same value CreateSurveyActivityTest expects after the wizard's
        // save.
        assertEquals(3, stored.getSyncStatus());
        // Users are checked by position: the creator first, then the contact.
        assertEquals("CREATOR", stored.getUsers().get(0).getType());
        assertEquals("CONTACT", stored.getUsers().get(1).getType());
        assertEquals(2, stored.getSections().get(0).getAnswers().size());
    }

    @Test
    public void withSeveralCatalogsTheChooserCreatesOnlyFromTheChosenOne() throws Exception {
        SinglePaneControllerActivity main = SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        // Realm objects can only be created and attached inside a transaction. The primary key
        // "c-accident-short" keeps the new catalog distinct from the default one. The later click
        // on the chooser's second row expects this catalog.
        helper.getRealm().executeTransaction(realm -> {
            RealmSurveyCatalog second = realm.createObject(RealmSurveyCatalog.class, "c-accident-short");
            second.setType("SHORT");
            second.setText("Short");
            second.setSortOrder(2);
            helper.getSurvey("Accident").getCatalogs().add(second);
        });
        // The pager is opened only after the transaction, so it reads both catalogs.
        SyncSurveyPagerController pager = SurveyScreens.openTile(main, 7, SyncSurveyPagerController.class);
        pager.getView().findViewById(R.id.fab).performClick();
        SurveyCatalogChoiceController chooser = SurveyScreens.find(main.getRouter(), SurveyCatalogChoiceController.class);
        // The chooser's view is built later, so the main looper is run until the view exists.
        TestSupport.idleUntil("the chooser", () -> chooser.getView() != null);

        // Pressing create before any catalog is chosen must neither add an open survey nor start
        // an activity. The always-true wait only gives pending work one pass before the checks.
        int before = helper.getOpenSurveys("Accident").size();
        chooser.getView().findViewById(com.lorvivio.android.survey.R.id.button_create_survey).performClick();
        TestSupport.idleUntil("a possible save", () -> true);
        assertEquals(before, helper.getOpenSurveys("Accident").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Row 1 is taken to be the "SHORT" catalog, which has sort order 2.
        SurveyScreens.click(chooser.getRecyclerView(), 1);
        chooser.getView().findViewById(com.lorvivio.android.survey.R.id.button_create_survey).performClick();
        Intent wizard = TestSupport.nextStartedActivity();
        assertEquals("SHORT", helper.getSetSurvey(wizard.getStringExtra("surveyId")).getCatalogType());
    }
}
