/*
 * Declares the accessor pairs through which Realm reads and writes each persisted field of a
 * set-survey action: a string id, a string topic, nine boolean flags and a list of email
 * recipients. Every field has one getter and one setter of the same type.
 */
package io.realm;

public interface com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userTopic();
    public void realmSet$userTopic(String value);
    public boolean realmGet$createPdf();
    public void realmSet$createPdf(boolean value);
    public boolean realmGet$sendEmail();
    public void realmSet$sendEmail(boolean value);
    public boolean realmGet$sendPushNotification();
    public void realmSet$sendPushNotification(boolean value);
    public boolean realmGet$importToSharePoint();
    public void realmSet$importToSharePoint(boolean value);
    public boolean realmGet$importToSap();
    public void realmSet$importToSap(boolean value);
    public boolean realmGet$useSurveyService();
    public void realmSet$useSurveyService(boolean value);
    public boolean realmGet$importToActive();
    public void realmSet$importToActive(boolean value);
    public boolean realmGet$ignoreActions();
    public void realmSet$ignoreActions(boolean value);
    public boolean realmGet$orderNumberNeeded();
    public void realmSet$orderNumberNeeded(boolean value);
    /**
     * Recipients are a Realm list of plain strings, not linked objects. The primitive boolean
     * flags above can never be null and read false until set.
     */
    public RealmList<String> realmGet$emailRecipients();
    public void realmSet$emailRecipients(RealmList<String> value);
}
