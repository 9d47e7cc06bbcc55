/*
 * Defines a Realm-persisted catalog entry holding a code and its text, the group it sits in with
 * that group's text, a language key, a catalog type and a dependsOn string. Every field is a
 * nullable string set and read through plain accessors, with no checks or derived values.
 */
package com.lorvivio.android.survey.model;

import io.realm.RealmObject;

/**
 * No field is a primary key, so Realm stores repeated entries with identical values as separate
 * rows.
 */
public class RealmLorvivioCatalog extends RealmObject {
    private String catalogType;
    private String codeGroup;
    private String codeGroupText;
    private String code;
    private String languageKey;
    private String codeText;
    private String dependsOn;

    public String getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(String catalogType) {
        this.catalogType = catalogType;
    }

    public String getCodeGroup() {
        return codeGroup;
    }

    public void setCodeGroup(String codeGroup) {
        this.codeGroup = codeGroup;
    }

    public String getCodeGroupText() {
        return codeGroupText;
    }

    public void setCodeGroupText(String codeGroupText) {
        this.codeGroupText = codeGroupText;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getCodeText() {
        return codeText;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public String getDependsOn() {
        return dependsOn;
    }

    public void setDependsOn(String dependsOn) {
        this.dependsOn = dependsOn;
    }
}
