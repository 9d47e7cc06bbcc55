/*
 * Declares Realm accessor pairs for one section of a set survey, holding its display and rule
 * fields plus the ordered list of answers recorded for it.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;

public interface com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$objectId();
    public void realmSet$objectId(String value);
    public int realmGet$activeCode();
    public void realmSet$activeCode(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    /**
     * answers is a RealmList, so it keeps the stored order. Unlike RealmSurveySection's interface,
     * this one has no sortOrder field, so list position is the only ordering available.
     */
    public RealmList<RealmSetSurveyAnswer> realmGet$answers();
    public void realmSet$answers(RealmList<RealmSetSurveyAnswer> value);
    public boolean realmGet$mandatory();
    public void realmSet$mandatory(boolean value);
    /**
     * mandatory, optional and repeatable are independent booleans, and nothing here stops
     * mandatory and optional from both being true.
     */
    public boolean realmGet$optional();
    public void realmSet$optional(boolean value);
    public boolean realmGet$repeatable();
    public void realmSet$repeatable(boolean value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$maxCustomQuestions();
    public void realmSet$maxCustomQuestions(int value);
    /**
     * workPermitNumber and workPermitNumberRequired are separate fields, and the interface does
     * not require a number when the flag is true.
     */
    public String realmGet$workPermitNumber();
    public void realmSet$workPermitNumber(String value);
    public boolean realmGet$workPermitNumberRequired();
    public void realmSet$workPermitNumberRequired(boolean value);
}
