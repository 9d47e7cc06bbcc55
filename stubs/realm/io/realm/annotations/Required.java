/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The field may not be null when the object is stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
