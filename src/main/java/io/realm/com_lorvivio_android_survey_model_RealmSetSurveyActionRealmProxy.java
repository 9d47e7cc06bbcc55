/*
 * Maps the persisted "RealmSetSurveyAction" table onto its model class so that reading or writing
 * a field reads or writes one database row. The table has twelve columns: a string primary key
 * "id", nine required booleans, one nullable string and one list of strings. The nested
 * column-info type resolves each column key once from the schema, and every accessor and static
 * helper uses those keys. A proxy gets its realm, row and column info from the thread-local object
 * context, so callers set that context, construct the proxy, then clear it. The static helpers
 * fill rows from JSON, copy unmanaged objects in, write batches through native table calls and
 * make detached copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorvivio.android.survey.model.RealmSetSurveyAction;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model that sends every field getter and setter to a database row instead of Java
 * fields. It stays unusable until realm$injectObjectContext has filled columnInfo and proxyState.
 */
@SuppressWarnings("all")
public class com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy extends RealmSetSurveyAction
    implements RealmObjectProxy, com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface {

    /**
     * Holds the resolved column key for each of the twelve properties, so accessors index the row
     * by key instead of looking up names on each call.
     */
    static final class RealmSetSurveyActionColumnInfo extends ColumnInfo {
        /**
         * Each key is filled by addColumnDetails in the schema constructor, or copied from another
         * instance. Accessors, builders and native setters all pass these keys, so a stale key
         * would read or write the wrong column.
         */
        long idColKey;
        long ignoreActionsColKey;
        long orderNumberNeededColKey;
        long createPdfColKey;
        long sendEmailColKey;
        long emailRecipientsColKey;
        long importToSapColKey;
        long importToActiveColKey;
        long sendPushNotificationColKey;
        long userTopicColKey;
        long importToSharePointColKey;
        long useSurveyServiceColKey;

        /**
         * Looks up the object schema by its internal class name and registers one column per
         * property, in the same order as the expected schema below; super(12) sizes the base info
         * for exactly these twelve columns.
         */
        RealmSetSurveyActionColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmSetSurveyAction");
            // The Java field name and the stored column name are passed as the same string for
            // every property, so no property is renamed in the table.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.ignoreActionsColKey = addColumnDetails("ignoreActions", "ignoreActions", objectSchemaInfo);
            this.orderNumberNeededColKey = addColumnDetails("orderNumberNeeded", "orderNumberNeeded", objectSchemaInfo);
            this.createPdfColKey = addColumnDetails("createPdf", "createPdf", objectSchemaInfo);
            this.sendEmailColKey = addColumnDetails("sendEmail", "sendEmail", objectSchemaInfo);
            this.emailRecipientsColKey = addColumnDetails("emailRecipients", "emailRecipients", objectSchemaInfo);
            this.importToSapColKey = addColumnDetails("importToSap", "importToSap", objectSchemaInfo);
            this.importToActiveColKey = addColumnDetails("importToActive", "importToActive", objectSchemaInfo);
            this.sendPushNotificationColKey = addColumnDetails("sendPushNotification", "sendPushNotification", objectSchemaInfo);
            this.userTopicColKey = addColumnDetails("userTopic", "userTopic", objectSchemaInfo);
            this.importToSharePointColKey = addColumnDetails("importToSharePoint", "importToSharePoint", objectSchemaInfo);
            this.useSurveyServiceColKey = addColumnDetails("useSurveyService", "useSurveyService", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state with the requested mutability,
         * then copy(src, this) transfers the twelve keys held in this subclass.
         */
        RealmSetSurveyActionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to duplicate the info, for example to get an immutable snapshot.
         * It delegates to the copy constructor, so the same field list applies.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmSetSurveyActionColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing column info of another model fails
         * with a ClassCastException. A new column must get a line here too, or copies keep the key
         * value the field started with.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmSetSurveyActionColumnInfo src = (RealmSetSurveyActionColumnInfo) rawSrc;
            final RealmSetSurveyActionColumnInfo dst = (RealmSetSurveyActionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.ignoreActionsColKey = src.ignoreActionsColKey;
            dst.orderNumberNeededColKey = src.orderNumberNeededColKey;
            dst.createPdfColKey = src.createPdfColKey;
            dst.sendEmailColKey = src.sendEmailColKey;
            dst.emailRecipientsColKey = src.emailRecipientsColKey;
            dst.importToSapColKey = src.importToSapColKey;
            dst.importToActiveColKey = src.importToActiveColKey;
            dst.sendPushNotificationColKey = src.sendPushNotificationColKey;
            dst.userTopicColKey = src.userTopicColKey;
            dst.importToSharePointColKey = src.importToSharePointColKey;
            dst.useSurveyServiceColKey = src.useSurveyServiceColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared. The same instance is returned to
     * every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Describes the table that this proxy expects. The count of 12 matches the twelve persisted
     * properties added below, and only "id" is flagged as primary key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RealmSetSurveyAction", false, 12, 0);
        // Flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        // The eight boolean properties added this way, and the one added with addPersistedProperty
        // below it, are all flagged required, so none of them can hold null. The JSON readers
        // throw IllegalArgumentException when one of them is given null.
        builder.addPersistedProperty("", "ignoreActions", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "orderNumberNeeded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "createPdf", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "sendEmail", RealmFieldType.BOOLEAN, false, false, true);
        // The string list is registered with its own call and a false required flag, which matches
        // the setters and inserts that store null entries through addNull.
        builder.addPersistedValueListProperty("", "emailRecipients", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "importToSap", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "importToActive", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "sendPushNotification", RealmFieldType.BOOLEAN, false, false, true);
        // userTopic is the only scalar column not flagged required, which is why its setters and
        // insertOrUpdate can write null with setNull or nativeSetNull.
        builder.addPersistedProperty("", "userTopic", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "importToSharePoint", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "useSurveyService", RealmFieldType.BOOLEAN, false, false, true);
        // The built schema is immutable from this point and is held in the static field above.
        return builder.build();
    }

    /**
     * Returns the prebuilt schema description without rebuilding it, so repeated calls cost
     * nothing.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Set only by realm$injectObjectContext from the thread's object context. It stays null on a
     * proxy that was never given a context.
     */
    private RealmSetSurveyActionColumnInfo columnInfo;
    /**
     * Null until injection. Its non-null value is the guard that makes repeated injection calls
     * return early.
     */
    private ProxyState<RealmSetSurveyAction> proxyState;
    /**
     * Lazily created wrapper for the emailRecipients column. Once built, the same RealmList
     * instance is returned by every later getter call on this proxy.
     */
    private RealmList<String> emailRecipientsRealmList;

    /**
     * The body calls proxyState, so injection must already have run by the time it executes or it
     * fails with a NullPointerException. Marking construction finished switches every setter from
     * its construction branch to its normal, validated branch.
     */
    com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value flag and the excluded field names out of
     * the thread-local context. The static factories fill that context with objectContext.set
     * right before constructing a proxy and clear it right after.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the existing state instead of rebinding the proxy to whatever row
        // the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmSetSurveyActionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmSetSurveyAction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row read, so a proxy whose realm is no longer usable fails
     * there rather than reading the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the value is dropped. Afterwards any call throws RealmException because
     * the primary key of an existing row is fixed; checkIfValid runs first, so an invalid realm
     * reports that error instead.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$ignoreActions() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ignoreActionsColKey);
    }

    /**
     * Construction branch: a value arriving before construction ends is written only if the
     * context accepts default values. newProxyInstance and the update paths pass false, so initial
     * values from the model cannot overwrite an existing row. Otherwise the value goes through the
     * table with the default flag set.
     */
    @Override
    public void realmSet$ignoreActions(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks the write as a default value rather than an explicit
            // assignment.
            row.getTable().setBoolean(columnInfo.ignoreActionsColKey, row.getObjectKey(), value, true);
            return;

        } else {
            // After construction every write validates the realm first, then sets the column
            // directly on the row.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.ignoreActionsColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$orderNumberNeeded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.orderNumberNeededColKey);
    }

    /**
     * Same two-branch write as ignoreActions. While the proxy is being constructed, whether the
     * value lands depends only on the context's default-value flag.
     */
    @Override
    public void realmSet$orderNumberNeeded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.orderNumberNeededColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.orderNumberNeededColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$createPdf() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.createPdfColKey);
    }

    /**
     * With acceptDefaultValue false during construction, the value is silently ignored and the
     * column keeps what the row already holds.
     */
    @Override
    public void realmSet$createPdf(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.createPdfColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.createPdfColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$sendEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendEmailColKey);
    }

    /**
     * Outside construction, checkIfValid throws before any write if the realm is unusable, so no
     * partial change is made.
     */
    @Override
    public void realmSet$sendEmail(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.sendEmailColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.sendEmailColKey, value);
        }
    }

    /**
     * Builds the RealmList over the row's string value list on first use and caches it. Later
     * calls skip the row lookup and return the same object, so callers share one live view of the
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$emailRecipients() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (emailRecipientsRealmList != null) {
            return emailRecipientsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.emailRecipientsColKey, RealmFieldType.STRING_LIST);
            emailRecipientsRealmList = new RealmList(String.class, osList, proxyState.getRealm$realm());
            return emailRecipientsRealmList;
        }
    }

    /**
     * While constructing, the list is left alone if defaults are not accepted or if
     * "emailRecipients" is among the excluded fields. createOrUpdateUsingJsonObject excludes it
     * when the JSON carries that key, so the JSON list is applied later instead. In every other
     * case, including construction with defaults accepted, control falls through to the write
     * below.
     */
    @Override
    public void realmSet$emailRecipients(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("emailRecipients")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.emailRecipientsColKey, RealmFieldType.STRING_LIST);
        // The stored list is emptied first, so the setter replaces the contents instead of
        // appending. A null argument therefore leaves an empty list, not a null column.
        osList.removeAll();
        if (value == null) {
            return;
        }

        // Copies element by element in order, keeping null entries. For example, a value of ["a",
        // null, "b"] stores three entries with the middle one null.
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$importToSap() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.importToSapColKey);
    }

    /**
     * Same required-boolean write pattern; the cast in the getter above is a no-op on the
     * primitive.
     */
    @Override
    public void realmSet$importToSap(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.importToSapColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.importToSapColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$importToActive() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.importToActiveColKey);
    }

    /**
     * Same pattern again. In the construction branch the write goes through the table with the
     * default flag, after construction through the row.
     */
    @Override
    public void realmSet$importToActive(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.importToActiveColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.importToActiveColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$sendPushNotification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.sendPushNotificationColKey);
    }

    /**
     * Same required-boolean pattern; any change to it has to keep the checkIfValid call before the
     * row write.
     */
    @Override
    public void realmSet$sendPushNotification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.sendPushNotificationColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.sendPushNotificationColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userTopic() {
        // Can return null, since this column is not required.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userTopicColKey);
    }

    /**
     * The only nullable scalar setter: null becomes setNull and any other value setString, in both
     * the construction branch and the normal branch.
     */
    @Override
    public void realmSet$userTopic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userTopicColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userTopicColKey, row.getObjectKey(), value, true);
            }
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userTopicColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.userTopicColKey, (String) value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$importToSharePoint() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.importToSharePointColKey);
    }

    /**
     * Same required-boolean pattern as the other flags.
     */
    @Override
    public void realmSet$importToSharePoint(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.importToSharePointColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.importToSharePointColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$useSurveyService() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.useSurveyServiceColKey);
    }

    /**
     * Same required-boolean pattern; the last of the nine boolean setters.
     */
    @Override
    public void realmSet$useSurveyService(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.useSurveyServiceColKey, row.getObjectKey(), value, true);
            return;

        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.useSurveyServiceColKey, value);
        }
    }

    /**
     * Builds fresh column info from the given schema. It holds keys only for the columns named in
     * the schema constructor.
     */
    public static RealmSetSurveyActionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmSetSurveyActionColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row whose id matches the JSON is wrapped without accepting
     * defaults. Otherwise a new object is created with that id, with defaults accepted, and a JSON
     * object without an "id" key throws. Then every property present in the JSON is written and
     * absent ones are left as they are. For example, {"id":"a","createPdf":true} with update on an
     * existing row "a" changes only createPdf.
     */
    public static RealmSetSurveyAction createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Collects property names whose model defaults must not be written while the new object is
        // constructed; only emailRecipients can end up here.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmSetSurveyAction.class);
            long pkColumnKey = ((RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so either
            // case skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("id")) {
              rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag stops construction-time values from overwriting the found
                    // row. The finally block clears the thread-local context even if the
                    // constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmSetSurveyAction.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a missing "id" key is rejected here even
        // in update mode.
        if (obj == null) {
            // Excluding the list keeps the model's initial list out of the new row, because the
            // JSON array replaces it at the ProxyUtils call below.
            if (json.has("emailRecipients")) {
                excludeFields.add("emailRecipients");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id creates the object with a null primary key.
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy) realm.createObjectInternal(RealmSetSurveyAction.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy) realm.createObjectInternal(RealmSetSurveyAction.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // A required boolean given JSON null throws IllegalArgumentException. By then the object
        // may already be created, and earlier fields may already be written.
        if (json.has("ignoreActions")) {
            if (json.isNull("ignoreActions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ignoreActions' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$ignoreActions((boolean) json.getBoolean("ignoreActions"));
            }
        }
        if (json.has("orderNumberNeeded")) {
            if (json.isNull("orderNumberNeeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'orderNumberNeeded' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$orderNumberNeeded((boolean) json.getBoolean("orderNumberNeeded"));
            }
        }
        if (json.has("createPdf")) {
            if (json.isNull("createPdf")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createPdf' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$createPdf((boolean) json.getBoolean("createPdf"));
            }
        }
        if (json.has("sendEmail")) {
            if (json.isNull("sendEmail")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sendEmail' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$sendEmail((boolean) json.getBoolean("sendEmail"));
            }
        }
        // Hands the row's live list, the JSON and the update flag to ProxyUtils under the
        // "emailRecipients" key, in between the boolean fields.
        ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$emailRecipients(), json, "emailRecipients", update);
        if (json.has("importToSap")) {
            if (json.isNull("importToSap")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'importToSap' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$importToSap((boolean) json.getBoolean("importToSap"));
            }
        }
        if (json.has("importToActive")) {
            if (json.isNull("importToActive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'importToActive' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$importToActive((boolean) json.getBoolean("importToActive"));
            }
        }
        if (json.has("sendPushNotification")) {
            if (json.isNull("sendPushNotification")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sendPushNotification' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$sendPushNotification((boolean) json.getBoolean("sendPushNotification"));
            }
        }
        // JSON null is accepted here and clears the column through the nullable setter.
        if (json.has("userTopic")) {
            if (json.isNull("userTopic")) {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$userTopic(null);
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$userTopic((String) json.getString("userTopic"));
            }
        }
        if (json.has("importToSharePoint")) {
            if (json.isNull("importToSharePoint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'importToSharePoint' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$importToSharePoint((boolean) json.getBoolean("importToSharePoint"));
            }
        }
        if (json.has("useSurveyService")) {
            if (json.isNull("useSurveyService")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'useSurveyService' to null.");
            } else {
                ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj).realmSet$useSurveyService((boolean) json.getBoolean("useSurveyService"));
            }
        }
        // Returns the managed proxy, either the wrapped existing row or the newly created object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged instance, then hands it to
     * copyToRealmOrUpdate. The realmSet$ calls therefore act on the model object, not on a row.
     * Properties that appear more than once keep the last value read.
     */
    @SuppressWarnings("cast")
    public static RealmSetSurveyAction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RealmSetSurveyAction obj = new RealmSetSurveyAction();
        final com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) obj;
        // Records whether the "id" key appeared at all, including with a null value; the check
        // happens only after the whole object is read.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("ignoreActions")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is not left in
                    // front of the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ignoreActions' to null.");
                } else {
                    objProxy.realmSet$ignoreActions((boolean) reader.nextBoolean());
                }
            } else if (name.equals("orderNumberNeeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'orderNumberNeeded' to null.");
                } else {
                    objProxy.realmSet$orderNumberNeeded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("createPdf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createPdf' to null.");
                } else {
                    objProxy.realmSet$createPdf((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sendEmail' to null.");
                } else {
                    objProxy.realmSet$sendEmail((boolean) reader.nextBoolean());
                }
            } else if (name.equals("emailRecipients")) {
                // ProxyUtils reads the array value from the stream, and the setter stores the
                // resulting list on the unmanaged object.
                objProxy.realmSet$emailRecipients(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("importToSap")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'importToSap' to null.");
                } else {
                    objProxy.realmSet$importToSap((boolean) reader.nextBoolean());
                }
            } else if (name.equals("importToActive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'importToActive' to null.");
                } else {
                    objProxy.realmSet$importToActive((boolean) reader.nextBoolean());
                }
            } else if (name.equals("sendPushNotification")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sendPushNotification' to null.");
                } else {
                    objProxy.realmSet$sendPushNotification((boolean) reader.nextBoolean());
                }
            } else if (name.equals("userTopic")) {
                // A null token is skipped and stored as null, because userTopic is not required.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userTopic((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userTopic(null);
                }
            } else if (name.equals("importToSharePoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'importToSharePoint' to null.");
                } else {
                    objProxy.realmSet$importToSharePoint((boolean) reader.nextBoolean());
                }
            } else if (name.equals("useSurveyService")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'useSurveyService' to null.");
                } else {
                    objProxy.realmSet$useSurveyService((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown property names have their values skipped, so extra JSON properties are
                // ignored instead of failing the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object without an "id" key is rejected only after endObject, so the whole object has
        // been consumed from the stream first.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Writes the parsed object, which creates a row or updates the one with the same id, and
        // returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps a row that already exists, for example the one copy has just created, in a proxy bound
     * to this realm; no field values are written.
     */
    static com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Wrap the row in a proxy through the thread's object context, without default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmSetSurveyAction.class), false, Collections.<String> emptyList());
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live managed object already in a realm at the same path is returned unchanged. One owned
     * by another thread throws, and one at another path is copied. Frozen objects are always
     * copied. The cache returns an earlier result for an object already seen in this operation.
     * With update, a matching id turns into an update of that row and no match turns into a plain
     * copy.
     */
    public static RealmSetSurveyAction copyOrUpdate(Realm realm, RealmSetSurveyActionColumnInfo columnInfo, RealmSetSurveyAction object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread affinity is checked before the path comparison, so an object from another
                // thread is rejected even when the realm path matches.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy proxy = cache.get(object);
        if (proxy != null) {
            return (RealmSetSurveyAction) proxy;
        }
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(RealmSetSurveyAction.class);
            long pkColumnKey = columnInfo.idColKey;
            // Looks up the target row by the source object's id so that update can overwrite it in
            // place.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // With no existing row, the call falls back to creating a new row through copy.
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy();
                    // Caching before update runs lets repeated references to the same source
                    // object reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update is true here only if a matching row was found and wrapped, so update never runs
        // with a null realmObject.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects all twelve values from the source in an OsObjectBuilder, which also receives the
     * import flags, and creates the row in one call. A source that is already in the cache returns
     * its earlier copy instead.
     */
    public static RealmSetSurveyAction copy(Realm realm, RealmSetSurveyActionColumnInfo columnInfo, RealmSetSurveyAction newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmSetSurveyAction) cachedRealmObject;
        }

        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface unmanagedSource = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) newObject;

        Table table = realm.getTable(RealmSetSurveyAction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addBoolean(columnInfo.ignoreActionsColKey, unmanagedSource.realmGet$ignoreActions());
        builder.addBoolean(columnInfo.orderNumberNeededColKey, unmanagedSource.realmGet$orderNumberNeeded());
        builder.addBoolean(columnInfo.createPdfColKey, unmanagedSource.realmGet$createPdf());
        builder.addBoolean(columnInfo.sendEmailColKey, unmanagedSource.realmGet$sendEmail());
        // The string list is passed whole to the builder, which stores its entries in the new
        // row's value list.
        builder.addStringList(columnInfo.emailRecipientsColKey, unmanagedSource.realmGet$emailRecipients());
        builder.addBoolean(columnInfo.importToSapColKey, unmanagedSource.realmGet$importToSap());
        builder.addBoolean(columnInfo.importToActiveColKey, unmanagedSource.realmGet$importToActive());
        builder.addBoolean(columnInfo.sendPushNotificationColKey, unmanagedSource.realmGet$sendPushNotification());
        builder.addString(columnInfo.userTopicColKey, unmanagedSource.realmGet$userTopic());
        builder.addBoolean(columnInfo.importToSharePointColKey, unmanagedSource.realmGet$importToSharePoint());
        builder.addBoolean(columnInfo.useSurveyServiceColKey, unmanagedSource.realmGet$useSurveyService());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object so later references to the same source within this
        // operation get the same managed copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls and returns its row key; no proxy is
     * created. A live object already in this realm only has its key returned. A null id skips the
     * lookup and creates a row with a null primary key. An id already in the table makes
     * throwDuplicatePrimaryKeyException throw before any column is written.
     */
    public static long insert(Realm realm, RealmSetSurveyAction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmSetSurveyAction.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyActionColumnInfo columnInfo = (RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class);
        long pkColumnKey = columnInfo.idColKey;
        // The id is read as Object so a null value can reach createRowWithPrimaryKey without a
        // cast.
        Object primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // insert never overwrites; callers that want an existing row updated use
            // insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row key before the columns are filled, so the caller's map holds the object
        // even if a later column write fails.
        cache.put(object, rowIndex);
        // The false flag marks these as explicit values rather than defaults.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ignoreActionsColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$ignoreActions(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.orderNumberNeededColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$orderNumberNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.createPdfColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$createPdf(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendEmailColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendEmail(), false);

        RealmList<String> emailRecipientsList = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$emailRecipients();
        // A null source list leaves the new row's list as it was created. Otherwise each entry is
        // appended in order, with null entries kept.
        if (emailRecipientsList != null) {
            OsList emailRecipientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailRecipientsColKey);
            for (String emailRecipientsItem : emailRecipientsList) {
                if (emailRecipientsItem == null) {
                    emailRecipientsOsList.addNull();
                } else {
                    emailRecipientsOsList.addString(emailRecipientsItem);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSapColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSap(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToActiveColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToActive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendPushNotificationColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendPushNotification(), false);
        String realmGet$userTopic = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$userTopic();
        // Null is not written because the row was just created; the column keeps whatever value
        // the new row starts with.
        if (realmGet$userTopic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userTopicColKey, rowIndex, realmGet$userTopic, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSharePointColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSharePoint(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useSurveyServiceColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$useSurveyService(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, native pointer and column info once for all
     * objects. An instance that is already in the cache is skipped, so passing the same object
     * twice inserts it once. Two different objects with id "x" make the second one throw as a
     * duplicate; rows written before it remain written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmSetSurveyAction.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyActionColumnInfo columnInfo = (RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmSetSurveyAction object = null;
        while (objects.hasNext()) {
            object = (RealmSetSurveyAction) objects.next();
            // A cache hit, whether from earlier in this loop or put there by the caller, means the
            // object is already handled and gets no second row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object already in this realm is recorded with its existing key and no
                    // columns are touched.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // An id that matches a row created earlier in this same batch also lands here and
                // throws.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ignoreActionsColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$ignoreActions(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderNumberNeededColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$orderNumberNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.createPdfColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$createPdf(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendEmailColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendEmail(), false);

            RealmList<String> emailRecipientsList = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$emailRecipients();
            // The value list is only filled when the source list is non-null, matching the
            // single-object insert.
            if (emailRecipientsList != null) {
                OsList emailRecipientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailRecipientsColKey);
                for (String emailRecipientsItem : emailRecipientsList) {
                    if (emailRecipientsItem == null) {
                        emailRecipientsOsList.addNull();
                    } else {
                        emailRecipientsOsList.addString(emailRecipientsItem);
                    }
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSapColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSap(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToActiveColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToActive(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendPushNotificationColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendPushNotification(), false);
            String realmGet$userTopic = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$userTopic();
            // As in the single insert, null is not written because the row is new.
            if (realmGet$userTopic != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userTopicColKey, rowIndex, realmGet$userTopic, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSharePointColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSharePoint(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useSurveyServiceColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$useSurveyService(), false);
        }
    }

    /**
     * Like insert, except that a matching id reuses the existing row and every column is
     * overwritten with the object's values instead of throwing. The row key is returned, and a
     * live object already in this realm again only has its key returned.
     */
    public static long insertOrUpdate(Realm realm, RealmSetSurveyAction object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmSetSurveyAction.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyActionColumnInfo columnInfo = (RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing row is created, so an existing row keeps its key and is rewritten in
        // place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.ignoreActionsColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$ignoreActions(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.orderNumberNeededColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$orderNumberNeeded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.createPdfColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$createPdf(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendEmailColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendEmail(), false);

        // The list is always cleared before refilling, so a null source list leaves an existing
        // row with an empty list instead of its old entries.
        OsList emailRecipientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailRecipientsColKey);
        emailRecipientsOsList.removeAll();
        RealmList<String> emailRecipientsList = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$emailRecipients();
        if (emailRecipientsList != null) {
            for (String emailRecipientsItem : emailRecipientsList) {
                if (emailRecipientsItem == null) {
                    emailRecipientsOsList.addNull();
                } else {
                    emailRecipientsOsList.addString(emailRecipientsItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSapColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSap(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToActiveColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToActive(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sendPushNotificationColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendPushNotification(), false);
        String realmGet$userTopic = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$userTopic();
        // Unlike insert, null is written explicitly because the row may be an existing one that
        // still holds an older value.
        if (realmGet$userTopic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userTopicColKey, rowIndex, realmGet$userTopic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userTopicColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSharePointColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSharePoint(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.useSurveyServiceColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$useSurveyService(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. A repeated id in one batch rewrites the same row, so the last
     * object wins. For example, two objects with id "x" and createPdf true then false leave the
     * row with false. Repeated instances of the same object are still skipped through the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmSetSurveyAction.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyActionColumnInfo columnInfo = (RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmSetSurveyAction object = null;
        while (objects.hasNext()) {
            object = (RealmSetSurveyAction) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // No duplicate check here: a found row, including one written earlier in this batch,
            // is overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ignoreActionsColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$ignoreActions(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.orderNumberNeededColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$orderNumberNeeded(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.createPdfColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$createPdf(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendEmailColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendEmail(), false);

            OsList emailRecipientsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emailRecipientsColKey);
            // Clearing per object keeps a row that is rewritten within the batch from accumulating
            // list entries from both objects.
            emailRecipientsOsList.removeAll();
            RealmList<String> emailRecipientsList = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$emailRecipients();
            if (emailRecipientsList != null) {
                for (String emailRecipientsItem : emailRecipientsList) {
                    if (emailRecipientsItem == null) {
                        emailRecipientsOsList.addNull();
                    } else {
                        emailRecipientsOsList.addString(emailRecipientsItem);
                    }
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSapColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSap(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToActiveColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToActive(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.sendPushNotificationColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$sendPushNotification(), false);
            String realmGet$userTopic = ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$userTopic();
            // A null userTopic is written as null so that an earlier value on a reused row does
            // not survive.
            if (realmGet$userTopic != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userTopicColKey, rowIndex, realmGet$userTopic, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userTopicColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.importToSharePointColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$importToSharePoint(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.useSurveyServiceColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) object).realmGet$useSurveyService(), false);
        }
    }

    /**
     * Returns an unmanaged copy whose fields no longer follow the database. Depth beyond maxDepth,
     * or a null object, gives null. The cache maps each managed object to its copy and the lowest
     * depth it was met at. For example, an object cached at depth 2 and then reached at depth 1
     * reuses the same instance, lowers minDepth to 1 and has its fields copied again.
     */
    public static RealmSetSurveyAction createDetachedCopy(RealmSetSurveyAction realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmSetSurveyAction unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmSetSurveyAction();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A visit at the same or greater depth than before adds nothing new, so the cached
                // copy is returned unchanged.
                return (RealmSetSurveyAction) cachedObject.object;
            }
            unmanagedObject = (RealmSetSurveyAction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Both sides are used through the accessor interface: reads go to the managed row, writes
        // go to the plain model's fields.
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface unmanagedCopy = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) unmanagedObject;

        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface realmSource = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) realmObject;

        Realm objectContextRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of ignoreActions
        unmanagedCopy.realmSet$ignoreActions(realmSource.realmGet$ignoreActions());

        // Deep copy of orderNumberNeeded
        unmanagedCopy.realmSet$orderNumberNeeded(realmSource.realmGet$orderNumberNeeded());

        // Deep copy of createPdf
        unmanagedCopy.realmSet$createPdf(realmSource.realmGet$createPdf());

        // Deep copy of sendEmail
        unmanagedCopy.realmSet$sendEmail(realmSource.realmGet$sendEmail());

        // Deep copy of emailRecipients
        unmanagedCopy.realmSet$emailRecipients(new RealmList<String>());
        // addAll copies the current string values, nulls included, into a separate plain list, so
        // later changes to the managed list do not show in the copy.
        unmanagedCopy.realmGet$emailRecipients().addAll(realmSource.realmGet$emailRecipients());

        // Deep copy of importToSap
        unmanagedCopy.realmSet$importToSap(realmSource.realmGet$importToSap());

        // Deep copy of importToActive
        unmanagedCopy.realmSet$importToActive(realmSource.realmGet$importToActive());

        // Deep copy of sendPushNotification
        unmanagedCopy.realmSet$sendPushNotification(realmSource.realmGet$sendPushNotification());

        // Deep copy of userTopic
        unmanagedCopy.realmSet$userTopic(realmSource.realmGet$userTopic());

        // Deep copy of importToSharePoint
        unmanagedCopy.realmSet$importToSharePoint(realmSource.realmGet$importToSharePoint());

        // Deep copy of useSurveyService
        unmanagedCopy.realmSet$useSurveyService(realmSource.realmGet$useSurveyService());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the already-wrapped row with the source's values through one
     * builder and returns the managed realmObject, not the source. The id passed in equals the
     * row's key, since copyOrUpdate found the row by it.
     */
    static RealmSetSurveyAction update(Realm realm, RealmSetSurveyActionColumnInfo columnInfo, RealmSetSurveyAction realmObject, RealmSetSurveyAction newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface realmObjectTarget = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) realmObject;
        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmSetSurveyAction.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.ignoreActionsColKey, realmObjectSource.realmGet$ignoreActions());
        builder.addBoolean(columnInfo.orderNumberNeededColKey, realmObjectSource.realmGet$orderNumberNeeded());
        builder.addBoolean(columnInfo.createPdfColKey, realmObjectSource.realmGet$createPdf());
        builder.addBoolean(columnInfo.sendEmailColKey, realmObjectSource.realmGet$sendEmail());
        // The new list replaces the stored one; it is not merged with it.
        builder.addStringList(columnInfo.emailRecipientsColKey, realmObjectSource.realmGet$emailRecipients());
        builder.addBoolean(columnInfo.importToSapColKey, realmObjectSource.realmGet$importToSap());
        builder.addBoolean(columnInfo.importToActiveColKey, realmObjectSource.realmGet$importToActive());
        builder.addBoolean(columnInfo.sendPushNotificationColKey, realmObjectSource.realmGet$sendPushNotification());
        builder.addString(columnInfo.userTopicColKey, realmObjectSource.realmGet$userTopic());
        builder.addBoolean(columnInfo.importToSharePointColKey, realmObjectSource.realmGet$importToSharePoint());
        builder.addBoolean(columnInfo.useSurveyServiceColKey, realmObjectSource.realmGet$useSurveyService());

        // Writes the collected values onto the existing row as one object update, honouring the
        // import flags given to the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * An invalid proxy prints "Invalid object" instead of reading its row. The list is shown by
     * size only, so three recipients print as "RealmList<String>[3]", and a null userTopic prints
     * as "null".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSetSurveyAction = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ignoreActions:");
        stringBuilder.append(realmGet$ignoreActions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderNumberNeeded:");
        stringBuilder.append(realmGet$orderNumberNeeded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createPdf:");
        stringBuilder.append(realmGet$createPdf());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendEmail:");
        stringBuilder.append(realmGet$sendEmail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailRecipients:");
        // Printing only the size avoids walking the live list while the string is built.
        stringBuilder.append("RealmList<String>[").append(realmGet$emailRecipients().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importToSap:");
        stringBuilder.append(realmGet$importToSap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importToActive:");
        stringBuilder.append(realmGet$importToActive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sendPushNotification:");
        stringBuilder.append(realmGet$sendPushNotification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userTopic:");
        stringBuilder.append(realmGet$userTopic() != null ? realmGet$userTopic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{importToSharePoint:");
        stringBuilder.append(realmGet$importToSharePoint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{useSurveyService:");
        stringBuilder.append(realmGet$useSurveyService());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the realm and row binding to the static helpers, which use it for the same-path and
     * thread checks and to read row keys.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the realm path, table name and object key with the usual 17 and 31 multipliers.
     * The key is folded to an int by XOR-ing its high half onto its low half, so a key of 5
     * contributes 5. Proxies that are equal always share these three inputs, so they hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of the same class, from realms at the same path with
     * the same frozen state and the same version, and point at the same table and object key. The
     * same row seen at two different versions is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy aRealmSetSurveyAction = (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy)o;

        BaseRealm thisRealm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRealmSetSurveyAction.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live proxy of the same row compare unequal even when their versions
        // match.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs are compared through each realm's shared realm, so proxies taken before and
        // after a write differ.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmSetSurveyAction.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRealmSetSurveyAction.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the internal class name; it is the same string that ClassNameHelper holds and that
     * the column info uses for its schema lookup.
     */
    public static String getSimpleClassName() {
        return "RealmSetSurveyAction";
    }

    /**
     * Makes the internal class name available as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmSetSurveyAction";
    }

}
