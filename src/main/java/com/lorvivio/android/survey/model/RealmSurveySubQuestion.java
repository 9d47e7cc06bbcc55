package com.lorvivio.android.survey.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Sub question of a template question, stored by Realm under RealmSurveyQuestion.subQuestions.
 */
public class RealmSurveySubQuestion extends RealmObject {

    @PrimaryKey
    private String id;
    private int sortOrder;
    private String text;

    public RealmSurveySubQuestion() {
    }
}
