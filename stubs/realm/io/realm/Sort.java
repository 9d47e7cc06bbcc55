/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
