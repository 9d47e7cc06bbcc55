/*
 * Holds one section of a filled-in survey set as a Realm record: its text, several flags, a cap on
 * custom questions and its ordered answers. It can also pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, and CREATOR is how the platform rebuilds an instance from a parcel. setHeaderId lives
 * only in memory, since Realm does not store it and the parcel does not carry it.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class RealmSetSurveySection extends RealmObject implements Parcelable {

    /**
     * Realm uses id as the primary key, so no two stored sections can share an id.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String text;
    private boolean mandatory;
    private boolean optional;
    private boolean repeatable;
    private int maxCustomQuestions;
    private boolean workPermitNumberRequired;
    private String workPermitNumber;
    private String objectId;
    /**
     * Kept in order; Realm stores each entry as a link to a RealmSetSurveyAnswer record.
     */
    private RealmList<RealmSetSurveyAnswer> answers;

    @Ignore
    private String setHeaderId;

    private int activeCode;

    /**
     * Realm needs a public no-argument constructor. Starting with an empty list lets callers add
     * answers to an unmanaged section without a null check.
     */
    public RealmSetSurveySection() {
        this.answers = new RealmList<>();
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

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    public int getMaxCustomQuestions() {
        return maxCustomQuestions;
    }

    public void setMaxCustomQuestions(int maxCustomQuestions) {
        this.maxCustomQuestions = maxCustomQuestions;
    }

    public boolean isWorkPermitNumberRequired() {
        return workPermitNumberRequired;
    }

    public void setWorkPermitNumberRequired(boolean workPermitNumberRequired) {
        this.workPermitNumberRequired = workPermitNumberRequired;
    }

    public String getWorkPermitNumber() {
        return workPermitNumber;
    }

    public void setWorkPermitNumber(String workPermitNumber) {
        this.workPermitNumber = workPermitNumber;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public RealmList<RealmSetSurveyAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(RealmList<RealmSetSurveyAnswer> answers) {
        this.answers = answers;
    }

    public String getSetHeaderId() {
        return setHeaderId;
    }

    public void setSetHeaderId(String setHeaderId) {
        this.setHeaderId = setHeaderId;
    }

    public int getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here is the parcel format, and the Parcel constructor reads in exactly this
     * order. activeCode is written before objectId, which differs from the declaration order. Each
     * boolean goes out as one byte: 1 for true, 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeByte(this.mandatory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.optional ? (byte) 1 : (byte) 0);
        dest.writeByte(this.repeatable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCustomQuestions);
        dest.writeByte(this.workPermitNumberRequired ? (byte) 1 : (byte) 0);
        dest.writeString(this.workPermitNumber);
        dest.writeInt(this.activeCode);
        dest.writeString(this.objectId);
        // writeTypedList marks a null list with a length of -1, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(this.answers);
    }

    /**
     * Rebuilds a section from what writeToParcel wrote, in the same order; adding, dropping or
     * moving a field in only one of the two methods shifts every later read. The result is an
     * unmanaged object that Realm does not yet hold.
     */
    protected RealmSetSurveySection(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        // Any non-zero byte reads as true, so the 1/0 bytes written above round-trip.
        this.mandatory = in.readByte() != 0;
        this.optional = in.readByte() != 0;
        this.repeatable = in.readByte() != 0;
        this.maxCustomQuestions = in.readInt();
        this.workPermitNumberRequired = in.readByte() != 0;
        this.workPermitNumber = in.readString();
        this.activeCode = in.readInt();
        this.objectId = in.readString();
        // The parcel yields a plain ArrayList, so its items are copied into a fresh RealmList. A
        // null list from the parcel leaves answers empty rather than null.
        this.answers = new RealmList<>();
        ArrayList<RealmSetSurveyAnswer> answers = in.createTypedArrayList(RealmSetSurveyAnswer.CREATOR);
        if(answers != null) {
            this.answers.addAll(answers);
        }
    }

    /**
     * The platform calls createFromParcel to rebuild a section and newArray to size arrays of
     * them.
     */
    public static final Parcelable.Creator<RealmSetSurveySection> CREATOR = new Parcelable.Creator<RealmSetSurveySection>() {
        @Override
        public RealmSetSurveySection createFromParcel(Parcel source) {
            return new RealmSetSurveySection(source);
        }

        @Override
        public RealmSetSurveySection[] newArray(int size) {
            return new RealmSetSurveySection[size];
        }
    };
}
