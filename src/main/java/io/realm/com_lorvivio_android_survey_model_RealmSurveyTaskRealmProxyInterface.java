/*
 * Declares Realm accessor pairs for a survey task: identifiers, descriptive strings, an int
 * status, completion and confirmation dates, linked users and pictures, and creation, modification
 * and sync fields.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;

import java.util.Date;

public interface com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * surveyId and answerId are plain strings, not links. They refer to other objects only by
     * value and are not updated if those objects change or are deleted.
     */
    public String realmGet$surveyId();
    public void realmSet$surveyId(String value);
    public String realmGet$answerId();
    public void realmSet$answerId(String value);
    public String realmGet$task();
    public void realmSet$task(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * status and syncStatus are separate primitive ints, both 0 until set, and their meanings are
     * not defined in this interface.
     */
    public int realmGet$status();
    public void realmSet$status(int value);
    /**
     * completionDate and confirmationDate are nullable Dates, so either can be absent regardless
     * of status.
     */
    public Date realmGet$completionDate();
    public void realmSet$completionDate(Date value);
    public Date realmGet$confirmationDate();
    public void realmSet$confirmationDate(Date value);
    /**
     * users and pictures are RealmList links to RealmSurveyTaskUser and RealmSurveyTaskPicture
     * objects.
     */
    public RealmList<RealmSurveyTaskUser> realmGet$users();
    public void realmSet$users(RealmList<RealmSurveyTaskUser> value);
    public RealmList<RealmSurveyTaskPicture> realmGet$pictures();
    public void realmSet$pictures(RealmList<RealmSurveyTaskPicture> value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public Date realmGet$createdDate();
    public void realmSet$createdDate(Date value);
    public Date realmGet$modifiedDate();
    public void realmSet$modifiedDate(Date value);
    public String realmGet$createdBy();
    public void realmSet$createdBy(String value);
    public int realmGet$syncStatus();
    public void realmSet$syncStatus(int value);
}
