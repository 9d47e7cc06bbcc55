/*
 * Declares Realm accessor pairs for a person attached to a set survey: identity and contact
 * strings, a qualification, an int code, and a captured signature with its date.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$participantId();
    public void realmSet$participantId(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$emailAddress();
    public void realmSet$emailAddress(String value);
    public String realmGet$userQualification();
    public void realmSet$userQualification(String value);
    public int realmGet$activeUserCode();
    public void realmSet$activeUserCode(int value);
    /**
     * signature is stored as raw bytes in a binary field and can be null. signatureDate is set
     * separately, so either may exist without the other.
     */
    public byte[] realmGet$signature();
    public void realmSet$signature(byte[] value);
    public java.util.Date realmGet$signatureDate();
    public void realmSet$signatureDate(java.util.Date value);
}
