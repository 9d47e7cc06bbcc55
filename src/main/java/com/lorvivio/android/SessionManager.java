package com.lorvivio.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.shared.BaseApplication;

/**
 * The signed-in user, kept in its own SharedPreferences file so a session survives a restart. A
 * session exists while a user id is stored.
 */
public class SessionManager {

    private static final String PREFS_NAME = "com.lorvivio.android.session";

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_EMAIL_ADDRESS = "emailAddress";
    private static final String KEY_FIRST_NAME = "firstName";
    private static final String KEY_LAST_NAME = "lastName";
    private static final String KEY_ROLE_NAME = "roleName";
    private static final String KEY_LORVIVIO_USER = "lorvivioUser";
    private static final String KEY_ACCESS_TOKEN = "accessToken";

    private static SessionManager instance;

    private final SharedPreferences prefs;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(BaseApplication.applicationContext);
        }
        return instance;
    }

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void createSession(RealmUser user) {
        createSession(user, prefs.getString(KEY_ACCESS_TOKEN, null));
    }

    public void createSession(RealmUser user, String accessToken) {
        // commit, not apply: the session must be on disk before the app moves on.
        prefs.edit()
                .putString(KEY_USER_ID, user.getId())
                .putString(KEY_EMAIL_ADDRESS, user.getEmailAddress())
                .putString(KEY_FIRST_NAME, user.getFirstName())
                .putString(KEY_LAST_NAME, user.getLastName())
                .putString(KEY_ROLE_NAME, user.getRoleName())
                .putString(KEY_LORVIVIO_USER, user.getLorvivioUser())
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .commit();
    }

    public void clearSession() {
        prefs.edit().clear().commit();
    }

    public boolean isLoggedIn() {
        return getUserId() != null;
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(KEY_ACCESS_TOKEN, accessToken).commit();
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public String getEmailAddress() {
        return prefs.getString(KEY_EMAIL_ADDRESS, null);
    }

    public String getFirstName() {
        return prefs.getString(KEY_FIRST_NAME, null);
    }

    public String getLastName() {
        return prefs.getString(KEY_LAST_NAME, null);
    }

    /**
     * First and last name joined by a space, or null without a session.
     */
    public String getUserName() {
        if (!isLoggedIn()) {
            return null;
        }
        return (nonNull(getFirstName()) + " " + nonNull(getLastName())).trim();
    }

    public String getLorvivioUser() {
        return prefs.getString(KEY_LORVIVIO_USER, null);
    }

    public String getRoleName() {
        return prefs.getString(KEY_ROLE_NAME, null);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
