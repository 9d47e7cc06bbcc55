/*
 * Declares Realm accessor pairs for a sub-question: a string id, an int sort order that reads 0
 * when unset, and text.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
}
