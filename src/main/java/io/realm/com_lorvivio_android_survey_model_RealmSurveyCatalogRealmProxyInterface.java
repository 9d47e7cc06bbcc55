/*
 * Declares Realm accessor pairs for a catalog entry with a type, an int code, text, a sort order
 * and an ordered list of sections.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveySection;

public interface com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$activeCode();
    public void realmSet$activeCode(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public RealmList<RealmSurveySection> realmGet$sections();
    public void realmSet$sections(RealmList<RealmSurveySection> value);
    /**
     * headers is a RealmResults with a getter only. In Realm such a field is an inverse link
     * holding the RealmSurveyHeader objects that link to this catalog, so it cannot be set and
     * follows their lists.
     */
    public RealmResults<RealmSurveyHeader> realmGet$headers();
}
