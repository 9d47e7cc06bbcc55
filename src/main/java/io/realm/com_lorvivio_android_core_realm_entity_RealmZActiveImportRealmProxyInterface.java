/*
 * Declares the realmGet$/realmSet$ accessor pairs that a Realm proxy of the import entity
 * implements, 19 fields in all. Seventeen are Strings describing the case and survey, its creator
 * and originating app and device, the location and unit, a jsonString and a returnMessage.
 * createdDate is a Date and syncStatus an int.
 */
package io.realm;

public interface com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface {
    public String realmGet$action();
    public String realmGet$caseId();
    public String realmGet$caseType();
    public String realmGet$contactPerson();
    public String realmGet$createdAppId();
    public String realmGet$createdAppVersion();
    public String realmGet$createdBy();
    public java.util.Date realmGet$createdDate();
    public String realmGet$createdDeviceId();
    public String realmGet$creator();
    public String realmGet$description();
    public String realmGet$jsonString();
    public String realmGet$location();
    public String realmGet$returnMessage();
    public String realmGet$surveyId();
    public String realmGet$surveyType();
    /**
     * The only primitive field here, so unlike the String and Date fields it can never be null.
     * The user and user entry interfaces also carry an int syncStatus.
     */
    public int realmGet$syncStatus();
    public String realmGet$title();
    public String realmGet$unit();
    public void realmSet$action(String value);
    public void realmSet$caseId(String value);
    public void realmSet$caseType(String value);
    public void realmSet$contactPerson(String value);
    public void realmSet$createdAppId(String value);
    public void realmSet$createdAppVersion(String value);
    public void realmSet$createdBy(String value);
    public void realmSet$createdDate(java.util.Date value);
    public void realmSet$createdDeviceId(String value);
    public void realmSet$creator(String value);
    public void realmSet$description(String value);
    public void realmSet$jsonString(String value);
    public void realmSet$location(String value);
    public void realmSet$returnMessage(String value);
    public void realmSet$surveyId(String value);
    public void realmSet$surveyType(String value);
    public void realmSet$syncStatus(int value);
    public void realmSet$title(String value);
    public void realmSet$unit(String value);
}
