/*
 * Each test opens a RealmHelper on a fresh random user id and drives RealmSetSource against that
 * helper's user realm, closing the helper afterwards. A private builder stores a whole set survey
 * tree from JSON and returns a detached copy, which stands in for what the sync service sends
 * back. The tests check which sync statuses are picked for upload. They then check how
 * cleanUpSetSurvey and cleanUpSetSurveyPicture change or remove the stored rows, both for a normal
 * upload and for a survey that was deleted on the server.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.survey.model.RealmSetSurveyAction;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.json;
import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Upload bookkeeping of RealmSetSource: which set surveys go up, and what an accepted upload does
 * to the stored rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmSetSourceTest {
    /**
     * The helper owns the realm and the source. Both are taken from it in open() and are only
     * valid until close() closes it.
     */
    private RealmHelper helper;
    private RealmSetSource source;
    private Realm realm;

    @Before
    public void open() {
        // A user id no earlier test used, so the survey rows each test counts are only its own.
        helper = new RealmHelper(UUID.randomUUID().toString());
        source = helper.getSetSource();
        realm = helper.getUserRealm();
    }

    @After
    public void close() {
        helper.close();
    }

    /** Stores a set survey with one of each child and returns the copy the sync service uploads. */
    private RealmSetSurveyHeader survey(String id, int syncStatus) {
        // The tree has one user, one document, one section with one answer, one responsible user,
        // two pictures with statuses 3 and 4, one task with status 3 and one task user, and one
        // action. Child ids are the survey id plus a suffix, so calling this again with the same
        // id hits the same rows.
        source.updateSetSurvey(json(RealmSetSurveyHeader.class, "{'id':'" + id + "','syncStatus':" + syncStatus + ","
                + "'users':[{'id':'" + id + "-u'}],'documents':[{'id':'" + id + "-d'}],"
                + "'sections':[{'id':'" + id + "-s','answers':[{'id':'" + id + "-a','responsibleUsers':[{'id':'" + id + "-r'}],"
                + "'pictures':[{'id':'" + id + "-p3','syncStatus':3},{'id':'" + id + "-p4','syncStatus':4}]}]}],"
                + "'tasks':[{'id':'" + id + "-t','syncStatus':3,'users':[{'id':'" + id + "-tu'}]}],"
                + "'action':{'id':'" + id + "-x'}}"));
        // copyFromRealm returns an unmanaged copy, so later cleanUp calls get a detached object
        // like an uploaded one, while stored rows can still be queried on their own.
        return realm.copyFromRealm(realm.where(RealmSetSurveyHeader.class).equalTo("id", id).findFirst());
    }

    @Test
    public void onlyReadySurveysAndThoseMarkedDeletedGoUp() throws Exception {
        // Stores one survey per status from 0 to 6. The assertion expects that only statuses 3 and
        // 4 are returned for sync.
        for (int status = 0; status <= 6; status++) {
            RealmSetSurveyHeader header = new RealmSetSurveyHeader();
            header.setId("s" + status);
            header.setSyncStatus(status);
            source.updateSetSurvey(header);
        }

        // Compared as sets, so the order getSetSurveysToSync returns does not matter.
        assertEquals(new HashSet<>(Arrays.asList("s3", "s4")), new HashSet<>(values(source.getSetSurveysToSync(), "getId")));
    }

    @Test
    public void uploadedSurveyBecomesSyncedUnlessSavedMeanwhileAndDeletedPicturesStayDeleted() {
        RealmSetSurveyHeader upload = survey("h", 3);
        // Each picture is cleaned up before its survey, and both calls are expected to report
        // success.
        for (RealmSetSurveyPicture picture : upload.getSections().get(0).getAnswers().get(0).getPictures()) {
            assertTrue(source.cleanUpSetSurveyPicture(picture));
        }
        assertTrue(source.cleanUpSetSurvey(upload));

        RealmSetSurveyHeader stored = realm.where(RealmSetSurveyHeader.class).equalTo("id", "h").findFirst();
        // The survey and its task both go from status 3 to 1 after cleanup.
        assertEquals(1, stored.getSyncStatus());
        assertEquals(1, stored.getTasks().get(0).getSyncStatus());
        RealmSetSurveyPicture picture = stored.getSections().get(0).getAnswers().get(0).getPictures().get(0);
        // The status-3 picture stays and becomes status 1. The status-4 picture is removed, so
        // only one picture row is left.
        assertEquals(Arrays.asList("h-p3", 1), Arrays.asList(picture.getId(), picture.getSyncStatus()));
        assertEquals(1, realm.where(RealmSetSurveyPicture.class).findAll().size());

        // Saved again while the upload ran: it stays pending for the next run.
        RealmSetSurveyHeader again = survey("h", 3);
        // The copy now carries a modified date that differs from the stored row's. The test treats
        // this as a save made during the upload.
        again.setModifiedDate(new Date(0));
        assertTrue(source.cleanUpSetSurvey(again));
        // stored is a managed row, so it reads the current value. The second survey call stored
        // status 3 again, and cleanup left it at 3 instead of setting 1.
        assertEquals(3, stored.getSyncStatus());
    }

    @Test
    public void surveyDeletedOnTheServerLeavesNoRowBehind() {
        // Status 4 marks a survey that was deleted on the server; its cleanup must remove the
        // whole tree.
        assertTrue(source.cleanUpSetSurvey(survey("h", 4)));

        for (Class<? extends RealmModel> type : Arrays.asList(RealmSetSurveyHeader.class, RealmSetSurveyUser.class,
                RealmSetSurveySection.class, RealmSetSurveyAnswer.class, RealmSetSurveyPicture.class, RealmSetSurveyDocument.class,
                RealmSurveyTask.class, RealmSurveyTaskUser.class, RealmSetSurveyAction.class)) {
            // The simple class name is the assertion message, so a failure names the entity type
            // that still has rows.
            assertEquals(type.getSimpleName(), 0, realm.where(type).findAll().size());
        }
    }
}
