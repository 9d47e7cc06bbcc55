/*
 * Declares the Realm accessor pairs for a set survey header, the record from which a set survey's
 * sections, users, documents, tasks and action are reached through links. Scalar fields hold
 * identifying and context strings, status flags and dates. One field links a single action object,
 * and four list fields link documents, users, sections and tasks. Fields for creation,
 * modification, sync time, sync status and the last error sit alongside the survey data, each
 * exposed as a getter and a matching setter.
 */
package io.realm;

import com.lorvivio.android.survey.model.RealmSetSurveyAction;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;

import java.util.Date;

public interface com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * isGroup is a primitive boolean here, so it is never null and defaults to false. The
     * RealmSurveyHeader interface declares the same name as a boxed Boolean that can be null.
     */
    public boolean realmGet$isGroup();
    public void realmSet$isGroup(boolean value);
    public String realmGet$relationId();
    public void realmSet$relationId(String value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$workCenter();
    public void realmSet$workCenter(String value);
    public String realmGet$equipment();
    public void realmSet$equipment(String value);
    public String realmGet$projectName();
    public void realmSet$projectName(String value);
    public String realmGet$catalogType();
    public void realmSet$catalogType(String value);
    public String realmGet$notificationNumber();
    public void realmSet$notificationNumber(String value);
    public String realmGet$workPermitNumber();
    public void realmSet$workPermitNumber(String value);
    public String realmGet$funcLoc();
    public void realmSet$funcLoc(String value);
    public String realmGet$orderNumber();
    public void realmSet$orderNumber(String value);
    public String realmGet$orderOperationActivity();
    public void realmSet$orderOperationActivity(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public boolean realmGet$closed();
    public void realmSet$closed(boolean value);
    public String realmGet$responsibleUnit();
    public void realmSet$responsibleUnit(String value);
    public String realmGet$responsibleUnitText();
    public void realmSet$responsibleUnitText(String value);
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$locationText();
    public void realmSet$locationText(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$shortText();
    public void realmSet$shortText(String value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    public String realmGet$signatureBehaviour();
    public void realmSet$signatureBehaviour(String value);
    /**
     * action is a to-one link: a single RealmSetSurveyAction object or null, stored as a separate
     * object that the header points to.
     */
    public RealmSetSurveyAction realmGet$action();
    public void realmSet$action(RealmSetSurveyAction value);
    public boolean realmGet$linkedToOrder();
    public void realmSet$linkedToOrder(boolean value);
    public boolean realmGet$customerTac();
    public void realmSet$customerTac(boolean value);
    /**
     * documents and users are RealmList links. The user type is the same RealmSetSurveyUser that
     * answers use for responsibleUsers, so one user object can be referenced from both places.
     */
    public RealmList<RealmSetSurveyDocument> realmGet$documents();
    public void realmSet$documents(RealmList<RealmSetSurveyDocument> value);
    public RealmList<RealmSetSurveyUser> realmGet$users();
    public void realmSet$users(RealmList<RealmSetSurveyUser> value);
    /**
     * syncDate, createdDate and modifiedDate are nullable Dates that are separate from the
     * survey's date, startDate and endDate fields.
     */
    public Date realmGet$syncDate();
    public void realmSet$syncDate(Date value);
    public Date realmGet$createdDate();
    public void realmSet$createdDate(Date value);
    public Date realmGet$modifiedDate();
    public void realmSet$modifiedDate(Date value);
    public String realmGet$createdBy();
    public void realmSet$createdBy(String value);
    /**
     * syncStatus is a plain int whose values are not defined in this interface. hasErrors and
     * lastErrorMessage are separate fields, so code that sets one must keep the other consistent
     * itself.
     */
    public int realmGet$syncStatus();
    public void realmSet$syncStatus(int value);
    public boolean realmGet$hasErrors();
    public void realmSet$hasErrors(boolean value);
    public String realmGet$lastErrorMessage();
    public void realmSet$lastErrorMessage(String value);
    /**
     * Each linked section in turn holds a list of RealmSetSurveyAnswer, giving a header, section
     * and answer tree.
     */
    public RealmList<RealmSetSurveySection> realmGet$sections();
    public void realmSet$sections(RealmList<RealmSetSurveySection> value);
    /**
     * navigationPosition and activeCatalogCode are primitive ints that read 0 when never set, so 0
     * cannot be told apart from an unset value.
     */
    public int realmGet$navigationPosition();
    public void realmSet$navigationPosition(int value);
    public int realmGet$activeCatalogCode();
    public void realmSet$activeCatalogCode(int value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$groupId();
    public void realmSet$groupId(String value);
    public boolean realmGet$hasOpenTasks();
    public void realmSet$hasOpenTasks(boolean value);
    /**
     * Each linked task also carries surveyId and answerId strings, so the relation exists both as
     * a link here and as ids on the task. Nothing in this interface keeps the two in step.
     */
    public RealmList<RealmSurveyTask> realmGet$tasks();
    public void realmSet$tasks(RealmList<RealmSurveyTask> value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    public String realmGet$catalogText();
    public void realmSet$catalogText(String value);
    /**
     * workProgress is a primitive float, the only floating-point field in these interfaces, and no
     * range is enforced here.
     */
    public float realmGet$workProgress();
    public void realmSet$workProgress(float value);
}
