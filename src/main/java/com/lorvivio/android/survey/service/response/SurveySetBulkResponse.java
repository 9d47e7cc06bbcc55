/*
 * Public-field holder for ten lists of set-survey and task model objects. None of the fields is
 * initialized, so any list that is never assigned stays null.
 */
package com.lorvivio.android.survey.service.response;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;

import java.util.List;

public class SurveySetBulkResponse {

    public List<RealmSetSurveyHeader> headers;
    public List<RealmSetSurveySection> sections;
    public List<RealmSetSurveyAnswer> answers;
    public List<RealmSetSurveyPicture> pictures;
    public List<RealmSetSurveyUser> users;
    /**
     * Uses the same RealmSetSurveyUser type as users but is kept as a separate list.
     */
    public List<RealmSetSurveyUser> responsibleUsers;
    public List<RealmSetSurveyDocument> documents;
    public List<RealmSurveyTask> tasks;
    public List<RealmSurveyTaskUser> taskUsers;
    /**
     * These are the same RealmSurveyTaskPicture objects that SurveyTaskPictureService reads from
     * its EXTRA_PICTURES list.
     */
    public List<RealmSurveyTaskPicture> taskPictures;

}
