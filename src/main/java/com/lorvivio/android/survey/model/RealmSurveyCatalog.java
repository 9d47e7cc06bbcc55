/*
 * Stores a survey catalog in Realm: a typed, sortable entry that owns an ordered list of survey
 * sections and can find the headers that include it. headers is a Realm backlink filled from the
 * catalogs list of RealmSurveyHeader, so this class can only read it, and headerId lives only in
 * memory.
 */
package com.lorvivio.android.survey.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class RealmSurveyCatalog extends RealmObject {

    public static String TYPE_DEFAULT = "DEFAULT";

    @PrimaryKey
    @Required
    private String id;
    private String type;
    private String text;
    private int sortOrder;
    /**
     * Realm computes this from every RealmSurveyHeader whose catalogs list holds this catalog. It
     * has no setter and has content only on a managed object.
     */
    @LinkingObjects("catalogs")
    private RealmResults<RealmSurveyHeader> headers;
    private RealmList<RealmSurveySection> sections;
    @Ignore
    private String headerId;
    private int activeCode;

    /**
     * headers starts null because an unmanaged catalog has no backlinks. sections starts empty so
     * sections can be added before saving.
     */
    public RealmSurveyCatalog() {
        this.headers = null;
        this.sections = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RealmList<RealmSurveySection> getSections() {
        return sections;
    }

    public void setSections(RealmList<RealmSurveySection> sections) {
        this.sections = sections;
    }

    public RealmResults<RealmSurveyHeader> getHeaders() {
        return headers;
    }

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public int getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }
}
