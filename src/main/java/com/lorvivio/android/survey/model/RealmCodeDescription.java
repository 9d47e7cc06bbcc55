/*
 * Defines a Realm-persisted record that pairs a code with its description, the catalog type it
 * belongs to, a parent code and a stored child count. It is a plain holder whose fields are read
 * and written only through getters and setters, and its string constants give fixed catalog-type
 * values and one code value.
 */
package com.lorvivio.android.survey.model;

import io.realm.RealmObject;

public class RealmCodeDescription extends RealmObject {
    public static final String CATALOG_TYPE_USER = "USER";
    public static final String CATALOG_TYPE_COMPANY = "COMPANY";
    public static final String CATALOG_TYPE_LOCATION = "LOCATION";
    public static final String CATALOG_TYPE_UNIT = "UNIT";
    public static final String TYPE_NOT_IN_LIST = "6";

    private String catalogType;
    private String code;
    private String parentCode;
    private String description;
    /**
     * Stored as given; nothing here recounts it when records naming this code as their parent are
     * added or removed.
     */
    private int childCount;

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
