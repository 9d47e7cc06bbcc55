/*
 * Supplies the survey framework with the logged-in user's identity, Realm, theme and stored
 * preferences, reading all of them from the session singleton held in a field. Its main job is
 * building a draft survey header. createOrUpdateSetSurvey either starts a new RealmSetSurveyHeader
 * or detaches a stored one. It then stamps it with session user data, today's date, the user's
 * active location and unit with their descriptions, and participant records. It also copies the
 * catalog's non-optional sections and questions as answers with their defaults applied. The
 * returned header is unmanaged and is not written back here. Each preference saver copies the user
 * out of Realm, changes one field and saves it asynchronously, then flags a later sync.
 */
package com.lorvivio.android.ui.base.survey;

import android.text.TextUtils;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.source.RealmGetSource;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.survey.SurveyCore;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmSetSurveyAction;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyQuestion;
import com.lorvivio.android.survey.model.RealmSurveySection;
import com.lorvivio.android.util.SyncManager;
import com.lorvivio.android.util.ThemeHelper;

import io.realm.Case;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class AppSurveyCore extends SurveyCore {
    /**
     * Fetched once in the constructor; every method reads the user id, name and contact details
     * from it at call time.
     */
    private final SessionManager sessionManager;

    public AppSurveyCore() {
        sessionManager = SessionManager.getInstance();
    }

    // region Session

    @Override
    public String getUserId() {
        return sessionManager.getUserId();
    }

    @Override
    public Realm getUserRealm() {
        // A Realm is only returned for a logged-in session; otherwise callers get null and must
        // check for it.
        if (sessionManager.isLoggedIn()) {
            return new RealmHelper(sessionManager.getUserId()).getUserRealm();
        }

        return null;
    }

    @Override
    public int getTheme() {
        // Declared outside the try so the finally block can close it even when reading the
        // preference throws; if the constructor itself throws it stays null and there is nothing
        // to close.
        RealmHelper helper = null;
        try {
            helper = new RealmHelper(sessionManager.getUserId());
            // Reads the stored "theme" user entity value, or RealmUserEntity.DEFAULT_VALUE_THEME
            // when none is set, and maps it to a theme through ThemeHelper.
            return ThemeHelper.getTheme(helper.getGetSource().getUserEntityValue("theme", RealmUserEntity.DEFAULT_VALUE_THEME));
        } catch (Exception ex) {
            Timber.e(ex);
        } finally {
            if (helper != null) {
                helper.close();
            }
        }

        // Fall back to the default theme if the user's preference cannot be read
        return super.getTheme();
    }

    // endregion

    // region Realm

    @Override
    public RealmSetSurveyHeader createOrUpdateSetSurvey(Realm realm, String surveyType, String type, String objectId) {
        RealmSetSurveyHeader item = null;
        boolean isNew = true;
        RealmGetSource source = new RealmGetSource(realm);
        // The header is matched on both survey type and the catalog id in its catalogs list, while
        // the catalog is found by id alone; either may be null, in which case only session, date
        // and participant data are filled in.
        RealmSurveyHeader header = realm.where(RealmSurveyHeader.class).equalTo("type", surveyType).equalTo("catalogs.id", type).findFirst();
        RealmSurveyCatalog catalog = realm.where(RealmSurveyCatalog.class).equalTo("id", type).findFirst();

        // A null or empty objectId, or an id with no stored survey, gives a fresh header with
        // isNew left true; a stored survey is detached with copyFromRealm so it can be edited
        // outside a write transaction, and isNew becomes false.
        if (TextUtils.isEmpty(objectId)) {
            item = new RealmSetSurveyHeader();
        } else {
            RealmSetSurveyHeader existingItem = source.getSetSurvey(objectId);
            if (existingItem != null) {
                item = realm.copyFromRealm(existingItem);
                isNew = false;
            } else {
                item = new RealmSetSurveyHeader();
            }
        }

        // Set common default values
        item.setCreatedBy(sessionManager.getUserId());
        item.setUserName(sessionManager.getUserName());
        item.setNavigationPosition(0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Update time to midnight if needed
        switch (surveyType) {
            case "Meeting":
            case "Inspection":
            case "Lmra":
            case "Visit":
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                item.setStartDate(calendar.getTime());
                break;
            default:
                item.setDate(calendar.getTime());
                break;
        }

        // The user id is matched case-insensitively; when no user is found, location and unit keep
        // their previous values, which are unset for a new header.
        RealmUser user = realm.where(RealmUser.class).equalTo("id", sessionManager.getUserId(), Case.INSENSITIVE).findFirst();
        if (user != null) {
            item.setResponsibleUnit(user.getActiveResponsibleUnit());
            item.setLocation(user.getActiveLocation());
        }

        // Codes are resolved to display text in the LOCATION and UNIT catalog types; with no match
        // the text field is left unchanged.
        RealmCodeDescription description_location = realm.where(RealmCodeDescription.class).equalTo("catalogType", "LOCATION").equalTo("code", item.getLocation()).findFirst();
        if (description_location != null) {
            item.setLocationText(description_location.getDescription());
        }

        RealmCodeDescription description_responsibleUnit = realm.where(RealmCodeDescription.class).equalTo("catalogType", "UNIT").equalTo("code", item.getResponsibleUnit()).findFirst();
        if (description_responsibleUnit != null) {
            item.setResponsibleUnitText(description_responsibleUnit.getDescription());
        }

        // Participant records depend on type. A new Accident gets CREATOR and CONTACT, a new
        // SafetyWalk gets INVOLVED and CONTACT, and a new Improvement gets only CONTACT. The
        // records are added only when isNew, so an existing survey keeps its participants and
        // repeated calls do not duplicate them.
        switch (surveyType) {
            case "Accident":
            case "CustomerFeedback":
            case "UnsafeCondition":
            case "NearMiss":
            case "NonConformance":
                RealmSetSurveyUser creator = new RealmSetSurveyUser();
                creator.setType("CREATOR");
                creator.setFirstName(sessionManager.getFirstName());
                creator.setLastName(sessionManager.getLastName());
                creator.setEmailAddress(sessionManager.getEmailAddress());
                creator.setParticipantId(sessionManager.getUserId());
                if (isNew) {
                    item.getUsers().add(creator);
                }
                break;
        }

        switch (surveyType) {
            case "Meeting":
            case "Inspection":
            case "Lmra":
            case "Visit":
            case "SafetyWalk":
                RealmSetSurveyUser involved = new RealmSetSurveyUser();
                involved.setType("INVOLVED");
                involved.setFirstName(sessionManager.getFirstName());
                involved.setLastName(sessionManager.getLastName());
                involved.setEmailAddress(sessionManager.getEmailAddress());
                involved.setParticipantId(sessionManager.getUserId());
                if (isNew) {
                    item.getUsers().add(involved);
                }
                break;
        }

        // Every survey type gets a CONTACT record for the session user.
        RealmSetSurveyUser contact = new RealmSetSurveyUser();
        contact.setType("CONTACT");
        contact.setFirstName(sessionManager.getFirstName());
        contact.setLastName(sessionManager.getLastName());
        contact.setEmailAddress(sessionManager.getEmailAddress());
        contact.setParticipantId(sessionManager.getUserId());
        if (isNew) {
            item.getUsers().add(contact);
        }

        // Catalog fields and sections are copied only when the header was found, and sections
        // additionally need the catalog.
        if (header != null) {
            item.setType(header.getType());
            item.setLanguage(header.getLanguage());
            item.setDescription(header.getDescription());
            item.setSignatureBehaviour(header.getSignatureBehaviour());

            if (catalog != null) {
                item.setCatalogType(catalog.getType());
                item.setCatalogText(catalog.getText());
                item.setActiveCatalogCode(catalog.getActiveCode());

                for (RealmSurveySection section : catalog.getSections()) {
                    // Optional sections are skipped, so every section copied here has optional set
                    // to false.
                    if (section.isOptional()) {
                        continue;
                    }

                    RealmSetSurveySection parentSection = new RealmSetSurveySection();
                    parentSection.setType(section.getType());
                    parentSection.setText(section.getText());
                    parentSection.setMandatory(section.isMandatory());
                    parentSection.setOptional(section.isOptional());
                    parentSection.setRepeatable(section.isRepeatable());
                    parentSection.setMaxCustomQuestions(section.getMaxCustomQuestions());
                    parentSection.setWorkPermitNumberRequired(section.isWorkPermitNumberRequired());
                    parentSection.setActiveCode(section.getActiveCode());
                    parentSection.setObjectId(section.getId());

                    for (RealmSurveyQuestion question : section.getQuestions()) {
                        RealmSetSurveyAnswer answer = new RealmSetSurveyAnswer();
                        answer.setKey(question.getKey());
                        answer.setType(question.getType());
                        answer.setQuestionText(question.getText());
                        answer.setVisible(question.isVisible());
                        answer.setMandatory(question.isMandatory());
                        answer.setDefaultValue(question.getDefaultValue());
                        answer.setMaxLength(question.getMaxLength());
                        answer.setCatalogType(question.getCatalogType());
                        answer.setCatalogSubType(question.getCatalogSubType());
                        // "UNKNOWN" is the placeholder answer kept when there is no default value
                        // or a catalog lookup for the default finds nothing.
                        answer.setAnswer("UNKNOWN");
                        answer.setActiveCode(question.getActiveCode());
                        answer.setObjectId(question.getId());

                        // CHECKBOX stores the default as the answer. FREETEXT stores it as both
                        // answer and comment. The two list types store the matching code with its
                        // text as comment; LIST_LORVIVIO_CATALOG also narrows by codeGroup using
                        // the question's sub-type. Any other type takes the raw default.
                        if (!TextUtils.isEmpty(answer.getDefaultValue())) {
                            switch (answer.getType()) {
                                case "CHECKBOX":
                                    answer.setAnswer(answer.getDefaultValue());
                                    break;
                                case "FREETEXT":
                                    answer.setAnswer(answer.getDefaultValue());
                                    answer.setComment(answer.getDefaultValue());
                                    break;
                                case "LIST_ACTIVE":
                                    RealmCodeDescription codeDescription = realm.where(RealmCodeDescription.class).equalTo("catalogType", answer.getCatalogType()).equalTo("code", answer.getDefaultValue()).findFirst();
                                    if (codeDescription != null) {
                                        answer.setAnswer(codeDescription.getCode());
                                        answer.setComment(codeDescription.getDescription());
                                    }
                                    break;
                                case "LIST_LORVIVIO_CATALOG":
                                    RealmLorvivioCatalog catalogItem = realm.where(RealmLorvivioCatalog.class).equalTo("catalogType", answer.getCatalogType()).equalTo("codeGroup", answer.getCatalogSubType()).equalTo("code", answer.getDefaultValue()).findFirst();
                                    if (catalogItem != null) {
                                        answer.setAnswer(catalogItem.getCode());
                                        answer.setComment(catalogItem.getCodeText());
                                    }
                                    break;
                                default:
                                    answer.setAnswer(question.getDefaultValue());
                                    break;
                            }
                        }

                        parentSection.getAnswers().add(answer);
                    }

                    // Sections are built for existing surveys too but attached only to new ones,
                    // so a stored survey keeps its own sections and answers.
                    if (isNew) {
                        item.getSections().add(parentSection);
                    }
                }
            }
        }

        return item;
    }
    // endregion

    // region Preferences

    @Override
    public void saveActiveLocation(Realm realm, String locationCode) {
        RealmGetSource source = new RealmGetSource(realm);
        // The user is detached so it can be changed outside a transaction before the asynchronous
        // save; on success the upload is only scheduled for later, and errors are logged and
        // otherwise ignored.
        RealmUser user = realm.copyFromRealm(source.getUser(sessionManager.getUserId()));
        user.setActiveLocation(locationCode);
        source.saveUserAsync(user, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SyncManager.getInstance().rememberToSyncLater();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    @Override
    public void saveActiveResponsibleUnit(Realm realm, String responsibleUnitCode) {
        RealmGetSource source = new RealmGetSource(realm);
        // Same pattern as saveActiveLocation, changing only the active responsible unit.
        RealmUser user = realm.copyFromRealm(source.getUser(sessionManager.getUserId()));
        user.setActiveResponsibleUnit(responsibleUnitCode);
        source.saveUserAsync(user, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SyncManager.getInstance().rememberToSyncLater();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    @Override
    public void saveSurveyCatalogSelection(Realm realm, String surveyType, String catalogId) {
        // The choice is stored per survey type under a key such as "surveyCatalogForInspection";
        // on success a sync is attempted right away when online, unlike the location and unit
        // savers, which defer it.
        new RealmGetSource(realm).saveUserEntityAsync("surveyCatalogFor" + surveyType, catalogId, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SyncManager.getInstance().syncSetDataIfOnline();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
            }
        });
    }

    @Override
    public String getSurveyCatalogSelection(Realm realm, String surveyType) {
        // Returns an empty string when no catalog has been chosen for this survey type.
        return new RealmGetSource(realm).getUserEntityValue("surveyCatalogFor" + surveyType, "");
    }

    // endregion

    @Override
    public void createAction(Realm realm, RealmSetSurveyHeader item) {
        // Attaches a fresh action flagged to use the survey service; the realm argument is not
        // used and nothing is persisted here.
        RealmSetSurveyAction action = new RealmSetSurveyAction();
        action.setUseSurveyService(true);
        item.setAction(action);
    }
}
