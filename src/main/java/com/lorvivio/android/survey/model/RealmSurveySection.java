package com.lorvivio.android.survey.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

/**
 * Template section of a survey catalog, stored by Realm and filled from server JSON.
 */
public class RealmSurveySection extends RealmObject {

    @PrimaryKey
    private String id;
    private int sortOrder;
    private int activeCode;
    private String text;
    private String type;
    private boolean repeatable;
    private int maxCustomQuestions;
    private RealmList<RealmSurveyQuestion> questions;
    private boolean mandatory;
    private boolean optional;
    /**
     * The catalogs whose sections list holds this section, kept by Realm and used in queries
     * ("catalogs.type"). Read-only; the string must match RealmSurveyCatalog.sections.
     */
    @LinkingObjects("sections")
    private RealmResults<RealmSurveyCatalog> catalogs;
    private boolean workPermitNumberRequired;

    /**
     * Not stored by Realm. The server sends it to say which catalog the section belongs to.
     */
    @Ignore
    private String catalogId;

    public RealmSurveySection() {
        this.questions = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public int getActiveCode() {
        return activeCode;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public int getMaxCustomQuestions() {
        return maxCustomQuestions;
    }

    public RealmList<RealmSurveyQuestion> getQuestions() {
        return questions;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isWorkPermitNumberRequired() {
        return workPermitNumberRequired;
    }

    public String getCatalogId() {
        return catalogId;
    }
}
