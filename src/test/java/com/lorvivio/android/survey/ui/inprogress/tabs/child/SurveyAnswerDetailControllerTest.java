/*
 * Robolectric scenarios for the Inspection questions, answered through real taps, dialogs and the
 * date picker. openQuestion signs in with the user's own participant history, appends one visible
 * question to a stored Inspection, and opens it from the section step via "Questions*". It also
 * sets the activity field that shown() reads. The tests cover the required follow-up fields after
 * NO, a cancelled not-in-list entry, the comment length limit, and a kept due date in a zone east
 * of UTC. Each saving test closes screen by screen with back, then confirms the wizard's dialog
 * and reads the answer back from Realm.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.ProjectNameTabControllerTest;
import com.lorvivio.android.survey.ui.inprogress.tabs.SurveySectionTabController;
import com.lorvivio.android.util.SyncManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A NO answer of an Inspection question gets its follow-up fields in the answer detail, and they are stored with the survey. */
@RunWith(RobolectricTestRunner.class)
public class SurveyAnswerDetailControllerTest {

    /**
     * Set by openQuestion; shown() dereferences it, so openQuestion must run before shown().
     */
    private CreateSurveyActivity activity;

    /**
     * Signs in and puts the user's own participant history back on the server, as the sign-in pushed it (the server
     * restarts fresh after the sign-in, and a later pull would otherwise empty the local list).
     */
    static void signedInWithOwnParticipantHistory() throws Exception {
        SurveyScreens.signedInMain();
        // The server row carries the signed-in user's email, so the later choice screen can offer
        // SurveyScreens.USER.
        SurveyScreens.serverRows("ParticipantHistory", SurveyScreens.row("id", "u-max", "userId", "u-max", "firstName", "Max",
                "lastName", "Muster", "emailAddress", SurveyScreens.USER, "modifiedDate", "2026-01-01T00:00:00"));
        // The call must report true, and runJobs then executes the queued work, so the history is
        // local before the wizard opens.
        assertTrue(SyncManager.getInstance().syncDataManuallyIfOnline(true, true));
        SurveyScreens.runJobs();
    }

    static void tapRow(RecyclerView list, String text) {
        SurveyScreens.click(list, SurveyScreens.rowWith(list, text));
        // The condition is always true; the call is used only for the idling around its single
        // check.
        TestSupport.idleUntil("the tap", () -> true);
    }

    /** Types into the open text dialog and confirms it. */
    static void typeInDialog(String text) {
        // The latest dialog must be an AlertDialog that contains the shared input field, or the
        // casts and lookup fail.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.lorvivio.shared.R.id.input_edit_text)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil("the text", () -> true);
    }

    /** Confirms the open date picker, which preselects today. */
    static void confirmDatePicker(CreateSurveyActivity activity) {
        ((MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag(MaterialDatePicker.class.getName()))
                .requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        TestSupport.idleUntil("the date", () -> true);
    }

    private <T extends Controller> T shown(Class<T> kind) {
        return SurveyScreens.shown(activity.getRouter(), kind);
    }

    /**
     * Signs in, adds the question, made visible, to a stored Inspection's first section and taps it in the wizard's
     * questions; returns the survey's id.
     */
    private String openQuestion(RealmSetSurveyAnswer question) throws Exception {
        signedInWithOwnParticipantHistory();
        SurveyRealmHelper helper = SurveyScreens.helper();
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Inspection", "c-inspection", false)));
        question.setVisible(true);
        survey.getSections().get(0).getAnswers().add(question);
        SurveyScreens.save(survey);

        activity = CreateSurveyActivityTest.wizard(ProjectNameTabControllerTest.INSPECTION, survey.getId());
        // From the section step, "Questions*" opens SurveyQuestionsController, and the question's
        // row then opens the screen for its kind.
        CreateSurveyActivityTest.pager(activity).onStepRequested(SurveySectionTabController.class);
        tapRow(shown(SurveySectionTabController.class).getRecyclerView(), "Questions*");
        tapRow(shown(SurveyQuestionsController.class).getRecyclerView(), question.getQuestionText());
        return survey.getId();
    }

    @Test
    public void noAnswerKeepsCommentWhatWhyDateAndResponsibleUser() throws Exception {
        RealmSetSurveyAnswer question = new RealmSetSurveyAnswer();
        question.setType("OPTIONS-YES_NO");
        question.setQuestionText("Guards in place?");
        question.setAnswer("UNKNOWN");
        String surveyId = openQuestion(question);
        SurveyAnswerDetailController detail = shown(SurveyAnswerDetailController.class);
        RecyclerView list = detail.getRecyclerView();
        // The answer row is the one with the yes / no / not relevant buttons.
        int answerRow = 0;
        while (SurveyScreens.row(list, answerRow).findViewById(R.id.action_no) == null) answerRow++;
        SurveyScreens.row(list, answerRow).findViewById(R.id.action_no).performClick();
        // Answering NO brings up the follow-up rows tapped below.
        TestSupport.idleUntil("the follow-up fields", () -> true);

        tapRow(list, "What happened? *");
        typeInDialog("Guard removed");
        tapRow(list, "Why did it happen? *");
        typeInDialog("Maintenance");
        tapRow(list, "Due date *");
        confirmDatePicker(activity);
        tapRow(list, "Responsible person *");
        // The responsible person is picked from the participant history seeded at sign-in.
        tapRow(shown(ParticipantHistoryChoiceController.class).getRecyclerView(), SurveyScreens.USER);
        // The list is fetched again from the detail shown after the choice screen closes.
        list = shown(SurveyAnswerDetailController.class).getRecyclerView();

        // Everything but the comment is filled: the detail refuses to close and names the comment.
        activity.onBackPressed();
        TestSupport.idleUntil("the refusal", () -> SurveyScreens.texts(activity.getWindow().getDecorView()).contains("Measure is required"));
        assertTrue(shown(SurveyAnswerDetailController.class).isAttached());

        tapRow(list, "Measure *");
        typeInDialog("Put the guard back");
        // Three back steps are needed: the first closes the detail, the second the questions, and
        // the third brings up the wizard's save dialog.
        activity.onBackPressed();
        TestSupport.idleUntil("the detail to close", () -> SurveyScreens.find(activity.getRouter(), SurveyAnswerDetailController.class) == null);
        activity.onBackPressed();
        TestSupport.idleUntil("the questions to close", () -> SurveyScreens.find(activity.getRouter(), SurveyQuestionsController.class) == null);
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        RealmSetSurveyAnswer stored = null;
        for (RealmSetSurveyAnswer answer : SurveyScreens.helper().getSetSurvey(surveyId).getSections().get(0).getAnswers()) {
            if ("Guards in place?".equals(answer.getQuestionText())) stored = answer;
        }
        assertNotNull(stored);
        assertEquals("NO|Put the guard back|Guard removed|Maintenance",
                stored.getAnswer() + "|" + stored.getComment() + "|" + stored.getWhat() + "|" + stored.getWhy());
        // The picker confirmed its preselected day, so the stored completion date is local
        // midnight of today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(today.getTime(), stored.getCompletionDate());
        assertEquals(1, stored.getResponsibleUsers().size());
        assertEquals(SurveyScreens.USER, stored.getResponsibleUsers().get(0).getEmailAddress());
    }

    @Test
    public void freeTextAfterCancelledNotInListKeepsItsText() throws Exception {
        RealmSetSurveyAnswer location = new RealmSetSurveyAnswer();
        location.setType("LIST_ACTIVE");
        location.setCatalogType("LOCATION");
        location.setQuestionText("Location visited");
        location.setAnswer("UNKNOWN");
        String surveyId = openQuestion(location);
        tapRow(shown(ActiveChoiceController.class).getRecyclerView(), "Not in list");
        // The user cancels the text dialog of the not-in-list entry, then answers a free-text question.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil("the cancel", () -> true);
        // This free-text question comes from the stored Inspection template, not from the appended
        // question.
        tapRow(shown(SurveyQuestionsController.class).getRecyclerView(), "What happened or was checked?*");
        typeInDialog("Guards checked");
        activity.onBackPressed();
        TestSupport.idleUntil("the questions to close", () -> SurveyScreens.find(activity.getRouter(), SurveyQuestionsController.class) == null);
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        RealmSetSurveyAnswer stored = null;
        for (RealmSetSurveyAnswer answer : SurveyScreens.helper().getSetSurvey(surveyId).getSections().get(0).getAnswers()) {
            // The last answer of type FREETEXT in section 0 is the one checked.
            if ("FREETEXT".equals(answer.getType())) stored = answer;
        }
        assertNotNull(stored);
        assertEquals("Guards checked", stored.getAnswer());
    }

    @Test
    public void longCommentIsCutAtTheQuestionsMaxLength() throws Exception {
        RealmSetSurveyAnswer notes = new RealmSetSurveyAnswer();
        notes.setType("FREETEXT_LONG");
        notes.setQuestionText("Notes");
        notes.setMaxLength(500);
        notes.setAnswer("UNKNOWN");
        openQuestion(notes);
        EditText input = shown(CommentController.class).getView().findViewById(R.id.input_edit_text);
        // Typing 600 characters leaves 500, the question's max length.
        input.setText("x".repeat(600));
        assertEquals(500, input.getText().length());
    }

    /** A kept due date opens in the picker on its own day and comes back as that day, east of UTC too. */
    @Test
    public void pickerKeepsDueDateEastOfUtc() throws Exception {
        TimeZone before = TimeZone.getDefault();
        // The JVM-wide default zone is changed, so the finally block restores it for later tests.
        // Local midnight in this zone falls on the previous day in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Calendar due = Calendar.getInstance();
            // clear() zeroes every field, so the due date is local midnight of the set day.
            due.clear();
            due.set(2030, Calendar.JUNE, 14);
            RealmSetSurveyAnswer question = new RealmSetSurveyAnswer();
            question.setType("OPTIONS-YES_NO");
            question.setQuestionText("Guards in place?");
            question.setAnswer("NO");
            question.setCompletionDate(due.getTime());
            openQuestion(question);
            RecyclerView list = shown(SurveyAnswerDetailController.class).getRecyclerView();
            tapRow(list, "Due date *");
            confirmDatePicker(activity);
            // The row is looked up by the same day formatted in the default locale; this lookup is
            // the only check after confirming the picker.
            SurveyScreens.rowWith(list, new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault()).format(due.getTime()));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
