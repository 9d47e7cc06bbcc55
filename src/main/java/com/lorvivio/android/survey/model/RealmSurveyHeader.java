/*
 * Stores the top of a survey definition in Realm: its type, language, description, signature rule,
 * group flag and the ordered catalogs it contains. The catalogs list is the forward link that
 * RealmSurveyCatalog.headers follows backwards. Adding a catalog here is therefore what makes this
 * header appear in that catalog's headers. The class only holds values, and neither group of
 * constants is checked against the fields.
 */
package com.lorvivio.android.survey.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RealmSurveyHeader extends RealmObject {

    public static final String TYPE_INCIDENT = "Incident";
    public static final String TYPE_NEAR_MISS = "NearMiss";
    public static final String TYPE_ACCIDENT = "Accident";
    public static final String TYPE_INSPECTION = "Inspection";
    public static final String TYPE_LMRA = "Lmra";
    public static final String TYPE_SAFETY_WALK = "SafetyWalk";
    public static final String TYPE_MEETING = "Meeting";
    public static final String TYPE_UNSAFE_CONDITION = "UnsafeCondition";
    public static final String TYPE_IMPROVEMENT = "Improvement";
    public static final String TYPE_CLIENT_ACTION = "ClientAction";
    public static final String TYPE_SURVEY_GROUP = "SurveyGroup";
    public static final String TYPE_CUSTOMER_FEEDBACK = "CustomerFeedback";
    public static final String TYPE_VISIT = "Visit";
    public static final String TYPE_NON_CONFORMANCE = "NonConformance";
    public static final String TYPE_APPROVAL = "Approval";
    public static final String TYPE_FIRE_DOOR_MAINTENANCE = "FireDoorMaintenance";

    /**
     * Named values for signatureBehaviour; its setter accepts any string.
     */
    public static final String SIGNATURE_BEHAVIOUR_ALL = "ALL";
    public static final String SIGNATURE_BEHAVIOUR_NONE = "NONE";
    public static final String SIGNATURE_BEHAVIOUR_ONE = "ONE";

    @PrimaryKey
    private String id;
    private String type;
    @Index
    private String language;
    private String description;
    private String signatureBehaviour;
    /**
     * A boxed Boolean, so it is null until set. isGroup() then returns null, and unboxing that
     * result in a condition throws a NullPointerException.
     */
    private Boolean isGroup;
    private RealmList<RealmSurveyCatalog> catalogs;

    /**
     * Starts with an empty list so catalogs can be added to a header before it is saved in Realm.
     */
    public RealmSurveyHeader() {
        this.catalogs = new RealmList<>();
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSignatureBehaviour() {
        return signatureBehaviour;
    }

    public Boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(Boolean group) {
        isGroup = group;
    }

    public void setSignatureBehaviour(String signatureBehaviour) {
        this.signatureBehaviour = signatureBehaviour;
    }

    public RealmList<RealmSurveyCatalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(RealmList<RealmSurveyCatalog> catalogs) {
        this.catalogs = catalogs;
    }
}
