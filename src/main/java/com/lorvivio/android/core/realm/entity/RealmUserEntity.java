/*
 * Stores one user setting per row in Realm as a string key and a string value, with the keys and
 * allowed values defined as constants. Because value is a String field, booleans are written as
 * VALUE_BOOLEAN_TRUE or VALUE_BOOLEAN_FALSE, and themes and night modes as their VALUE_ strings.
 * Only stay-logged-in has a Java boolean default, which must be converted before it can be
 * compared with a stored value.
 */
package com.lorvivio.android.core.realm.entity;

import com.lorvivio.android.core.gson.Exclude;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RealmUserEntity extends RealmObject {

    public static final String VALUE_BOOLEAN_TRUE = "TRUE";
    public static final String VALUE_BOOLEAN_FALSE = "FALSE";

    public static final String KEY_ACTIVE_LOCATION = "activeLocation";
    public static final String KEY_SHOWCASE_PROJECT_NAME_ADD = "showcaseProjectAdd";
    public static final String KEY_SHOWCASE_APP_INTRO = "showcaseAppIntro";
    public static final String KEY_SHOWCASE_SURVEY_INTERRUPT = "showcaseSurveyInterrupt";

    public static final String KEY_SURVEY_CATALOG = "surveyCatalogFor";
    /**
     * These theme values belong to KEY_THEME, declared below, not to KEY_SURVEY_CATALOG just
     * above.
     */
    public static final String VALUE_THEME_BASE = "BASE";
    public static final String VALUE_THEME_BLUE = "BLUE";
    public static final String VALUE_THEME_BLUE_DARK = "BLUE_DARK";
    public static final String VALUE_THEME_GREEN = "GREEN";
    public static final String VALUE_THEME_SCHMERSAL = "SCHMERSAL";
    // select theme
    public static final String KEY_THEME = "theme";
    // my app is using night mode? AUTO, YES, NO
    public static final String KEY_NIGHT_MODE = "nightMode";
    public static final String VALUE_NIGHT_MODE_AUTO = "AUTO";
    public static final String VALUE_NIGHT_MODE_YES = "YES";
    public static final String VALUE_NIGHT_MODE_NO = "NO";
    // user dont want to enter login credentials
    public static final String KEY_STAY_LOGGED_IN = "stayLoggedIn";

    /**
     * The first two defaults reuse the VALUE_ constants, so each equals one of the strings a row
     * can hold. The theme default is the last theme value listed, and the night-mode default is
     * AUTO.
     */
    public static final String DEFAULT_VALUE_THEME = VALUE_THEME_SCHMERSAL;
    public static final String DEFAULT_VALUE_NIGHT_MODE = VALUE_NIGHT_MODE_AUTO;
    public static final boolean DEFAULT_VALUE_STAY_LOGGED_IN = true;

    /**
     * Required primary key, so every row needs a distinct non-null id, independent of its key.
     */
    @PrimaryKey
    @Required
    private String id;
    /**
     * Carries the project's Exclude annotation; it is the only field in this class marked with it.
     */
    @Exclude
    private int syncStatus;
    private Date createdDate;
    private Date modifiedDate;
    /**
     * Indexed for lookups by key but not unique. Only id is the primary key, so two rows may hold
     * the same key.
     */
    @Index
    private String key;
    /**
     * Holds every setting as text, including booleans; a new object starts with null here.
     */
    private String value;

    public RealmUserEntity() {
    }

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

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
