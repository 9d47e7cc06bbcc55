/*
 * Unit tests of StepValidator's two static checks, using unmanaged Realm model objects built in
 * memory. validateSignature runs on a survey with two CREATOR users, one of them signed, and one
 * CONTACT, under each signature behaviour. validateSections runs on one section with two mandatory
 * answers, one of them visible, while the answer and the work-permit rule change.
 */
package com.lorvivio.android.survey.ui.inprogress.step;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The rules the signature and question steps rest on. */
@RunWith(RobolectricTestRunner.class)
public class StepValidatorTest {

    /**
     * A null signature is how an unsigned user is built.
     */
    private static RealmSetSurveyUser user(String type, byte[] signature) {
        RealmSetSurveyUser user = new RealmSetSurveyUser();
        user.setType(type);
        user.setSignature(signature);
        return user;
    }

    @Test
    public void theSignatureBehaviourDecidesHowManySignersOfTheTypeAreNeeded() {
        RealmSetSurveyHeader survey = new RealmSetSurveyHeader();
        survey.getUsers().add(user("CREATOR", new byte[]{1}));
        survey.getUsers().add(user("CREATOR", null));
        survey.getUsers().add(user("CONTACT", null));
        Boolean[] results = new Boolean[4];
        String[] behaviours = {"ALL", "ONE", "NONE", ""};
        // Results are stored in the same order as the behaviours array.
        for (int i = 0; i < behaviours.length; i++) {
            survey.setSignatureBehaviour(behaviours[i]);
            results[i] = StepValidator.validateSignature(survey, "CREATOR");
        }
        // "ALL" fails because one of the two creators has no signature. "ONE" passes because one
        // creator signed. "NONE" and the empty string both pass.
        assertEquals(Arrays.asList(false, true, true, true), Arrays.asList(results));
        survey.setSignatureBehaviour("ONE");
        // With "ONE" and no INVOLVED users at all, the check fails: zero signers do not satisfy
        // it.
        assertEquals(false, StepValidator.validateSignature(survey, "INVOLVED"));
    }

    @Test
    public void visibleMandatoryAnswersAndARequiredPermitNumberMustBeFilled() {
        RealmSetSurveyHeader survey = new RealmSetSurveyHeader();
        RealmSetSurveySection section = new RealmSetSurveySection();
        RealmSetSurveyAnswer hidden = new RealmSetSurveyAnswer();
        hidden.setMandatory(true);
        hidden.setAnswer("UNKNOWN");
        RealmSetSurveyAnswer shown = new RealmSetSurveyAnswer();
        shown.setMandatory(true);
        shown.setVisible(true);
        shown.setAnswer("UNKNOWN");
        section.getAnswers().addAll(Arrays.asList(hidden, shown));
        survey.getSections().add(section);

        // The hidden mandatory answer is ignored. The visible one fails while "UNKNOWN" and passes
        // once it is "NO". A required permit fails until "WP-7" is set.
        boolean unanswered = StepValidator.validateSections(survey);
        shown.setAnswer("NO");
        boolean answered = StepValidator.validateSections(survey);
        section.setWorkPermitNumberRequired(true);
        boolean withoutPermit = StepValidator.validateSections(survey);
        section.setWorkPermitNumber("WP-7");
        assertEquals(Arrays.asList(false, true, false, true),
                Arrays.asList(unanswered, answered, withoutPermit, StepValidator.validateSections(survey)));
    }
}
