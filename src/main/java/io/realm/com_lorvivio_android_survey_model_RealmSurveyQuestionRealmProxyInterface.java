/*
 * Declares Realm accessor pairs for a survey question definition: id and key, ordering, an int
 * code, display and validation settings, a default value, type and catalog classification, and a
 * list of sub-questions.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSurveySubQuestion;

public interface com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * sortOrder is a primitive int, so questions with no order set all read 0 and tie when sorted
     * by it. maxLength likewise reads 0 when unset.
     */
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public int realmGet$activeCode();
    public void realmSet$activeCode(int value);
    public boolean realmGet$visible();
    public void realmSet$visible(boolean value);
    public boolean realmGet$mandatory();
    public void realmSet$mandatory(boolean value);
    public int realmGet$maxLength();
    public void realmSet$maxLength(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$defaultValue();
    public void realmSet$defaultValue(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$catalogType();
    public void realmSet$catalogType(String value);
    public String realmGet$catalogSubType();
    public void realmSet$catalogSubType(String value);
    /**
     * Each sub-question has its own sortOrder, which is independent of its position in this list.
     */
    public RealmList<RealmSurveySubQuestion> realmGet$subQuestions();
    public void realmSet$subQuestions(RealmList<RealmSurveySubQuestion> value);
}
