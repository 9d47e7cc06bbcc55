/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Base class of the models. An object is managed while a store holds it as a row; the row is
 * this very object, so setting its fields inside a transaction changes the stored row.
 */
public abstract class RealmObject implements RealmModel {
    /**
     * The store holding this object as a row, or null while unmanaged or after deletion.
     * Transient, so Gson and copies never see it.
     */
    transient Store store;

    /**
     * Deletes the row and removes it from every list and link that points at it; the objects it
     * links to stay. Needs a write transaction.
     */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object is not managed by Realm or was deleted.");
        }
        store.delete(Collections.singletonList(this));
    }

    /**
     * A managed object lists its stored fields, as Realm's generated proxies do, e.g.
     * "RealmZActiveImport = proxy[{surveyId:a1},{syncStatus:2},...]".
     */
    @Override
    public String toString() {
        if (store == null) {
            return super.toString();
        }
        StringBuilder text = new StringBuilder(getClass().getSimpleName()).append(" = proxy[");
        for (Field field : Store.fields(getClass())) {
            Object value = Store.get(field, this);
            if (value instanceof RealmList) {
                value = "RealmList<" + Store.target(field).getSimpleName() + ">[" + ((RealmList<?>) value).size() + "]";
            } else if (value instanceof RealmModel) {
                value = value.getClass().getSimpleName();
            }
            text.append(text.charAt(text.length() - 1) == '[' ? "{" : ",{").append(field.getName()).append(':').append(value).append('}');
        }
        return text.append(']').toString();
    }
}
