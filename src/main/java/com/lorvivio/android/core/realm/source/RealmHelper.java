/*
 * Opens and holds two Realm databases: a shared one in shared.realm and a per-user one named after
 * the user id. Each configuration has its own modules, allows queries and writes on the UI thread,
 * deletes the file when a migration is needed and uses MyCompactOnLaunchCallback. Each Realm is
 * wrapped by source objects that the getters hand out: RealmSharedSource for shared data, and
 * RealmGetSource and RealmSetSource for user data. The no-argument constructor leaves the user
 * Realm and its sources null until setUserId is called, and close releases both Realms.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.core.realm.module.SharedModule;
import com.lorvivio.android.core.realm.module.UserModule;
import com.lorvivio.android.survey.module.SurveyModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmHelper {
    private Realm sharedRealm;
    private Realm userRealm;
    private RealmSharedSource sharedSource;
    private RealmGetSource getSource;
    private RealmSetSource setSource;

    public RealmHelper(String userId) {
        initSharedRealm();
        initUserRealm(userId);
    }

    public RealmHelper() {
        initSharedRealm();
    }

    /**
     * Switching users opens the new Realm, closes the old one and replaces both user sources.
     * Sources that callers obtained earlier still point at the closed Realm.
     */
    public void setUserId(String userId) {
        initUserRealm(userId);
    }

    private void initSharedRealm() {
        RealmConfiguration sharedConfig = new RealmConfiguration.Builder()
                .name("shared.realm")
                .modules(new SharedModule())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .compactOnLaunch(new MyCompactOnLaunchCallback())
                .build();
        sharedRealm = Realm.getInstance(sharedConfig);
        sharedSource = new RealmSharedSource(sharedRealm);
    }

    private void initUserRealm(String userId) {
        RealmConfiguration userConfig = new RealmConfiguration.Builder()
                .name(userId + ".realm")
                .modules(new UserModule(), new SurveyModule())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .compactOnLaunch(new MyCompactOnLaunchCallback())
                .build();
        // The new instance opens before the previous one closes, so setting the same userId again
        // never drops that file's open count to zero in between.
        Realm previousRealm = userRealm;
        userRealm = Realm.getInstance(userConfig);
        if (previousRealm != null) {
            previousRealm.close();
        }
        getSource = new RealmGetSource(userRealm);
        setSource = new RealmSetSource(userRealm);
    }

    public Realm getSharedRealm() {
        return sharedRealm;
    }

    public Realm getUserRealm() {
        return userRealm;
    }

    /**
     * After this call sharedRealm is null, so a second close or a later deleteAll throws a
     * NullPointerException.
     */
    public void close() {
        sharedRealm.close();
        if (userRealm != null) {
            userRealm.close();
        }
        sharedRealm = null;
        userRealm = null;
        getSource = null;
        setSource = null;
    }

    public RealmSharedSource getSharedSource() {
        return sharedSource;
    }

    public RealmGetSource getGetSource() {
        return getSource;
    }

    public RealmSetSource getSetSource() {
        return setSource;
    }

    /**
     * Runs two separate transactions, shared first. It needs the user Realm to be open, and if the
     * second transaction fails the shared deletion is already committed.
     */
    public void deleteAll() {
        sharedRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
        userRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }
}
