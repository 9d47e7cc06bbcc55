/*
 * Realm module that takes in every model class of this library.
 */
package com.lorvivio.android.survey.module;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class SurveyModule {
}
