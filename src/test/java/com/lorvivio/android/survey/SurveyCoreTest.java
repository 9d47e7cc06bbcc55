/*
 * Builds an unmanaged survey in memory and checks the core's work progress under each of three
 * signature behaviours, so only the signature rule changes between the three results.
 */
package com.lorvivio.android.survey;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Work progress: header fields, the signature step and mandatory answers, as the app's core counts them. */
@RunWith(RobolectricTestRunner.class)
public class SurveyCoreTest {

    @Test
    public void progressCountsHeaderFieldsSignaturesAndAnsweredMandatoryQuestions() {
        // Three header fields are set here.
        RealmSetSurveyHeader survey = new RealmSetSurveyHeader();
        survey.setProjectName("Hall 3");
        survey.setResponsibleUnit("01");
        survey.setLocation("L1");
        RealmSetSurveyUser signed = new RealmSetSurveyUser();
        signed.setType("INVOLVED");
        signed.setSignature(new byte[]{1});
        // One involved user has signed and one has not.
        RealmSetSurveyUser unsigned = new RealmSetSurveyUser();
        unsigned.setType("INVOLVED");
        survey.getUsers().addAll(Arrays.asList(signed, unsigned));
        RealmSetSurveySection section = new RealmSetSurveySection();
        // Three mandatory answers, the second with a comment, plus a fourth answer that is not
        // mandatory and does not count.
        for (String value : new String[]{"NO", "UNKNOWN", "UNKNOWN"}) {
            RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();
            answer.setMandatory(true);
            answer.setAnswer(value);
            section.getAnswers().add(answer);
        }
        section.getAnswers().get(1).setComment("Checked by phone");
        section.getAnswers().add(new RealmSetSurveyAnswer());
        survey.getSections().add(section);

        Float[] progress = new Float[3];
        String[] behaviours = {"ONE", "ALL", "NONE"};
        for (int i = 0; i < behaviours.length; i++) {
            survey.setSignatureBehaviour(behaviours[i]);
            progress[i] = SurveyManager.getCore().calculateWorkProgress(survey);
        }
        // 4 header steps + signature step + 3 mandatory answers, one of them unanswered.
        assertEquals(Arrays.asList(100f / 8 * 7, 100f / 8 * 6, 100f / 7 * 6), Arrays.asList(progress));
    }
}
