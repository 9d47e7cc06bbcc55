/*
 * Declares Realm accessor pairs for a survey section definition: ordering, an int code, text,
 * type, repeat and mandatory rules, a list of questions and a read-only set of catalogs that
 * reference it.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyQuestion;

public interface com_lorvivio_android_survey_model_RealmSurveySectionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public int realmGet$activeCode();
    public void realmSet$activeCode(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * repeatable, mandatory and optional are independent booleans, so nothing here stops mandatory
     * and optional from both being true.
     */
    public boolean realmGet$repeatable();
    public void realmSet$repeatable(boolean value);
    public int realmGet$maxCustomQuestions();
    public void realmSet$maxCustomQuestions(int value);
    public RealmList<RealmSurveyQuestion> realmGet$questions();
    public void realmSet$questions(RealmList<RealmSurveyQuestion> value);
    public boolean realmGet$mandatory();
    public void realmSet$mandatory(boolean value);
    public boolean realmGet$optional();
    public void realmSet$optional(boolean value);
    /**
     * catalogs has no setter because it is a RealmResults. Realm fills it with the
     * RealmSurveyCatalog objects that link to this section, so it is queried live rather than
     * stored.
     */
    public RealmResults<RealmSurveyCatalog> realmGet$catalogs();
    public boolean realmGet$workPermitNumberRequired();
    public void realmSet$workPermitNumberRequired(boolean value);
}
