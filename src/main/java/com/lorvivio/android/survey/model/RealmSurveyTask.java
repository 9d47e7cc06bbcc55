package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;

/**
 * Task, feedback or notification raised from a survey answer, stored by Realm and passed between
 * screens as a Parcelable. type is "TASK", "FEEDBACK" or "NOTIFICATION"; status is 0 open, 1 done
 * and 2 rejected.
 */
public class RealmSurveyTask extends RealmObject implements Parcelable {

    @PrimaryKey
    private String id;
    /**
     * Id of the set header the task belongs to, as sent by the server. Not a link.
     */
    private String surveyId;
    private String answerId;
    private String task;
    private String location;
    private String type;
    private int status;
    private Date completionDate;
    private Date confirmationDate;
    private RealmList<RealmSurveyTaskUser> users;
    private RealmList<RealmSurveyTaskPicture> pictures;
    private String userName;
    private String comment;
    private Date createdDate;
    private Date modifiedDate;
    private String createdBy;
    private int syncStatus;

    /**
     * Creates both lists, so Gson-made and new tasks can be added to.
     */
    public RealmSurveyTask() {
        users = new RealmList<>();
        pictures = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    public Date getConfirmationDate() {
        return confirmationDate;
    }

    public void setConfirmationDate(Date confirmationDate) {
        this.confirmationDate = confirmationDate;
    }

    public RealmList<RealmSurveyTaskUser> getUsers() {
        return users;
    }

    public void setUsers(RealmList<RealmSurveyTaskUser> users) {
        this.users = users;
    }

    public RealmList<RealmSurveyTaskPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<RealmSurveyTaskPicture> pictures) {
        this.pictures = pictures;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below reads in this same order. A null date is written as -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(surveyId);
        dest.writeString(answerId);
        dest.writeString(task);
        dest.writeString(location);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeLong(completionDate != null ? completionDate.getTime() : -1);
        dest.writeLong(confirmationDate != null ? confirmationDate.getTime() : -1);
        dest.writeTypedList(users);
        dest.writeTypedList(pictures);
        dest.writeString(userName);
        dest.writeString(comment);
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
        dest.writeLong(modifiedDate != null ? modifiedDate.getTime() : -1);
        dest.writeString(createdBy);
        dest.writeInt(syncStatus);
    }

    protected RealmSurveyTask(Parcel in) {
        this();
        id = in.readString();
        surveyId = in.readString();
        answerId = in.readString();
        task = in.readString();
        location = in.readString();
        type = in.readString();
        status = in.readInt();
        completionDate = readDate(in);
        confirmationDate = readDate(in);
        ArrayList<RealmSurveyTaskUser> userList = in.createTypedArrayList(RealmSurveyTaskUser.CREATOR);
        if (userList != null)
            users.addAll(userList);
        ArrayList<RealmSurveyTaskPicture> pictureList = in.createTypedArrayList(RealmSurveyTaskPicture.CREATOR);
        if (pictureList != null)
            pictures.addAll(pictureList);
        userName = in.readString();
        comment = in.readString();
        createdDate = readDate(in);
        modifiedDate = readDate(in);
        createdBy = in.readString();
        syncStatus = in.readInt();
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    public static final Parcelable.Creator<RealmSurveyTask> CREATOR = new Parcelable.Creator<RealmSurveyTask>() {
        @Override
        public RealmSurveyTask createFromParcel(Parcel source) {
            return new RealmSurveyTask(source);
        }

        @Override
        public RealmSurveyTask[] newArray(int size) {
            return new RealmSurveyTask[size];
        }
    };
}
