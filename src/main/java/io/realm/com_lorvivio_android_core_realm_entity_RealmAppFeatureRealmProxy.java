/*
 * Binds the RealmAppFeature entity to a Realm table of eight columns: an int primary key "type",
 * booleans "enabled" and "hasAccess", and five int columns. Each proxy instance holds a ProxyState
 * and a RealmAppFeatureColumnInfo, both filled by realm$injectObjectContext from the thread's
 * object context, which the static factories set just before constructing a proxy and clear right
 * after. The realmGet$/realmSet$ accessors then read and write the bound row through those column
 * keys. The static methods move data in from a JSONObject, a JsonReader, or an unmanaged object
 * (by OsObjectBuilder copy or update, or by direct native row writes in insert and
 * insertOrUpdate). createDetachedCopy moves data back out into a plain RealmAppFeature, and equals
 * and hashCode identify a proxy by realm path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorvivio.android.core.realm.entity.RealmAppFeature;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy extends com.lorvivio.android.core.realm.entity.RealmAppFeature
    implements RealmObjectProxy, com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface {

    /**
     * Holds the table column keys for the eight properties, resolved once from the schema so the
     * accessors can address columns by key instead of by name.
     */
    static final class RealmAppFeatureColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary key "type"; copyOrUpdate, createOrUpdateUsingJsonObject,
         * insert and insertOrUpdate search this column to find an existing row.
         */
        long typeColKey;
        long enabledColKey;
        long sortOrderColKey;
        long badgeCountColKey;
        long itemCountColKey;
        long circularIconColorColKey;
        long hasAccessColKey;
        long viewTypeColKey;

        /**
         * Looks the table up as "RealmAppFeature" in the schema and resolves one key per property;
         * the 8 passed to super matches the eight addColumnDetails calls, so adding a field means
         * changing both.
         */
        RealmAppFeatureColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmAppFeature");
            // Each property passes its name twice; both strings must be changed together if a
            // column is renamed.
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.badgeCountColKey = addColumnDetails("badgeCount", "badgeCount", objectSchemaInfo);
            this.itemCountColKey = addColumnDetails("itemCount", "itemCount", objectSchemaInfo);
            this.circularIconColorColKey = addColumnDetails("circularIconColor", "circularIconColor", objectSchemaInfo);
            this.hasAccessColKey = addColumnDetails("hasAccess", "hasAccess", objectSchemaInfo);
            this.viewTypeColKey = addColumnDetails("viewType", "viewType", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor receives src and mutable,
         * then copy(src, this) fills the eight keys, which are fields of this subclass.
         */
        RealmAppFeatureColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column-info object with the given mutability; it goes through the copy
         * constructor so all eight keys carry over.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmAppFeatureColumnInfo(this, mutable);
        }

        /**
         * Casts both sides to this subclass, so column info of another entity type throws
         * ClassCastException here; every key field must be listed below, or the copy keeps that
         * field's default value.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmAppFeatureColumnInfo src = (RealmAppFeatureColumnInfo) rawSrc;
            final RealmAppFeatureColumnInfo dst = (RealmAppFeatureColumnInfo) rawDst;
            dst.typeColKey = src.typeColKey;
            dst.enabledColKey = src.enabledColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.badgeCountColKey = src.badgeCountColKey;
            dst.itemCountColKey = src.itemCountColKey;
            dst.circularIconColorColKey = src.circularIconColorColKey;
            dst.hasAccessColKey = src.hasAccessColKey;
            dst.viewTypeColKey = src.viewTypeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized, so every getExpectedObjectSchemaInfo call returns
     * this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; the getters and setters read their column keys
     * from it.
     */
    private RealmAppFeatureColumnInfo columnInfo;
    /**
     * Tracks the realm, the row and the construction phase of this proxy; it is also null until
     * injection, so the constructor and every accessor depend on injection having happened first.
     */
    private ProxyState<com.lorvivio.android.core.realm.entity.RealmAppFeature> proxyState;

    /**
     * Ends the construction phase that the setters test with isUnderConstruction; proxyState must
     * already be set by realm$injectObjectContext when this line runs, or it throws
     * NullPointerException.
     */
    com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the realm, row, column info, default-value flag and excluded fields held
     * in the thread's object context; the static factories fill that context right before
     * constructing a proxy and clear it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early when already bound, so a later call cannot rebind the proxy to whatever
        // row the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmAppFeatureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lorvivio.android.core.realm.entity.RealmAppFeature>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still valid before reading, then reads the column as a long and
     * narrows it to int; values written through this class come from ints, so they fit.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeColKey);
    }

    /**
     * Never writes the column: during construction both branches leave it untouched, and
     * afterwards the call fails because "type" is the primary key, fixed when the row is created
     * by createRowWithPrimaryKey or the object builder.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        } else {
            // The validity check runs first, so on an invalid realm its error is raised instead of
            // the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'type' cannot be changed after object was created.");
        }
    }

    /**
     * Same validity check and read as the int getters, using getBoolean on the "enabled" column.
     */
    @Override
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * During construction the value is written only if the context accepts default values;
     * otherwise the field initializer's value is dropped and the row keeps what it already holds.
     * After construction it is an ordinary checked write.
     */
    @Override
    public void realmSet$enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the Table with the row's object key and a trailing true flag, rather
            // than through Row.setBoolean as the later branch does, because this path runs while
            // the proxy is still being built.
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enabledColKey, row$realm.getObjectKey(), value, true);
        } else {
            // Outside construction the realm must be valid; checkIfValid fails before any write is
            // attempted.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
        }
    }

    /**
     * Reads "sortOrder" as a long and narrows it to int, after the same validity check as the
     * other getters.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    /**
     * Same construction rule as realmSet$enabled: dropped when default values are not accepted,
     * otherwise written with setLong on the table; later calls write through the row.
     */
    @Override
    public void realmSet$sortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // The int widens to long for setLong and the getter narrows it back, so any int
            // round-trips unchanged, e.g. -5 is stored as -5L and read back as -5.
            row$realm.getTable().setLong(columnInfo.sortOrderColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sortOrderColKey, value);
        }
    }

    /**
     * Reads "badgeCount" like the other int columns: validity check, getLong, narrowing to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$badgeCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.badgeCountColKey);
    }

    /**
     * Follows the same construction and post-construction paths as realmSet$sortOrder, on the
     * "badgeCount" column.
     */
    @Override
    public void realmSet$badgeCount(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.badgeCountColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.badgeCountColKey, value);
        }
    }

    /**
     * Reads "itemCount" with the same check-then-narrow pattern.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$itemCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.itemCountColKey);
    }

    /**
     * Writes "itemCount"; during construction the write happens only when default values are
     * accepted.
     */
    @Override
    public void realmSet$itemCount(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.itemCountColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.itemCountColKey, value);
        }
    }

    /**
     * Reads "circularIconColor" as an int; the whole 32-bit value is preserved, including negative
     * values.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$circularIconColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.circularIconColorColKey);
    }

    /**
     * Writes "circularIconColor" with the same two paths as the other int setters.
     */
    @Override
    public void realmSet$circularIconColor(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.circularIconColorColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.circularIconColorColKey, value);
        }
    }

    /**
     * Reads "hasAccess" with getBoolean after the validity check.
     */
    @Override
    public boolean realmGet$hasAccess() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasAccessColKey);
    }

    /**
     * Writes "hasAccess"; during construction it uses the table-level setBoolean with the row's
     * object key, afterwards the row-level write.
     */
    @Override
    public void realmSet$hasAccess(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.hasAccessColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.hasAccessColKey, value);
        }
    }

    /**
     * Reads "viewType" as an int after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$viewType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.viewTypeColKey);
    }

    /**
     * Writes "viewType" with the same rule: skipped during construction unless default values are
     * accepted.
     */
    @Override
    public void realmSet$viewType(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field was set and this is the setter call from inside of the constructor.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.viewTypeColKey, row$realm.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.viewTypeColKey, value);
        }
    }

    /**
     * Declares the table this class expects: "RealmAppFeature" with eight required, non-indexed
     * properties, "type" being the integer primary key. The 8 given to the builder matches the
     * eight addPersistedProperty calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmAppFeature", false, 8, 0);
        // The primary key column that createOrUpdateUsingJsonObject, copyOrUpdate and the insert
        // methods search to find or reject an existing row.
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // REQUIRED, like every column here, matching the JSON readers that reject null values for
        // every field.
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sortOrder", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "badgeCount", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "itemCount", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "circularIconColor", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "hasAccess", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "viewType", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the schema built at class initialization, the same instance on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column info from the live schema; the constructor looks the table up under
     * "RealmAppFeature", so the schema must already contain it.
     */
    public static RealmAppFeatureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmAppFeatureColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table name used by ClassNameHelper and the schema lookups; all of them must
     * stay equal.
     */
    public static String getSimpleClassName() {
        return "RealmAppFeature";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmAppFeature";
    }

    /**
     * Fills a managed RealmAppFeature from a JSONObject. With update true, an existing row whose
     * "type" matches is reused; otherwise a new object is created with the JSON "type" as primary
     * key. Then only keys present in the JSON are written, so absent keys keep the row's current
     * or default values, and an explicit null for any of them throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.core.realm.entity.RealmAppFeature createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so createObjectInternal below excludes no fields.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.lorvivio.android.core.realm.entity.RealmAppFeature obj = null;
        if (update) {
            Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
            RealmAppFeatureColumnInfo columnInfo = (RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
            long pkColumnKey = columnInfo.typeColKey;
            long objKey = Table.NO_MATCH;
            // A missing or null "type" leaves objKey at NO_MATCH, so the method falls through to
            // creating a new object.
            if (!json.isNull("type")) {
                objKey = table.findFirstLong(pkColumnKey, json.getLong("type"));
            }
            // Found: a proxy is bound to the existing row by filling the thread's object context,
            // constructing, and clearing the context in finally, so a failed construction cannot
            // leave it set for the next one.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. The key must be present: with a
            // value, it becomes the new row's primary key; with an explicit null, null is passed
            // as the key to createObjectInternal.
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj = (io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy) realm.createObjectInternal(com.lorvivio.android.core.realm.entity.RealmAppFeature.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy) realm.createObjectInternal(com.lorvivio.android.core.realm.entity.RealmAppFeature.class, Integer.valueOf(json.getInt("type")), true, excludeFields);
                }
            } else {
                // Without "type" no row can be created, e.g. {"enabled":true} fails here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'type'.");
            }
        }

        // Writes below go through the realmSet$ methods of the managed proxy; "type" is not set
        // again, since realmSet$type would throw on a constructed proxy.
        final com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface objProxy = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) obj;
        // Each field follows the same three cases: absent leaves the value, null throws, otherwise
        // the JSON value is written. For {"type":3,"enabled":null}, the row for 3 is already
        // created or found when this throws.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                // getInt converts the JSON value to int; a value that cannot be read as a number
                // throws JSONException.
                objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        if (json.has("badgeCount")) {
            if (json.isNull("badgeCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'badgeCount' to null.");
            } else {
                objProxy.realmSet$badgeCount((int) json.getInt("badgeCount"));
            }
        }
        if (json.has("itemCount")) {
            if (json.isNull("itemCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'itemCount' to null.");
            } else {
                objProxy.realmSet$itemCount((int) json.getInt("itemCount"));
            }
        }
        if (json.has("circularIconColor")) {
            if (json.isNull("circularIconColor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'circularIconColor' to null.");
            } else {
                objProxy.realmSet$circularIconColor((int) json.getInt("circularIconColor"));
            }
        }
        if (json.has("hasAccess")) {
            if (json.isNull("hasAccess")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasAccess' to null.");
            } else {
                // getBoolean throws JSONException when the value cannot be read as a boolean.
                objProxy.realmSet$hasAccess((boolean) json.getBoolean("hasAccess"));
            }
        }
        if (json.has("viewType")) {
            if (json.isNull("viewType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'viewType' to null.");
            } else {
                objProxy.realmSet$viewType((int) json.getInt("viewType"));
            }
        }
        // Returns the managed object, now holding every field present in the JSON.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged RealmAppFeature, then stores it with
     * copyToRealmOrUpdate, so an existing row with the same "type" is overwritten and otherwise a
     * new one is created. Unknown names are skipped, and any null value throws.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.core.realm.entity.RealmAppFeature createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when a "type" entry is read; checked only after the whole object is consumed.
        boolean jsonHasPrimaryKey = false;
        // A plain unmanaged instance: fields may arrive in any order, e.g. "enabled" before
        // "type", because nothing touches the realm until the end.
        final com.lorvivio.android.core.realm.entity.RealmAppFeature obj = new com.lorvivio.android.core.realm.entity.RealmAppFeature();
        final com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface objProxy = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The if(false) branch never runs; each name is matched by one of the else-if tests
            // below.
            if (false) {
            } else if (name.equals("type")) {
                // Peeks first so a JSON null is detected before nextInt would be asked to read it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((int) reader.nextInt());
                } else {
                    // The null is consumed before throwing, leaving the reader past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("enabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                }
            } else if (name.equals("sortOrder")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortOrder((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                }
            } else if (name.equals("badgeCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$badgeCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'badgeCount' to null.");
                }
            } else if (name.equals("itemCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$itemCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'itemCount' to null.");
                }
            } else if (name.equals("circularIconColor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$circularIconColor((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'circularIconColor' to null.");
                }
            } else if (name.equals("hasAccess")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasAccess((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasAccess' to null.");
                }
            } else if (name.equals("viewType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$viewType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'viewType' to null.");
                }
            } else {
                // Any other name has its value skipped, nested objects and arrays included, so
                // extra JSON keys are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; beginObject above requires the reader to be positioned at
        // the start of an object.
        reader.endObject();
        // For example {"enabled":true} parses without error but fails here, after the whole object
        // was consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'type'.");
        }
        // Nothing reaches the realm before this line, so an error thrown above leaves the realm
        // unchanged.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row: the context is filled, the proxy constructed, and the
     * context cleared so the next construction on this thread does not see this row.
     */
    static com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class), false, Collections.<String>emptyList());
        io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy obj = new io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. A live proxy of this same realm file comes back
     * unchanged; one from a realm on another thread is rejected. Otherwise, with update true and
     * an existing row for its "type", that row is overwritten through update; in every other case
     * copy creates a new row.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.core.realm.entity.RealmAppFeature copyOrUpdate(Realm realm, RealmAppFeatureColumnInfo columnInfo, com.lorvivio.android.core.realm.entity.RealmAppFeature object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are handled like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file: already managed here, so no copy is needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already made in this call chain, so an object
        // met twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.core.realm.entity.RealmAppFeature) cachedRealmObject;
        }

        com.lorvivio.android.core.realm.entity.RealmAppFeature realmObject = null;
        // Starts as update and drops to false when no row has this "type", e.g. type 7 absent with
        // update true leads to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
            long pkColumnKey = columnInfo.typeColKey;
            // colKey holds the found row's object key; NO_MATCH means no row has this primary key
            // value.
            long colKey = table.findFirstLong(pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy();
                    // Cached before update runs, so the proxy for this source is already known
                    // while its fields are written.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all eight values of newObject and returns a proxy bound to it.
     * Unlike insert, it does not look up the primary key itself before creating the row.
     */
    public static com.lorvivio.android.core.realm.entity.RealmAppFeature copy(Realm realm, RealmAppFeatureColumnInfo columnInfo, com.lorvivio.android.core.realm.entity.RealmAppFeature newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the proxy already made for this source in the current call chain instead of
        // creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.core.realm.entity.RealmAppFeature) cachedRealmObject;
        }

        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmObjectSource = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) newObject;

        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        // The flags are handed to the builder unchanged; this method reads none of them itself.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        // Values are read through the interface, so newObject may be unmanaged or a proxy of
        // another realm.
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addInteger(columnInfo.sortOrderColKey, realmObjectSource.realmGet$sortOrder());
        builder.addInteger(columnInfo.badgeCountColKey, realmObjectSource.realmGet$badgeCount());
        builder.addInteger(columnInfo.itemCountColKey, realmObjectSource.realmGet$itemCount());
        builder.addInteger(columnInfo.circularIconColorColKey, realmObjectSource.realmGet$circularIconColor());
        builder.addBoolean(columnInfo.hasAccessColKey, realmObjectSource.realmGet$hasAccess());
        builder.addInteger(columnInfo.viewTypeColKey, realmObjectSource.realmGet$viewType());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is bound to the new row through the thread's object context.
        io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached after creation so later lookups for the same source reuse this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row straight through native table calls and returns its object
     * key without creating a proxy. A managed object of the same realm just returns its own key,
     * and a row already holding the same "type" is passed to throwDuplicatePrimaryKeyException
     * instead of being written over.
     */
    public static long insert(Realm realm, com.lorvivio.android.core.realm.entity.RealmAppFeature object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppFeatureColumnInfo columnInfo = (RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long pkColumnKey = columnInfo.typeColKey;
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmSource = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        // The int is boxed into an Integer, which is never null, so the lookup below always runs.
        Object primaryKeyValue = realmSource.realmGet$type();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmSource.realmGet$type());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmSource.realmGet$type());
        } else {
            // E.g. inserting type 3 when a row with type 3 exists reaches this call before any
            // column is written or the cache updated.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records source object to row key; the batch overload checks it to skip objects
        // already handled.
        cache.put(object, rowIndex);
        // The primary key was set at row creation, so only the other seven columns are written
        // here.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmSource.realmGet$enabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSource.realmGet$sortOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.badgeCountColKey, rowIndex, realmSource.realmGet$badgeCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.itemCountColKey, rowIndex, realmSource.realmGet$itemCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.circularIconColorColKey, rowIndex, realmSource.realmGet$circularIconColor(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAccessColKey, rowIndex, realmSource.realmGet$hasAccess(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, rowIndex, realmSource.realmGet$viewType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, its native pointer and the column info are fetched once,
     * then each object goes through the same steps, adding to the cache map as it goes.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppFeatureColumnInfo columnInfo = (RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long pkColumnKey = columnInfo.typeColKey;
        com.lorvivio.android.core.realm.entity.RealmAppFeature object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.core.realm.entity.RealmAppFeature) objects.next();
            // Objects already in the cache, from this batch or an earlier call with the same map,
            // are skipped, so a repeated object is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is recorded with its existing key and not
                    // written again.
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type());
            } else {
                // Two distinct unmanaged objects with the same "type" in one batch reach here on
                // the second, since the first already created the row.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$enabled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.badgeCountColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$badgeCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.itemCountColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$itemCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.circularIconColorColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$circularIconColor(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAccessColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$hasAccess(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$viewType(), false);
        }
    }

    /**
     * Like insert, but overwrites: when a row with the same "type" exists, its seven other columns
     * are replaced with this object's values and its key is returned; otherwise a new row is
     * created.
     */
    public static long insertOrUpdate(Realm realm, com.lorvivio.android.core.realm.entity.RealmAppFeature object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppFeatureColumnInfo columnInfo = (RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long pkColumnKey = columnInfo.typeColKey;
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmSource = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = realmSource.realmGet$type();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmSource.realmGet$type());
        }
        // No duplicate check here: an existing row is reused as it is.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmSource.realmGet$type());
        }
        cache.put(object, rowIndex);
        // Every non-key column is written even if unchanged, e.g. hasAccess false on the source
        // overwrites true in the row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmSource.realmGet$enabled(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSource.realmGet$sortOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.badgeCountColKey, rowIndex, realmSource.realmGet$badgeCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.itemCountColKey, rowIndex, realmSource.realmGet$itemCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.circularIconColorColKey, rowIndex, realmSource.realmGet$circularIconColor(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAccessColKey, rowIndex, realmSource.realmGet$hasAccess(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, rowIndex, realmSource.realmGet$viewType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; with two distinct objects of type 3 in one batch, the second
     * finds the row the first created and overwrites its values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long tableNativePtr = table.getNativePtr();
        RealmAppFeatureColumnInfo columnInfo = (RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        long pkColumnKey = columnInfo.typeColKey;
        com.lorvivio.android.core.realm.entity.RealmAppFeature object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.core.realm.entity.RealmAppFeature) objects.next();
            // Skips objects already written or recorded under this cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$type());
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$enabled(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.badgeCountColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$badgeCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.itemCountColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$itemCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.circularIconColorColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$circularIconColor(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAccessColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$hasAccess(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.viewTypeColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) object).realmGet$viewType(), false);
        }
    }

    /**
     * Builds an unmanaged RealmAppFeature holding the row's eight values. Past maxDepth, or for
     * null, it returns null; the cache keeps one copy per source together with the smallest depth
     * at which it was reached.
     */
    public static com.lorvivio.android.core.realm.entity.RealmAppFeature createDetachedCopy(com.lorvivio.android.core.realm.entity.RealmAppFeature realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // E.g. maxDepth 0 copies the object at depth 0 but returns null for anything asked for at
        // depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.lorvivio.android.core.realm.entity.RealmAppFeature unmanagedObject;
        // First visit: the new copy is cached at the current depth before its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new com.lorvivio.android.core.realm.entity.RealmAppFeature();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // E.g. cached at depth 2 and reached again at depth 3: 3 >= 2, so the cached copy
                // is returned untouched.
                return (com.lorvivio.android.core.realm.entity.RealmAppFeature) cachedObject.object;
            }
            // Reached at a smaller depth, e.g. cached at 2 and now at 1: the same copy is kept,
            // minDepth becomes 1, and its fields are filled again below.
            unmanagedObject = (com.lorvivio.android.core.realm.entity.RealmAppFeature) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface unmanagedCopy = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmSource = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) realmObject;
        // The cast to RealmObjectProxy requires realmObject to be a managed proxy; a plain
        // RealmAppFeature throws ClassCastException here.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Every field, key included, is set on the copy; the proxy's realmSet$type is not
        // involved, since unmanagedObject is a plain RealmAppFeature.
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$badgeCount(realmSource.realmGet$badgeCount());
        unmanagedCopy.realmSet$itemCount(realmSource.realmGet$itemCount());
        unmanagedCopy.realmSet$circularIconColor(realmSource.realmGet$circularIconColor());
        unmanagedCopy.realmSet$hasAccess(realmSource.realmGet$hasAccess());
        unmanagedCopy.realmSet$viewType(realmSource.realmGet$viewType());

        return unmanagedObject;
    }

    /**
     * Overwrites the columns of the existing row behind realmObject with newObject's values,
     * primary key included, through updateExistingTopLevelObject, and returns the same proxy. The
     * key written equals the one copyOrUpdate found the row by.
     */
    static com.lorvivio.android.core.realm.entity.RealmAppFeature update(Realm realm, RealmAppFeatureColumnInfo columnInfo, com.lorvivio.android.core.realm.entity.RealmAppFeature realmObject, com.lorvivio.android.core.realm.entity.RealmAppFeature newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmObjectTarget = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) realmObject;
        com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface realmObjectSource = (com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addInteger(columnInfo.sortOrderColKey, realmObjectSource.realmGet$sortOrder());
        builder.addInteger(columnInfo.badgeCountColKey, realmObjectSource.realmGet$badgeCount());
        builder.addInteger(columnInfo.itemCountColKey, realmObjectSource.realmGet$itemCount());
        builder.addInteger(columnInfo.circularIconColorColKey, realmObjectSource.realmGet$circularIconColor());
        builder.addBoolean(columnInfo.hasAccessColKey, realmObjectSource.realmGet$hasAccess());
        builder.addInteger(columnInfo.viewTypeColKey, realmObjectSource.realmGet$viewType());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * E.g. type 3, enabled true, other fields 0 or false gives "RealmAppFeature =
     * proxy[{type:3},{enabled:true},{sortOrder:0},...,{viewType:0}]". An invalid object gives
     * "Invalid object" without reading the row.
     */
    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmAppFeature = proxy[");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{badgeCount:");
        stringBuilder.append(realmGet$badgeCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemCount:");
        stringBuilder.append(realmGet$itemCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{circularIconColor:");
        stringBuilder.append(realmGet$circularIconColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasAccess:");
        stringBuilder.append(realmGet$hasAccess());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewType:");
        stringBuilder.append(realmGet$viewType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null before realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and object key, all fields that equals also compares, so
     * equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and multiplies by 31 before each term; e.g. a null path contributes 0,
        // giving 527 after the first step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int, e.g. key 5 gives 5, while key 4294967297 (high word 1,
        // low word 1) gives 1 XOR 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of this exact class, belong to the same realm file,
     * are both frozen or both live, sit at the same realm version, and point at the same table and
     * object key. A frozen and a live proxy of the same row are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an unmanaged RealmAppFeature never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy aRealmAppFeature = (io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy)o;
        final BaseRealm otherRealm = aRealmAppFeature.proxyState.getRealm$realm();
        final BaseRealm realm = this.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) {
             return false;
        }
        if (realm.isFrozen() != otherRealm.isFrozen()) {
             return false;
        }
        // Same file but different versions, e.g. two frozen snapshots taken before and after a
        // write, compare unequal even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmAppFeature.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Last check: the object key identifies the row within the table.
        if (proxyState.getRow$realm().getObjectKey() != aRealmAppFeature.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
