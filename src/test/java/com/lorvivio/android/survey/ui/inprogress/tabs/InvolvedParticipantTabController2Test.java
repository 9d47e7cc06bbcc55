/*
 * Robolectric tests of InvolvedParticipantTabController2, the inspection wizard step where
 * involved people are picked from the participant history or added to it. A sign-in helper stages
 * two history rows, the signed-in user and a colleague, and syncs them. The tests open the wizard
 * through CreateSurveyActivityTest.wizard and jump to this step with onStepRequested. They click
 * rows by name, add and edit people through the form helper fill, save with backAndAnswer, and
 * read the stored survey users and history.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.child.CreateParticipantHistoryController;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The involved people of an inspection are picked from the participant history or created there; other user types stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class InvolvedParticipantTabController2Test {

    private static final String INSPECTION = "com.lorvivio.android.ui.main.inspection.pager.PagerController";

    /**
     * The step is looked up on the activity's router on every call, so callers get the current
     * instance after the form has closed.
     */
    private static InvolvedParticipantTabController2 tab(CreateSurveyActivity activity) {
        return SurveyScreens.shown(activity.getRouter(), InvolvedParticipantTabController2.class);
    }

    /** Fills the create/edit form and presses Done. */
    private static void fill(CreateSurveyActivity activity, String firstName, String lastName, String email) {
        // The three fields editText1 to editText3 take first name, last name and email in that
        // order. Done must be accepted, and the helper waits until the form has left the router.
        CreateParticipantHistoryController form = SurveyScreens.shown(activity.getRouter(), CreateParticipantHistoryController.class);
        ((EditText) form.getView().findViewById(R.id.editText1)).setText(firstName);
        ((EditText) form.getView().findViewById(R.id.editText2)).setText(lastName);
        ((EditText) form.getView().findViewById(R.id.editText3)).setText(email);
        assertTrue(form.onOptionsItemSelected(new RoboMenuItem(com.lorvivio.shared.R.id.action_done)));
        TestSupport.idleUntil("the form to close", () -> SurveyScreens.find(activity.getRouter(), CreateParticipantHistoryController.class) == null);
    }

    /** Signs in with the user's participant history on the server: the user (as the sign-in put it) and a colleague from earlier surveys. */
    private static void signedInWithErikaInTheHistory() throws Exception {
        SurveyScreens.signedInMain();
        // The first history row uses the user's own id and email. The colleague's row has the
        // separate id "ph-erika".
        SurveyScreens.serverRows("ParticipantHistory", SurveyScreens.row("id", "u-max", "userId", "u-max", "firstName", "Max",
                "lastName", "Muster", "emailAddress", SurveyScreens.USER, "modifiedDate", "2026-01-01T00:00:00"),
                SurveyScreens.row("id", "ph-erika", "userId", "u-max", "firstName", "Erika",
                "lastName", "Beispiel", "emailAddress", "erika.beispiel@mail.example", "modifiedDate", "2026-01-01T00:00:00"));
        // The sync pulls both history rows into the local store before any wizard opens.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
    }

    @Test
    public void pickedAndCreatedPeopleBecomeTheInvolvedUsersAndTheContactStays() throws Exception {
        signedInWithErikaInTheHistory();
        // She is also the survey's contact (as the summary's contact choice sets it).
        SurveyRealmHelper helper = SurveyScreens.helper();
        // An unmanaged copy lets the contact user be changed outside a transaction before
        // SurveyScreens.save writes it.
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Inspection", "c-inspection", false)));
        for (RealmSetSurveyUser user : survey.getUsers()) {
            // The contact now shares participant id "ph-erika" with the colleague's history row.
            if ("CONTACT".equals(user.getType())) {
                user.setParticipantId("ph-erika");
                user.setFirstName("Erika");
                user.setLastName("Beispiel");
            }
        }
        SurveyScreens.save(survey);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(INSPECTION, survey.getId());
        CreateSurveyActivityTest.pager(activity).onStepRequested(InvolvedParticipantTabController2.class);

        RecyclerView list = tab(activity).getRecyclerView();
        // The signed-in user is involved from the start, so this click removes them. The next
        // click adds the colleague.
        SurveyScreens.click(list, SurveyScreens.rowWith(list, "Max Muster"));
        SurveyScreens.click(list, SurveyScreens.rowWith(list, "Erika Beispiel"));
        // The create button opens the form; filling it adds a new history entry that also becomes
        // involved.
        tab(activity).getView().findViewById(R.id.button_create_user).performClick();
        fill(activity, "Nora", "Neu", "nora.neu@mail.example");
        // Editing Erika changes her involved entry, not the contact that carries the same participant id.
        list = tab(activity).getRecyclerView();
        SurveyScreens.row(list, SurveyScreens.rowWith(list, "Erika Beispiel")).performLongClick();
        SurveyScreens.clickText(activity.getBottomSheetLayout(), activity.getString(com.lorvivio.shared.R.string.action_edit));
        fill(activity, "Erika", "Beispiel-Neu", "erika.beispiel@mail.example");
        tab(activity);
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        RealmParticipantHistory nora = SurveyScreens.helper().getParticipantHistories("nora.neu@mail.example").get(0);
        assertEquals("Nora Neu", nora.getFirstName() + " " + nora.getLastName());
        List<String> users = new ArrayList<>();
        for (RealmSetSurveyUser user : SurveyScreens.helper().getSetSurvey(survey.getId()).getUsers()) {
            users.add(user.getType() + "|" + user.getFirstName() + " " + user.getLastName() + "|" + user.getParticipantId());
        }
        users.sort(null);
        // Expected: the contact keeps its old name, and the colleague's involved entry carries the
        // edited last name with the same participant id. The new person points to the new history
        // id, and the signed-in user is no longer listed.
        assertEquals(List.of("CONTACT|Erika Beispiel|ph-erika", "INVOLVED|Erika Beispiel-Neu|ph-erika", "INVOLVED|Nora Neu|" + nora.getId()), users);
    }

    @Test
    public void theStripStaysOpenWhenSomeoneIsPickedWhileItCloses() throws Exception {
        signedInWithErikaInTheHistory();
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(INSPECTION, SurveyScreens.storeSurvey("Inspection", "c-inspection", false));
        CreateSurveyActivityTest.pager(activity).onStepRequested(InvolvedParticipantTabController2.class);
        RecyclerView list = tab(activity).getRecyclerView();
        // The horizontal strip shows the people currently picked.
        View strip = tab(activity).getView().findViewById(R.id.recycler_view_horizontal);
        // The user (involved from the start) off, and Erika on before the strip has finished closing.
        View max = SurveyScreens.row(list, SurveyScreens.rowWith(list, "Max Muster"));
        View erika = SurveyScreens.row(list, SurveyScreens.rowWith(list, "Erika Beispiel"));
        max.performClick();
        erika.performClick();
        // After 500 ms the strip must still be visible, because one person is picked once both
        // clicks have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, strip.getVisibility());
    }
}
