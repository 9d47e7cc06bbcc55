/*
 * Declares the Realm accessor pairs for one answer in a set survey. It holds the key, activeCode,
 * visible, mandatory, maxLength, defaultValue, type and catalog fields that the question interface
 * also declares, plus the answer text and related free-text fields, a completion date and two
 * to-many links. Each field has one getter and one setter of matching type.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;

public interface com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * activeCode and maxLength are primitive ints, so a value that was never set reads 0, not
     * null, and cannot be told apart from a real 0.
     */
    public int realmGet$activeCode();
    public void realmSet$activeCode(int value);
    public boolean realmGet$visible();
    public void realmSet$visible(boolean value);
    public boolean realmGet$mandatory();
    public void realmSet$mandatory(boolean value);
    public int realmGet$maxLength();
    public void realmSet$maxLength(int value);
    public boolean realmGet$customQuestion();
    public void realmSet$customQuestion(boolean value);
    public String realmGet$questionText();
    public void realmSet$questionText(String value);
    public String realmGet$answer();
    public void realmSet$answer(String value);
    public String realmGet$safetyAnswer();
    public void realmSet$safetyAnswer(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$what();
    public void realmSet$what(String value);
    public String realmGet$why();
    public void realmSet$why(String value);
    /**
     * completionDate is a boxed Date and may be null, unlike the primitive fields.
     */
    public java.util.Date realmGet$completionDate();
    public void realmSet$completionDate(java.util.Date value);
    /**
     * pictures and responsibleUsers are RealmList links to separate Realm objects, so the answer
     * holds references rather than embedded copies.
     */
    public RealmList<RealmSetSurveyPicture> realmGet$pictures();
    public void realmSet$pictures(RealmList<RealmSetSurveyPicture> value);
    public RealmList<RealmSetSurveyUser> realmGet$responsibleUsers();
    public void realmSet$responsibleUsers(RealmList<RealmSetSurveyUser> value);
    public String realmGet$defaultValue();
    public void realmSet$defaultValue(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$catalogType();
    public void realmSet$catalogType(String value);
    public String realmGet$catalogSubType();
    public void realmSet$catalogSubType(String value);
    public String realmGet$objectId();
    public void realmSet$objectId(String value);
}
