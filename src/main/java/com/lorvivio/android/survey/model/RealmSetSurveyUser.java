/*
 * Stores one person linked to a survey set as a Realm record, with name, e-mail, qualification, a
 * type string, signature bytes and the signature date. The person can also pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor mirror each other field for field.
 * Three fields are ignored by Realm: base64Signature and setAnswerId exist only in memory, while
 * setHeaderId is not stored but does travel through the parcel.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RealmSetSurveyUser extends RealmObject implements Parcelable {

    /**
     * String values for the type field; nothing in this class checks that type holds one of them.
     */
    public static final String TYPE_CREATOR = "CREATOR";
    public static final String TYPE_RESPONSIBLE = "RESPONSIBLE";
    public static final String TYPE_INVOLVED = "INVOLVED";
    public static final String TYPE_AFFECTED = "AFFECTED";
    public static final String TYPE_BILFINGER = "BILFINGER";
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_CONTACT = "CONTACT";
    public static final String TYPE_CUSTOMER = "CUSTOMER";

    @PrimaryKey
    @Required
    private String id;
    private String type;
    private String emailAddress;
    private String firstName;
    private String lastName;
    private String userQualification;
    /**
     * Raw signature bytes as Realm stores them. base64Signature is a separate in-memory field, and
     * no method here converts between the two.
     */
    private byte[] signature;
    private Date signatureDate;
    private String participantId;

    @Ignore
    private String base64Signature;
    @Ignore
    private String setAnswerId;
    @Ignore
    private String setHeaderId;

    /**
     * Persisted and parcelled after setHeaderId; this class gives it no meaning beyond storing it.
     */
    private int activeUserCode;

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

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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

    public String getUserQualification() {
        return userQualification;
    }

    public void setUserQualification(String userQualification) {
        this.userQualification = userQualification;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public Date getSignatureDate() {
        return signatureDate;
    }

    public void setSignatureDate(Date signatureDate) {
        this.signatureDate = signatureDate;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getBase64Signature() {
        return base64Signature;
    }

    public void setBase64Signature(String base64Signature) {
        this.base64Signature = base64Signature;
    }

    public String getSetAnswerId() {
        return setAnswerId;
    }

    public void setSetAnswerId(String setAnswerId) {
        this.setAnswerId = setAnswerId;
    }

    public String getSetHeaderId() {
        return setHeaderId;
    }

    public void setSetHeaderId(String setHeaderId) {
        this.setHeaderId = setHeaderId;
    }

    public int getActiveUserCode() {
        return activeUserCode;
    }

    public void setActiveUserCode(int activeUserCode) {
        this.activeUserCode = activeUserCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the parcel format the Parcel constructor reads back. base64Signature and
     * setAnswerId are not written, so they are null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.emailAddress);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.userQualification);
        // writeByteArray records a null array so that createByteArray returns null for it.
        dest.writeByteArray(this.signature);
        // A missing date is written as -1 milliseconds and the reader turns -1 back into null. A
        // date of exactly -1 ms since the epoch therefore also comes back as null.
        dest.writeLong(this.signatureDate != null ? this.signatureDate.getTime() : -1);
        dest.writeString(this.participantId);
        dest.writeString(this.setHeaderId);
        dest.writeInt(this.activeUserCode);
    }

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public RealmSetSurveyUser() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. For example, a user sent with a null
     * signatureDate arrives with tmpSignatureDate equal to -1, so signatureDate is set to null.
     */
    protected RealmSetSurveyUser(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.emailAddress = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.userQualification = in.readString();
        this.signature = in.createByteArray();
        long tmpSignatureDate = in.readLong();
        this.signatureDate = tmpSignatureDate == -1 ? null : new Date(tmpSignatureDate);
        this.participantId = in.readString();
        this.setHeaderId = in.readString();
        this.activeUserCode = in.readInt();
    }

    public static final Parcelable.Creator<RealmSetSurveyUser> CREATOR = new Parcelable.Creator<RealmSetSurveyUser>() {
        @Override
        public RealmSetSurveyUser createFromParcel(Parcel source) {
            return new RealmSetSurveyUser(source);
        }

        @Override
        public RealmSetSurveyUser[] newArray(int size) {
            return new RealmSetSurveyUser[size];
        }
    };
}
