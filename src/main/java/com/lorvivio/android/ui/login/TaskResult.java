/*
 * Integer result codes that the login, sync, password-change, update and OAuth tasks pass back to
 * their host activities.
 */
package com.lorvivio.android.ui.login;

/**
 * Callers compare these codes with == and !=, so each must stay distinct from every other code the
 * same caller can receive.
 */
public interface TaskResult {
    // ------------------------------------
    // All Common Errors
    // ------------------------------------
    int INTERNAL_ERROR = 1;
    int DATABASE_ERROR = 2;

    // ------------------------------------
    // Offline mode
    // ------------------------------------
    int OFFLINE_DATABASE_NOT_INITIALISED = 3;
    int OFFLINE_LOGIN_FAILED = 4;
    int OFFLINE_LOGIN_SUCCESSFUL = 5;

    // ------------------------------------
    // Online mode
    // ------------------------------------
    int ONLINE_SERVICE_ERROR = 6;
    int ONLINE_LOGIN_FAILED = 7;
    /**
     * The only success code returned by OAuthLoginTaskFragment's online login paths.
     */
    int ONLINE_LOGIN_SUCCESSFUL = 8;
    int ENFORCE_PASSWORD_CHANGE = 9;

    int SYNC_FAILED = 10;
    int SYNC_SUCCESSFUL = 11;

    // ------------------------------------
    // Password reset
    // ------------------------------------
    int PASSWORD_ERROR_EMPTY = 12;
    int PASSWORD_ERROR_MISMATCH = 13;
    int PASSWORD_ERROR_NOT_DIFFERENT = 14;
    int PASSWORD_ERROR_POLICY_VIOLATION = 15;
    int PASSWORD_CHANGE_FAILED = 16;
    int PASSWORD_CHANGE_SUCCESSFUL = 17;

    // ------------------------------------
    // APP Update
    // ------------------------------------
    int APP_UPDATE_NO_UPDATE = 100;
    /**
     * Returned when the server's version code is higher than the installed one; it is the only
     * code that makes the splash screen show the update dialog.
     */
    int APP_UPDATE_HAS_UPDATE = 101;

    int APP_UPDATE_CANCELLED = 200;
    int APP_UPDATE_SUCCESSFUL = 201;
    int APP_UPDATE_FAILED = 202;

    // ------------------------------------
    // OAUTH
    // ------------------------------------
    int OAUTH_GRAPH_CALL_ERROR = 300;
    /**
     * Returned by authenticate() when no account exists and the profile lacks a first or last
     * name; the host then supplies the names and calls createUser.
     */
    int REQUEST_CREATE_USER = 400;
    int REQUEST_UPDATE_USER = 410;
}
