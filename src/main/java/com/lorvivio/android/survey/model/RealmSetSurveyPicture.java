/*
 * Records one picture by id, local path and an integer sync status, as a Realm object that can go
 * through a Parcel, for example inside the pictures list of RealmSetSurveyAnswer. Only the id,
 * sync status and path are persisted and parceled.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class RealmSetSurveyPicture extends RealmObject implements Parcelable {

    @PrimaryKey
    private String id;
    private String path;
    private int syncStatus;

    @Ignore
    private String base64Image;

    @Ignore
    private String setAnswerId;
    @Ignore
    private String setHeaderId;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order id, syncStatus, path must match the Parcel constructor; RealmSetSurveyAnswer
        // embeds this output in its own parcel through writeTypedList, so a change here alters
        // that format too.
        parcel.writeString(id);
        parcel.writeInt(syncStatus);
        parcel.writeString(path);
    }

    public static final Parcelable.Creator<RealmSetSurveyPicture> CREATOR = new Parcelable.Creator<RealmSetSurveyPicture>() {

        public RealmSetSurveyPicture createFromParcel(Parcel in) {
            return new RealmSetSurveyPicture(in);
        }

        public RealmSetSurveyPicture[] newArray(int size) {
            return new RealmSetSurveyPicture[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public RealmSetSurveyPicture() {
    }

    protected RealmSetSurveyPicture(Parcel in) {
        id = in.readString();
        syncStatus = in.readInt();
        path = in.readString();
    }
}
