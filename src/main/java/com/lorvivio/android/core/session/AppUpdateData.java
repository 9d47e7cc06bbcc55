package com.lorvivio.android.core.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of Data/AppUpdate. Field names are the JSON keys.
 */
public class AppUpdateData implements Parcelable {

    private String latestVersion;
    private int latestVersionCode;
    private String fileName;
    /**
     * Path of the APK on the server, sent back in the e-filePath header of File/Download.
     */
    private String filePath;

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.latestVersion);
        dest.writeInt(this.latestVersionCode);
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
    }

    protected AppUpdateData(Parcel in) {
        this.latestVersion = in.readString();
        this.latestVersionCode = in.readInt();
        this.fileName = in.readString();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<AppUpdateData> CREATOR = new Parcelable.Creator<AppUpdateData>() {
        @Override
        public AppUpdateData createFromParcel(Parcel source) {
            return new AppUpdateData(source);
        }

        @Override
        public AppUpdateData[] newArray(int size) {
            return new AppUpdateData[size];
        }
    };
}
