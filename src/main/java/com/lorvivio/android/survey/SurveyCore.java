package com.lorvivio.android.survey;

import android.text.TextUtils;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;

import io.realm.Realm;

/**
 * Core functionality of the Survey engine.
 */
public class SurveyCore {

    /**
     * @return The userId that should be used in all CRUD operations regarding SetSurvey headers.
     */
    public String getUserId() {
        return null;
    }

    /**
     * @return Realm where data for the current user can be stored.
     */
    public Realm getUserRealm() {
        return null;
    }

    /**
     * Theme resource to be used, or -1 if none is set.
     */
    public int getTheme() {
        // A return value of -1 means no theme is set.
        return -1;
    }

    /**
     * Set the active location where new surveys will be created.
     */
    public void saveActiveLocation(Realm userRealm, String location) {
    }

    /**
     * Set the active responsible unit.
     */
    public void saveActiveResponsibleUnit(Realm userRealm, String responsibleUnit) {
    }

    /**
     * Save a custom selection for this catalog type.
     */
    public void saveSurveyCatalogSelection(Realm realm, String type, String code) {
    }

    /**
     * Get a previously saved custom selection for this catalog type.
     *
     * @return Code of the selected item or an empty string, if no custom selection is set.
     */
    public String getSurveyCatalogSelection(Realm realm, String type) {
        return "";
    }

    /**
     * Value of the progressbar for in-progress work tasks.
     *
     * @param survey SetSurvey where the RealmSetSurveyAnswers should be checked.
     * @return Value between 0 and 100 (where 100 == 100%).
     */
    public float calculateWorkProgress(RealmSetSurveyHeader survey) {
        // Check the header details (4 steps, plus 1 for the signature if required)
        float steps = 4; // 4 compulsory steps (see below)
        float progress = 0;

        // Four header steps always count toward the total, so steps is never zero. Both
        // survey.getUsers() and survey.getSections() must be non-null.
        if (!TextUtils.isEmpty(survey.getProjectName())) {
            progress++;
        }
        if (!TextUtils.isEmpty(survey.getResponsibleUnit())) {
            progress++;
        }
        if (!TextUtils.isEmpty(survey.getLocation())) {
            progress++;
        }
        if (survey.getUsers().size() > 0) {
            progress++;
        }
        // For step 5 check the signatureBehaviour on the set
        if (!TextUtils.isEmpty(survey.getSignatureBehaviour())) {
            // "ALL" marks the step done up front. It takes that back at the first INVOLVED user
            // without a signature, so progress drops by at most one. With no INVOLVED users, the
            // step counts as done.
            switch (survey.getSignatureBehaviour()) {
                case "ALL":
                    progress++;
                    steps++;
                    // For "ALL" we check each user separately
                    for (RealmSetSurveyUser user : survey.getUsers()) {
                        if ("INVOLVED".equals(user.getType())
                                && (user.getSignature() == null || user.getSignature().length == 0)) {
                            progress--;
                            break;
                        }
                    }
                    break;
                // "ONE" adds the step but credits it only when some INVOLVED user has a non-empty
                // signature.
                case "ONE":
                    // For "ONE" we only need at least one signature
                    steps++;
                    for (RealmSetSurveyUser user : survey.getUsers()) {
                        if ("INVOLVED".equals(user.getType()) && user.getSignature() != null
                                && user.getSignature().length > 0) {
                            progress++;
                            break;
                        }
                    }
                    break;
                // Unknown values fall through to "NONE", so they add neither a step nor progress.
                default:
                case "NONE":
                    // For "NONE" we don't need step 5
                    break;
            }
        }

        // Check the mandatory questions/answers (1 step each)
        for (RealmSetSurveySection section : survey.getSections()) {
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (answer.isMandatory()) {
                    steps++;
                    // An answer counts once it is anything other than "UNKNOWN", including null,
                    // or once it has a non-empty comment.
                    if (!"UNKNOWN".equals(answer.getAnswer()) || !TextUtils.isEmpty(answer.getComment())) {
                        progress++;
                    }
                }
            }
        }

        // Example: all four header fields filled, "ONE" with one signed INVOLVED user, and 3
        // mandatory answers of which 2 are answered. That gives steps 4+1+3=8 and progress
        // 4+1+2=7, so the result is 100/8*7 = 87.5.
        return progress != 0 ? (100 / steps) * progress : 0;
    }

    /**
     * Creates a new or updates the existing Survey instance.
     *
     * @return The updated/created survey
     */
    public RealmSetSurveyHeader createOrUpdateSetSurvey(Realm realm, String username, String location, String responsibleUnit) {
        return null;
    }

    @Deprecated
    public void createTasks(Realm realm, RealmSetSurveyHeader survey) {
    }

    @Deprecated
    public void createFeedback(Realm realm, RealmSetSurveyHeader survey) {
    }

    public void createAction(Realm realm, RealmSetSurveyHeader survey) {
    }

    public boolean canChangeTaskCompletionDate(Realm realm) {
        return false;
    }
}
