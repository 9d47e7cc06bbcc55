/*
 * Each test builds a RealmHelper on a fresh randomly named user file, takes its get source and
 * Realm, and closes the helper afterwards. Server rows are written from JSON text through the
 * shared Gson. Results are read back either through the source's own getters or by querying the
 * Realm directly and collecting a getter by reflection. grant rebuilds the feature rows from a
 * role and its access keys, which the badge and feature tests need before they count anything.
 */
package com.lorvivio.android.core.realm.source;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of RealmGetSource on a user file of its own: wholesale replaces that roll back, refreshes
 * that keep rows waiting for upload, the access decision and the badges, and the merge of pulled
 * set surveys and templates.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmGetSourceTest {
    /**
     * Parses date-only strings such as the createdDate values in the import-error test.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    /**
     * Access keys in the form the source compares; the access test stores one of them in other
     * letter case.
     */
    private static final String LMRA = "Lorvivio.Mobile.Lmra";
    private static final String TASK = "Lorvivio.Mobile.Task";

    private RealmHelper helper;
    private RealmGetSource source;
    private Realm realm;

    @Before
    public void open() {
        // A random name per test keeps rows written by earlier tests out of this file.
        helper = new RealmHelper(UUID.randomUUID().toString());
        source = helper.getGetSource();
        realm = helper.getUserRealm();
    }

    @After
    public void close() {
        helper.close();
    }

    /** A model as the server's JSON gives it; single quotes stand for double ones. */
    public static <T> T json(Class<T> type, String json) {
        // Every apostrophe is swapped, so no value in these strings can contain one.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    public static <T> List<T> list(Class<T> type, String... rows) {
        List<T> list = new ArrayList<>();
        for (String row : rows) {
            list.add(json(type, row));
        }
        return list;
    }

    /** What the getter gives for each row, in order. */
    public static List<Object> values(Iterable<? extends RealmModel> rows, String getter) throws Exception {
        List<Object> values = new ArrayList<>();
        for (RealmModel row : rows) {
            // Invokes the named public no-argument getter on each row; a wrong name throws
            // NoSuchMethodException and fails the test.
            values.add(row.getClass().getMethod(getter).invoke(row));
        }
        return values;
    }

    /** Stores the role "role" with the behaviour and the access keys, then rebuilds the features. */
    private void grant(String behaviour, String... keys) {
        // The role is written before its keys, and updateAppFeatures must report success, so no
        // test counts badges on stale features.
        source.updateRealmObjects(RealmRole.class, list(RealmRole.class, "{'name':'role','behaviour':'" + behaviour + "'}"));
        List<RealmAccess> accesses = new ArrayList<>();
        for (String key : keys) {
            accesses.add(json(RealmAccess.class, "{'accessKey':'" + key + "'}"));
        }
        source.updateRealmObjects(RealmAccess.class, accesses);
        assertTrue(source.updateAppFeatures(RuntimeEnvironment.getApplication(), "role"));
    }

    private int badge(int type) {
        // Reads the row straight from the Realm, so it also finds feature types that
        // getAppFeatures leaves out; if the type has no row, findFirst gives null and this throws.
        return realm.where(RealmAppFeature.class).equalTo("type", type).findFirst().getBadgeCount();
    }

    @Test
    public void updateRealmObjectsKeepsTheOldRowsWhenTheWriteFails() throws Exception {
        assertTrue(source.updateRealmObjects(RealmAccess.class, list(RealmAccess.class, "{'accessKey':'A'}", "{'accessKey':'B'}")));

        // The only change from the first call is the repeated key C; the call returns false and
        // the table must still hold A and B, so the failed replace rolls back whole.
        assertFalse(source.updateRealmObjects(RealmAccess.class, list(RealmAccess.class, "{'accessKey':'C'}", "{'accessKey':'C'}")));

        assertEquals(Arrays.asList("A", "B"), values(realm.where(RealmAccess.class).sort("accessKey").findAll(), "getAccessKey"));
    }

    @Test
    public void aListedAccessKeyInvertsTheRoleBehaviourIgnoringCase() {
        source.updateRealmObjects(RealmRole.class, list(RealmRole.class,
                "{'name':'open','behaviour':'allow'}", "{'name':'closed','behaviour':'deny'}", "{'name':'unset'}"));
        // The stored key differs from LMRA only in letter case, yet the asserts below treat it as
        // listed.
        source.updateRealmObjects(RealmAccess.class, list(RealmAccess.class, "{'accessKey':'lorvivio.mobile.LMRA'}"));

        // open allows by default, so the listed LMRA is refused and the unlisted TASK allowed; for
        // closed, which denies, both answers flip.
        assertFalse(source.hasAccess("open", LMRA));
        assertTrue(source.hasAccess("open", TASK));
        assertTrue(source.hasAccess("closed", LMRA));
        assertFalse(source.hasAccess("closed", TASK));
        // A role without behaviour acts as deny here, and a role that was never stored gives no
        // access.
        assertTrue(source.hasAccess("unset", LMRA));
        assertFalse(source.hasAccess("unset", TASK));
        assertFalse(source.hasAccess("unknown", TASK));
    }

    @Test
    public void featuresShowAGroupOnlyWithAccessAndKeepTheirBadgesAcrossRebuilds() throws Exception {
        grant("deny", TASK, LMRA);
        assertEquals(Arrays.asList(0, 10, 2, 5), values(source.getAppFeatures(), "getType"));
        assertNull(source.getAppFeature(11));

        // A new open task raises the task badge, a new import error the hidden protocol badge.
        source.updateTask(json(RealmSurveyTask.class, "{'id':'t','type':'TASK','status':0}"));
        source.updateErrorZActiveImport(list(RealmZActiveImport.class, "{'surveyId':'s','syncStatus':2}"));
        // Rebuilding with one more key adds types 1 and 7, while the badges counted before the
        // rebuild stay.
        grant("deny", TASK, LMRA, "Lorvivio.Mobile.Accident");

        assertEquals(Arrays.asList(0, 10, 1, 7, 2, 5), values(source.getAppFeatures(), "getType"));
        assertEquals(1, source.getAppFeature(10).getBadgeCount());
        // Type 11 is still left out of the list but its row keeps its badge; the sum is 1, not 1 +
        // 1, so that badge is not part of it.
        assertEquals(1, badge(11));
        assertEquals(1, source.getSumOfBadges());
    }

    @Test
    public void serverRefreshKeepsUsersWaitingForUploadAndCleanUpSettlesThem() throws Exception {
        // u1 is then edited locally and u2 given status 4, while u3 stays as pulled.
        source.updateUsers(list(RealmUser.class, "{'id':'u1','firstName':'Anna'}", "{'id':'u2'}", "{'id':'u3'}"));
        RealmUser edited = realm.copyFromRealm(source.getUser("u1"));
        edited.setFirstName("Local");
        source.saveUserAsync(edited, null, null);
        RealmUser deleted = realm.copyFromRealm(source.getUser("u2"));
        deleted.setSyncStatus(4);
        source.updateUser(deleted);

        // The server's list lacks u2 and u3 and brings a new u4.
        assertTrue(source.updateUsers(list(RealmUser.class, "{'id':'u1','firstName':'Server'}", "{'id':'u4'}")));

        // The id lookup ignores case.
        assertEquals("Local", source.getUser("U1").getFirstName());
        // The local first name wins over the server's and keeps status 3, u2 keeps status 4, u3,
        // neither edited nor marked, is dropped, and u4 arrives with status 1.
        assertEquals(3, source.getUser("U1").getSyncStatus());
        assertEquals(4, source.getUser("u2").getSyncStatus());
        assertNull(source.getUser("u3"));
        assertEquals(1, source.getUser("u4").getSyncStatus());
        // Only u1 is listed for sync, not u2 with its status 4.
        assertEquals(Arrays.asList("u1"), values(source.getUsersToSync(), "getId"));

        // Cleaning up settles u1 back to status 1 and removes u2 altogether.
        assertTrue(source.cleanUpUser(realm.copyFromRealm(source.getUser("u1"))));
        assertTrue(source.cleanUpUser(realm.copyFromRealm(source.getUser("u2"))));
        assertEquals(1, source.getUser("u1").getSyncStatus());
        assertNull(source.getUser("u2"));
    }

    @Test
    public void userSettingsAreSavedByKeyAndDeletedOnlyWithTheServer() throws Exception {
        // Saving under an existing key updates that row, and the boolean is stored as the text
        // FALSE.
        source.saveUserEntityAsync("stayLoggedIn", true, null, null);
        source.saveUserEntityAsync("stayLoggedIn", false, null, null);
        assertEquals(1, realm.where(RealmUserEntity.class).equalTo("key", "stayLoggedIn").findAll().size());
        assertEquals("FALSE", source.getUserEntityValue("stayLoggedIn", "none"));

        String[] pull = {"{'id':'e1','key':'theme','value':'blue'}", "{'id':'e2','key':'showcaseAppIntro','value':'TRUE'}"};
        // The pull does not remove stayLoggedIn, which it does not list, and brings
        // showcaseAppIntro as true.
        source.updateUserEntities(list(RealmUserEntity.class, pull));
        assertFalse(source.getUserEntityValue("stayLoggedIn", true));
        assertTrue(source.getUserEntityValue("showcaseAppIntro", false));

        source.saveUserEntityAsync("showcaseAppIntro", "FALSE", null, null);
        // showcaseAppIntro has a local edit pending when the delete is asked for.
        source.deleteUserEntitiesAsync(new String[]{"stayLoggedIn", "showcaseAppIntro"}, null, null);

        // Both wait, marked, for the server delete, also the one with a local edit pending; a pull
        // meanwhile does not bring them back.
        source.updateUserEntities(list(RealmUserEntity.class, pull));
        // The defaults come back, so the second pull restored neither setting.
        assertEquals("none", source.getUserEntityValue("stayLoggedIn", "none"));
        assertFalse(source.getUserEntityValue("showcaseAppIntro", false));
        assertEquals(Arrays.asList(4, 4), values(source.getUserEntitiesToSync(), "getSyncStatus"));

        // The settings read at start arrive through the listener.
        int[] calls = new int[1];
        RealmResults<RealmUserEntity> settings = source.getUserEntities("theme", "nightMode");
        settings.addChangeListener(results -> calls[0]++);
        // The results load only once the looper runs, so the list is empty and the listener
        // uncalled until the idle.
        assertEquals(0, settings.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        // Saving one of the queried keys calls the listener a second time, with theme from the
        // pull and nightMode from the save.
        source.saveUserEntityAsync("nightMode", "yes", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
        assertEquals(new HashSet<>(Arrays.asList("blue", "yes")), new HashSet<>(values(settings, "getValue")));
    }

    @Test
    public void pulledSetSurveysAreLinkedMergedWithLocalOnesAndStaleOnesRemoved() throws Exception {
        grant("deny", TASK, LMRA);
        // First pull: headers old and mine, plus a section and a task that belong to old.
        source.updateSetSurveys(json(SurveySetBulkResponse.class, "{'headers':[{'id':'old','type':'Lmra'},{'id':'mine','type':'Lmra'}],"
                + "'sections':[{'id':'old-s','setHeaderId':'old'}],'tasks':[{'id':'old-t','surveyId':'old','type':'TASK','status':1}]}"));
        RealmSetSurveyHeader draft = new RealmSetSurveyHeader();
        draft.setId("draft");
        // draft exists only locally, and mine is edited with status 3 before the second pull.
        helper.getSetSource().updateSetSurvey(draft);
        RealmSetSurveyHeader mine = realm.copyFromRealm(source.getSetSurvey("mine"));
        mine.setDescription("local");
        mine.setSyncStatus(3);
        helper.getSetSource().updateSetSurvey(mine);

        // The second pull omits old, changes mine on the server side, and lists a section orphan
        // whose setHeaderId matches no header.
        String response = "{'headers':[{'id':'new','type':'Lmra'},{'id':'mine','description':'server'}],"
                + "'users':[{'id':'u','setHeaderId':'new','base64Signature':'AQID'}],"
                + "'sections':[{'id':'s','setHeaderId':'new'},{'id':'orphan','setHeaderId':'nowhere'}],"
                + "'answers':[{'id':'a','setSectionId':'s'}],'pictures':[{'id':'p','setAnswerId':'a'}],"
                + "'responsibleUsers':[{'id':'r','setAnswerId':'a'}],'documents':[{'id':'d','setHeaderId':'new'}],"
                + "'tasks':[{'id':'t','surveyId':'new','type':'TASK','status':0}],"
                + "'taskUsers':[{'id':'tu','taskId':'t'}],'taskPictures':[{'id':'tp','taskId':'t'}]}";
        Thread.sleep(5); // rows older than this pull are told apart by their sync time
        assertTrue(source.updateSetSurveys(json(SurveySetBulkResponse.class, response)));

        RealmSetSurveyHeader stored = source.getSetSurvey("new");
        // The base64 signature text is stored decoded, as bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, stored.getUsers().get(0).getSignature());
        RealmSetSurveyAnswer answer = stored.getSections().get(0).getAnswers().get(0);
        // Pulled pictures are stored with status 1.
        assertEquals(1, answer.getPictures().get(0).getSyncStatus());
        assertEquals("r", answer.getResponsibleUsers().get(0).getId());
        assertEquals("d", stored.getDocuments().get(0).getId());
        assertEquals("tu", stored.getTasks().get(0).getUsers().get(0).getId());
        assertEquals("tp", stored.getTasks().get(0).getPictures().get(0).getId());
        // Only s is left: old-s went with its header, and orphan, linked to no header, was not
        // stored.
        assertEquals(Arrays.asList("s"), values(realm.where(RealmSetSurveySection.class).findAll(), "getId"));
        assertNull(source.getSetSurvey("old"));
        assertNull(source.getTask("old-t"));
        // The local-only draft survives the sweep of stale headers with status 0, and mine keeps
        // its local description over the server's.
        assertEquals(0, source.getSetSurvey("draft").getSyncStatus());
        assertEquals("local", source.getSetSurvey("mine").getDescription());

        // Only what was not stored before counts (old, mine, new and t), however often it is pulled.
        source.updateSetSurveys(json(SurveySetBulkResponse.class, response));
        // Three headers count for type 5 and one task for type 10; repeating the pull leaves both
        // unchanged.
        assertEquals(3, badge(5));
        assertEquals(1, badge(10));
    }

    @Test
    public void pushedTaskIsCountedOnceAndLinkedIntoItsSurveyOnce() {
        grant("deny", TASK);
        // The header is stored first, so updateTask finds a survey to link the task into.
        source.updateSetSurveys(json(SurveySetBulkResponse.class, "{'headers':[{'id':'h','type':'Inspection'}]}"));

        // The pushed syncStatus 3 is not kept; the stored task gets 1.
        assertTrue(source.updateTask(json(RealmSurveyTask.class, "{'id':'t','surveyId':'h','type':'TASK','status':0,'syncStatus':3}")));
        RealmSetSurveyHeader header = source.getSetSurvey("h");
        assertEquals(1, header.getTasks().size());
        assertTrue(header.isHasOpenTasks());
        assertEquals(1, source.getTask("t").getSyncStatus());

        assertTrue(source.updateTask(json(RealmSurveyTask.class, "{'id':'t','surveyId':'h','type':'TASK','status':1}")));
        // header is the managed object read before, so it shows the second update without a new
        // query: still one task, no longer open, and the badge stays at 1.
        assertEquals(1, header.getTasks().size());
        assertFalse(header.isHasOpenTasks());
        assertEquals(1, badge(10));
    }

    @Test
    public void importErrorsReplaceTheErrorRowsButNotThoseWaitingForResend() throws Exception {
        grant("deny", "Lorvivio.Mobile.ErrorProtocol");
        RealmSetSource setSource = helper.getSetSource();
        source.updateErrorZActiveImport(list(RealmZActiveImport.class, "{'surveyId':'A','syncStatus':2}", "{'surveyId':'B','syncStatus':2}"));
        // B is moved to status 5 before the new error list arrives.
        setSource.updateZActiveControlAsync(realm.copyFromRealm(setSource.getZActiveControl("B")), 5, null, null);

        // The new list repeats C, and storing it still succeeds.
        assertTrue(source.updateErrorZActiveImport(list(RealmZActiveImport.class,
                "{'surveyId':'A','syncStatus':2,'createdDate':'2024-01-01'}", "{'surveyId':'B','syncStatus':2}",
                "{'surveyId':'C','syncStatus':2,'createdDate':'2024-02-01'}", "{'surveyId':'C','syncStatus':2,'createdDate':'2024-02-01'}")));

        // B is left out of the status-2 rows and keeps status 5; the repeated C is stored once and
        // comes ahead of A, whose createdDate is earlier.
        assertEquals(Arrays.asList("C", "A"), values(setSource.getAllZActiveControl(2), "getSurveyId"));
        assertEquals(5, setSource.getZActiveControl("B").getSyncStatus());
        assertEquals(4, badge(11));
        // Cleaning up the row held at status 5 removes it.
        assertTrue(setSource.cleanUpZActiveControl("B"));
        assertNull(setSource.getZActiveControl("B"));
    }

    @Test
    public void templatesAreLinkedByIdAndKeptWhenTheWriteFails() throws Exception {
        // The catalog lost points at a header that does not exist.
        assertTrue(source.updateSurveys(json(SurveyBulkResponse.class, "{'surveyHeaders':[{'id':'h','type':'Lmra'}],"
                + "'surveyCatalogs':[{'id':'c','headerId':'h'},{'id':'lost','headerId':'none'}],"
                + "'surveySections':[{'id':'s','catalogId':'c'}],'surveyQuestions':[{'id':'q','sectionId':'s'}]}")));
        // Only the catalog with a matching header is stored.
        assertEquals(Arrays.asList("c"), values(realm.where(RealmSurveyCatalog.class).findAll(), "getId"));

        // The repeated header id x makes this replace fail.
        assertFalse(source.updateSurveys(json(SurveyBulkResponse.class, "{'surveyHeaders':[{'id':'x','type':'Visit'},{'id':'x','type':'Visit'}]}")));

        // The earlier template is still found by its type and linked down to its question, and
        // nothing of Visit was stored.
        RealmSurveyHeader header = source.getSurvey("Lmra");
        assertNotNull(header);
        assertEquals("q", header.getCatalogs().get(0).getSections().get(0).getQuestions().get(0).getId());
        assertNull(source.getSurvey("Visit"));
    }
}
