/*
 * Holds one picture's metadata as a Realm row and flattens it into a Parcel so it can travel in
 * Intents or Bundles. Realm persists the fields from id through syncStatus, while taskId and
 * closed are skipped by Realm but still written to the Parcel, so they survive parcelling and not
 * storage. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * because a Parcel is read back by position.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Picture of a survey task, stored by Realm and handed to the picture service as a Parcelable.
 * filePath is the path on the server, localFilePath the file on the device.
 */
public class RealmSurveyTaskPicture extends RealmObject implements Parcelable {

    /**
     * Realm primary key, so two stored pictures cannot share an id.
     */
    @PrimaryKey
    private String id;
    private Date createdDate;
    private String contentType;
    private String fileName;
    private String filePath;
    private long contentLength;
    private String localFilePath;
    private int syncStatus;

    /**
     * Neither is stored by Realm. The server sends the task the picture belongs to and whether
     * that task is closed.
     */
    @Ignore
    private String taskId;
    @Ignore
    private boolean closed;

    /**
     * Public no-argument constructor that Realm needs to create managed instances; every field
     * stays at its default until set.
     */
    public RealmSurveyTaskPicture() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    /**
     * No setter exists for taskId or closed; within this class only the Parcel constructor assigns
     * them.
     */
    public String getTaskId() {
        return taskId;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // A null date is written as -1 so that this slot always holds a long; the constructor maps
        // -1 back to null, e.g. null becomes -1 and then null again.
        dest.writeLong(createdDate != null ? createdDate.getTime() : -1);
        dest.writeString(contentType);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(contentLength);
        dest.writeString(localFilePath);
        dest.writeInt(syncStatus);
        dest.writeString(taskId);
        // closed goes as one byte, 1 for true and 0 for false; the reader treats any non-zero byte
        // as true.
        dest.writeByte(closed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * shifts every later value.
     */
    protected RealmSurveyTaskPicture(Parcel in) {
        id = in.readString();
        long tmpCreatedDate = in.readLong();
        createdDate = tmpCreatedDate == -1 ? null : new Date(tmpCreatedDate);
        contentType = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        contentLength = in.readLong();
        localFilePath = in.readString();
        syncStatus = in.readInt();
        taskId = in.readString();
        closed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RealmSurveyTaskPicture> CREATOR = new Parcelable.Creator<RealmSurveyTaskPicture>() {
        @Override
        public RealmSurveyTaskPicture createFromParcel(Parcel source) {
            return new RealmSurveyTaskPicture(source);
        }

        @Override
        public RealmSurveyTaskPicture[] newArray(int size) {
            return new RealmSurveyTaskPicture[size];
        }
    };
}
