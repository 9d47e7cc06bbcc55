/*
 * Robolectric scenarios for the Improvement wizard's questions step. The first test builds one
 * answer of each kind in KINDS and hands each its result through the controller's callbacks, keyed
 * by the answer's index. Two rows are answered by clicks, and the test then saves and compares
 * "answer|comment" per answer. The second test checks that cancelling the not-in-list text dialog
 * leaves the next free-text answer as typed. Each test first replaces the answers of section 0,
 * then opens the questions step through questionsStep.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.lorvivio.android.TestSupport;
import com.lorvivio.android.survey.SurveyScreens;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.module.SurveyRealmHelper;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivity;
import com.lorvivio.android.survey.ui.inprogress.CreateSurveyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each answer kind of the questions step and the value it stores. */
@RunWith(RobolectricTestRunner.class)
public class SurveyQuestionsTabControllerTest {

    /**
     * The order fixes each answer's index, 0 to 9, which the callbacks and the subList assertions
     * below rely on; reordering breaks them.
     */
    private static final String[] KINDS = {"FREETEXT", "FREETEXT_LONG", "DATE", "DATE_TIME", "LIST_LORVIVIO_CATALOG",
            "LIST_MULTI_LORVIVIO_CATALOG", "LIST_ACTIVE", "LIST_TASK", "CHECKBOX", "TOGGLE-YES_NO"};

    /**
     * Takes key and value in pairs: String values go in with putString, and any other value must
     * be a List<String> and goes in with putStringArrayList. For example, bundle("code", "01",
     * "codeText", "x") holds two strings. An odd number of arguments fails at index i + 1.
     */
    private static Bundle bundle(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof String) bundle.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            else bundle.putStringArrayList((String) keysAndValues[i], new ArrayList<>((List<String>) keysAndValues[i + 1]));
        }
        return bundle;
    }

    /** Saves the survey and opens the Improvement wizard on its questions step. */
    private static CreateSurveyActivity questionsStep(RealmSetSurveyHeader survey) throws Exception {
        // The survey is saved first because the wizard loads it by id.
        SurveyScreens.save(survey);
        CreateSurveyActivity activity = CreateSurveyActivityTest.wizard(CreateSurveyActivityTest.IMPROVEMENT, survey.getId());
        CreateSurveyActivityTest.pager(activity).onStepRequested(SurveyQuestionsTabController.class);
        TestSupport.idleUntil("the questions", () -> SurveyScreens.find(activity.getRouter(), SurveyQuestionsTabController.class) != null);
        return activity;
    }

    @Test
    public void everyAnswerKindStoresItsValue() throws Exception {
        SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Improvement", "c-improvement", false)));
        // The template's answers are cleared so that section 0 holds exactly the KINDS answers, in
        // order.
        survey.getSections().get(0).getAnswers().clear();
        for (String kind : KINDS) {
            RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();
            answer.setType(kind);
            answer.setQuestionText(kind);
            answer.setVisible(true);
            answer.setAnswer("UNKNOWN");
            // Only LIST_ACTIVE draws on the LOCATION catalog; every other kind gets HAZARD.
            answer.setCatalogType(kind.equals("LIST_ACTIVE") ? "LOCATION" : "HAZARD");
            answer.setCatalogSubType("CAUSE");
            answer.setMaxLength(500);
            survey.getSections().get(0).getAnswers().add(answer);
        }
        CreateSurveyActivity activity = questionsStep(survey);
        SurveyQuestionsTabController tab = SurveyScreens.find(activity.getRouter(), SurveyQuestionsTabController.class);

        // Results as the dialogs and choice screens hand them back, keyed by the answer's position.
        tab.onResult(6, bundle("code", "6", "codeText", "Not in list"));
        tab.onFreeTextSet(6, "Yard");
        TestSupport.idleUntil("the text dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        // A free-text result fills both the answer and the comment, as the first expected pair
        // shows.
        tab.onFreeTextSet(0, "Oil on the floor");
        tab.onResult(1, bundle("comment", "Wipe it up"));
        // Calendar months count from zero, so month index 2 produces "03" in the stored timestamp;
        // the date kind stores midnight.
        tab.onDateSet(2, new GregorianCalendar(2026, 2, 4).getTime());
        tab.onDateTimeSet(3, new GregorianCalendar(2026, 2, 4, 9, 30).getTime());
        tab.onResult(4, bundle("code", "01", "codeText", "Slipping, tripping"));
        // The multi-catalog result joins codes with ", " into the answer and the code texts into
        // the comment: "01, 02|Slipping, tripping, Falling objects".
        tab.onResult(5, bundle("codes", Arrays.asList("01", "02"), "codeTexts", Arrays.asList("Slipping, tripping", "Falling objects")));
        RealmSurveyTask task = new RealmSurveyTask();
        task.setTask("Mark the wet area");
        Bundle tasks = new Bundle();
        tasks.putParcelableArrayList("tasks", new ArrayList<>(Arrays.asList(task)));
        // Index 7 is LIST_TASK; its tasks arrive as a parcelable list and are stored as text that
        // contains a "task" JSON field.
        tab.onResult(7, tasks);
        // Rows are found by their question text, which equals the kind.
        SurveyScreens.click(tab.getRecyclerView(), SurveyScreens.rowWith(tab.getRecyclerView(), "CHECKBOX"));
        SurveyScreens.click(tab.getRecyclerView(), SurveyScreens.rowWith(tab.getRecyclerView(), "TOGGLE-YES_NO"));
        // The toggle saves by itself.
        TestSupport.idleUntil("the toggle's save", () -> "YES".equals(SurveyScreens.helper().getSetSurvey(survey.getId()).getSections().get(0).getAnswers().get(9).getAnswer()));
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        List<String> stored = new ArrayList<>();
        for (RealmSetSurveyAnswer answer : SurveyScreens.helper().getSetSurvey(survey.getId()).getSections().get(0).getAnswers()) {
            stored.add(answer.getAnswer() + "|" + answer.getComment());
        }
        assertEquals(Arrays.asList("Oil on the floor|Oil on the floor", "Wipe it up|Wipe it up"), stored.subList(0, 2));
        assertTrue(stored.get(2), stored.get(2).startsWith("2026-03-04T00:00:00|"));
        assertTrue(stored.get(3), stored.get(3).startsWith("2026-03-04T09:30:00|"));
        assertEquals(Arrays.asList("01|Slipping, tripping", "01, 02|Slipping, tripping, Falling objects", "6|Yard"), stored.subList(4, 7));
        assertTrue(stored.get(7), stored.get(7).contains("\"task\":\"Mark the wet area\""));
        // CHECKBOX and the toggle both end up "YES" with no comment.
        assertEquals(Arrays.asList("YES|null", "YES|null"), stored.subList(8, 10));
    }

    @Test
    public void aCancelledNotInListTextLeavesTheNextFreeTextAsTyped() throws Exception {
        SurveyScreens.signedInMain();
        SurveyRealmHelper helper = SurveyScreens.helper();
        RealmSetSurveyHeader survey = helper.getRealm().copyFromRealm(helper.getSetSurvey(SurveyScreens.storeSurvey("Improvement", "c-improvement", false)));
        survey.getSections().get(0).getAnswers().clear();
        for (String kind : new String[]{"FREETEXT", "LIST_ACTIVE"}) {
            RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();
            answer.setType(kind);
            answer.setQuestionText(kind);
            answer.setVisible(true);
            answer.setAnswer("UNKNOWN");
            answer.setCatalogType("LOCATION");
            survey.getSections().get(0).getAnswers().add(answer);
        }
        CreateSurveyActivity activity = questionsStep(survey);
        SurveyQuestionsTabController tab = SurveyScreens.find(activity.getRouter(), SurveyQuestionsTabController.class);

        // "Not in list" picked, its text dialog cancelled, then the free-text question answered.
        tab.onResult(1, bundle("code", "6", "codeText", "Not in list"));
        TestSupport.idleUntil("the text dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        tab.onFreeTextSet(0, "Oil on the floor");
        CreateSurveyActivityTest.backAndAnswer(activity, DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil("the save", activity::isFinishing);

        RealmSetSurveyAnswer stored = SurveyScreens.helper().getSetSurvey(survey.getId()).getSections().get(0).getAnswers().get(0);
        // The free text must match what the first test expects for index 0, so the cancel left
        // nothing behind.
        assertEquals("Oil on the floor|Oil on the floor", stored.getAnswer() + "|" + stored.getComment());
    }
}
