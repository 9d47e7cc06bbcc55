package com.lorvivio.android.core.realm.entity.shared;

import io.realm.RealmObject;

/**
 * A named server parameter, e.g. PasswordRegex or FirebaseTopicPrefix. No primary key; the table
 * is replaced as a whole.
 */
public class RealmParameter extends RealmObject {

    private String name;
    private String value;

    public RealmParameter() {
    }

    public String getValue() {
        return value;
    }
}
