package com.lorvivio.android.survey.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Template question of a survey section, stored by Realm and filled from server JSON. New survey
 * answers copy their settings from it.
 */
public class RealmSurveyQuestion extends RealmObject {

    /**
     * Nullable primary key.
     */
    @PrimaryKey
    private String id;
    private String key;
    private String type;
    private String text;
    private int sortOrder;
    private boolean visible;
    private boolean mandatory;
    private String defaultValue;
    private int maxLength;
    private String catalogType;
    private String catalogSubType;
    private int activeCode;
    private RealmList<RealmSurveySubQuestion> subQuestions;

    /**
     * Not stored by Realm. The server sends it to say which section the question belongs to.
     */
    @Ignore
    private String sectionId;

    public RealmSurveyQuestion() {
        this.subQuestions = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public String getCatalogSubType() {
        return catalogSubType;
    }

    public int getActiveCode() {
        return activeCode;
    }

    public String getSectionId() {
        return sectionId;
    }
}
