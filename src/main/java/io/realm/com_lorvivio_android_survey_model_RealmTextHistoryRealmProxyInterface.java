/*
 * Declares Realm accessor pairs for a text history entry: id, type, text, a nullable modification
 * date and an int sync status that reads 0 when unset.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmTextHistoryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public java.util.Date realmGet$modifiedDate();
    public void realmSet$modifiedDate(java.util.Date value);
    public int realmGet$syncStatus();
    public void realmSet$syncStatus(int value);
}
