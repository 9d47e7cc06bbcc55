package com.lorvivio.android.core.realm.entity.shared;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Stored login of one user for offline sign-in; password holds the hash. dirty marks a password
 * change still to be sent to the server.
 */
public class RealmUserCredential extends RealmObject {

    /**
     * One row per user: saving a credential again for the same user id updates it.
     */
    @PrimaryKey
    @Required
    private String userId;
    private String emailAddress;
    private String password;
    private boolean dirty;
    private String immutableId;

    public RealmUserCredential() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
