/*
 * Persists one configurable app feature per row through Realm, keyed by an int type code taken
 * from the TYPE_ constants. Each row stores whether the feature is enabled and accessible, its
 * sort position, two counters and display values. The class is plain accessors with no logic, so
 * any ordering, counting or access checks happen in whatever code reads these rows.
 */
package com.lorvivio.android.core.realm.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmAppFeature extends RealmObject {

    /**
     * The codes run consecutively from 0 to 19 with no gaps or repeats. Because type is the
     * primary key, each code identifies at most one stored row, so a new feature needs an int not
     * already used here.
     */
    public static final int TYPE_SECTION_A = 0;
    public static final int TYPE_SECTION_B = 1;
    public static final int TYPE_SECTION_C = 2;
    public static final int TYPE_SECTION_D = 3;
    public static final int TYPE_SECTION_E = 4;
    public static final int TYPE_LMRA = 5;
    public static final int TYPE_SAFETY_WALK = 6;
    public static final int TYPE_ACCIDENT = 7;
    public static final int TYPE_IMPROVEMENT = 8;
    public static final int TYPE_INSPECTION = 9;
    public static final int TYPE_TASK = 10;
    public static final int TYPE_ERROR_PROTOCOL = 11;
    public static final int TYPE_NON_CONFORMANCE = 12;
    public static final int TYPE_CUSTOMER_FEEDBACK = 13;
    public static final int TYPE_NEAR_MISS = 14;
    public static final int TYPE_UNSAFE_CONDITION = 15;
    public static final int TYPE_VISIT = 16;
    public static final int TYPE_MEETING = 17;
    public static final int TYPE_EMPTY = 18;
    public static final int TYPE_EMPTY_2 = 19;

    /**
     * Unique per row. Saving a second object with the same type either fails or overwrites the
     * first, depending on whether Realm's plain copy or its copy-or-update call is used.
     */
    @PrimaryKey
    private int type;
    private boolean enabled;
    private int sortOrder;
    private int badgeCount;
    private int itemCount;
    private int circularIconColor;
    private boolean hasAccess;
    /**
     * An int separate from type; nothing in this class ties the two values together.
     */
    private int viewType;


    /**
     * Only circularIconColor gets a non-zero start value here. Every other int begins at 0 and
     * both booleans at false.
     */
    public RealmAppFeature() {
        this.circularIconColor = -1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getCircularIconColor() {
        return circularIconColor;
    }

    public void setCircularIconColor(int circularIconColor) {
        this.circularIconColor = circularIconColor;
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
