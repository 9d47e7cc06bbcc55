package com.lorvivio.android.core.realm.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.lorvivio.android.R;
import com.lorvivio.android.core.realm.entity.RealmAppFeature;
import com.lorvivio.android.core.realm.entity.RealmUser;
import com.lorvivio.android.core.realm.entity.RealmUserEntity;
import com.lorvivio.android.core.realm.entity.RealmZActiveImport;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess;
import com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyDocument;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.model.RealmSurveyCatalog;
import com.lorvivio.android.survey.model.RealmSurveyHeader;
import com.lorvivio.android.survey.model.RealmSurveyQuestion;
import com.lorvivio.android.survey.model.RealmSurveySection;
import com.lorvivio.android.survey.model.RealmSurveySubQuestion;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.android.survey.model.RealmTextHistory;
import com.lorvivio.android.survey.service.response.SurveyBulkResponse;
import com.lorvivio.android.survey.service.response.SurveySetBulkResponse;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

/**
 * Implementing RealmSyncStatus lets the status constants (SYNC_PENDING, SYNC_SUCCESSFUL,
 * SYNC_PENDING_TO_DELETE and the rest) be used unqualified in the queries and switches below.
 */
public class RealmGetSource implements RealmSyncStatus {

    /**
     * Every synchronous method reads and writes through this one instance, so those calls belong
     * on the thread that owns it, as Realm instances are confined to their thread; the async
     * methods instead receive a separate instance inside their transaction.
     */
    private Realm realm;

    public RealmGetSource(Realm realm) {
        this.realm = realm;
    }

    /**
     * Replaces every stored row of the given type with the given objects in one transaction, so
     * readers never see a half-filled table; returns true on commit and false when anything
     * throws.
     */
    public boolean updateRealmObjects(Class<? extends RealmModel> type, Collection<? extends RealmModel> objects) {
        realm.beginTransaction();

        try {
            // Deleting first means a null collection leaves the table empty, and objects absent
            // from the new list are gone after commit.
            realm.delete(type);

            if (objects != null) {
                realm.insert(objects);
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            // Cancelling rolls back the delete as well, so on failure the old rows stay exactly as
            // they were.
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * True as soon as any user row exists, whatever its sync status.
     */
    public boolean existUser() {
        return realm.where(RealmUser.class).findAll().size() > 0;
    }

    /**
     * The id match ignores case, so an id given in a different case still finds the row; null when
     * nothing matches.
     */
    public RealmUser getUser(String id) {
        return realm.where(RealmUser.class).equalTo("id", id, Case.INSENSITIVE).findFirst();
    }

    /**
     * Stores the user with insertOrUpdate and leaves its syncStatus as the caller set it, so this
     * does not queue the user for upload.
     */
    public boolean updateUser(RealmUser user) {
        realm.beginTransaction();

        try {
            realm.insertOrUpdate(user);

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Exact, case-sensitive match on the email field; the first matching row is returned, or null.
     */
    public RealmUser getUserByEmailAddress(String email) {
        return realm.where(RealmUser.class).equalTo("emailAddress", email).findFirst();
    }

    /**
     * Replaces the user table with the server list while keeping local rows that still wait for
     * upload or server deletion.
     */
    public boolean updateUsers(List<RealmUser> users) {
        realm.beginTransaction();

        // copyFromRealm detaches the pending rows before the table is wiped; managed objects would
        // be invalid after the delete, while the detached copies can be written back.
        try {
            // Save Pending local modifications
            List<RealmUser> pendingUsers = realm.copyFromRealm(realm.where(RealmUser.class)
                    .beginGroup()
                    .equalTo("syncStatus", SYNC_PENDING)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .endGroup()
                    .findAll());

            // Cleanup database
            realm.delete(RealmUser.class);

            // Set Sync status to insync
            if (users != null) {
                // The caller's objects are changed in place so that everything the server sent is
                // stored as already in sync.
                for (RealmUser user : users) {
                    user.setSyncStatus(SYNC_SUCCESSFUL);
                }

                // Server rows go in first and the saved pending copies are written after them with
                // insertOrUpdate, so for an id present in both the unsent local version wins until
                // it has been uploaded.
                realm.insert(users);
            }

            // Restore Pending local modifications
            realm.insertOrUpdate(pendingUsers);

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Returns only SYNC_PENDING rows; rows marked SYNC_PENDING_TO_DELETE are not part of this
     * query.
     */
    public RealmResults<RealmUser> getUsersToSync() {
        return realm.where(RealmUser.class)
                .equalTo("syncStatus", SYNC_PENDING)
                .findAll();
    }

    /**
     * Marks the user for upload and saves it on a background Realm; success or error is reported
     * through the given callbacks, not a return value.
     */
    public void saveUserAsync(RealmUser user, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A user without an id gets a random UUID here, which also becomes the key used
                // for later upserts of the same object.
                if (user.getId() == null) {
                    user.setId(UUID.randomUUID().toString());
                }

                // SYNC_PENDING puts the row into getUsersToSync, and the modified date records
                // when the local edit happened.
                user.setSyncStatus(SYNC_PENDING);
                user.setModifiedDate(new Date());

                realm.insertOrUpdate(user);
            }
        }, success, error);
    }

    /**
     * Settles a user after the server call succeeded: a pending user is stored again as
     * SYNC_SUCCESSFUL, one pending deletion is removed; any other status leaves the row untouched
     * but still returns true.
     */
    public boolean cleanUpUser(RealmUser user) {
        realm.beginTransaction();

        try {
            switch (user.getSyncStatus()) {
                case SYNC_PENDING:
                    // Update local entity
                    user.setSyncStatus(SYNC_SUCCESSFUL);

                    // Unlike cleanUpTask, the whole passed object is written back, not only its
                    // status.
                    realm.insertOrUpdate(user);

                    break;
                case SYNC_PENDING_TO_DELETE:
                    // The row is looked up by id in the table, so the delete works whether or not
                    // the passed object is a managed one.
                    realm.where(RealmUser.class)
                            .equalTo("id", user.getId())
                            .findAll()
                            .deleteAllFromRealm();

                    break;
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Exact-match lookup on the lorvivioUser field; the first match or null.
     */
    public RealmUser getUserByLorvivioUser(String lorvivioUser) {
        return realm.where(RealmUser.class).equalTo("lorvivioUser", lorvivioUser).findFirst();
    }

    /**
     * Rebuilds the feature tile list for the given role, keeping each tile's badge count, storing
     * list positions as sortOrder and deleting stored tiles whose type no longer appears.
     */
    public boolean updateAppFeatures(Context context, String role) {
        List<RealmAppFeature> features = new ArrayList<>();

        // Get already existing App Features
        SparseArray<RealmAppFeature> existingFeatures = new SparseArray<>();

        // Stored tiles are indexed by type so that each freshly built tile can pick up the old
        // badge count by a single lookup.
        for (RealmAppFeature feature : realm.where(RealmAppFeature.class).findAll()) {
            existingFeatures.put(feature.getType(), feature);
        }

        // Setup App Features
        features.addAll(setupAsGroup(context, role, RealmAppFeature.TYPE_SECTION_A,
                RealmAppFeature.TYPE_TASK, RealmAppFeature.TYPE_ERROR_PROTOCOL, RealmAppFeature.TYPE_EMPTY));
        features.addAll(setupAsGroup(context, role, RealmAppFeature.TYPE_SECTION_B,
                RealmAppFeature.TYPE_ACCIDENT, RealmAppFeature.TYPE_NEAR_MISS, RealmAppFeature.TYPE_UNSAFE_CONDITION,
                RealmAppFeature.TYPE_IMPROVEMENT, RealmAppFeature.TYPE_NON_CONFORMANCE, RealmAppFeature.TYPE_CUSTOMER_FEEDBACK,
                RealmAppFeature.TYPE_VISIT, RealmAppFeature.TYPE_MEETING, RealmAppFeature.TYPE_EMPTY_2));
        features.addAll(setupAsGroup(context, role, RealmAppFeature.TYPE_SECTION_C,
                RealmAppFeature.TYPE_INSPECTION, RealmAppFeature.TYPE_SAFETY_WALK, RealmAppFeature.TYPE_LMRA));

        // Positions run across all three groups in build order; for example, a first group with
        // access gives its header 0 and its three tiles 1 to 3, and the next group starts at 4.
        int index = 0;

        for (RealmAppFeature item : features) {
            // Save list order in database
            item.setSortOrder(index++);

            // Every built tile, with or without access, is matched here, so only types missing
            // from the new build remain in the map.
            if (existingFeatures.indexOfKey(item.getType()) >= 0) {
                item.setBadgeCount(existingFeatures.get(item.getType()).getBadgeCount());

                // Remove feature so only remaining features can be removed.
                existingFeatures.remove(item.getType());
            }
        }

        // The tile list is built before the transaction; only the writes and deletes run inside
        // it.
        realm.beginTransaction();

        try {
            realm.insertOrUpdate(features);

            // Remove old features which doesn't exist anymore
            for (int i = 0; i < existingFeatures.size(); i++) {
                // What is left in the map are stored tiles of types no longer built; they are
                // managed objects, so they can be deleted directly inside the open transaction.
                existingFeatures.get(existingFeatures.keyAt(i)).deleteFromRealm();
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Builds one unsaved tile of the given type: most types get an access key, and a few also get
     * an icon colour read from the app resources through the context.
     */
    private RealmAppFeature setupAppFeatureItem(Context context, String role, int type) {
        RealmAppFeature feature = new RealmAppFeature();
        feature.setType(type);

        String lorvivioId = null;

        // A type with no case here keeps a null key and ends up without access.
        switch (type) {
            case RealmAppFeature.TYPE_LMRA: {
                lorvivioId = "Lorvivio.Mobile.Lmra";

                // Only some types set a circular icon colour; the others keep whatever default the
                // entity carries.
                feature.setCircularIconColor(ContextCompat.getColor(context,R.color.schmersal_blue_primary_variant));

                break;
            }
            case RealmAppFeature.TYPE_SAFETY_WALK: {
                lorvivioId = "Lorvivio.Mobile.SafetyWalk";

                feature.setCircularIconColor(ContextCompat.getColor(context,R.color.schmersal_blue_primary_variant));

                break;
            }
            case RealmAppFeature.TYPE_ACCIDENT: {
                lorvivioId = "Lorvivio.Mobile.Accident";

                break;
            }
            case RealmAppFeature.TYPE_INSPECTION: {
                lorvivioId = "Lorvivio.Mobile.Inspection";

                feature.setCircularIconColor(ContextCompat.getColor(context,R.color.schmersal_blue_primary_variant));

                break;
            }
            case RealmAppFeature.TYPE_TASK: {
                lorvivioId = "Lorvivio.Mobile.Task";

                feature.setCircularIconColor(ContextCompat.getColor(context,R.color.schmersal_licht_blue));

                break;
            }
            case RealmAppFeature.TYPE_IMPROVEMENT: {
                lorvivioId = "Lorvivio.Mobile.Improvement";

                break;
            }
            case RealmAppFeature.TYPE_NON_CONFORMANCE: {
                lorvivioId = "Lorvivio.Mobile.NonConformance";

                break;
            }
            case RealmAppFeature.TYPE_CUSTOMER_FEEDBACK: {
                lorvivioId = "Lorvivio.Mobile.CustomerFeedback";

                break;
            }
            case RealmAppFeature.TYPE_VISIT: {
                lorvivioId = "Lorvivio.Mobile.Visit";

                break;
            }
            case RealmAppFeature.TYPE_MEETING: {
                lorvivioId = "Lorvivio.Mobile.Meeting";

                break;
            }
            case RealmAppFeature.TYPE_NEAR_MISS: {
                lorvivioId = "Lorvivio.Mobile.NearMiss";

                break;
            }
            case RealmAppFeature.TYPE_UNSAFE_CONDITION: {
                lorvivioId = "Lorvivio.Mobile.UnsafeCondition";

                break;
            }
            // The empty placeholder types get no key, so the check below leaves them without
            // access as well.
            case RealmAppFeature.TYPE_EMPTY: {
                feature.setHasAccess(false);

                break;
            }
            case RealmAppFeature.TYPE_ERROR_PROTOCOL: {
                lorvivioId = "Lorvivio.Mobile.ErrorProtocol";

                feature.setCircularIconColor(ContextCompat.getColor(context,R.color.schmersal_licht_blue));

                break;
            }
            case RealmAppFeature.TYPE_EMPTY_2: {
                feature.setHasAccess(false);

                break;
            }
        }

        // Features without an access key are never accessible
        feature.setHasAccess(lorvivioId != null ? hasAccess(role, lorvivioId) : false);
        // View type 1 marks an ordinary tile, against 0 set on group headers in setupAsGroup.
        feature.setViewType(1);

        return feature;
    }

    /**
     * Builds the tiles of one group, puts tiles with access first, and prefixes a header tile of
     * the group type when at least one tile has access; otherwise every tile is switched off.
     */
    private List<RealmAppFeature> setupAsGroup(Context context, String role, int grouptype, int... types) {
        List<RealmAppFeature> group = new ArrayList<>(types.length);

        boolean groupHasAccess = false;

        for (int type : types) {
            RealmAppFeature feature = setupAppFeatureItem(context, role, type);

            // The OR collects whether any single tile in the group is accessible.
            groupHasAccess |= feature.isHasAccess();

            group.add(feature);
        }

        // Make sure features with access are shown first
        Collections.sort(group, new Comparator<RealmAppFeature>() {
            @Override
            public int compare(RealmAppFeature o1, RealmAppFeature o2) {
                // Negating hasAccess makes accessible tiles compare lower, and Collections.sort is
                // stable, so order within each half is kept: [TASK no, ERROR_PROTOCOL yes, EMPTY
                // no] becomes [ERROR_PROTOCOL, TASK, EMPTY].
                return Boolean.compare(!o1.isHasAccess(), !o2.isHasAccess());
            }
        });

        // The header tile is only created here, so a group without access stores no header.
        if (groupHasAccess) {
            // Add Group header element
            RealmAppFeature item = new RealmAppFeature();
            item.setType(grouptype);
            item.setHasAccess(true);
            item.setViewType(0);

            // Inserted at index 0 so the header gets the lowest sortOrder of its group.
            group.add(0, item);
        }
        else {
            // No access, remove entire group
            for (RealmAppFeature item : group) {
                // Setting every flag false hides the whole group from getAppFeatures, which
                // filters on hasAccess.
                item.setHasAccess(false);
            }
        }

        return group;
    }

    /**
     * Visible tiles, headers included, in the order stored by updateAppFeatures.
     */
    public RealmResults<RealmAppFeature> getAppFeatures() {
        return realm.where(RealmAppFeature.class)
                .equalTo("hasAccess", true)
                .sort("sortOrder")
                .findAll();
    }

    /**
     * The accessible tile of one type, or null when it is missing or switched off.
     */
    public RealmAppFeature getAppFeature(int type) {
        return realm.where(RealmAppFeature.class)
                .equalTo("type", type)
                .equalTo("hasAccess", true)
                .sort("sortOrder")
                .findFirst();
    }

    /**
     * Adds count to the badge of the stored tile of this type; it writes to a managed object, so
     * the caller must already hold a write transaction on realmInstance.
     */
    private void updateAppFeature(Realm realmInstance, int type, int count) {
        RealmAppFeature feature = realmInstance.where(RealmAppFeature.class)
                .equalTo("type", type)
                .findFirst();

        if (feature != null) {
            // A missing tile makes this a no-op, and a count of zero leaves the badge as it was;
            // counts are added, never reset here.
            feature.setBadgeCount(feature.getBadgeCount() + count);
        }
    }

    /**
     * Upserts the tile on a background Realm, for example after its badge was changed by the UI;
     * results go to the callbacks.
     */
    public void saveAppFeatureAsync(RealmAppFeature object, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(object);
            }
        }, success, error);
    }

    /**
     * Sums the badges of every accessible row, headers included; zero when none is accessible.
     */
    public int getSumOfBadges() {
        int count = 0;

        for (RealmAppFeature feature : realm.where(RealmAppFeature.class)
                .equalTo("hasAccess", true)
                .findAll()) {
            count += feature.getBadgeCount();
        }

        return count;
    }

    /**
     * Decides access from the role's default behaviour and whether the key is listed in the access
     * rules.
     */
    public boolean hasAccess(String role, String code) {
        RealmAccess access = realm.where(RealmAccess.class)
                .equalTo("accessKey", code, Case.INSENSITIVE)
                .findFirst();

        RealmRole realmRole = realm.where(RealmRole.class).equalTo("name", role).findFirst();

        // An unknown role is treated as if its behaviour were "deny".
        String behaviour = realmRole != null ? realmRole.getBehaviour() : "deny";

        boolean hasAccess = false;
        // Only the exact string "allow" counts; any other behaviour text acts like "deny". The
        // role name match is case-sensitive, while the key match above ignores case.
        boolean hasAllow = "allow".equals(behaviour);

        // A listed access key inverts the role behaviour
        if (access == null) {
            // Worked cases: role "allow" with key not listed gives true, listed gives false; role
            // "deny" or missing with key listed gives true, not listed gives false.
            hasAccess = hasAllow;
        }
        else {
            hasAccess = !hasAllow;
        }

        return hasAccess;
    }

    /**
     * Settings rows waiting for upload or for deletion on the server.
     */
    public RealmResults<RealmUserEntity> getUserEntitiesToSync() {
        return realm.where(RealmUserEntity.class)
                .beginGroup()
                .equalTo("syncStatus", SYNC_PENDING)
                .or()
                .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .endGroup()
                .findAll();
    }

    /**
     * Replaces the settings table with the server list while keeping rows that still wait for
     * upload or server deletion, in the same order as updateUsers so the local pending version
     * wins.
     */
    public boolean updateUserEntities(List<RealmUserEntity> entities) {
        realm.beginTransaction();

        try {
            // Save Pending local modifications
            List<RealmUserEntity> pendingEntities = realm.copyFromRealm(realm.where(RealmUserEntity.class)
                    .beginGroup()
                    .equalTo("syncStatus", SYNC_PENDING)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .endGroup()
                    .findAll());

            // Cleanup database
            realm.where(RealmUserEntity.class).findAll().deleteAllFromRealm();

            // Set Sync status to insync
            if (entities != null) {
                // The incoming objects are marked in sync in place before insert.
                for (RealmUserEntity object : entities) {
                    object.setSyncStatus(SYNC_SUCCESSFUL);
                }

                // Server rows first, then the pending copies with insertOrUpdate, so an id present
                // in both keeps the unsent local value.
                realm.insert(entities);
            }

            // Restore Pending local modifications
            realm.insertOrUpdate(pendingEntities);

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Asynchronous query: the results fill in on a background thread, so callers see an empty, not
     * yet loaded list until Realm notifies them. Rows marked for deletion are included.
     */
    public RealmResults<RealmUserEntity> getUserEntities(String... keys) {
        return realm.where(RealmUserEntity.class)
                .in("key", keys)
                .findAllAsync();
    }

    /**
     * Returns defaultValue only when no row has the key (rows marked deleted, 4, do not count). A
     * row whose value is null returns null.
     */
    public String getUserEntityValue(String key, String defaultValue) {
        RealmUserEntity userEntity = realm.where(RealmUserEntity.class).equalTo("key", key).notEqualTo("syncStatus", SYNC_PENDING_TO_DELETE).findFirst();

        return userEntity != null ? userEntity.getValue() : defaultValue;
    }

    /**
     * Boolean form of the lookup: rows marked SYNC_PENDING_TO_DELETE are skipped and defaultValue
     * is returned only when no live row has the key.
     */
    public boolean getUserEntityValue(String key, boolean defaultValue) {
        RealmUserEntity userEntity = realm.where(RealmUserEntity.class).equalTo("key", key).notEqualTo("syncStatus", SYNC_PENDING_TO_DELETE).findFirst();

        // Only the exact text "TRUE" reads as true; "true", "FALSE" or a null value all read as
        // false once a row exists.
        return userEntity != null ? "TRUE".equals(userEntity.getValue()) : defaultValue;
    }

    /**
     * Creates or updates the row for key on a background Realm and marks it for upload.
     */
    public void saveUserEntityAsync(String key, String value, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup ignores sync status, so a row already marked for deletion is reused
                // and brought back as pending with its old id.
                RealmUserEntity userEntity = realm.where(RealmUserEntity.class).equalTo("key", key).findFirst();

                if (userEntity == null) {
                    // Create new
                    userEntity = realm.createObject(RealmUserEntity.class, UUID.randomUUID().toString());
                    // Created date and key are set only for a new row; an existing row keeps its
                    // creation date.
                    userEntity.setCreatedDate(new Date());
                    userEntity.setKey(key);
                }

                // Every save, new or not, puts the row back into getUserEntitiesToSync.
                userEntity.setSyncStatus(SYNC_PENDING);
                userEntity.setModifiedDate(new Date());
                userEntity.setValue(value);
            }
        }, success, error);
    }

    /**
     * Same as the text variant, storing the flag as text.
     */
    public void saveUserEntityAsync(String key, boolean value, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmUserEntity userEntity = realm.where(RealmUserEntity.class).equalTo("key", key).findFirst();

                if (userEntity == null) {
                    // Create new
                    userEntity = realm.createObject(RealmUserEntity.class, UUID.randomUUID().toString());
                    userEntity.setCreatedDate(new Date());
                    userEntity.setKey(key);
                }

                userEntity.setSyncStatus(SYNC_PENDING);
                userEntity.setModifiedDate(new Date());
                // "TRUE" and "FALSE" match what the boolean getUserEntityValue compares against.
                userEntity.setValue(value ? "TRUE" : "FALSE");
            }
        }, success, error);
    }

    /**
     * Keys without a row are skipped. Rows never synced (status 0) are deleted right away. All
     * others, also pending edits (3) of a row the server may hold, are marked 4 and wait for the
     * server delete. A null array fails inside the transaction and reaches the error callback.
     */
    public void deleteUserEntitiesAsync(String[] keys, Realm.Transaction.OnSuccess success, Realm.Transaction.OnError error) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Keys are handled one by one inside one transaction, so either all deletions or
                // marks apply or none.
                for (String key : keys) {
                    // Only the first row found for a key is handled; further rows with the same
                    // key stay as they are.
                    RealmUserEntity userEntity = realm.where(RealmUserEntity.class).equalTo("key", key).findFirst();

                    if (userEntity != null) {
                        if (userEntity.getSyncStatus() == SYNC_ON_HOLD) {
                            // Entries never synced can be removed locally right away
                            userEntity.deleteFromRealm();
                        }
                        else {
                            // The new modified date records when the delete was requested.
                            userEntity.setSyncStatus(SYNC_PENDING_TO_DELETE);
                            userEntity.setModifiedDate(new Date());
                        }
                    }
                }
            }
        }, success, error);
    }

    /**
     * Settles a settings row after the server call: pending becomes SYNC_SUCCESSFUL, pending
     * deletion is removed by id; other statuses change nothing and still return true.
     */
    public boolean cleanUpUserEntity(RealmUserEntity entity) {
        realm.beginTransaction();

        try {
            switch (entity.getSyncStatus()) {
                case SYNC_PENDING: {
                    // Update local entity
                    entity.setSyncStatus(SYNC_SUCCESSFUL);

                    realm.insertOrUpdate(entity);

                    break;
                }
                case SYNC_PENDING_TO_DELETE: {
                    // Remove deleted entities from database, which are marked for deletion and are already removed from server.
                    realm.where(RealmUserEntity.class)
                            .equalTo("id", entity.getId())
                            .findAll()
                            .deleteAllFromRealm();

                    break;
                }
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Text history rows waiting for upload or server deletion.
     */
    public RealmResults<RealmTextHistory> getTextHistoriesToSync() {
        return realm.where(RealmTextHistory.class)
                .beginGroup()
                .equalTo("syncStatus", SYNC_PENDING)
                .or()
                .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .endGroup()
                .findAll();
    }

    /**
     * Replaces the text history table with the server list, keeping pending rows by the same
     * copy-out, insert, write-back order as updateUsers.
     */
    public boolean updateTextHistories(List<RealmTextHistory> textHistories) {
        realm.beginTransaction();

        try {
            // Save Pending local modifications
            List<RealmTextHistory> pendingTextHistories = realm.copyFromRealm(realm.where(RealmTextHistory.class)
                    .beginGroup()
                    .equalTo("syncStatus", SYNC_PENDING)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .endGroup()
                    .findAll());

            // Cleanup database
            realm.delete(RealmTextHistory.class);

            // Set Sync status to insync
            if (textHistories != null) {
                for (RealmTextHistory object : textHistories) {
                    object.setSyncStatus(SYNC_SUCCESSFUL);
                }

                // Inserted before the pending copies are restored, so a local unsent entry
                // replaces the server entry with the same id.
                realm.insert(textHistories);
            }

            // Restore Pending local modifications
            realm.insertOrUpdate(pendingTextHistories);

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Settles one text history row after upload: pending rows become SYNC_SUCCESSFUL, rows pending
     * deletion are removed by id, others are left alone.
     */
    public boolean cleanUpTextHistory(RealmTextHistory history) {
        realm.beginTransaction();

        try {
            switch (history.getSyncStatus()) {
                case SYNC_PENDING:
                    // Update entity to render it insync
                    history.setSyncStatus(SYNC_SUCCESSFUL);

                    realm.insertOrUpdate(history);

                    break;
                case SYNC_PENDING_TO_DELETE:
                    // Remove deleted entities from database, which are marked for deletion and are already removed from server.
                    realm.where(RealmTextHistory.class)
                            .equalTo("id", history.getId())
                            .findAll()
                            .deleteAllFromRealm();

                    break;
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Participant history rows waiting for upload or server deletion.
     */
    public RealmResults<RealmParticipantHistory> getParticipantHistoriesToSync() {
        return realm.where(RealmParticipantHistory.class)
                .beginGroup()
                .equalTo("syncStatus", SYNC_PENDING)
                .or()
                .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .endGroup()
                .findAll();
    }

    /**
     * Adds the user as a pending participant history entry, using the user's id as the entry's id.
     */
    public void addUserAsParticipantHistory(RealmUser user) {

        realm.beginTransaction();

        try {
            // createObject with the user's id as primary key fails if an entry with that id
            // already exists; the catch then cancels and logs, and the caller gets no signal since
            // the method returns nothing.
            RealmParticipantHistory object = realm.createObject(RealmParticipantHistory.class, user.getId());
            object.setFirstName(user.getFirstName());
            object.setLastName(user.getLastName());
            object.setEmailAddress(user.getEmailAddress());
            // SYNC_PENDING queues the new entry for getParticipantHistoriesToSync.
            object.setSyncStatus(SYNC_PENDING);
            object.setModifiedDate(new Date());

            realm.commitTransaction();
        }
        catch (Exception e) {

            realm.cancelTransaction();

            Timber.e(e);
        }
    }

    /**
     * Replaces the participant history table with the server list while keeping pending rows, in
     * the same order as updateUsers.
     */
    public boolean updateParticipantHistories(List<RealmParticipantHistory> participantHistories) {
        realm.beginTransaction();

        try {
            // Save Pending local modifications
            List<RealmParticipantHistory> pendingParticipantHistories = realm.copyFromRealm(realm.where(RealmParticipantHistory.class)
                    .beginGroup()
                    .equalTo("syncStatus", SYNC_PENDING)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .endGroup()
                    .findAll());

            // Cleanup database
            realm.where(RealmParticipantHistory.class).findAll().deleteAllFromRealm();

            // Set Sync status to insync
            if (participantHistories != null) {
                for (RealmParticipantHistory object : participantHistories) {
                    object.setSyncStatus(SYNC_SUCCESSFUL);
                }

                // Server rows go in before the pending copies are written back, so unsent local
                // entries win for a shared id.
                realm.insert(participantHistories);
            }

            // Restore Pending local modifications
            realm.insertOrUpdate(pendingParticipantHistories);

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Exact id lookup; null when no entry matches.
     */
    public RealmParticipantHistory getParticipantHistory(String id) {
        return realm.where(RealmParticipantHistory.class).equalTo("id", id).findFirst();
    }

    /**
     * Settles one participant history row after upload, the same way as cleanUpTextHistory.
     */
    public boolean cleanUpParticipantHistory(RealmParticipantHistory history) {
        realm.beginTransaction();

        try {
            switch (history.getSyncStatus()) {
                case SYNC_PENDING:
                    // Update local entity
                    history.setSyncStatus(SYNC_SUCCESSFUL);

                    realm.insertOrUpdate(history);

                    break;
                case SYNC_PENDING_TO_DELETE:
                    // Remove deleted entities from database, which are marked for deletion and are already removed from server.
                    realm.where(RealmParticipantHistory.class)
                            .equalTo("id", history.getId())
                            .findAll()
                            .deleteAllFromRealm();

                    break;
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Stores a bulk response of filled-in survey sets: loose lists are wired into one object graph
     * per header, headers get sync status, date and work progress, badges grow for items not seen
     * before, pending local headers are written back, and synced headers missing from this
     * response are deleted with their children.
     */
    public boolean updateSetSurveys(SurveySetBulkResponse response) {
        Map<String, RealmSetSurveyHeader> realmSetSurveyHeaders = new HashMap<>();
        Map<String, RealmSetSurveySection> realmSetSurveySections = new HashMap<>();
        Map<String, RealmSetSurveyAnswer> realmSetSurveyAnswers = new HashMap<>();
        // Index by id so child lists can be attached to their parents in one pass each.
        Map<String, RealmSurveyTask> realmSurveyTasks = new HashMap<>();

        // Get time now
        Date now = new Date();

        // Get already received headers and tasks.
        Set<String> previous = new HashSet<>();
        // Ids of headers and tasks already stored are read before any change, so only ids that are
        // new to the device raise a badge.
        for (RealmSetSurveyHeader previousHeader : realm.where(RealmSetSurveyHeader.class).findAll()) {
            previous.add(previousHeader.getId());
        }
        for (RealmSurveyTask previousTask : realm.where(RealmSurveyTask.class).findAll()) {
            previous.add(previousTask.getId());
        }

        // Track amount of new improvements and tasks
        int improvements = 0;
        int tasks = 0;

        // Everything below runs in one transaction; any throw rolls back all of it and returns
        // false.
        realm.beginTransaction();

        try {
            // Save Pending local modifications
            List<RealmSetSurveyHeader> pendingSetSurveyHeaders = realm.copyFromRealm(realm.where(RealmSetSurveyHeader.class)
                    .beginGroup()
                    .equalTo("syncStatus", SYNC_ON_HOLD)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING)
                    .or()
                    .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .endGroup()
                    .findAll());

            // Set sync date as marker to cleanup when needed.
            for (RealmSetSurveyHeader objectPendingHeader : pendingSetSurveyHeaders) {
                // All local headers that are not in sync, including those on hold, are copied out
                // and stamped with this sync's date before being written back after the server
                // rows.
                objectPendingHeader.setSyncDate(now);
            }

            // Headers are indexed first because users, sections, documents and tasks all attach to
            // them by setHeaderId or surveyId.
            if (response.headers != null) {
                for (RealmSetSurveyHeader header : response.headers) {
                    realmSetSurveyHeaders.put(header.getId(), header);
                }
            }

            // Map users with SetHeader
            if (response.users != null) {
                for (RealmSetSurveyUser user : response.users) {
                    // The signature is decoded from base64 into bytes before storing; text that is
                    // not valid base64 throws and cancels the whole sync.
                    if (!TextUtils.isEmpty(user.getBase64Signature())) {
                        user.setSignature(Base64.decode(user.getBase64Signature(), Base64.DEFAULT));
                    }

                    // Children whose parent id is not in this response are attached nowhere and so
                    // are not stored, since only headers are inserted and their children reach the
                    // database through them.
                    if (realmSetSurveyHeaders.containsKey(user.getSetHeaderId())) {
                        realmSetSurveyHeaders.get(user.getSetHeaderId()).getUsers().add(user);
                    }
                }
            }

            // Map sections with SetHeader
            if (response.sections != null) {
                for (RealmSetSurveySection section : response.sections) {
                    // Sections are indexed even if their header is missing so that answers can
                    // still be wired to them.
                    realmSetSurveySections.put(section.getId(), section);

                    if (realmSetSurveyHeaders.containsKey(section.getSetHeaderId())) {
                        realmSetSurveyHeaders.get(section.getSetHeaderId()).getSections().add(section);
                    }
                }
            }

            // Map answers with section
            if (response.answers != null) {
                for (RealmSetSurveyAnswer answer : response.answers) {
                    realmSetSurveyAnswers.put(answer.getId(), answer);

                    // Answers attach to sections, so a section must come before its answers in
                    // processing, which the order of these blocks ensures.
                    if (realmSetSurveySections.containsKey(answer.getSetSectionId())) {
                        realmSetSurveySections.get(answer.getSetSectionId()).getAnswers().add(answer);
                    }
                }
            }

            // Map Responsible user to answer
            if (response.responsibleUsers != null) {
                for (RealmSetSurveyUser responsibleUser : response.responsibleUsers) {
                    // Responsible users attach to answers by setAnswerId.
                    if (realmSetSurveyAnswers.containsKey(responsibleUser.getSetAnswerId())) {
                        realmSetSurveyAnswers.get(responsibleUser.getSetAnswerId()).getResponsibleUsers().add(responsibleUser);
                    }
                }
            }

            // Map Picture to answer
            if (response.pictures != null) {
                for (RealmSetSurveyPicture picture : response.pictures) {
                    // Pictures from the server are marked in sync so they are not sent back.
                    picture.setSyncStatus(SYNC_SUCCESSFUL);

                    if (realmSetSurveyAnswers.containsKey(picture.getSetAnswerId())) {
                        realmSetSurveyAnswers.get(picture.getSetAnswerId()).getPictures().add(picture);
                    }
                }
            }

            // Map Documents to SetHeader
            if (response.documents != null) {
                for (RealmSetSurveyDocument document : response.documents) {
                    // Documents attach straight to their header.
                    if (realmSetSurveyHeaders.containsKey(document.getSetHeaderId())) {
                        realmSetSurveyHeaders.get(document.getSetHeaderId()).getDocuments().add(document);
                    }
                }
            }

            // Map tasks to SetHeader
            if (response.tasks != null) {
                for (RealmSurveyTask task : response.tasks) {
                    // Tasks are indexed so their users and pictures can be attached below; a task
                    // links to its header through surveyId.
                    realmSurveyTasks.put(task.getId(), task);

                    if (realmSetSurveyHeaders.containsKey(task.getSurveyId())) {
                        realmSetSurveyHeaders.get(task.getSurveyId()).getTasks().add(task);
                    }

                    // Check if a new task which was not previously received must be reported.
                    if ("TASK".equals(task.getType()) && task.getStatus() == 0) {
                        // Count if not previously received.
                        if (!previous.contains(task.getId())) {
                            // Example: a response with an open TASK whose id was not stored before
                            // adds one; the same task on the next sync is in the previous set and
                            // adds nothing.
                            tasks++;
                        }
                    }
                }
            }

            // Map Task participants to Tasks
            if (response.taskUsers != null) {
                for (RealmSurveyTaskUser taskUser : response.taskUsers) {
                    if (realmSurveyTasks.containsKey(taskUser.getTaskId())) {
                        realmSurveyTasks.get(taskUser.getTaskId()).getUsers().add(taskUser);
                    }
                }
            }

            // Map Task pictures to Tasks
            if (response.taskPictures != null) {
                for (RealmSurveyTaskPicture taskPicture : response.taskPictures) {
                    // Mark as synced
                    taskPicture.setSyncStatus(SYNC_SUCCESSFUL);

                    // Task pictures from the server are marked in sync, like answer pictures.
                    if (realmSurveyTasks.containsKey(taskPicture.getTaskId())) {
                        realmSurveyTasks.get(taskPicture.getTaskId()).getPictures().add(taskPicture);
                    }
                }
            }

            // One counter per set type; each becomes the badge increment of the matching feature
            // tile.
            int countLmra = 0;
            int countNearMiss = 0;
            int countUnsafeCondition = 0;
            int countAccident = 0;
            int countSafetyWalk = 0;
            int countInspection = 0;
            int countNonConformance = 0;
            int countCustomerFeedback = 0;
            int countVisit = 0;
            int countMeeting = 0;

            if (response.headers != null) {
                for (RealmSetSurveyHeader header : response.headers) {
                    header.setSyncStatus(SYNC_SUCCESSFUL);
                    // Every received header gets the same date, so after commit any
                    // SYNC_SUCCESSFUL header dated earlier was not part of this response.
                    header.setSyncDate(now);

                    // Closed sets are fixed at 100; open ones are computed from the header after
                    // its sections and answers were attached above, which is why the mapping must
                    // run first.
                    if (header.isClosed()) {
                        header.setWorkProgress(100f);
                    }
                    else {
                        float workProgress = SurveyManager.getCore().calculateWorkProgress(header);

                        header.setWorkProgress(workProgress);
                    }

                    // Check if a new set must be reported.
                    if (!TextUtils.isEmpty(header.getType())) {
                        // Type names are matched exactly; an unknown or empty type raises no
                        // badge.
                        switch (header.getType()) {
                            case "Lmra": {
                                if (!previous.contains(header.getId())) {
                                    countLmra++;
                                }

                                break;
                            }
                            case "NearMiss": {
                                if (!previous.contains(header.getId())) {
                                    countNearMiss++;
                                }

                                break;
                            }
                            case "UnsafeCondition": {
                                if (!previous.contains(header.getId())) {
                                    countUnsafeCondition++;
                                }

                                break;
                            }
                            case "Accident": {
                                if (!previous.contains(header.getId())) {
                                    countAccident++;
                                }

                                break;
                            }
                            case "SafetyWalk": {
                                if (!previous.contains(header.getId())) {
                                    countSafetyWalk++;
                                }

                                break;
                            }
                            case "Inspection": {
                                if (!previous.contains(header.getId())) {
                                    countInspection++;
                                }

                                break;
                            }
                            case "Improvement": {
                                if (!previous.contains(header.getId())) {
                                    improvements++;
                                }

                                break;
                            }
                            case "NonConformance": {
                                if (!previous.contains(header.getId())) {
                                    countNonConformance++;
                                }

                                break;
                            }
                            case "CustomerFeedback": {
                                if (!previous.contains(header.getId())) {
                                    countCustomerFeedback++;
                                }

                                break;
                            }
                            case "Visit": {
                                if (!previous.contains(header.getId())) {
                                    countVisit++;
                                }

                                break;
                            }
                            case "Meeting": {
                                if (!previous.contains(header.getId())) {
                                    countMeeting++;
                                }

                                break;
                            }
                        }
                    }
                }

                // Inserting the headers also stores every child attached to them above.
                realm.insertOrUpdate(response.headers);

                // Update App Feature for received items.
                updateAppFeature(realm, RealmAppFeature.TYPE_LMRA, countLmra);
                // Badges are updated in the same transaction, so they roll back together with the
                // data on failure.
                updateAppFeature(realm, RealmAppFeature.TYPE_NEAR_MISS, countNearMiss);
                updateAppFeature(realm, RealmAppFeature.TYPE_UNSAFE_CONDITION, countUnsafeCondition);
                updateAppFeature(realm, RealmAppFeature.TYPE_ACCIDENT, countAccident);
                updateAppFeature(realm, RealmAppFeature.TYPE_SAFETY_WALK, countSafetyWalk);
                updateAppFeature(realm, RealmAppFeature.TYPE_INSPECTION, countInspection);
                updateAppFeature(realm, RealmAppFeature.TYPE_IMPROVEMENT, improvements);
                updateAppFeature(realm, RealmAppFeature.TYPE_NON_CONFORMANCE, countNonConformance);
                updateAppFeature(realm, RealmAppFeature.TYPE_CUSTOMER_FEEDBACK, countCustomerFeedback);
                updateAppFeature(realm, RealmAppFeature.TYPE_VISIT, countVisit);
                updateAppFeature(realm, RealmAppFeature.TYPE_MEETING, countMeeting);

                // The task badge is applied only when headers are present, together with the set
                // badges.
                updateAppFeature(realm, RealmAppFeature.TYPE_TASK, tasks);
            }

            // Restore Pending local modifications
            realm.insertOrUpdate(pendingSetSurveyHeaders);

            // Remove all synced entities which were not part of this sync.
            RealmResults<RealmSetSurveyHeader> uninserts = realm.where(RealmSetSurveyHeader.class)
                    .equalTo("syncStatus", SYNC_SUCCESSFUL)
                    .lessThan("syncDate", now)
                    .findAll();

            // Stale headers: synced and dated before this sync. Example: a header stored last week
            // and absent now is removed, while one in this response carries today's date and
            // stays.
            for (RealmSetSurveyHeader uninsert : uninserts) {
                // Children are deleted from the bottom up because a list can no longer be walked
                // once its owner row is gone.
                uninsert.getUsers().deleteAllFromRealm();

                for (RealmSetSurveySection section : uninsert.getSections()) {
                    for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                        answer.getResponsibleUsers().deleteAllFromRealm();
                        answer.getPictures().deleteAllFromRealm();
                    }

                    section.getAnswers().deleteAllFromRealm();
                }

                uninsert.getSections().deleteAllFromRealm();
                uninsert.getDocuments().deleteAllFromRealm();
                for (RealmSurveyTask task : uninsert.getTasks()) {
                    task.getUsers().deleteAllFromRealm();
                    task.getPictures().deleteAllFromRealm();
                }

                uninsert.getTasks().deleteAllFromRealm();

                // The action and its email recipients are removed first when a header has one.
                if (uninsert.getAction() != null) {
                    uninsert.getAction().getEmailRecipients().deleteAllFromRealm();
                    uninsert.getAction().deleteFromRealm();
                }

                // Deleting the header itself after its children clears every row reached from it.
                uninsert.deleteFromRealm();
            }

            // Deleted rows drop out of the live results, so this call removes whatever remains in
            // the query.
            uninserts.deleteAllFromRealm();

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            // Rolls back inserts, badge increments and deletions together, so a failed sync leaves
            // the previous state untouched.
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Exact id lookup of a set survey; null when missing.
     */
    public RealmSetSurveyHeader getSetSurvey(String setSurveyId) {
        return realm.where(RealmSetSurveyHeader.class).equalTo("id", setSurveyId).findFirst();
    }

    /**
     * Inspections shown as open: not marked for deletion and either not yet synced, still pending
     * upload, not closed, or closed but with open tasks. Example: a closed synced inspection with
     * one open task appears here.
     */
    public RealmResults<RealmSetSurveyHeader> getOpenInspections() {
        return realm.where(RealmSetSurveyHeader.class)
                .notEqualTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .equalTo("type", "Inspection")
                // Set is not finished
                .beginGroup()
                .equalTo("syncStatus", SYNC_ON_HOLD) // Also include new set surveys, not synced to server yet
                .or()
                .equalTo("syncStatus", SYNC_PENDING) // Also include set surveys pending to sync
                .or()
                .equalTo("closed", false)
                .or()
                // or set is finished but still has open tasks.
                .equalTo("hasOpenTasks", true)
                .endGroup()
                .sort("startDate", Sort.DESCENDING, "modifiedDate", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Only synced, closed inspections without open tasks, newest start date first, ties by
     * modified date; rows still on hold or pending are left out.
     */
    public RealmResults<RealmSetSurveyHeader> getFinishedInspections() {
        return realm.where(RealmSetSurveyHeader.class)
                .equalTo("syncStatus", SYNC_SUCCESSFUL) // Only return synced surveys, not pending to upload
                .equalTo("type", "Inspection")
                // Set is finished
                .equalTo("closed", true)
                .equalTo("hasOpenTasks", false)
                .sort("startDate", Sort.DESCENDING, "modifiedDate", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Replaces the whole code description table with the given list; null leaves it empty.
     */
    public boolean updateCodeDescriptions(List<RealmCodeDescription> codeDescriptions) {
        realm.beginTransaction();

        try {
            // Cleanup database
            realm.delete(RealmCodeDescription.class);

            if (codeDescriptions != null) {
                realm.insert(codeDescriptions);
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * First row matching both catalog type and code, or null.
     */
    public RealmCodeDescription getCodeDescription(String type, String code) {
        return realm.where(RealmCodeDescription.class)
                .equalTo("catalogType", type)
                .equalTo("code", code)
                .findFirst();
    }

    /**
     * Replaces all survey templates: the five template tables are cleared, then headers, catalogs,
     * sections and questions from the response are wired into one graph and only the headers are
     * inserted.
     */
    public boolean updateSurveys(SurveyBulkResponse response) {
        Map<String, RealmSurveyHeader> realmSurveyHeaders = new HashMap<>();
        Map<String, RealmSurveyCatalog> realmSurveyCatalogs = new HashMap<>();
        Map<String, RealmSurveySection> realmSurveySections = new HashMap<>();

        realm.beginTransaction();

        try {
            // Cleanup database
            realm.delete(RealmSurveyHeader.class);
            // Sub-questions are cleared too; they come back only if reachable from an inserted
            // header.
            realm.delete(RealmSurveyCatalog.class);
            realm.delete(RealmSurveySection.class);
            realm.delete(RealmSurveyQuestion.class);
            realm.delete(RealmSurveySubQuestion.class);

            // A null response leaves the template tables empty and still commits and returns true.
            if (response != null) {
                // Index surveys by id
                if (response.getSurveyHeaders() != null) {
                    for (RealmSurveyHeader surveyHeader : response.getSurveyHeaders()) {
                        realmSurveyHeaders.put(surveyHeader.getId(), surveyHeader);
                    }
                }

                // Map catalogs to surveys
                if (response.getSurveyCatalogs() != null) {
                    for (RealmSurveyCatalog surveyCatalog : response.getSurveyCatalogs()) {
                        realmSurveyCatalogs.put(surveyCatalog.getId(), surveyCatalog);

                        // Catalogs attach to headers by headerId; unmatched catalogs are not
                        // stored.
                        if (realmSurveyHeaders.containsKey(surveyCatalog.getHeaderId())) {
                            realmSurveyHeaders.get(surveyCatalog.getHeaderId()).getCatalogs().add(surveyCatalog);
                        }
                    }
                }

                // map sections to catalogs
                if (response.getSurveySections() != null) {
                    for (RealmSurveySection surveySection : response.getSurveySections()) {
                        realmSurveySections.put(surveySection.getId(), surveySection);

                        // Sections attach to catalogs, so catalogs must be indexed before this
                        // block runs.
                        if (realmSurveyCatalogs.containsKey(surveySection.getCatalogId())) {
                            realmSurveyCatalogs.get(surveySection.getCatalogId()).getSections().add(surveySection);
                        }
                    }
                }

                // map questions to sections
                if (response.getSurveyQuestions() != null) {
                    for (RealmSurveyQuestion surveyQuestion : response.getSurveyQuestions()) {
                        // Questions attach to sections by sectionId; unmatched questions are
                        // dropped.
                        if (realmSurveySections.containsKey(surveyQuestion.getSectionId())) {
                            realmSurveySections.get(surveyQuestion.getSectionId()).getQuestions().add(surveyQuestion);
                        }
                    }
                }

                // Inserting the headers stores the whole attached graph in one call.
                realm.insert(response.getSurveyHeaders());
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * The first template of the given type, or null.
     */
    public RealmSurveyHeader getSurvey(String type) {
        return realm.where(RealmSurveyHeader.class).equalTo("type", type).findFirst();
    }

    /**
     * Tasks waiting for upload or server deletion.
     */
    public RealmResults<RealmSurveyTask> getTasksToSync() {
        return realm.where(RealmSurveyTask.class)
                .beginGroup()
                .equalTo("syncStatus", SYNC_PENDING)
                .or()
                .equalTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .endGroup()
                .findAll();
    }

    /**
     * Exact id lookup of a task; null when missing.
     */
    public RealmSurveyTask getTask(String taskId) {
        return realm.where(RealmSurveyTask.class).equalTo("id", taskId).findFirst();
    }

    /**
     * Stores a task received from the server: marks it in sync, raises the task badge for a new
     * open task, links it to its set header and recomputes that header's open-task flag.
     */
    public boolean updateTask(RealmSurveyTask task) {
        realm.beginTransaction();

        try {
            // A task without an id gets a random UUID before it is stored.
            if (task.getId() == null) {
                task.setId(UUID.randomUUID().toString());
            }

            // Make sure object has correct syncStatus
            task.setSyncStatus(SYNC_SUCCESSFUL);

            // Check if status is active and a new task must be counted.
            boolean count = "TASK".equals(task.getType()) && task.getStatus() == 0;
            // Check if already exists in database.
            count = count && realm.where(RealmSurveyTask.class).equalTo("id", task.getId()).findFirst() == null;

            // The existence check above runs before insertOrUpdate, otherwise the task would
            // always be found; only a first-time open TASK adds 1 to the badge.
            if (count) {
                // Update AppFeature Tasks badge count if not already exists in database.
                updateAppFeature(realm, RealmAppFeature.TYPE_TASK, 1);
            }

            realm.insertOrUpdate(task);

            // Add Task to RealmSetSurveyHeader if not already added.
            if (!TextUtils.isEmpty(task.getSurveyId())) {
                // The "tasks.id" link query checks whether the header already lists this task, so
                // repeated calls never add it twice.
                if (realm.where(RealmSetSurveyHeader.class).equalTo("id", task.getSurveyId()).equalTo("tasks.id", task.getId()).findFirst() == null) {
                    RealmSetSurveyHeader header = realm.where(RealmSetSurveyHeader.class).equalTo("id", task.getSurveyId()).findFirst();

                    if (header != null) {
                        // The managed copy is fetched because a managed header's list can only
                        // hold managed objects.
                        RealmSurveyTask savedTask = realm.where(RealmSurveyTask.class).equalTo("id", task.getId()).findFirst();

                        header.getTasks().add(savedTask);
                    }
                }
            }

            // Check if related survey still has open tasks.
            updateSurveyTaskStatus(realm, task.getSurveyId());

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Sets hasOpenTasks on the header with this id: true if any of its tasks not marked for
     * deletion has status 0, else false.
     */
    private void updateSurveyTaskStatus(Realm realm, String setHeaderId) {
        for (RealmSetSurveyHeader header : realm.where(RealmSetSurveyHeader.class)
                .equalTo("id", setHeaderId)
                .notEqualTo("syncStatus", SYNC_PENDING_TO_DELETE)
                .findAll()) {
            RealmResults<RealmSurveyTask> tasks = realm.where(RealmSurveyTask.class)
                    .notEqualTo("syncStatus", SYNC_PENDING_TO_DELETE)
                    .equalTo("surveyId", header.getId())
                    .findAll();

            // Reset first so a header whose last open task was closed or deleted ends up false.
            // Example: tasks with status 0 and 1 give true; only status 1 gives false.
            header.setHasOpenTasks(false);

            for (RealmSurveyTask task : tasks) {
                if (task.getStatus() == 0) {
                    header.setHasOpenTasks(true);

                    break;
                }
            }
        }
    }

    /**
     * Settles a task after the server call: pending becomes SYNC_SUCCESSFUL in storage when
     * unchanged since upload; pending deletion removes the task with its users and pictures.
     */
    public boolean cleanUpTask(RealmSurveyTask task) {
        realm.beginTransaction();

        try {
            switch (task.getSyncStatus()) {
                case SYNC_PENDING:
                    // Update entity to render it insync
                    task.setSyncStatus(SYNC_SUCCESSFUL);

                    // Only the stored status changes, so pictures deleted during the upload stay
                    // deleted, and a task saved again meanwhile stays pending.
                    RealmSurveyTask storedTask = realm.where(RealmSurveyTask.class).equalTo("id", task.getId()).findFirst();

                    // Example: uploaded with modified date T1 and saved again at T2, the stored T2
                    // differs from T1 and the task stays pending for the next sync; a null date
                    // also leaves it pending.
                    if (storedTask != null && task.getModifiedDate() != null && task.getModifiedDate().equals(storedTask.getModifiedDate())) {
                        storedTask.setSyncStatus(SYNC_SUCCESSFUL);
                    }

                    break;
                case SYNC_PENDING_TO_DELETE:
                    // The stored row is fetched by id so its child lists can be deleted through
                    // it.
                    RealmSurveyTask savedTask = realm.where(RealmSurveyTask.class).equalTo("id", task.getId()).findFirst();

                    // Remove deleted entities from database, which are marked for deletion and are already removed from server.
                    if (savedTask != null) {
                        // Users and pictures go first, since they are reached through the task's
                        // lists.
                        savedTask.getUsers().deleteAllFromRealm();
                        savedTask.getPictures().deleteAllFromRealm();
                        savedTask.deleteFromRealm();
                    }

                    break;
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Settles one task picture after upload: pending pictures are stored as SYNC_SUCCESSFUL,
     * pictures pending deletion are removed by id, others are left as they are.
     */
    public boolean cleanUpSurveyTaskPicture(RealmSurveyTaskPicture surveyTaskPicture) {
        realm.beginTransaction();

        try {
            switch (surveyTaskPicture.getSyncStatus()) {
                case SYNC_PENDING:
                    // Update entity to render it insync
                    surveyTaskPicture.setSyncStatus(SYNC_SUCCESSFUL);

                    realm.insertOrUpdate(surveyTaskPicture);

                    break;
                case SYNC_PENDING_TO_DELETE:
                    // Remove deleted entities from database, which are marked for deletion and are already removed from server.
                    realm.where(RealmSurveyTaskPicture.class)
                            .equalTo("id", surveyTaskPicture.getId())
                            .findAll()
                            .deleteAllFromRealm();

                    break;
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }

    /**
     * Replaces the stored failed imports with the given list and raises the error protocol badge
     * by the number of survey ids that were not failing before.
     */
    public boolean updateErrorZActiveImport(List<RealmZActiveImport> zActiveImports) {
        Set<String> errorZActiveImports = new HashSet<>();

        // Survey ids of the currently failed imports are collected before they are deleted, so the
        // new list can be compared against them.
        RealmResults<RealmZActiveImport> items = realm.where(RealmZActiveImport.class).equalTo("syncStatus", SYNC_FAILED).findAll();

        for (int i = 0; i < items.size(); i++) {
            errorZActiveImports.add(items.get(i).getSurveyId());
        }

        realm.beginTransaction();

        try {
            // Remove previous error ZActiveImports
            items.deleteAllFromRealm();

            // Find new ZActiveImports.
            if (zActiveImports != null) {
                // With a null list the old failed rows are still removed and the badge stays
                // unchanged.
                int newErrorImport = 0;

                for (RealmZActiveImport zActiveImport : zActiveImports) {
                    // A row still waiting for its resend (5) keeps its status and is not counted.
                    if (realm.where(RealmZActiveImport.class).equalTo("surveyId", zActiveImport.getSurveyId()).equalTo("syncStatus", SYNC_PENDING_TO_RESEND).findFirst() != null) {
                        // Skipped items are neither stored nor counted.
                        continue;
                    }

                    // Count each new error Import.
                    if (!errorZActiveImports.contains(zActiveImport.getSurveyId())) {
                        // Example: failed before {A, B}, incoming A, C and D, with D waiting for
                        // resend: D is skipped, A is stored but not counted, C counts, so the
                        // badge grows by 1.
                        newErrorImport++;
                    }

                    // insertOrUpdate stores the incoming row as it came.
                    realm.insertOrUpdate(zActiveImport);
                }

                // Applied in the same transaction, so the badge rolls back with the rows on
                // failure.
                updateAppFeature(realm, RealmAppFeature.TYPE_ERROR_PROTOCOL, newErrorImport);
            }

            realm.commitTransaction();

            return true;
        }
        catch (Exception e) {
            realm.cancelTransaction();

            Timber.e(e);
        }

        return false;
    }
}
