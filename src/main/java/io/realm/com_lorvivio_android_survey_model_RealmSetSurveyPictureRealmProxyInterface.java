/*
 * Declares Realm accessor pairs for a stored picture: a string id, a string path and an int sync
 * status that reads 0 when unset.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public int realmGet$syncStatus();
    public void realmSet$syncStatus(int value);
}
