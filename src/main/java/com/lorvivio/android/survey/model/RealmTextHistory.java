/*
 * Holds one saved text entry, with id, sync status, modified date, type and text, as a Realm model
 * that can also travel through an Android Parcel. The public getters, the setters and the parcel
 * code all call the realmGet$ and realmSet$ accessors instead of touching the fields, so the same
 * code serves plain instances and Realm-managed proxy instances. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR is the entry point for reading.
 */
package com.lorvivio.android.survey.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_lorvivio_android_survey_model_RealmTextHistoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class RealmTextHistory extends RealmObject implements Parcelable,
        com_lorvivio_android_survey_model_RealmTextHistoryRealmProxyInterface {

    public static final String TYPE_QUESTION = "QUESTION";
    public static final String TYPE_LOCATION = "LOCATION";
    public static final String TYPE_SEARCH_ORDER = "SEARCH_ORDER";

    /**
     * The helper's insertOrUpdate calls match stored rows on this key, and a null id is replaced
     * by a random UUID before any save there.
     */
    @PrimaryKey
    private String id;

    private int syncStatus;
    private Date modifiedDate;

    private String type;

    private String text;

    public RealmTextHistory() {
        // A Realm-generated proxy subclass needs its object context injected before its accessors
        // are used; a plain instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public int getSyncStatus() {
        return this.realmGet$syncStatus();
    }

    public void setSyncStatus(int status) {
        this.realmSet$syncStatus(status);
    }

    public Date getModifiedDate() {
        return this.realmGet$modifiedDate();
    }

    public void setModifiedDate(Date modifiedDate) {
        this.realmSet$modifiedDate(modifiedDate);
    }

    public String getType() {
        return this.realmGet$type();
    }

    public void setType(String type) {
        this.realmSet$type(type);
    }

    public String getText() {
        return this.realmGet$text();
    }

    public void setText(String text) {
        this.realmSet$text(text);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$id());
        dest.writeInt(this.realmGet$syncStatus());
        // A null date is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(this.realmGet$modifiedDate() != null ? this.realmGet$modifiedDate().getTime() : -1);
        dest.writeString(this.realmGet$type());
        dest.writeString(this.realmGet$text());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one side without
     * the other shifts every later value.
     */
    protected RealmTextHistory(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(in.readString());
        this.realmSet$syncStatus(in.readInt());
        long tmpModifiedDate = in.readLong();
        this.realmSet$modifiedDate(tmpModifiedDate == -1 ? null : new Date(tmpModifiedDate));
        this.realmSet$type(in.readString());
        this.realmSet$text(in.readString());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, an int and a long, with no file
        // descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<RealmTextHistory> CREATOR = new Parcelable.Creator<RealmTextHistory>() {
        @Override
        public RealmTextHistory createFromParcel(Parcel source) {
            return new RealmTextHistory(source);
        }

        @Override
        public RealmTextHistory[] newArray(int size) {
            return new RealmTextHistory[size];
        }
    };

    /**
     * For a plain instance these accessors read and write the fields directly; a managed proxy
     * overrides them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$syncStatus() {
        return syncStatus;
    }

    @Override
    public Date realmGet$modifiedDate() {
        return modifiedDate;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$syncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    @Override
    public void realmSet$modifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }
}
