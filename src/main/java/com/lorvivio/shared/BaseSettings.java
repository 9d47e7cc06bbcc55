/*
 * Wraps the default SharedPreferences with typed getters and setters and an in-memory table of
 * fallback values. Each key can be stored globally or per user; the per-user form prefixes the key
 * with the user id and '@'. Fallbacks are always looked up by the bare key. Writes use apply, so
 * they change the in-memory values at once and reach disk in the background.
 */
package com.lorvivio.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class BaseSettings {

    private SharedPreferences prefs;
    /**
     * Fallbacks used when a key has no stored value, filled once by loadDefaultSettings during
     * construction.
     */
    private Map<String, Object> defaultMap;

    public static final String SERVER_HOSTNAME = "pref_server_hostname";
    public static final String SERVER_PATH = "pref_server_path";
    public static final String SERVER_PORT = "pref_server_port";
    public static final String SERVER_TIMEOUT = "pref_server_timeout";
    public static final String UI_ANIMATION = "pref_ui_animation";
    public static final String OFFLINE_MODE = "pref_offline_mode";
    public static final String STAY_LOGGED_IN = "pref_stay_logged_in";
    public static final String THEME_RES_ID = "pref_theme_res_id";

    public static final String SYNC_TIME_STAMP = "pref_sync_time_stamp";
    public static final String SYNC_DYNAMIC_TIME_STAMP = "pref_sync_dynamic_time_stamp";
    public static final String SYNC_MASTER_TIME_STAMP = "pref_sync_master_time_stamp";
    public static final String SYNC_SET_TIME_STAMP = "pref_sync_set_time_stamp";
    public static final String SYNC_SET_UPCOMING = "pref_sync_set_upcoming";

    public BaseSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        defaultMap = new HashMap<>();
        loadDefaultSettings(context, defaultMap);
    }

    /**
     * Subclasses can override this to add defaults. It runs from the base constructor, before a
     * subclass's own field initializers.
     */
    public void loadDefaultSettings(Context context, Map<String, Object> defaultMap) {
        defaultMap.put(UI_ANIMATION, true);
    }

    /**
     * Keys without a default give null, which getString then returns for unset keys.
     */
    public String getDefaultString(String key) {

        if (defaultMap.containsKey(key)) {
            return (String) defaultMap.get(key);
        }
        return null;
    }

    /**
     * A stored default of another type makes the cast throw ClassCastException. Keys without a
     * default read as -1.
     */
    public int getDefaultInt(String key) {

        if (defaultMap.containsKey(key)) {
            return (int) defaultMap.get(key);
        }
        return -1;
    }

    public boolean getDefaultBoolean(String key) {

        if (defaultMap.containsKey(key)) {
            return (boolean) defaultMap.get(key);
        }
        // UI_ANIMATION is the only default the base class sets, so other unset boolean keys read
        // as false.
        return false;
    }

    public String getString(String key) {

        return prefs.getString(key, getDefaultString(key));
    }

    public int getInt(String key) {

        return prefs.getInt(key, getDefaultInt(key));
    }

    /**
     * Longs ignore the default table and fall back to 0.
     */
    public long getLong(String key) {

        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key) {

        return prefs.getBoolean(key, getDefaultBoolean(key));
    }

    /**
     * Each put opens its own editor, so a series of puts is not applied as one batch.
     */
    public void putString(String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * User '42' and key 'pref_sync_set_upcoming' read '42@pref_sync_set_upcoming', falling back to
     * the default registered for the bare key.
     */
    public String getString(String userId, String key) {

        return prefs.getString(userId + "@" + key, getDefaultString(key));
    }

    public int getInt(String userId, String key) {

        return prefs.getInt(userId + "@" + key, getDefaultInt(key));
    }

    public long getLong(String userId, String key) {

        return prefs.getLong(userId + "@" + key, 0);
    }

    public boolean getBoolean(String userId, String key) {

        return prefs.getBoolean(userId + "@" + key, getDefaultBoolean(key));
    }

    public void putString(String userId, String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(userId + "@" + key, value);
        editor.apply();
    }

    public void putInt(String userId, String key, int value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(userId + "@" + key, value);
        editor.apply();
    }

    public void putBoolean(String userId, String key, boolean value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(userId + "@" + key, value);
        editor.apply();
    }

    public void putLong(String userId, String key, long value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(userId + "@" + key, value);
        editor.apply();
    }

    /**
     * Clears every stored key, global and per user alike, and leaves the default table untouched.
     */
    public void reset() {

        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
}
