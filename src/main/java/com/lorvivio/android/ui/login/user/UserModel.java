/*
 * Carries five strings of a user between components by writing them into a Parcel and reading them
 * back. No field is required, and each getter returns null until its setter or the Parcel
 * constructor fills it. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order, which both sides have to keep.
 */
package com.lorvivio.android.ui.login.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The identity provider's profile of the signing-in user, with its access token, carried between
 * the login screens.
 */
public class UserModel implements Parcelable {

    private String firstName;
    private String lastName;
    private String emailAddress;
    /**
     * Stored and parcelled as given; nothing here checks its format or whether it is set.
     */
    private String immutableId;
    private String accessToken;

    public UserModel() {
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

    public String getImmutableId() {
        return immutableId;
    }

    public void setImmutableId(String immutableId) {
        this.immutableId = immutableId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, since writeString and readString carry null through the
        // Parcel.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.emailAddress);
        dest.writeString(this.immutableId);
        dest.writeString(this.accessToken);
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them; reordering one side only swaps
     * values silently, e.g. firstName would receive the last name.
     */
    protected UserModel(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.emailAddress = in.readString();
        this.immutableId = in.readString();
        this.accessToken = in.readString();
    }

    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };
}
