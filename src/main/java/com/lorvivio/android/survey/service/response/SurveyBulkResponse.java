/*
 * Holds four lists of Realm model objects: survey headers, catalogs, sections and questions, with
 * a getter and setter for each. The fields have no initializer, so any list that is never set
 * stays null rather than empty. Callers should null-check each getter's result before iterating
 * it.
 */
package com.lorvivio.android.survey.service.response;

import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyQuestion;
import com.lorvivio.android.survey.model.RealmSurveySection;

import java.util.List;

public class SurveyBulkResponse {

    /**
     * Private, unlike the public fields of SurveySetBulkResponse, so access goes only through the
     * accessors below.
     */
    private List<RealmSurveyHeader> surveyHeaders;
    private List<RealmSurveyCatalog> surveyCatalogs;
    private List<RealmSurveySection> surveySections;
    private List<RealmSurveyQuestion> surveyQuestions;

    public List<RealmSurveyHeader> getSurveyHeaders() {
        return surveyHeaders;
    }

    public void setSurveyHeaders(List<RealmSurveyHeader> surveyHeaders) {
        this.surveyHeaders = surveyHeaders;
    }

    public List<RealmSurveyCatalog> getSurveyCatalogs() {
        return surveyCatalogs;
    }

    public void setSurveyCatalogs(List<RealmSurveyCatalog> surveyCatalogs) {
        this.surveyCatalogs = surveyCatalogs;
    }

    public List<RealmSurveySection> getSurveySections() {
        return surveySections;
    }

    public void setSurveySections(List<RealmSurveySection> surveySections) {
        this.surveySections = surveySections;
    }

    public List<RealmSurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }

    public void setSurveyQuestions(List<RealmSurveyQuestion> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

}
