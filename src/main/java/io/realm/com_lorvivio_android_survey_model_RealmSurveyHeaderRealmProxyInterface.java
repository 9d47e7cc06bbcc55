/*
 * Declares Realm accessor pairs for a survey header definition: id, language, type, description,
 * signature behaviour and an ordered list of catalogs, which in turn reach sections and questions.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSurveyCatalog;

public interface com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * isGroup is a boxed Boolean, so it may be null as well as true or false. Unboxing it into a
     * primitive without a null check throws NullPointerException.
     */
    public Boolean realmGet$isGroup();
    public void realmSet$isGroup(Boolean value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$signatureBehaviour();
    public void realmSet$signatureBehaviour(String value);
    public RealmList<RealmSurveyCatalog> realmGet$catalogs();
    public void realmSet$catalogs(RealmList<RealmSurveyCatalog> value);
}
