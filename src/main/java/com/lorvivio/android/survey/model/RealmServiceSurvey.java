/*
 * Defines a Realm-persisted record, keyed by a required unique id, that keeps a status string, the
 * time of the last attempt and the last error message.
 */
package com.lorvivio.android.survey.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RealmServiceSurvey extends RealmObject {
    @PrimaryKey
    @Required
    private String id;
    /**
     * Any string is accepted; this class defines no set of allowed status values and does not
     * clear the error message when the status changes.
     */
    private String status;
    private Date lastAttempt;
    private String lastErrorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getLastAttempt() {
        return lastAttempt;
    }

    public void setLastAttempt(Date lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    public String getLastErrorMessage() {
        return lastErrorMessage;
    }

    public void setLastErrorMessage(String lastErrorMessage) {
        this.lastErrorMessage = lastErrorMessage;
    }
}
