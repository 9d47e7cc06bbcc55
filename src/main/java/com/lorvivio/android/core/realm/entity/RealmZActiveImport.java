package com.lorvivio.android.core.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * Import of a survey into the Active system, as reported back by the server. Rows with status 2
 * are failed imports listed in the error protocol; status 5 marks one queued for resending.
 */
public class RealmZActiveImport extends RealmObject {

    /**
     * One row per survey: the server sends one failed import per surveyId.
     */
    @PrimaryKey
    @Required
    private String surveyId;
    private int syncStatus;
    private String action;
    private String surveyType;
    private String caseId;
    private String caseType;
    private String title;
    private String description;
    private String unit;
    private String location;
    private String contactPerson;
    private String jsonString;
    private String returnMessage;
    private String createdDeviceId;
    private String createdAppId;
    private String createdAppVersion;
    private String createdBy;
    private String creator;
    private Date createdDate;

    public RealmZActiveImport() {
    }

    public String getSurveyId() {
        return surveyId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getSurveyType() {
        return surveyType;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getCreator() {
        return creator;
    }

    public Date getCreatedDate() {
        return createdDate;
    }
}
