/*
 * Wraps the signed-in user's Realm with the queries and write transactions for text and
 * participant histories, catalogs, code descriptions, survey headers and tasks. Reads run
 * synchronously on the held Realm and return a first match or sorted results. Every save and
 * delete runs in executeTransactionAsync on the transaction's own Realm and reports through the
 * caller's success and error callbacks. Saves fill missing UUID ids and stamp modified dates.
 * Deletes remove status 0 rows outright and mark others 4, which the history, open-survey and task
 * queries exclude. Get instances from newInstance and stop using one after close.
 */
package com.lorvivio.android.survey.module;

import android.text.TextUtils;

import com.lorvivio.android.survey.SurveyCore;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.model.RealmSyncStatus;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.util.SurveyUtil;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SurveyRealmHelper implements RealmSyncStatus {

    /**
     * Every read and every executeTransactionAsync call goes through this Realm. It is null after
     * close, so any later query or save throws a NullPointerException.
     */
    private Realm realm;

    /**
     * Returns null when the core has no user id (null or empty), so callers must null-check the
     * result.
     */
    public static SurveyRealmHelper newInstance() {
        if (!TextUtils.isEmpty(SurveyManager.getCore().getUserId())) {
            return new SurveyRealmHelper(SurveyManager.getCore().getUserRealm());
        }
        return null;
    }

    private SurveyRealmHelper(Realm realm) {
        this.realm = realm;
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Closes the held Realm and drops the reference. A second call finds null and does nothing,
     * but the instance can no longer run queries.
     */
    public void close() {
        if (realm != null) {
            realm.close();
        }
        realm = null;
    }

    /* TEXT-HISTORY */

    public RealmTextHistory getTextHistory(String id) {
        // Returns null when no row has the id.
        return realm.where(RealmTextHistory.class).equalTo("id", id).findFirst();
    }

    /**
     * Lists entries of one type that are not marked deleted (status 4), sorted by text ascending.
     * A null or empty text returns every such entry.
     */
    public RealmResults<RealmTextHistory> getTextHistories(String type, String text) {
        RealmQuery<RealmTextHistory> query = realm.where(RealmTextHistory.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", type);

        // The text must match either as a case-insensitive substring or as a like pattern, where *
        // and ? are wildcards. For example "ab" matches "Cab" through contains, and "a*z" matches
        // "abz" through like.
        if (!TextUtils.isEmpty(text)) {
            query.beginGroup()
                    .contains("text", text, Case.INSENSITIVE).or().like("text", text, Case.INSENSITIVE)
                    .endGroup();
        }

        return query.sort("text", Sort.ASCENDING).findAll();
    }

    /**
     * Changes the caller's instance inside the transaction, so it ends up with the generated id,
     * status 3 and the new date. The callbacks run after the background transaction commits or
     * fails.
     */
    public void saveTextHistoryAsync(final RealmTextHistory textHistory,
                                     final Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A new entry gets a random UUID. An existing id is kept, so insertOrUpdate
                // overwrites the stored row with that primary key.
                if (textHistory.getId() == null) {
                    textHistory.setId(UUID.randomUUID().toString());
                }
                // Every save sets status 3, also when an entry that was already synced is edited.
                textHistory.setSyncStatus(3);
                textHistory.setModifiedDate(new Date());

                realm.insertOrUpdate(textHistory);
            }
        }, success, error);
    }

    /**
     * Looks the entry up by id inside the transaction. A missing id, or a status other than 0, 1
     * or 3 (such as 4, already marked), leaves the store unchanged.
     */
    public void deleteTextHistoryAsync(final String id, final Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmTextHistory textHistory = realm.where(RealmTextHistory.class).equalTo("id", id).findFirst();
                if (textHistory != null) {
                    // Status 0 is removed, status 1 and 3 are marked deleted
                    switch (textHistory.getSyncStatus()) {
                        case 0:
                            textHistory.deleteFromRealm();
                            break;
                        case 3:
                        case 1:
                            textHistory.setSyncStatus(4);
                            textHistory.setModifiedDate(new Date());
                            break;
                    }
                }
            }
        }, success, error);
    }

    /* PARTICIPANT-HISTORY */

    public RealmResults<RealmParticipantHistory> getParticipantHistories(String search) {
        // Lists participant entries that are not marked deleted (status 4), filters them when a
        // search text is given, and sorts them by first name ascending, the default order of the
        // one-argument sort.
        RealmQuery<RealmParticipantHistory> query = realm.where(RealmParticipantHistory.class)
                .notEqualTo("syncStatus", 4);
        // A row matches when the search text appears, ignoring case, in the e-mail address, the
        // first name or the last name. For example "smi" matches a last name "Smith".
        if (!TextUtils.isEmpty(search)) {
            query.beginGroup()
                    .contains("emailAddress", search, Case.INSENSITIVE).or()
                    .contains("firstName", search, Case.INSENSITIVE).or()
                    .contains("lastName", search, Case.INSENSITIVE)
                    .endGroup();
        }

        return query.sort("firstName").findAll();
    }

    public RealmParticipantHistory getParticipantHistory(String id) {
        return realm.where(RealmParticipantHistory.class).equalTo("id", id).findFirst();
    }

    /**
     * Stamps the entry as for text history: a missing id gets a UUID, the status becomes 3 and the
     * modified date is set to now. The changed instance is then upserted by primary key.
     */
    public void saveParticipantHistoryAsync(final RealmParticipantHistory participantHistory,
                                            final Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (participantHistory.getId() == null) {
                    participantHistory.setId(UUID.randomUUID().toString());
                }
                participantHistory.setSyncStatus(3);
                participantHistory.setModifiedDate(new Date());

                realm.insertOrUpdate(participantHistory);
            }
        }, success, error);
    }

    /**
     * As for text history, only status 0 rows are physically removed, by an id query in the
     * transaction's Realm; any other status, also a pending edit (3), is marked deleted.
     */
    public void deleteParticipantHistoryAsync(final RealmParticipantHistory participantHistory,
                                              Realm.Transaction.OnSuccess success,
                                              Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Status 0 is removed, any other status is marked deleted
                if (participantHistory.getSyncStatus() == 0) {
                    realm.where(RealmParticipantHistory.class).equalTo("id", participantHistory.getId()).findAll().deleteAllFromRealm();
                } else {
                    participantHistory.setSyncStatus(4);
                    participantHistory.setModifiedDate(new Date());

                    // The whole passed instance is upserted, so any unsaved edits to its other
                    // fields are written together with the deletion mark.
                    realm.insertOrUpdate(participantHistory);
                }
            }
        }, success, error);
    }

    /* ENGINIUSCATALOG */

    public RealmResults<RealmLorvivioCatalog> getLorvivioCatalogs(String catalogType, String codeGroup) {
        // Rows must match both the catalog type and the code group exactly, and the results are
        // ordered by code ascending.
        return realm.where(RealmLorvivioCatalog.class)
                .equalTo("catalogType", catalogType)
                .equalTo("codeGroup", codeGroup)
                .sort("code", Sort.ASCENDING)
                .findAll();
    }

    /**
     * Returns null when no row matches all three keys.
     */
    public RealmLorvivioCatalog getLorvivioCatalog(String catalogType, String codeGroup, String code) {
        return realm.where(RealmLorvivioCatalog.class)
                .equalTo("catalogType", catalogType)
                .equalTo("codeGroup", codeGroup)
                .equalTo("code", code)
                .findFirst();
    }

    /* CODEDESCRIPTION */

    public RealmResults<RealmCodeDescription> getCodeDescriptions(String catalogType, String parentCode, String description) {
        // Children of one parent code within a catalog type. A null or empty description skips the
        // substring filter, so every child is returned, sorted by description.
        RealmQuery<RealmCodeDescription> query = realm.where(RealmCodeDescription.class)
                .equalTo("catalogType", catalogType)
                .equalTo("parentCode", parentCode);

        if (!TextUtils.isEmpty(description)) {
            query.contains("description", description, Case.INSENSITIVE);
        }

        return query.sort("description", Sort.ASCENDING).findAll();
    }

    /**
     * Works like the overload above but searches across all parent codes of the catalog type.
     */
    public RealmResults<RealmCodeDescription> getCodeDescriptions(String catalogType, String description) {
        RealmQuery<RealmCodeDescription> query = realm.where(RealmCodeDescription.class)
                .equalTo("catalogType", catalogType);

        if (!TextUtils.isEmpty(description)) {
            query.contains("description", description, Case.INSENSITIVE);
        }

        return query.sort("description", Sort.ASCENDING).findAll();
    }

    public RealmCodeDescription getCodeDescription(String catalogType, String code) {
        return realm.where(RealmCodeDescription.class)
                .equalTo("catalogType", catalogType)
                .equalTo("code", code)
                .findFirst();
    }

    /* SURVEY */

    public RealmSurveyHeader getSurvey(String type) {
        // Returns the first header of the type, or null; no sort is applied before findFirst.
        return realm.where(RealmSurveyHeader.class)
                .equalTo("type", type)
                .findFirst();
    }

    public RealmResults<RealmSurveyCatalog> getSurveyCatalogs(String type) {
        // A catalog matches when any of its linked headers has the type, because the path
        // headers.type compares across the link. Results are sorted by sortOrder.
        return realm.where(RealmSurveyCatalog.class)
                .equalTo("headers.type", type)
                .sort("sortOrder")
                .findAll();
    }

    public RealmSurveyHeader getSurvey(String type, String catalogType) {
        // Narrows the header lookup to a header that also links a catalog of the given catalog
        // type.
        return realm.where(RealmSurveyHeader.class)
                .equalTo("type", type)
                .equalTo("catalogs.type", catalogType)
                .findFirst();
    }

    public RealmResults<RealmSurveySection> getOptionalSections(String type, String catalogType, List<RealmSetSurveySection> sections) {
        // Optional sections linked to a catalog of the given catalog type whose header has the
        // given survey type, sorted by sortOrder. The repeatable test admits both true and false.
        RealmQuery<RealmSurveySection> query = realm.where(RealmSurveySection.class)
                .equalTo("optional", true)
                .beginGroup()
                .equalTo("repeatable", true)
                .or()
                .equalTo("repeatable", false);

        // The text inequality conditions are added inside the group that is still open after the
        // repeatable test; the group closes only at the return. A null or empty list adds none.
        if (sections != null && sections.size() > 0) {
            for (RealmSetSurveySection section : sections) {
                query = query.notEqualTo("text", section.getText());
            }
        }

        return query.endGroup()
                .equalTo("catalogs.type", catalogType)
                .equalTo("catalogs.headers.type", type)
                .sort("sortOrder")
                .findAll();
    }

    public RealmSurveySection getSection(String id) {
        return realm.where(RealmSurveySection.class)
                .equalTo("id", id)
                .findFirst();
    }

    public RealmSetSurveyHeader getSetSurvey(String id) {
        return realm.where(RealmSetSurveyHeader.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Returns all headers that share a group id, including those marked 4, with no sort.
     */
    public RealmResults<RealmSetSurveyHeader> getSetSurveyOfGroup(String groupId) {
        return realm.where(RealmSetSurveyHeader.class)
                .equalTo("groupId", groupId)
                .findAll();
    }

    public RealmResults<RealmSetSurveyHeader> getOpenSurveys(String type) {
        // Excludes status 4, then keeps a header if any one condition holds: status 0 or 3, not
        // closed, open tasks, errors, or no documents. For example a closed status 1 header with
        // no open tasks and no errors but no documents is still listed here.
        RealmQuery<RealmSetSurveyHeader> query = realm.where(RealmSetSurveyHeader.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", type)
                .beginGroup()
                    .equalTo("syncStatus", 0)
                    .or()
                    .equalTo("syncStatus", 3)
                    .or()
                    .equalTo("closed", false)
                    .or()
                    .equalTo("hasOpenTasks", true)
                    .or()
                    .equalTo("hasErrors", true)
                    .or()
                    .isEmpty("documents")
                .endGroup();

        // Newest survey date comes first; headers with the same date are ordered by the most
        // recent modification.
        return query.sort("date", Sort.DESCENDING, "modifiedDate", Sort.DESCENDING).findAll();
    }

    public RealmResults<RealmSetSurveyHeader> getFinishedSurveys(String type) {
        // All conditions must hold together: status 1, closed, no open tasks, no errors and at
        // least one document. A closed status 1 header with a document but hasErrors true is
        // therefore listed only by getOpenSurveys.
        RealmQuery<RealmSetSurveyHeader> query = realm.where(RealmSetSurveyHeader.class)
                .equalTo("syncStatus", 1)
                .equalTo("type", type)
                .equalTo("closed", true)
                .equalTo("hasOpenTasks", false)
                .equalTo("hasErrors", false)
                .isNotEmpty("documents");

        return query.sort("date", Sort.DESCENDING, "modifiedDate", Sort.DESCENDING).findAll();
    }

    /**
     * Prepares the header and its whole child graph in saveSetSurvey, then upserts it, so the
     * generated ids, statuses and progress are written in the same transaction. ready chooses
     * status 3 over 0.
     */
    public void saveSetSurveyAsync(final RealmSetSurveyHeader surveyHeader, final boolean ready,
                                   final Realm.Transaction.OnSuccess onSuccess, final Realm.Transaction.OnError onError) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                saveSetSurvey(realm, surveyHeader, ready);

                realm.insertOrUpdate(surveyHeader);
            }
        }, onSuccess, onError);
    }

    /**
     * Fills ids and stamps on the header and on each child it reaches, in this order: header id
     * and dates, the closed or progress branch, users, sections with their answers, pictures and
     * responsible users, tasks with their users, and last the action.
     */
    private static void saveSetSurvey(Realm realm, RealmSetSurveyHeader surveyHeader, boolean ready) {
        // The created date is set only together with a new id, so saving again keeps the first
        // creation time.
        if (surveyHeader.getId() == null) {
            surveyHeader.setId(UUID.randomUUID().toString());
            surveyHeader.setCreatedDate(new Date());
        }
        // Status 3 when ready, otherwise status 0
        surveyHeader.setSyncStatus(ready ? 3 : 0);
        surveyHeader.setModifiedDate(new Date());

        SurveyCore surveyCore = SurveyManager.getCore();

        // The closed branch runs before the id loops below, so any users, sections, tasks or
        // action the core attaches to the header there also get ids in this pass.
        if (surveyHeader.isClosed()) {
            // Update progress status
            surveyHeader.setWorkProgress(100.0f);

            // Create actions
            surveyCore.createAction(realm, surveyHeader);

            // Create tasks
            surveyCore.createTasks(realm, surveyHeader);

            // Create feedback
            surveyCore.createFeedback(realm, surveyHeader);
        } else {
            // Update progress status
            surveyHeader.setWorkProgress(surveyCore.calculateWorkProgress(surveyHeader));
        }

        for (RealmSetSurveyUser user : surveyHeader.getUsers()) {
            if (user.getId() == null) {
                user.setId(UUID.randomUUID().toString());
            }
        }

        for (RealmSetSurveySection section : surveyHeader.getSections()) {
            if (section.getId() == null) {
                section.setId(UUID.randomUUID().toString());
            }

            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (answer.getId() == null) {
                    answer.setId(UUID.randomUUID().toString());
                }
                // Pictures get their ids before renameFiles is called for the answer. renameFiles
                // is passed the header id, which the first step has already made non-null.
                for (RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getId() == null) {
                        picture.setId(UUID.randomUUID().toString());
                    }

                    // Pictures with status 0 follow the survey status
                    if (picture.getSyncStatus() == 0) {
                        // With ready true a status 0 picture becomes 3, and with ready false it
                        // stays 0. A picture already at 1 or 3 keeps its status.
                        picture.setSyncStatus(ready ? 3 : 0);
                    }
                }
                for (RealmSetSurveyUser user : answer.getResponsibleUsers()) {
                    if (user.getId() == null) {
                        user.setId(UUID.randomUUID().toString());
                    }
                }

                // Rename physical picture files
                SurveyUtil.renameFiles(surveyHeader.getId(), answer.getPictures());
            }
        }

        // Like the header, a task gets a created date only when it gets a new id.
        for (RealmSurveyTask task : surveyHeader.getTasks()) {
            if (task.getId() == null) {
                task.setId(UUID.randomUUID().toString());
                task.setCreatedDate(new Date());
            }
            // Always update modified date for tasks
            task.setModifiedDate(new Date());

            for (RealmSurveyTaskUser user : task.getUsers()) {
                if (user.getId() == null) {
                    user.setId(UUID.randomUUID().toString());
                }
            }
        }

        // The action is optional. A null action is skipped, and an existing one gets an id only
        // when it lacks one.
        if (surveyHeader.getAction() != null) {
            if (surveyHeader.getAction().getId() == null) {
                surveyHeader.getAction().setId(UUID.randomUUID().toString());
            }
        }
    }

    /**
     * Finds the header by id in the transaction's Realm. A missing header, or a status other than
     * 0, 1 or 3, changes nothing.
     */
    public void deleteSetSurveyAsync(final String id, final Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmSetSurveyHeader surveyHeader = realm.where(RealmSetSurveyHeader.class).equalTo("id", id).findFirst();
                if (surveyHeader != null) {
                    // Status 0 is removed with all children, status 1 and 3 are marked deleted
                    switch (surveyHeader.getSyncStatus()) {
                        case 0:
                            // Children are removed bottom-up: the child lists inside each row go
                            // before the list holding that row, because a deleted Realm object can
                            // no longer be read. For example each answer's users and pictures are
                            // cleared before section.getAnswers() is emptied.
                            surveyHeader.getUsers().deleteAllFromRealm();
                            for (RealmSetSurveySection section : surveyHeader.getSections()) {
                                for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                                    answer.getResponsibleUsers().deleteAllFromRealm();
                                    // Physically remove answer pictures
                                    SurveyUtil.deleteFiles(answer.getPictures());
                                    // The files step runs before the picture rows are deleted,
                                    // while the list still holds them.
                                    answer.getPictures().deleteAllFromRealm();
                                }
                                section.getAnswers().deleteAllFromRealm();
                            }
                            surveyHeader.getSections().deleteAllFromRealm();
                            surveyHeader.getDocuments().deleteAllFromRealm();

                            for (RealmSurveyTask task : surveyHeader.getTasks()) {
                                task.getUsers().deleteAllFromRealm();
                                task.getPictures().deleteAllFromRealm();
                            }
                            surveyHeader.getTasks().deleteAllFromRealm();

                            // Recipients are cleared before the action row. The header itself is
                            // deleted last, because every step above reads through it.
                            if (surveyHeader.getAction() != null) {
                                surveyHeader.getAction().getEmailRecipients().deleteAllFromRealm();
                                surveyHeader.getAction().deleteFromRealm();
                            }

                            surveyHeader.deleteFromRealm();
                            break;
                        // A marked header keeps all its children; only the header's status and
                        // date change.
                        case 3:
                        case 1:
                            surveyHeader.setSyncStatus(4);
                            surveyHeader.setModifiedDate(new Date());
                            break;
                    }
                }
            }
        }, success, error);
    }

    /* SURVEYTASK */

    public RealmSurveyTask getTask(String id) {
        return realm.where(RealmSurveyTask.class).equalTo("id", id).findFirst();
    }

    /**
     * Returns the first task of type FEEDBACK for the survey that is not marked deleted, or null.
     */
    public RealmSurveyTask getFeedback(String surveyId) {
        return realm.where(RealmSurveyTask.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", "FEEDBACK")
                .equalTo("surveyId", surveyId)
                .findFirst();
    }

    /**
     * Open tasks (status 0, type TASK, not marked deleted), sorted by the earliest completion date
     * first, with ties going to the oldest modification.
     */
    public RealmResults<RealmSurveyTask> getOpenTasks() {
        return realm.where(RealmSurveyTask.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", "TASK")
                .equalTo("status", 0)
                .sort("completionDate", Sort.ASCENDING, "modifiedDate", Sort.ASCENDING)
                .findAll();
    }

    /**
     * Every non-zero status counts as closed. The most recently confirmed task comes first, with
     * ties going to the newest modification.
     */
    public RealmResults<RealmSurveyTask> getClosedTasks() {
        return realm.where(RealmSurveyTask.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", "TASK")
                .notEqualTo("status", 0)
                .sort("confirmationDate", Sort.DESCENDING, "modifiedDate", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Tasks of one survey, optionally searched case-insensitively in the task text, the location
     * or any assigned user's last name. The path users.lastName matches when one user in the list
     * matches.
     */
    public RealmResults<RealmSurveyTask> getTasks(String surveyId, String searchText) {
        RealmQuery<RealmSurveyTask> query = realm.where(RealmSurveyTask.class)
                .notEqualTo("syncStatus", 4)
                .equalTo("type", "TASK")
                .equalTo("surveyId", surveyId);

        if (!TextUtils.isEmpty(searchText)) {
            query = query.beginGroup()
                    .contains("task", searchText, Case.INSENSITIVE).or()
                    .contains("location", searchText, Case.INSENSITIVE).or()
                    .contains("users.lastName", searchText, Case.INSENSITIVE)
                    .endGroup();
        }

        // Status 0 sorts before higher statuses, and within each status the earliest completion
        // date comes first.
        return query.sort(new String[]{"status", "completionDate"},
                new Sort[]{Sort.ASCENDING, Sort.ASCENDING}).findAll();
    }

    /**
     * Stamps the task and its pictures, upserts the task, then recomputes the parent survey's
     * open-task flag in the same transaction.
     */
    public void saveTaskAsync(final RealmSurveyTask task, final Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (task.getId() == null) {
                    task.setId(UUID.randomUUID().toString());
                    task.setCreatedDate(new Date());
                }
                task.setSyncStatus(3);
                task.setModifiedDate(new Date());
                // A new picture gets an id and a created date. Pictures at status 0 move to 3 with
                // the task, and any other status is kept.
                for (RealmSurveyTaskPicture taskPicture : task.getPictures()) {
                    if (taskPicture.getId() == null) {
                        taskPicture.setId(UUID.randomUUID().toString());
                        taskPicture.setCreatedDate(new Date());
                    }
                    if (taskPicture.getSyncStatus() == 0) {
                        taskPicture.setSyncStatus(3);
                    }
                }

                realm.insertOrUpdate(task);

                // Runs after insertOrUpdate so that the new query of the survey's tasks sees this
                // task's new status. For example, closing the last open task turns hasOpenTasks
                // false.
                updateSurveyTaskStatus(realm, task.getSurveyId());
            }
        }, success, error);
    }

    /**
     * Header changes are made on managed query results inside the caller's transaction, so they
     * are committed with it without another insert.
     */
    private void updateSurveyTaskStatus(Realm realm, String surveyId) {
        RealmResults<RealmSetSurveyHeader> surveyHeaders = realm.where(RealmSetSurveyHeader.class)
                .equalTo("id", surveyId).notEqualTo("syncStatus", 4).findAll();
        // A survey that is marked 4 or missing yields no rows, so nothing is updated.
        for (RealmSetSurveyHeader surveyHeader : surveyHeaders) {
            RealmResults<RealmSurveyTask> surveyTasks = realm.where(RealmSurveyTask.class)
                    .notEqualTo("syncStatus", 4)
                    .equalTo("surveyId", surveyHeader.getId())
                    .findAll();
            // Determine if still open tasks
            surveyHeader.setHasOpenTasks(false);
            // The flag is reset first and set back to true at the first task not marked deleted
            // with status 0, of any type including FEEDBACK. Tasks with statuses 1 and 2 give
            // false, and so does a survey with no tasks.
            for (RealmSurveyTask surveyTask : surveyTasks) {
                if (surveyTask.getStatus() == 0) {
                    surveyHeader.setHasOpenTasks(true);
                    break;
                }
            }
        }
    }
}
