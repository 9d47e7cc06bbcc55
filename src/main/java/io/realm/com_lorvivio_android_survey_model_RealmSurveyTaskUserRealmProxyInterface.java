/*
 * Declares Realm accessor pairs for a user assigned to a task: id, user id, first and last name,
 * email address and an int code that reads 0 when unset. Unlike the set-survey user, it holds no
 * signature.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$emailAddress();
    public void realmSet$emailAddress(String value);
    public int realmGet$activeUserCode();
    public void realmSet$activeUserCode(int value);
}
