/*
 * Defines a Realm-persisted participant contact record, keyed by id, with a sync status and a
 * modification date, that can also be sent through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, since the parcel holds values with no names; a new
 * field has to be added at the same position in both. A missing modification date travels as the
 * long -1.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RealmParticipantHistory extends RealmObject implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel through the protected constructor
     * below.
     */
    public static final Creator<RealmParticipantHistory> CREATOR = new Creator<RealmParticipantHistory>() {
        @Override
        public RealmParticipantHistory createFromParcel(Parcel in) {
            return new RealmParticipantHistory(in);
        }

        @Override
        public RealmParticipantHistory[] newArray(int size) {
            return new RealmParticipantHistory[size];
        }
    };
    //  Requires id.
    @PrimaryKey
    @Required
    private String id;
    private int syncStatus;
    private Date modifiedDate;
    private String firstName;
    private String lastName;
    private String emailAddress;
    private String phoneNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public RealmParticipantHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.syncStatus);
        // A Parcel long cannot be null, so null becomes -1; for example, a date at epoch millis
        // 1500 writes 1500, while a null date writes -1 and is read back as null.
        dest.writeLong(this.modifiedDate != null ? this.modifiedDate.getTime() : -1);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.emailAddress);
        dest.writeString(this.phoneNumber);
    }

    /**
     * Builds an unmanaged copy, not attached to any Realm, reading values in exactly the order
     * writeToParcel wrote them.
     */
    protected RealmParticipantHistory(Parcel in) {
        this.id = in.readString();
        this.syncStatus = in.readInt();
        long tmpModifiedDate = in.readLong();
        this.modifiedDate = tmpModifiedDate == -1 ? null : new Date(tmpModifiedDate);
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.emailAddress = in.readString();
        this.phoneNumber = in.readString();
    }
}
