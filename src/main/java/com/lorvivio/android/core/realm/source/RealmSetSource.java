/*
 * Writes survey data to the per-user Realm and moves it through the states in RealmSyncStatus.
 * Saving stamps IDs and dates on a header and on its nested users, sections, answers, pictures,
 * tasks and action, sets the sync status and work progress through SurveyCore, and then upserts
 * the whole graph. Deleting removes a never-synced survey at once, or marks it
 * SYNC_PENDING_TO_DELETE. After an upload, the cleanUp methods mark records as successful or carry
 * out the pending deletion. The class also reads, updates and removes RealmZActiveImport records
 * keyed by surveyId.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.survey.SurveyCore;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.util.SurveyUtil;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.UUID;

import timber.log.Timber;

public class RealmSetSource implements RealmSyncStatus {
    private Realm realm;

    public RealmSetSource(Realm realm) {
        this.realm = realm;
    }

    /**
     * Returns headers that are waiting for upload or for deletion on the backend. Headers that are
     * on hold, successful or failed are left out.
     */
    public RealmResults<RealmSetSurveyHeader> getSetSurveysToSync() {
        return realm.where(RealmSetSurveyHeader.class)
                .equalTo("syncStatus", SYNC_PENDING)
                .or()
                .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .findAll();
    }

    /**
     * Runs the same save as saveSetSurvey in a background transaction. Realm calls onSuccess after
     * the commit, or calls onError when the transaction throws and rolls back.
     */
    public void saveSetSurveyAsync(final RealmSetSurveyHeader setObject, final boolean readyToSync, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                saveSetSurvey(realm, setObject, readyToSync);
            }
        }, onSuccess, onError);
    }

    /**
     * Synchronous variant on this class's Realm. Any exception from the save cancels the
     * transaction, is logged, and makes the method return false instead of rethrowing.
     */
    public boolean saveSetSurvey(RealmSetSurveyHeader setObject, boolean readyToSync) {
        realm.beginTransaction();
        try {
            saveSetSurvey(realm, setObject, readyToSync);
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Does the shared save work inside a transaction that is already open. The SurveyCore calls
     * run before the ID loops, so any users, tasks or action they attach to the header still
     * receive IDs there.
     */
    private void saveSetSurvey(Realm realm, RealmSetSurveyHeader setObject, boolean readyToSync) {
        // A null id marks a new header. Only then does it get a random UUID and a creation date,
        // while modifiedDate is refreshed on every save.
        if (setObject.getId() == null) {
            setObject.setId(UUID.randomUUID().toString());
            setObject.setCreatedDate(new Date());
        }
        // A draft save (readyToSync false) leaves the header SYNC_ON_HOLD. getSetSurveysToSync
        // then skips it, and deleteSetSurveyAsync treats it as never synced and removes it
        // outright.
        setObject.setSyncStatus(readyToSync ? SYNC_PENDING : SYNC_ON_HOLD);
        setObject.setModifiedDate(new Date());

        // SurveyCore
        SurveyCore surveyCore = SurveyManager.getCore();
        // A closed survey is pinned at 100 percent progress and gets its action, tasks and
        // feedback created from the answers. An open survey gets its progress calculated instead.
        if (setObject.isClosed()) {
            setObject.setWorkProgress(100);
            // create action, tasks and feedback from answers
            surveyCore.createAction(realm, setObject);
            surveyCore.createTasks(realm, setObject);
            surveyCore.createFeedback(realm, setObject);
        }
        else {
            float workProgress = surveyCore.calculateWorkProgress(setObject);
            setObject.setWorkProgress(workProgress);
        }

        // assign new GUIDs to new objects
        for (RealmSetSurveyUser user : setObject.getUsers()) {
            if (user.getId() == null) {
                user.setId(UUID.randomUUID().toString());
            }
        }
        for (RealmSetSurveySection section : setObject.getSections()) {
            if (section.getId() == null) {
                section.setId(UUID.randomUUID().toString());
            }
            for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                if (answer.getId() == null) {
                    answer.setId(UUID.randomUUID().toString());
                }
                for (RealmSetSurveyPicture picture : answer.getPictures()) {
                    if (picture.getId() == null) {
                        picture.setId(UUID.randomUUID().toString());
                    }
                    // Only pictures still on hold change state. For example, with readyToSync true
                    // an on-hold picture becomes SYNC_PENDING, while pending, successful or
                    // to-delete pictures keep their status.
                    if (picture.getSyncStatus() != SYNC_ON_HOLD)
                        continue;
                    picture.setSyncStatus(readyToSync ? SYNC_PENDING : SYNC_ON_HOLD);
                }
                for (RealmSetSurveyUser user : answer.getResponsibleUsers()) {
                    if (user.getId() == null) {
                        user.setId(UUID.randomUUID().toString());
                    }
                }
                // Runs after the section id is set, so renameFiles always receives a non-null
                // section id.
                SurveyUtil.renameFiles(section.getId(), answer.getPictures());
            }
        }
        // Tasks get createdDate only when they are new, but modifiedDate is refreshed on every
        // save.
        for (RealmSurveyTask task : setObject.getTasks()) {
            if (task.getId() == null) {
                task.setId(UUID.randomUUID().toString());
                task.setCreatedDate(new Date());
            }
            task.setModifiedDate(new Date());
            for (RealmSurveyTaskUser user : task.getUsers()) {
                if (user.getId() == null) {
                    user.setId(UUID.randomUUID().toString());
                }
            }
        }
        if (setObject.getAction() != null) {
            if (setObject.getAction().getId() == null) {
                setObject.getAction().setId(UUID.randomUUID().toString());
            }
        }

        // The upsert writes the header and its linked objects. Objects whose ids already exist are
        // overwritten.
        realm.insertOrUpdate(setObject);
    }

    /**
     * Lighter update that only stamps the id, the dates and the header itself. Sync status,
     * progress, child IDs and SurveyCore are left untouched. It runs synchronously.
     */
    public void updateSetSurvey(final RealmSetSurveyHeader header) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (header.getId() == null) {
                    header.setId(UUID.randomUUID().toString());
                    header.setCreatedDate(new Date());
                }
                header.setModifiedDate(new Date());
                realm.insertOrUpdate(header);
            }
        });
    }

    /**
     * Runs in a background transaction. An unknown surveyId is a silent no-op that still commits.
     */
    public void deleteSetSurveyAsync(final String surveyId, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmSetSurveyHeader surveyObject = realm.where(RealmSetSurveyHeader.class).equalTo("id", surveyId).findFirst();
                if (surveyObject == null)
                    return;
                // An on-hold header is deleted with its whole object graph, and its picture files
                // are deleted too. Pending and successful headers are only marked
                // SYNC_PENDING_TO_DELETE, and headers in any other status stay as they are.
                switch (surveyObject.getSyncStatus()) {
                    case SYNC_ON_HOLD:
                        // no sync was done, delete object completely from db
                        surveyObject.getUsers().deleteAllFromRealm();
                        for (RealmSetSurveySection section: surveyObject.getSections()) {
                            for (RealmSetSurveyAnswer answer: section.getAnswers()) {
                                answer.getResponsibleUsers().deleteAllFromRealm();
                                SurveyUtil.deleteFiles(answer.getPictures());
                                answer.getPictures().deleteAllFromRealm();
                            }
                            section.getAnswers().deleteAllFromRealm();
                        }
                        surveyObject.getSections().deleteAllFromRealm();
                        surveyObject.getDocuments().deleteAllFromRealm();
                        for (RealmSurveyTask task: surveyObject.getTasks()) {
                            task.getUsers().deleteAllFromRealm();
                            task.getPictures().deleteAllFromRealm();
                        }
                        surveyObject.getTasks().deleteAllFromRealm();
                        if (surveyObject.getAction() != null) {
                            surveyObject.getAction().getEmailRecipients().deleteAllFromRealm();
                            surveyObject.getAction().deleteFromRealm();
                        }
                        surveyObject.deleteFromRealm();
                        break;
                    // There is no break here, so SYNC_PENDING takes the same path as
                    // SYNC_SUCCESSFUL.
                    case SYNC_PENDING:
                        // mark object as 'to_delete'. this will be used
                        // later to sync with the web. and delete it completly
                        // when having a successful backsync.
                    case SYNC_SUCCESSFUL:
                        // object was already synched at least once to the backend.
                        // so just mark it as sync_pending_to_delete.
                        surveyObject.setSyncStatus(SYNC_PENDING_TO_DELETE);
                        surveyObject.setModifiedDate(new Date());
                        break;
                }
            }
        }, onSuccess, onError);
    }

    /**
     * Applies the outcome of a picture upload. A pending picture becomes successful, a to-delete
     * picture is removed, and any other status commits without change.
     */
    public boolean cleanUpSetSurveyPicture(RealmSetSurveyPicture picture) {
        realm.beginTransaction();
        try {
            switch (picture.getSyncStatus()) {
                case SYNC_PENDING:
                    picture.setSyncStatus(SYNC_SUCCESSFUL);
                    realm.insertOrUpdate(picture);
                    break;
                case SYNC_PENDING_TO_DELETE:
                    // The picture is looked up by id, so the passed object need not be managed for
                    // the delete to work.
                    realm.where(RealmSetSurveyPicture.class).equalTo("id", picture.getId()).findAll().deleteAllFromRealm();
                    break;
            }
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Applies the outcome of a header upload. Pending headers become successful, to-delete headers
     * are removed with all their children and picture files, and other statuses commit unchanged.
     * It returns false after rolling back if anything throws.
     */
    public boolean cleanUpSetSurvey(RealmSetSurveyHeader header) {
        realm.beginTransaction();
        try {
            switch (header.getSyncStatus()) {
                case SYNC_PENDING:
                    header.setSyncStatus(SYNC_SUCCESSFUL);
                    // need to mark all tasks also as successfully synced
                    for (RealmSurveyTask task: header.getTasks()) {
                        task.setSyncStatus(SYNC_SUCCESSFUL);
                    }
                    // Only the stored statuses change, so pictures deleted during the upload stay
                    // deleted, and a header saved again meanwhile stays pending.
                    RealmSetSurveyHeader storedHeader = realm.where(RealmSetSurveyHeader.class).equalTo("id", header.getId()).findFirst();
                    // saveSetSurvey stamps a new modifiedDate on every save. If the survey was
                    // saved again during the upload, the dates differ and the stored copy stays
                    // SYNC_PENDING for the next sync.
                    if (storedHeader != null && header.getModifiedDate() != null && header.getModifiedDate().equals(storedHeader.getModifiedDate())) {
                        storedHeader.setSyncStatus(SYNC_SUCCESSFUL);
                        for (RealmSurveyTask task: storedHeader.getTasks()) {
                            task.setSyncStatus(SYNC_SUCCESSFUL);
                        }
                    }
                    break;
                case SYNC_PENDING_TO_DELETE:
                    // delete object and all its references
                    RealmSetSurveyHeader existHeader = realm.where(RealmSetSurveyHeader.class).equalTo("id", header.getId()).findFirst();
                    // A header that was already removed leaves nothing to delete, and the
                    // transaction still commits and returns true.
                    if (existHeader == null)
                        break;
                    // This runs the same cascade as the on-hold branch of deleteSetSurveyAsync.
                    // Children are removed before existHeader.deleteFromRealm(), while the
                    // header's lists can still reach them.
                    existHeader.getUsers().deleteAllFromRealm();
                    for (RealmSetSurveySection section: existHeader.getSections()) {
                        for (RealmSetSurveyAnswer answer: section.getAnswers()) {
                            answer.getResponsibleUsers().deleteAllFromRealm();
                            SurveyUtil.deleteFiles(answer.getPictures());
                            answer.getPictures().deleteAllFromRealm();
                        }
                        section.getAnswers().deleteAllFromRealm();
                    }
                    existHeader.getSections().deleteAllFromRealm();
                    existHeader.getDocuments().deleteAllFromRealm();
                    for (RealmSurveyTask task : existHeader.getTasks()) {
                        task.getUsers().deleteAllFromRealm();
                        task.getPictures().deleteAllFromRealm();
                    }
                    existHeader.getTasks().deleteAllFromRealm();
                    if (existHeader.getAction() != null) {
                        existHeader.getAction().getEmailRecipients().deleteAllFromRealm();
                        existHeader.getAction().deleteFromRealm();
                    }
                    existHeader.deleteFromRealm();
                    break;
            }
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Filters by the given status and then sorts the results so that the newest createdDate comes
     * first.
     */
    public RealmResults<RealmZActiveImport> getAllZActiveControl(int syncStatus) {
        return realm.where(RealmZActiveImport.class)
                .equalTo("syncStatus", syncStatus)
                .findAll()
                .sort("createdDate", Sort.DESCENDING);
    }

    /**
     * Returns the first managed record for the survey, or null when there is none.
     */
    public RealmZActiveImport getZActiveControl(String surveyId) {
        return realm.where(RealmZActiveImport.class)
                .equalTo("surveyId", surveyId)
                .findFirst();
    }

    /**
     * Removes the import record for the survey. A missing record still counts as success.
     */
    public boolean cleanUpZActiveControl(String surveyId)
    {
        realm.beginTransaction();
        try {
            RealmZActiveImport rzai = realm.where(RealmZActiveImport.class).equalTo("surveyId", surveyId).findFirst();
            if (rzai != null) {
                rzai.deleteFromRealm();
            }
            realm.commitTransaction();
            return true;
        } catch (Exception ex) {
            realm.cancelTransaction();
            Timber.e(ex);
            return false;
        }
    }

    /**
     * Runs in a background transaction, where the passed record's current status decides the
     * action.
     */
    public void updateZActiveControlAsync(final RealmZActiveImport zActiveImport, final int syncStatus, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        realm.executeTransactionAsync(new Realm.Transaction()
        {
            @Override
            public void execute(Realm realm)
            {
                // A record that is not pending takes the given status and is upserted. A pending
                // record is instead deleted by surveyId, and the syncStatus argument is ignored.
                if (zActiveImport.getSyncStatus() != SYNC_PENDING) {
                    zActiveImport.setSyncStatus(syncStatus);
                    realm.insertOrUpdate(zActiveImport);
                }
                else {
                    RealmZActiveImport rzai = realm.where(RealmZActiveImport.class).equalTo("surveyId", zActiveImport.getSurveyId()).findFirst();
                    if (rzai != null) {
                        rzai.deleteFromRealm();
                    }
                }
            }
        }, onSuccess, onError);
    }
}
