/*
 * Holds one task user as a Realm row and copies it through a Parcel. Realm persists id through
 * activeUserCode, while taskId is skipped by Realm but included in the Parcel. writeToParcel and
 * the Parcel constructor must list the fields in the same order, because Parcel values are read
 * back by position.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Person responsible for a survey task, stored by Realm and parcelled together with its task.
 */
public class RealmSurveyTaskUser extends RealmObject implements Parcelable {

    /**
     * Realm primary key; id, not userId, identifies the stored row.
     */
    @PrimaryKey
    private String id;
    private String userId;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private int activeUserCode;

    /**
     * Not stored by Realm. The server sends it to say which task the user belongs to.
     */
    @Ignore
    private String taskId;

    /**
     * Public no-argument constructor needed by Realm; fields stay at their defaults until set.
     */
    public RealmSurveyTaskUser() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * userId and taskId have getters only; within this class the Parcel constructor is the one
     * place that assigns them.
     */
    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public int getActiveUserCode() {
        return activeUserCode;
    }

    public void setActiveUserCode(int activeUserCode) {
        this.activeUserCode = activeUserCode;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are fine here, since writeString and readString carry null through the
        // Parcel.
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(emailAddress);
        dest.writeInt(activeUserCode);
        dest.writeString(taskId);
    }

    /**
     * Mirror of writeToParcel: seven reads in the same order as the seven writes.
     */
    protected RealmSurveyTaskUser(Parcel in) {
        id = in.readString();
        userId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        emailAddress = in.readString();
        activeUserCode = in.readInt();
        taskId = in.readString();
    }

    public static final Parcelable.Creator<RealmSurveyTaskUser> CREATOR = new Parcelable.Creator<RealmSurveyTaskUser>() {
        @Override
        public RealmSurveyTaskUser createFromParcel(Parcel source) {
            return new RealmSurveyTaskUser(source);
        }

        @Override
        public RealmSurveyTaskUser[] newArray(int size) {
            return new RealmSurveyTaskUser[size];
        }
    };
}
