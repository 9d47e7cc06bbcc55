/*
 * Describes a file held for a survey: its name, content type, byte length, local path and creation
 * date. It is stored by Realm under a String primary key and can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must write and read the same six values in the same
 * order.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmSetSurveyDocument extends RealmObject implements Parcelable {

    @PrimaryKey
    private String id;
    private String fileName;
    private String contentType;
    private long contentLength;
    private String filePath;
    private Date createdDate;

    @Ignore
    private String setHeaderId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getSetHeaderId() {
        return setHeaderId;
    }

    public void setSetHeaderId(String setHeaderId) {
        this.setHeaderId = setHeaderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the format the Parcel constructor reads; a change on one side must be
        // mirrored on the other.
        parcel.writeString(id);
        parcel.writeString(fileName);
        parcel.writeString(contentType);
        parcel.writeLong(contentLength);
        parcel.writeString(filePath);
        // A null date is written as -1L; any other date is written as epoch milliseconds.
        parcel.writeLong(createdDate != null ? createdDate.getTime() : -1L);
    }

    public static final Parcelable.Creator<RealmSetSurveyDocument> CREATOR = new Parcelable.Creator<RealmSetSurveyDocument>() {

        public RealmSetSurveyDocument createFromParcel(Parcel in) {
            return new RealmSetSurveyDocument(in);
        }

        public RealmSetSurveyDocument[] newArray(int size) {
            return new RealmSetSurveyDocument[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public RealmSetSurveyDocument() {
    }

    protected RealmSetSurveyDocument(Parcel in) {
        id = in.readString();
        fileName = in.readString();
        contentType = in.readString();
        contentLength = in.readLong();
        filePath = in.readString();
        // -1L marks a date that was null when written.
        long dateVal = in.readLong();
        createdDate = dateVal != -1L ? new Date(dateVal) : null;
    }
}
