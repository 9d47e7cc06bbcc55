/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import java.util.List;

/**
 * An ordered collection backed by a Realm.
 */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean isManaged();

    /**
     * False once every instance of its Realm on the querying thread is closed.
     */
    boolean isValid();
}
