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
 * Names the model classes a configuration opens. The stand-in stores any model class in any file.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean library() default false;

    boolean allClasses() default false;

    Class<?>[] classes() default {};
}
