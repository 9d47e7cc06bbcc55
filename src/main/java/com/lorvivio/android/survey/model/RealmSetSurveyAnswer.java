/*
 * Holds one survey question together with the response given to it, as a Realm-persisted object
 * that can also be passed between Android components through a Parcel. The question definition
 * (key, type, text, visibility, mandatory flag, default, length limit, catalog type and subtype)
 * sits beside the response (answer, comment, safety answer, completion date, what, why, active
 * code) and the lists of attached pictures and responsible users. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types, since a
 * Parcel carries no field names.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Date;

public class RealmSetSurveyAnswer extends RealmObject implements Parcelable {

    @PrimaryKey
    @Required
    private String id;
    private String key;
    private String type;
    private String questionText;
    private boolean visible;
    private boolean mandatory;
    private String defaultValue;
    private int maxLength;
    private String catalogType;
    private String catalogSubType;
    private boolean customQuestion;
    private String answer;
    private String comment;
    private String safetyAnswer;
    private Date completionDate;
    private String what;
    private String why;
    private int activeCode;

    /**
     * String values intended for the answer fields; nothing in this class checks an answer against
     * them.
     */
    public static final String ANSWER_YES = "YES";
    public static final String ANSWER_NO = "NO";
    public static final String ANSWER_NOT_RELEVANT = "NOT_RELEVANT";
    public static final String ANSWER_UNKNOWN = "UNKNOWN";
    public static final String ANSWER_RISK_H = "RISK_H";
    public static final String ANSWER_RISK_M = "RISK_M";
    public static final String ANSWER_RISK_G = "RISK_G";

    private String objectId;

    /**
     * Pictures attached to this answer; each one goes through a Parcel with only its id, sync
     * status and path (see RealmSetSurveyPicture).
     */
    private RealmList<RealmSetSurveyPicture> pictures;

    private RealmList<RealmSetSurveyUser> responsibleUsers;

    @Ignore
    private String setSectionId;

    /**
     * Starting with empty lists means a freshly built answer returns non-null lists from
     * getPictures and getResponsibleUsers, unless a setter later replaces them with null.
     */
    public RealmSetSurveyAnswer() {
        responsibleUsers = new RealmList<>();
        pictures = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getCatalogSubType() {
        return catalogSubType;
    }

    public void setCatalogSubType(String catalogSubType) {
        this.catalogSubType = catalogSubType;
    }

    public boolean isCustomQuestion() {
        return customQuestion;
    }

    public void setCustomQuestion(boolean customQuestion) {
        this.customQuestion = customQuestion;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSafetyAnswer() {
        return safetyAnswer;
    }

    public void setSafetyAnswer(String safetyAnswer) {
        this.safetyAnswer = safetyAnswer;
    }


    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public int getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(int activeCode) {
        this.activeCode = activeCode;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public RealmList<RealmSetSurveyUser> getResponsibleUsers() {
        return responsibleUsers;
    }

    /**
     * Replaces the list reference; if null is passed, writeToParcel writes the list as absent and
     * the Parcel constructor rebuilds it as an empty list.
     */
    public void setResponsibleUsers(RealmList<RealmSetSurveyUser> responsibleUsers) {
        this.responsibleUsers = responsibleUsers;
    }

    public RealmList<RealmSetSurveyPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<RealmSetSurveyPicture> pictures) {
        this.pictures = pictures;
    }

    public String getSetSectionId() {
        return setSectionId;
    }

    public void setSetSectionId(String setSectionId) {
        this.setSectionId = setSectionId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The field order here is the wire format the Parcel constructor reads back; adding,
        // removing or reordering a field needs the same change there, or every later value is read
        // from the wrong position.
        parcel.writeString(id);
        parcel.writeString(key);
        parcel.writeString(type);
        parcel.writeString(questionText);
        // Booleans go out as one byte, 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(visible ? (byte) 1 : (byte) 0);
        parcel.writeByte(mandatory ? (byte) 1 : (byte) 0);
        parcel.writeString(defaultValue);
        parcel.writeInt(maxLength);
        parcel.writeString(catalogType);
        parcel.writeString(catalogSubType);
        parcel.writeByte(customQuestion ? (byte) 1 : (byte) 0);
        parcel.writeString(answer);
        parcel.writeString(comment);
        parcel.writeString(safetyAnswer);
        parcel.writeString(what);
        parcel.writeString(why);
        // A null date is encoded as -1L, and any other date as epoch milliseconds, so a date of
        // 1000L reads back as new Date(1000).
        parcel.writeLong(completionDate != null ? completionDate.getTime() : -1L);
        parcel.writeInt(activeCode);
        parcel.writeString(objectId);
        // writeTypedList records the list size (or -1 for a null list) followed by each element's
        // own writeToParcel output, so the element types' Parcel formats are part of this format.
        parcel.writeTypedList(responsibleUsers);
        parcel.writeTypedList(pictures);
    }

    /**
     * Used by Android to rebuild answers from a Parcel; newArray returns an array of nulls of the
     * given size.
     */
    public static final Parcelable.Creator<RealmSetSurveyAnswer> CREATOR = new Parcelable.Creator<RealmSetSurveyAnswer>() {

        public RealmSetSurveyAnswer createFromParcel(Parcel in) {
            return new RealmSetSurveyAnswer(in);
        }

        public RealmSetSurveyAnswer[] newArray(int size) {
            return new RealmSetSurveyAnswer[size];
        }
    };

    /**
     * Produces an unmanaged object: values are copied into the fields, but nothing is added to a
     * Realm.
     */
    protected RealmSetSurveyAnswer(Parcel in) {
        id = in.readString();
        key = in.readString();
        type = in.readString();
        questionText = in.readString();
        visible = in.readByte() != 0;
        mandatory = in.readByte() != 0;
        defaultValue = in.readString();
        maxLength = in.readInt();
        catalogType = in.readString();
        catalogSubType = in.readString();
        customQuestion = in.readByte() != 0;
        answer = in.readString();
        comment = in.readString();
        safetyAnswer = in.readString();
        what = in.readString();
        why = in.readString();
        // -1L is the null marker written by writeToParcel.
        long completionDateLong = in.readLong();
        completionDate = completionDateLong != -1L ? new Date(completionDateLong) : null;
        activeCode = in.readInt();
        objectId = in.readString();
        // Both lists are always recreated; a null result from createTypedArrayList, which is what
        // a null list writes, becomes an empty list rather than staying null.
        responsibleUsers = new RealmList<>();
        ArrayList<RealmSetSurveyUser> objectsToBeAdded = in.createTypedArrayList(RealmSetSurveyUser.CREATOR);
        if (objectsToBeAdded != null)
            responsibleUsers.addAll(objectsToBeAdded);
        pictures = new RealmList<>();
        ArrayList<RealmSetSurveyPicture> pictureList = in.createTypedArrayList(RealmSetSurveyPicture.CREATOR);
        if (pictureList != null)
            pictures.addAll(pictureList);
    }
}
