/*
 * Robolectric tests drive SurveyRealmHelper for a newly signed-in user. Each test seeds rows
 * either through the helper itself or through a second RealmHelper opened on the same user id,
 * whose set and get sources write rows directly, and then checks what the helper's queries return.
 * Rows are built from JSON with the shared json helper, and lists are compared by their ids in
 * query order. Only save idles the main looper; the other async calls pass null callbacks, and
 * their effects are asserted straight after the call.
 */
package com.lorvivio.android.survey.module;

import android.os.Looper;

import com.lorvivio.android.SessionManager;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.source.RealmGetSource;
import com.lorvivio.android.core.realm.source.RealmHelper;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;
import com.lorvivio.android.survey.util.SurveyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.json;
import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The survey module's queries and writes on the signed-in user's file: saving and deleting set
 * surveys, the open/finished split, template look-ups, histories and tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyRealmHelperTest {
    /**
     * Created by newInstance only after signIn has created the session, and closed in signOff.
     */
    private SurveyRealmHelper helper;
    /**
     * A second handle on the same user's data, used to seed rows and to read the get source's sync
     * lists.
     */
    private RealmHelper data;
    /**
     * The helper's own Realm, used for raw queries and for copyFromRealm, which gives detached
     * copies that can be edited and saved back.
     */
    private Realm realm;

    /**
     * The session must exist before SurveyRealmHelper.newInstance is called. A random user id in
     * each test puts that test's rows under a user of its own.
     */
    @Before
    public void signIn() {
        RealmUser user = new RealmUser();
        user.setId(UUID.randomUUID().toString());
        SessionManager.getInstance().createSession(user);
        helper = SurveyRealmHelper.newInstance();
        data = new RealmHelper(user.getId());
        realm = helper.getRealm();
    }

    @After
    public void signOff() {
        helper.close();
        data.close();
        SessionManager.getInstance().clearSession();
    }

    /**
     * Collects each row's getId value through the shared values helper and keeps the query order,
     * so expected lists can be written as plain id strings.
     */
    private static List<Object> ids(Iterable<? extends RealmModel> rows) throws Exception {
        return values(rows, "getId");
    }

    /** A photo as the camera leaves it: in a folder of its own until the survey is saved. */
    private static File photo() throws Exception {
        // A null survey id gives the folder used before a survey has an id. mkdirs must create it,
        // so a second call to photo in the same test would fail this assertion.
        File folder = SurveyUtil.getStorageFolder(null);
        assertTrue(folder.mkdirs());
        File photo = new File(folder, "photo.jpg");
        assertTrue(photo.createNewFile());
        return photo;
    }

    /**
     * Returns the id the header carries when the success callback runs; the JSON headers have no
     * id, so the save assigns it. The one-element array lets the lambda store the result, and
     * idling the main looper lets the callback run before the id is read.
     */
    private String save(RealmSetSurveyHeader header, boolean ready) {
        String[] id = new String[1];
        helper.saveSetSurveyAsync(header, ready, () -> id[0] = header.getId(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return id[0];
    }

    @Test
    public void savingASurveyStampsItsRowsAndMovesItsPhotosIntoItsFolder() throws Exception {
        // The photo stays in the id-less folder until the save moves it.
        File photo = photo();
        // One picture points at the photo's path; the second arrives with its own id and
        // syncStatus 1.
        String id = save(json(RealmSetSurveyHeader.class, "{'type':'Lmra','users':[{'type':'INVOLVED'}],"
                + "'sections':[{'answers':[{'responsibleUsers':[{}],'pictures':[{'path':'" + photo.getPath() + "'},{'id':'up','syncStatus':1}]}]}],"
                + "'tasks':[{'users':[{}]}]}"), true);

        RealmSetSurveyHeader stored = helper.getSetSurvey(id);
        // A header saved with ready true gets syncStatus 3, and every nested user row (on the
        // header, on the answer and on the task) is given an id.
        assertEquals(3, stored.getSyncStatus());
        assertNotNull(stored.getCreatedDate());
        assertNotNull(stored.getUsers().get(0).getId());
        RealmSetSurveyAnswer answer = stored.getSections().get(0).getAnswers().get(0);
        assertNotNull(answer.getResponsibleUsers().get(0).getId());
        assertNotNull(stored.getTasks().get(0).getUsers().get(0).getId());
        // The picture taken from a path gets syncStatus 3 and is moved into the survey's own
        // folder as the picture id plus .jpg, with its path updated; the picture already at status
        // 1 keeps that status.
        RealmSetSurveyPicture taken = answer.getPictures().get(0);
        assertEquals(3, taken.getSyncStatus());
        assertEquals(1, answer.getPictures().get(1).getSyncStatus());
        File moved = new File(SurveyUtil.getStorageFolder(id), taken.getId() + ".jpg");
        assertEquals(moved.getPath(), taken.getPath());
        assertTrue(moved.exists());
        assertFalse(photo.exists());
    }

    @Test
    public void deletingASurveyRemovesADraftAndMarksAnUploadedOne() throws Exception {
        // The draft is saved with ready false and carries a picture whose file moves into the
        // draft's folder. Its stored path is read now, because the delete removes the row.
        String draft = save(json(RealmSetSurveyHeader.class, "{'type':'Lmra','sections':[{'answers':[{'pictures':[{'path':'" + photo().getPath() + "'}]}]}]}"), false);
        String path = helper.getSetSurvey(draft).getSections().get(0).getAnswers().get(0).getPictures().get(0).getPath();
        String ready = save(json(RealmSetSurveyHeader.class, "{'type':'Lmra'}"), true);
        // Written through the set source, this header starts at syncStatus 1 and never passes
        // through save.
        data.getSetSource().updateSetSurvey(json(RealmSetSurveyHeader.class, "{'id':'synced','type':'Lmra','syncStatus':1}"));

        // Results are asserted right after this loop, without idling the looper.
        for (String id : Arrays.asList(draft, ready, "synced")) {
            helper.deleteSetSurveyAsync(id, null, null);
        }

        // Traced through: the draft, never marked ready, is removed together with its picture row
        // and file. The ready header (status 3) and the synced one (status 1) both stay as rows
        // with syncStatus 4, and none of the three is listed as open.
        assertNull(helper.getSetSurvey(draft));
        assertEquals(0, realm.where(RealmSetSurveyPicture.class).findAll().size());
        assertFalse(new File(path).exists());
        assertEquals(4, helper.getSetSurvey(ready).getSyncStatus());
        assertEquals(4, helper.getSetSurvey("synced").getSyncStatus());
        assertEquals(0, helper.getOpenSurveys("Lmra").size());
    }

    @Test
    public void surveysAreOpenUntilSyncedClosedWithoutOpenTasksOrErrorsAndDocumented() throws Exception {
        // Each entry gives an id, a syncStatus and extra JSON. The loop gives each header a date
        // that rises with its index and a document named d plus the index, except nodoc, which
        // gets none.
        String[][] headers = {
                {"done", "1", "'closed':true"}, {"open", "1", "'closed':false"}, {"error", "1", "'closed':true,'hasErrors':true"},
                {"nodoc", "1", "'closed':true"}, {"tasks", "1", "'closed':true,'hasOpenTasks':true"},
                {"pending", "3", "'closed':true"}, {"gone", "4", "'closed':false"}};
        for (int i = 0; i < headers.length; i++) {
            data.getSetSource().updateSetSurvey(json(RealmSetSurveyHeader.class, "{'id':'" + headers[i][0] + "','type':'Lmra',"
                    + "'syncStatus':" + headers[i][1] + ",'date':'2024-01-0" + (i + 1) + "'," + headers[i][2]
                    + (headers[i][0].equals("nodoc") ? "" : ",'documents':[{'id':'d" + i + "'}]") + "}"));
        }
        // Same state as open but of another type, so it must not appear in the Lmra lists.
        data.getSetSource().updateSetSurvey(json(RealmSetSurveyHeader.class, "{'id':'visit','type':'Visit','syncStatus':1,'closed':false}"));

        // Only done is finished: it is synced, closed, has no errors or open tasks, and has a
        // document. Every other Lmra row except gone (syncStatus 4) is open. The open list runs
        // newest date first, so pending (sixth) leads and open (second) ends it.
        assertEquals(Arrays.asList("pending", "tasks", "nodoc", "error", "open"), ids(helper.getOpenSurveys("Lmra")));
        assertEquals(Arrays.asList("done"), ids(helper.getFinishedSurveys("Lmra")));
    }

    @Test
    public void templateLookupsFollowTheLinksBetweenHeadersCatalogsAndSections() throws Exception {
        // Catalogs point to headers by headerId and sections point to catalogs by catalogId. c1
        // and c2 belong to h1 (Lmra), and c3 belongs to h2 (Visit).
        data.getGetSource().updateSurveys(json(SurveyBulkResponse.class, "{'surveyHeaders':[{'id':'h1','type':'Lmra'},{'id':'h2','type':'Visit'}],"
                + "'surveyCatalogs':[{'id':'c1','headerId':'h1','type':'A','sortOrder':2},{'id':'c2','headerId':'h1','type':'B','sortOrder':1},"
                + "{'id':'c3','headerId':'h2','type':'A'}],"
                + "'surveySections':[{'id':'rep','catalogId':'c1','optional':true,'repeatable':true,'text':'R','sortOrder':1},"
                + "{'id':'once','catalogId':'c1','optional':true,'text':'O','sortOrder':2},{'id':'fixed','catalogId':'c1','text':'M'},"
                + "{'id':'visit','catalogId':'c3','optional':true,'text':'V'}]}"));

        // Ordered by sortOrder: c2 has 1 and c1 has 2.
        assertEquals(Arrays.asList("c2", "c1"), ids(helper.getSurveyCatalogs("Lmra")));
        // Found by following catalog c2, of type B, to its header. Visit has no B catalog, so that
        // lookup gives null.
        assertEquals("h1", helper.getSurvey("Lmra", "B").getId());
        assertNull(helper.getSurvey("Visit", "B"));
        // fixed is left out because it is not optional; rep and once follow their sortOrder values
        // of 1 and 2.
        assertEquals(Arrays.asList("rep", "once"), ids(helper.getOptionalSections("Lmra", "A", null)));
        assertEquals(Arrays.asList("visit"), ids(helper.getOptionalSections("Visit", "A", null)));

        // Sections already in the survey are offered again only when repeatable.
        List<RealmSetSurveySection> added = Arrays.asList(json(RealmSetSurveySection.class, "{'text':'R'}"), json(RealmSetSurveySection.class, "{'text':'O'}"));
        // The added sections carry only text, so they are matched to catalog sections by text. R
        // matches rep, which stays because it is repeatable, and O removes once.
        assertEquals(Arrays.asList("rep"), ids(helper.getOptionalSections("Lmra", "A", added)));
    }

    @Test
    public void textHistoriesAreSearchedWithWildcardsAndWithoutDeletedRows() throws Exception {
        // Two LOCATION texts and one UNIT text, saved with null callbacks.
        for (String[] text : new String[][]{{"LOCATION", "Gate 12 north"}, {"LOCATION", "gate 7"}, {"UNIT", "Gate 1"}}) {
            RealmTextHistory history = new RealmTextHistory();
            history.setType(text[0]);
            history.setText(text[1]);
            helper.saveTextHistoryAsync(history, null, null);
        }
        // The search ignores case, so GATE finds both LOCATION rows. It is limited to the given
        // type, so the UNIT row is not returned even though its text also contains Gate.
        assertEquals(Arrays.asList("Gate 12 north", "gate 7"), values(helper.getTextHistories("LOCATION", "GATE"), "getText"));
        // The ? in the pattern stands for one character, so g?te 7 finds gate 7 but not Gate 12
        // north.
        RealmTextHistory gate7 = helper.getTextHistories("LOCATION", "g?te 7").get(0);
        assertEquals("gate 7", gate7.getText());

        helper.deleteTextHistoryAsync(gate7.getId(), null, null);
        // An empty search returns every row of the type and leaves out the deleted one, while a
        // lookup by id still finds that row with syncStatus 4.
        assertEquals(1, helper.getTextHistories("LOCATION", "").size());
        assertEquals(4, helper.getTextHistory(gate7.getId()).getSyncStatus());
    }

    @Test
    public void deletedParticipantWaitsForTheServerDeleteAlsoWithALocalEditPending() throws Exception {
        RealmGetSource source = data.getGetSource();
        RealmUser user = json(RealmUser.class, "{'id':'max','firstName':'Max','lastName':'Muster','emailAddress':'max@mail.example'}");
        // Adding the same user twice still leaves a single participant row, as the list below
        // shows.
        source.addUserAsParticipantHistory(user);
        source.addUserAsParticipantHistory(user);
        String pull = "{'id':'eva','firstName':'Eva'}";
        source.updateParticipantHistories(Arrays.asList(json(RealmParticipantHistory.class, pull)));
        // The search matches the last name regardless of case; null returns all rows, eva before
        // max.
        assertEquals(Arrays.asList("max"), ids(helper.getParticipantHistories("MUSTER")));
        assertEquals(Arrays.asList("eva", "max"), ids(helper.getParticipantHistories(null)));

        // The edit is saved before the delete, so a local change is pending when the delete comes.
        RealmParticipantHistory eva = realm.copyFromRealm(helper.getParticipantHistory("eva"));
        eva.setPhoneNumber("123");
        helper.saveParticipantHistoryAsync(eva, null, null);
        helper.deleteParticipantHistoryAsync(realm.copyFromRealm(helper.getParticipantHistory("eva")), null, null);
        // Applying the same pulled eva row again after the local delete does not bring it back: it
        // stays out of the list and keeps syncStatus 4.
        source.updateParticipantHistories(Arrays.asList(json(RealmParticipantHistory.class, pull)));

        assertEquals(Arrays.asList("max"), ids(helper.getParticipantHistories(null)));
        assertEquals(4, helper.getParticipantHistory("eva").getSyncStatus());
    }

    @Test
    public void tasksAreListedWithoutDeletedOnesAndSavingOneRecomputesItsSurvey() throws Exception {
        // One header with hasOpenTasks true and four tasks: open (TASK, status 0), done (TASK,
        // status 2), fb (FEEDBACK) and gone (TASK, status 0 but syncStatus 4). The single task
        // user belongs to done.
        data.getGetSource().updateSetSurveys(json(SurveySetBulkResponse.class, "{'headers':[{'id':'h','type':'Inspection','hasOpenTasks':true}],"
                + "'tasks':[{'id':'open','surveyId':'h','type':'TASK','status':0,'task':'Fix the rail'},"
                + "{'id':'done','surveyId':'h','type':'TASK','status':2},{'id':'fb','surveyId':'h','type':'FEEDBACK','status':1},"
                + "{'id':'gone','surveyId':'h','type':'TASK','status':0,'syncStatus':4}],"
                + "'taskUsers':[{'id':'tu','taskId':'done','lastName':'Meyer'}]}"));

        // gone is kept out of the open list by its syncStatus 4, and fb by its type; the closed
        // list holds only done.
        assertEquals(Arrays.asList("open"), ids(helper.getOpenTasks()));
        assertEquals(Arrays.asList("done"), ids(helper.getClosedTasks()));
        assertEquals("fb", helper.getFeedback("h").getId());
        // The per-survey list also leaves out feedback and deleted tasks. Its filter matches a
        // task user's last name regardless of case, and the task text, so the lowercase name finds
        // done and RAIL finds open.
        assertEquals(Arrays.asList("open", "done"), ids(helper.getTasks("h", null)));
        assertEquals(Arrays.asList("done"), ids(helper.getTasks("h", "meyer")));
        assertEquals(Arrays.asList("open"), ids(helper.getTasks("h", "RAIL")));

        // After open moves to status 1, no task of h other than the deleted gone is at status 0.
        // The save gives the task syncStatus 3 and recomputes the header, which then has
        // hasOpenTasks false.
        RealmSurveyTask task = realm.copyFromRealm(helper.getTask("open"));
        task.setStatus(1);
        helper.saveTaskAsync(task, null, null);

        assertEquals(3, helper.getTask("open").getSyncStatus());
        assertFalse(helper.getSetSurvey("h").isHasOpenTasks());
        // The sync list holds both the edited task and the deleted gone; they are compared as sets
        // because their order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("open", "gone")), new HashSet<>(ids(data.getGetSource().getTasksToSync())));
    }

    @Test
    public void uploadedTaskBecomesSyncedAndItsDeletedPicturesStayDeleted() throws Exception {
        // The new picture has only a file name; the other arrives with id p4 and syncStatus 4.
        helper.saveTaskAsync(json(RealmSurveyTask.class, "{'id':'t','type':'TASK','pictures':[{'fileName':'new.jpg'},{'id':'p4','syncStatus':4}]}"), null, null);
        RealmGetSource source = data.getGetSource();

        // A detached copy of the task as the sync list returns it. The save gave its new picture
        // syncStatus 3.
        RealmSurveyTask upload = realm.copyFromRealm(source.getTasksToSync().get(0));
        assertEquals(3, upload.getPictures().get(0).getSyncStatus());
        // Each picture is cleaned up before the task, and cleanUpTask returns true. Afterwards the
        // task is at syncStatus 1 and keeps only new.jpg, also at syncStatus 1, while p4 is no
        // longer among its pictures.
        upload.getPictures().forEach(source::cleanUpSurveyTaskPicture);
        assertTrue(source.cleanUpTask(upload));

        RealmSurveyTask stored = source.getTask("t");
        assertEquals(1, stored.getSyncStatus());
        assertEquals(1, stored.getPictures().size());
        assertEquals(Arrays.asList("new.jpg", 1), Arrays.asList(stored.getPictures().get(0).getFileName(), stored.getPictures().get(0).getSyncStatus()));
    }
}
