/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

/**
 * Marks a class whose objects a Realm can store.
 */
public interface RealmModel {
}
