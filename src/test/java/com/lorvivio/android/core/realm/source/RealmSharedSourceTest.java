/*
 * Each test empties the shared file through a RealmHelper on a random id, then works on
 * RealmSharedSource. The first test covers the client row: it has no id until its first update,
 * stays pending for sync, and stops being pending after cleanUpClient. The second covers a
 * credential whose dirty flag makes its password pending for its own user only. The third covers
 * parameters: each update replaces the whole set, a missing parameter reads as an empty string,
 * and an overload with a default value returns that default instead.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared file's client row, credentials and parameters, starting from an emptied file.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmSharedSourceTest {
    private RealmHelper helper;
    private RealmSharedSource source;

    @Before
    public void open() {
        helper = new RealmHelper(UUID.randomUUID().toString());
        // The shared file is common to all user ids, so it is emptied here to keep rows from
        // earlier tests out of this one.
        helper.deleteAll();
        source = helper.getSharedSource();
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void clientGetsAnIdOnceAndAwaitsSyncUntilCleanedUp() {
        RealmClient client = source.getClient();
        // On an empty file getClient still returns a client object, with no id, and there is
        // nothing to sync.
        assertNull(client.getId());
        assertNull(source.getClientDataToSync());

        client.setLastUser("max");
        // The first update gives the client an id. The later check compares it with
        // client.getId(), so the id is set on the object that was passed in.
        assertTrue(source.updateClient(client));
        RealmClient stored = source.getClient();
        stored.setLastLogon(1);
        // A second update on the stored copy keeps that id, and the test expects it to merge both
        // fields into one pending row.
        assertTrue(source.updateClient(stored));

        RealmClient toSync = source.getClientDataToSync();
        assertEquals(client.getId(), toSync.getId());
        assertEquals("max", toSync.getLastUser());
        assertEquals(1, toSync.getLastLogon());
        assertTrue(source.cleanUpClient(toSync));
        assertNull(source.getClientDataToSync());
    }

    @Test
    public void changedPasswordAwaitsSyncForItsUserOnly() {
        RealmUserCredential credential = new RealmUserCredential();
        credential.setUserId("u1");
        credential.setEmailAddress("max@mail.example");
        credential.setPassword("old");
        source.updateUserCredential(credential);

        RealmUserCredential changed = source.getUserCredential("max@mail.example");
        changed.setPassword("new");
        // The dirty flag is what makes the new password pending for sync.
        changed.setDirty(true);
        assertTrue(source.updateUserCredential(changed));

        // Pending passwords are looked up by user id, so another user gets null.
        assertNull(source.getPasswordToSync("u2"));
        RealmUserCredential toSync = source.getPasswordToSync("u1");
        assertEquals("new", toSync.getPassword());
        // A detached copy, like the one a sync sends. Writing it back with dirty cleared ends the
        // pending state.
        RealmUserCredential sent = helper.getSharedRealm().copyFromRealm(toSync);
        sent.setDirty(false);
        source.updateUserCredential(sent);
        assertNull(source.getPasswordToSync("u1"));
        assertNull(source.getUserCredential("other@mail.example"));
    }

    @Test
    public void parametersAreReplacedWholesaleAndMissingOnesReadEmpty() {
        source.updateParameters(list(RealmParameter.class, "{'name':'PasswordRegex','value':'.{8,}'}", "{'name':'FirebaseTopicPrefix','value':'dev'}"));
        // The second list holds only PasswordRegex, so FirebaseTopicPrefix from the first list
        // must be gone afterwards.
        assertTrue(source.updateParameters(list(RealmParameter.class, "{'name':'PasswordRegex','value':'.{10,}'}")));

        assertEquals(".{10,}", source.getParameter("PasswordRegex"));
        // A parameter that is not stored reads as an empty string, not null.
        assertEquals("", source.getParameter("FirebaseTopicPrefix"));
        assertEquals("prod", source.getParameter("FirebaseTopicPrefix", "prod"));
    }
}
