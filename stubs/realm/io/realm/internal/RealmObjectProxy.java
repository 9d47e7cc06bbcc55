/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm.internal;

/**
 * Implemented by generated proxy subclasses of a model. The stand-in keeps values in the model
 * fields themselves and creates no proxies, so no object is ever an instance of this.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
