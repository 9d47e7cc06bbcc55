/*
 * Reads and writes the shared Realm: the client record, user credentials and named parameters.
 * Client and credential records carry a dirty flag that marks local changes waiting for sync.
 * updateClient sets the flag and cleanUpClient clears it once the sync has finished. Each write
 * opens its own transaction, rolls back and logs on any exception, and reports success as a
 * boolean.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;

import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class RealmSharedSource implements RealmSyncStatus {
    private Realm realm;

    RealmSharedSource(Realm realm) {
        this.realm = realm;
    }

    // -- CLIENT

    public RealmClient getClient() {
        // Never returns null. With no stored client, it returns a new unmanaged RealmClient.
        RealmClient client = realm.where(RealmClient.class).findFirst();
        if (client == null) {
            return new RealmClient();
        }
        else {
            // create a detached object, so it could be used in another thread
            return realm.copyFromRealm(client);
        }
    }

    /**
     * Returns the managed client only while it holds changes that updateClient made and that
     * cleanUpClient has not yet cleared. Otherwise it returns null.
     */
    public RealmClient getClientDataToSync() {
        return realm.where(RealmClient.class).equalTo("dirty", true).findFirst();
    }

    /**
     * Gives a new client a random UUID and flags it dirty with a fresh modifiedDate before the
     * upsert, so getClientDataToSync will find it.
     */
    public boolean updateClient(RealmClient clientObject) {
        realm.beginTransaction();
        try {
            if (clientObject.getId() == null) {
                clientObject.setId(UUID.randomUUID().toString());
            }
            clientObject.setDirty(true);
            clientObject.setModifiedDate(new Date());
            realm.insertOrUpdate(clientObject);
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Clearing the flag is stored only when clientObject is managed, for example the object
     * returned by getClientDataToSync.
     */
    public boolean cleanUpClient(RealmClient clientObject) {
        realm.beginTransaction();
        try {
            clientObject.setDirty(false);
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    // -- USER CREDENTIAL

    public boolean existUserCredential() {
        // Counts all stored credentials, so it returns true when any user has stored one.
        return realm.where(RealmUserCredential.class).findAll().size() > 0;
    }

    /**
     * Returns a detached copy, while getUserCredentialByEmailAddress returns the managed object
     * for the same query. Both return null when no credential has that email.
     */
    public RealmUserCredential getUserCredential(String email) {
        RealmUserCredential credential = realm.where(RealmUserCredential.class)
                .equalTo("emailAddress", email).findFirst();
        if (credential != null) {
            return realm.copyFromRealm(credential);
        }
        else
            return null;
    }

    public RealmUserCredential getUserCredentialByEmailAddress(String emailAddress) {
        return realm.where(RealmUserCredential.class)
                .equalTo("emailAddress", emailAddress).findFirst();
    }

    /**
     * Finds the dirty credential of this user, or returns null when there is none.
     */
    public RealmUserCredential getPasswordToSync(String userId) {
        return realm.where(RealmUserCredential.class)
                .equalTo("userId", userId)
                .equalTo("dirty", true)
                .findFirst();
    }

    /**
     * Stores the object exactly as given. Unlike updateClient, it sets no id, date or dirty flag.
     */
    public boolean updateUserCredential(RealmUserCredential credentialObject) {
        realm.beginTransaction();
        try {
            realm.insertOrUpdate(credentialObject);
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    public RealmUserCredential getUserCredentialByImmutableId(String immutableId) {
        RealmUserCredential credential = realm.where(RealmUserCredential.class)
                .equalTo("immutableId", immutableId).findFirst();
        if (credential != null) {
            return realm.copyFromRealm(credential);
        }
        else
            return null;
    }

    // -- PARAMETERS

    public boolean updateParameters(List<RealmParameter> parameters) {
        realm.beginTransaction();
        try {
            // Replaces all parameters: every stored row is deleted first, so a null list leaves
            // the table empty.
            realm.delete(RealmParameter.class);
            if (parameters != null) {
                realm.insert(parameters);
            }
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * A missing parameter yields an empty string. Use the two-argument overload to choose another
     * fallback.
     */
    public String getParameter(String parameterId) {
        RealmParameter parameter = realm.where(RealmParameter.class).equalTo("name", parameterId).findFirst();
        if (parameter != null) {
            return parameter.getValue();
        }
        else {
            return "";
        }
    }

    public String getParameter(String parameterId, String defaultValue) {
        RealmParameter parameter = realm.where(RealmParameter.class).equalTo("name", parameterId).findFirst();
        if (parameter != null) {
            return parameter.getValue();
        }
        else {
            return defaultValue;
        }
    }
}
