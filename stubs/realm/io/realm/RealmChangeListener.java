/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

/**
 * Called on the registering thread after a commit changed the observed results.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
