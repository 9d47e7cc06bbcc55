/*
 * Checks with two random user ids that each RealmHelper keeps its user's rows apart, while a
 * credential written through one helper's shared source can be read through another helper. A
 * second helper on the same id sees the first one's writes. deleteAll on one helper clears that
 * user's rows and the shared credential but leaves the other user's rows alone. close sets the
 * helper's realm and get source to null.
 */
package com.lorvivio.android.core.realm.source;

import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import static com.lorvivio.android.core.realm.source.RealmGetSourceTest.list;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    @Test
    public void eachUserHasAFileOfItsOwnWhileTheSharedFileIsCommon() {
        String a = UUID.randomUUID().toString();
        String b = UUID.randomUUID().toString();
        RealmHelper helperA = new RealmHelper(a);
        // A second helper on the same id, so reads through it show what helperA stored in the file
        // rather than anything held by the helperA object.
        RealmHelper againA = new RealmHelper(a);
        // Built without an id; setUserId is called before any source is fetched from it.
        RealmHelper helperB = new RealmHelper();
        helperB.setUserId(b);
        helperA.getGetSource().updateUsers(list(RealmUser.class, "{'id':'" + a + "'}"));
        helperB.getGetSource().updateUsers(list(RealmUser.class, "{'id':'" + b + "'}"));
        RealmUserCredential credential = new RealmUserCredential();
        credential.setUserId(a);
        credential.setEmailAddress(a + "@mail.example");
        helperA.getSharedSource().updateUserCredential(credential);

        assertNotNull(againA.getGetSource().getUser(a));
        // helperB is on a different id, so it must not see user a even though the write happened
        // first.
        assertNull(helperB.getGetSource().getUser(a));
        assertNotNull(helperB.getSharedSource().getUserCredential(a + "@mail.example"));

        helperA.deleteAll();
        assertNull(againA.getGetSource().getUser(a));
        // deleteAll on helperA also removes a's credential from the shared source, as read through
        // helperB.
        assertNull(helperB.getSharedSource().getUserCredential(a + "@mail.example"));
        assertNotNull(helperB.getGetSource().getUser(b));

        helperA.close();
        // After close, the helper returns null for its realm and its get source, so it cannot be
        // reused.
        assertNull(helperA.getUserRealm());
        assertNull(helperA.getGetSource());
        againA.close();
        helperB.close();
    }
}
