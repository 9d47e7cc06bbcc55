/*
 * Maps RealmLorvivioCatalog objects onto rows of a table with seven nullable string columns and
 * back again. The nested column-info class resolves each property name to a column key for a given
 * schema, and every accessor reads or writes the proxy's bound row through those keys. Objects
 * reach the table through JSON objects, JSON streams, builder-based copies, and direct native
 * inserts that record row keys in a caller-owned cache. createDetachedCopy goes the other way and
 * builds a plain object from a row. A proxy only works once realm$injectObjectContext has taken
 * its Realm, row and column info from the thread-local object context, which newProxyInstance
 * fills just before construction and clears just after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorvivio.android.survey.model.RealmLorvivioCatalog;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RealmLorvivioCatalog. Every field read and write goes to a row of the
 * RealmLorvivioCatalog table through proxyState, not to Java fields.
 */
@SuppressWarnings("all")
public class com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy extends RealmLorvivioCatalog
    implements RealmObjectProxy, com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface {

    /**
     * Holds the column key of each of the seven properties for one schema. Keys are looked up by
     * name in the schema constructor, or carried over from another instance by copy(src, dst).
     */
    static final class RealmLorvivioCatalogColumnInfo extends ColumnInfo {
        /**
         * These keys are passed straight to Row and Table calls. A key from a different schema's
         * ColumnInfo would address the wrong column, so accessors only use the instance injected
         * alongside their row.
         */
        long catalogTypeColKey;
        long codeGroupColKey;
        long codeGroupTextColKey;
        long codeColKey;
        long languageKeyColKey;
        long codeTextColKey;
        long dependsOnColKey;

        RealmLorvivioCatalogColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 matches the number of addColumnDetails calls below and the property count declared
            // in createExpectedObjectSchemaInfo.
            super(7);
            // The class name looked up here must equal the one registered in
            // createExpectedObjectSchemaInfo, or the lookup finds no schema to resolve the columns
            // against.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmLorvivioCatalog");
            // The Java field name and the stored column name are the same string for every
            // property, so no renaming takes place between model and table.
            this.catalogTypeColKey = addColumnDetails("catalogType", "catalogType", objectSchemaInfo);
            this.codeGroupColKey = addColumnDetails("codeGroup", "codeGroup", objectSchemaInfo);
            this.codeGroupTextColKey = addColumnDetails("codeGroupText", "codeGroupText", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.languageKeyColKey = addColumnDetails("languageKey", "languageKey", objectSchemaInfo);
            this.codeTextColKey = addColumnDetails("codeText", "codeText", objectSchemaInfo);
            this.dependsOnColKey = addColumnDetails("dependsOn", "dependsOn", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies the shared state, then copy(src,
         * this) copies the seven keys that the base class does not know about.
         */
        RealmLorvivioCatalogColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance rather than this one, so the caller can get a copy whose
            // mutability differs from the source.
            return new RealmLorvivioCatalogColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is a ColumnInfo for some
            // other class.
            final RealmLorvivioCatalogColumnInfo src = (RealmLorvivioCatalogColumnInfo) rawSrc;
            final RealmLorvivioCatalogColumnInfo dst = (RealmLorvivioCatalogColumnInfo) rawDst;
            dst.catalogTypeColKey = src.catalogTypeColKey;
            dst.codeGroupColKey = src.codeGroupColKey;
            dst.codeGroupTextColKey = src.codeGroupTextColKey;
            dst.codeColKey = src.codeColKey;
            dst.languageKeyColKey = src.languageKeyColKey;
            dst.codeTextColKey = src.codeTextColKey;
            dst.dependsOnColKey = src.dependsOnColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initialises, so every call to getExpectedObjectSchemaInfo returns
     * the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext runs. Every getter and setter dereferences it, so
     * a proxy that was never injected fails on its first field access.
     */
    private RealmLorvivioCatalogColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, and the construction flags. equals and hashCode compare proxies
     * through it, not through field values.
     */
    private ProxyState<RealmLorvivioCatalog> proxyState;

    com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy() {
        // Dereferences proxyState, so it must already be set when this body runs. Once
        // construction is marked finished, the setters stop taking their under-construction branch
        // and write through the row with a validity check.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the first binding and ignores whatever
        // the thread-local context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so it must have been filled on this same thread (as
        // newProxyInstance does) before the proxy is constructed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmLorvivioCatalogColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmLorvivioCatalog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance passes false here, so setters called during construction are ignored.
        // createObjectInternal with true lets field initialisers write their defaults into the new
        // row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$catalogType() {
        // Throws if the Realm instance can no longer be used, before any native read is attempted
        // on the row.
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as a Java null, matching the nullable column declared in the
        // schema.
        return proxyState.getRow$realm().getString(columnInfo.catalogTypeColKey);
    }

    @Override
    public void realmSet$catalogType(String value) {
        // Three paths: during construction a value is written only if defaults are accepted, and
        // null and non-null are handled separately; after construction the Realm is validated
        // first and the row is written directly.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With defaults rejected, any assignment made while the object is being built is
                // dropped, so the row keeps whatever value it already had.
                return;
            }
            // Writes through the Table instead of the Row so that the trailing true flags the
            // write as a default value rather than a user change.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.catalogTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.catalogTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        // The validity check runs only after construction; the construction path skips it and
        // writes straight to the table.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null is written with setNull rather than setString, since the column is declared
            // nullable.
            proxyState.getRow$realm().setNull(columnInfo.catalogTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.catalogTypeColKey, value);
    }

    @Override
    public String realmGet$codeGroup() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeGroupColKey);
    }

    @Override
    public void realmSet$codeGroup(String value) {
        // Same three-way path as realmSet$catalogType, applied to the codeGroup column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeGroupColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.codeGroupColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeGroupColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.codeGroupColKey, value);
    }

    @Override
    public String realmGet$codeGroupText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeGroupTextColKey);
    }

    @Override
    public void realmSet$codeGroupText(String value) {
        // Same construction and default-value handling as the other setters, applied to
        // codeGroupText.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeGroupTextColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.codeGroupTextColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeGroupTextColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.codeGroupTextColKey, value);
    }

    @Override
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    @Override
    public void realmSet$code(String value) {
        // Same pattern, applied to the code column; a null value clears the cell rather than
        // storing text.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
    }

    @Override
    public String realmGet$languageKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.languageKeyColKey);
    }

    @Override
    public void realmSet$languageKey(String value) {
        // Same pattern, applied to languageKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageKeyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.languageKeyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.languageKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.languageKeyColKey, value);
    }

    @Override
    public String realmGet$codeText() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeTextColKey);
    }

    @Override
    public void realmSet$codeText(String value) {
        // Same pattern, applied to codeText.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeTextColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.codeTextColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeTextColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.codeTextColKey, value);
    }

    @Override
    public String realmGet$dependsOn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dependsOnColKey);
    }

    @Override
    public void realmSet$dependsOn(String value) {
        // Same pattern, applied to dependsOn. It is stored as plain text, not as a link to another
        // object.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dependsOnColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dependsOnColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dependsOnColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dependsOnColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares a table that is not embedded, with seven persisted properties and no computed
        // ones. The class name must match the lookup in the column-info constructor.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmLorvivioCatalog", false, 7, 0);
        // The three false flags mark the column as not a primary key, not indexed and not
        // required. The table therefore has no primary key, and every property may hold null.
        builder.addPersistedProperty(NO_ALIAS, "catalogType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "codeGroup", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "codeGroupText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "languageKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "codeText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "dependsOn", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once when the class initialised; the same instance is
        // returned on every call.
        return expectedObjectSchemaInfo;
    }

    public static RealmLorvivioCatalogColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call resolves the keys against the schema passed in, so the result is only valid
        // for that schema.
        return new RealmLorvivioCatalogColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static RealmLorvivioCatalog createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        // Creates a managed row at once, with defaults accepted and no excluded fields; this needs
        // an open write transaction. Because construction is already finished, each setter below
        // writes straight to the row.
        RealmLorvivioCatalog obj = realm.createObjectInternal(RealmLorvivioCatalog.class, true, Collections.<String> emptyList());

        final com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) obj;
        // A key that is absent leaves the column at its initial value; a key that is present but
        // null writes null. Example: {"code":"A1"} sets only code, and {"code":null} clears it.
        if (json.has("catalogType")) {
            if (json.isNull("catalogType")) {
                objProxy.realmSet$catalogType(null);
            } else {
                objProxy.realmSet$catalogType((String) json.getString("catalogType"));
            }
        }
        if (json.has("codeGroup")) {
            if (json.isNull("codeGroup")) {
                objProxy.realmSet$codeGroup(null);
            } else {
                objProxy.realmSet$codeGroup((String) json.getString("codeGroup"));
            }
        }
        if (json.has("codeGroupText")) {
            if (json.isNull("codeGroupText")) {
                objProxy.realmSet$codeGroupText(null);
            } else {
                objProxy.realmSet$codeGroupText((String) json.getString("codeGroupText"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("languageKey")) {
            if (json.isNull("languageKey")) {
                objProxy.realmSet$languageKey(null);
            } else {
                objProxy.realmSet$languageKey((String) json.getString("languageKey"));
            }
        }
        if (json.has("codeText")) {
            if (json.isNull("codeText")) {
                objProxy.realmSet$codeText(null);
            } else {
                objProxy.realmSet$codeText((String) json.getString("codeText"));
            }
        }
        if (json.has("dependsOn")) {
            if (json.isNull("dependsOn")) {
                objProxy.realmSet$dependsOn(null);
            } else {
                objProxy.realmSet$dependsOn((String) json.getString("dependsOn"));
            }
        }
        // The returned object is the managed proxy, not a plain RealmLorvivioCatalog.
        return obj;
    }

    @SuppressWarnings("cast")
    public static RealmLorvivioCatalog createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Builds an unmanaged object first, so nothing reaches the database until copyToRealm at
        // the end of the method.
        final RealmLorvivioCatalog obj = new RealmLorvivioCatalog();
        final com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) obj;
        // The stream must be positioned at the start of a JSON object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("catalogType")) {
                // On a JSON null, skipValue consumes the null token so the reader moves on to the
                // next name before the field is set to null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$catalogType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$catalogType(null);
                }
            } else if (name.equals("codeGroup")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$codeGroup((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$codeGroup(null);
                }
            } else if (name.equals("codeGroupText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$codeGroupText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$codeGroupText(null);
                }
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("languageKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$languageKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$languageKey(null);
                }
            } else if (name.equals("codeText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$codeText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$codeText(null);
                }
            } else if (name.equals("dependsOn")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dependsOn((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dependsOn(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, even a nested object
                // or array. Example: {"code":"A1","extra":[1,2]} sets code and ignores extra.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Properties missing from the stream reach copyToRealm as whatever the unmanaged object
        // holds for them.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy by filling the thread-local context, constructing the
     * proxy, then clearing the context.
     */
    static com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Looks up the column info from the Realm's schema, so the proxy uses keys that match the
        // table the row belongs to.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class), false, Collections.<String> emptyList());
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy obj = new com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy();
        // Clearing straight after construction keeps this row and Realm from being picked up by a
        // later construction on the same thread.
        objectContext.clear();
        return obj;
    }

    public static RealmLorvivioCatalog copyOrUpdate(Realm realm, RealmLorvivioCatalogColumnInfo columnInfo, RealmLorvivioCatalog object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live managed objects can be returned as they are; frozen proxies and unmanaged
        // objects go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Copying across threads is refused outright, before the file paths are compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already in the same file is returned unchanged. One from a different
                // file on the same thread falls through and gets a new row here.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so the
        // same source object yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmLorvivioCatalog) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static RealmLorvivioCatalog copy(Realm realm, RealmLorvivioCatalogColumnInfo columnInfo, RealmLorvivioCatalog newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check because copy can also be called directly, without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmLorvivioCatalog) cachedRealmObject;
        }

        // Reads go through the proxy interface, so the source may be unmanaged or a proxy from
        // another Realm.
        final com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface unmanagedSource = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) newObject;

        // Every field value is staged in the builder first and committed as a single new row by
        // createNewObject.
        Table table = realm.getTable(RealmLorvivioCatalog.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.catalogTypeColKey, unmanagedSource.realmGet$catalogType());
        builder.addString(columnInfo.codeGroupColKey, unmanagedSource.realmGet$codeGroup());
        builder.addString(columnInfo.codeGroupTextColKey, unmanagedSource.realmGet$codeGroupText());
        builder.addString(columnInfo.codeColKey, unmanagedSource.realmGet$code());
        builder.addString(columnInfo.languageKeyColKey, unmanagedSource.realmGet$languageKey());
        builder.addString(columnInfo.codeTextColKey, unmanagedSource.realmGet$codeText());
        builder.addString(columnInfo.dependsOnColKey, unmanagedSource.realmGet$dependsOn());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The builder always creates a new row; nothing here looks for an existing one.
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recording the copy under the source object makes later lookups during the same operation
        // return this row instead of creating another.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the object key of the row that now holds the object, and records it in the cache.
     */
    public static long insert(Realm realm, RealmLorvivioCatalog object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A managed object in the same file returns its existing key and writes nothing.
            // Unlike copyOrUpdate, there is no thread check here.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmLorvivioCatalog.class);
        // The native pointer is fetched once and reused for every nativeSetString call below.
        long tableNativePtr = table.getNativePtr();
        RealmLorvivioCatalogColumnInfo columnInfo = (RealmLorvivioCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class);
        // Each call reaching this point adds one row.
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so the mapping exists even while the
        // row is still being filled.
        cache.put(object, objKey);
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) object;
        String realmGet$catalogType = objProxy.realmGet$catalogType();
        // A null field is skipped, leaving the new row's column at its initial value; the trailing
        // false marks the write as not a default.
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, objKey, realmGet$catalogType, false);
        }
        String realmGet$codeGroup = objProxy.realmGet$codeGroup();
        if (realmGet$codeGroup != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeGroupColKey, objKey, realmGet$codeGroup, false);
        }
        String realmGet$codeGroupText = objProxy.realmGet$codeGroupText();
        if (realmGet$codeGroupText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, realmGet$codeGroupText, false);
        }
        String realmGet$code = objProxy.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        }
        String realmGet$languageKey = objProxy.realmGet$languageKey();
        if (realmGet$languageKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageKeyColKey, objKey, realmGet$languageKey, false);
        }
        String realmGet$codeText = objProxy.realmGet$codeText();
        if (realmGet$codeText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeTextColKey, objKey, realmGet$codeText, false);
        }
        String realmGet$dependsOn = objProxy.realmGet$dependsOn();
        if (realmGet$dependsOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependsOnColKey, objKey, realmGet$dependsOn, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert that reuses one table pointer and one column info for all objects. It
     * returns nothing, and callers read the keys from the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmLorvivioCatalog.class);
        long tableNativePtr = table.getNativePtr();
        RealmLorvivioCatalogColumnInfo columnInfo = (RealmLorvivioCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class);
        RealmLorvivioCatalog object = null;
        while (objects.hasNext()) {
            object = (RealmLorvivioCatalog) objects.next();
            // Objects already in the cache are skipped. Example: an iterator over [a, b, a]
            // creates two rows, and the second a adds nothing.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects from the same file are recorded under their existing
                        // key, and no row is created for them.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Same per-object steps as the single-object insert, inlined so the table pointer
                // is not fetched again for each object.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) object;
                String realmGet$catalogType = objProxy.realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, objKey, realmGet$catalogType, false);
                }
                String realmGet$codeGroup = objProxy.realmGet$codeGroup();
                if (realmGet$codeGroup != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeGroupColKey, objKey, realmGet$codeGroup, false);
                }
                String realmGet$codeGroupText = objProxy.realmGet$codeGroupText();
                if (realmGet$codeGroupText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, realmGet$codeGroupText, false);
                }
                String realmGet$code = objProxy.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
                }
                String realmGet$languageKey = objProxy.realmGet$languageKey();
                if (realmGet$languageKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.languageKeyColKey, objKey, realmGet$languageKey, false);
                }
                String realmGet$codeText = objProxy.realmGet$codeText();
                if (realmGet$codeText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeTextColKey, objKey, realmGet$codeText, false);
                }
                String realmGet$dependsOn = objProxy.realmGet$dependsOn();
                if (realmGet$dependsOn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependsOnColKey, objKey, realmGet$dependsOn, false);
                }
            }
        }
    }

    /**
     * Differs from insert only in writing an explicit null for each null field instead of skipping
     * it.
     */
    public static long insertOrUpdate(Realm realm, RealmLorvivioCatalog object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmLorvivioCatalog.class);
        long tableNativePtr = table.getNativePtr();
        RealmLorvivioCatalogColumnInfo columnInfo = (RealmLorvivioCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class);
        // For objects not already managed in this file, a fresh row is always created; no existing
        // row is looked up to update.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) object;
        String realmGet$catalogType = objProxy.realmGet$catalogType();
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, objKey, realmGet$catalogType, false);
        } else {
            // Writing null explicitly means the final row state comes entirely from the object,
            // not from the new row's initial values.
            Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, objKey, false);
        }
        String realmGet$codeGroup = objProxy.realmGet$codeGroup();
        if (realmGet$codeGroup != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeGroupColKey, objKey, realmGet$codeGroup, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeGroupColKey, objKey, false);
        }
        String realmGet$codeGroupText = objProxy.realmGet$codeGroupText();
        if (realmGet$codeGroupText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, realmGet$codeGroupText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, false);
        }
        String realmGet$code = objProxy.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
        }
        String realmGet$languageKey = objProxy.realmGet$languageKey();
        if (realmGet$languageKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageKeyColKey, objKey, realmGet$languageKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageKeyColKey, objKey, false);
        }
        String realmGet$codeText = objProxy.realmGet$codeText();
        if (realmGet$codeText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeTextColKey, objKey, realmGet$codeText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeTextColKey, objKey, false);
        }
        String realmGet$dependsOn = objProxy.realmGet$dependsOn();
        if (realmGet$dependsOn != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dependsOnColKey, objKey, realmGet$dependsOn, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dependsOnColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache-based skipping of duplicates and managed
     * objects as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmLorvivioCatalog.class);
        long tableNativePtr = table.getNativePtr();
        RealmLorvivioCatalogColumnInfo columnInfo = (RealmLorvivioCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class);
        RealmLorvivioCatalog object = null;
        while (objects.hasNext()) {
            object = (RealmLorvivioCatalog) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // The existing key is recorded so that the caller's cache covers every
                        // object in the iterator, whether or not a row was written for it.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // Creates a row and writes all seven columns, null or not, for each object not yet
                // in the cache.
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) object;
                String realmGet$catalogType = objProxy.realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, objKey, realmGet$catalogType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, objKey, false);
                }
                String realmGet$codeGroup = objProxy.realmGet$codeGroup();
                if (realmGet$codeGroup != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeGroupColKey, objKey, realmGet$codeGroup, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeGroupColKey, objKey, false);
                }
                String realmGet$codeGroupText = objProxy.realmGet$codeGroupText();
                if (realmGet$codeGroupText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, realmGet$codeGroupText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeGroupTextColKey, objKey, false);
                }
                String realmGet$code = objProxy.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, objKey, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, objKey, false);
                }
                String realmGet$languageKey = objProxy.realmGet$languageKey();
                if (realmGet$languageKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.languageKeyColKey, objKey, realmGet$languageKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.languageKeyColKey, objKey, false);
                }
                String realmGet$codeText = objProxy.realmGet$codeText();
                if (realmGet$codeText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeTextColKey, objKey, realmGet$codeText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeTextColKey, objKey, false);
                }
                String realmGet$dependsOn = objProxy.realmGet$dependsOn();
                if (realmGet$dependsOn != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dependsOnColKey, objKey, realmGet$dependsOn, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dependsOnColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. The cache maps each source to its copy and to
     * the shallowest depth at which it was reached.
     */
    public static RealmLorvivioCatalog createDetachedCopy(RealmLorvivioCatalog realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth the result is null. Example: with maxDepth 0, a call at depth 0 copies and
        // a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmLorvivioCatalog unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmLorvivioCatalog();
            // Records the depth together with the new object so that later visits can decide
            // whether to reuse it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached before at the same or a shallower depth, so the existing copy already
                // holds at least as much and is returned as it is.
                return (RealmLorvivioCatalog) cachedObject.object;
            }
            unmanagedObject = (RealmLorvivioCatalog) cachedObject.object;
            // Reached now at a shallower depth: the cached object is refilled and its recorded
            // depth lowered, so later deeper visits reuse it.
            cachedObject.minDepth = currentDepth;
        }
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface unmanagedCopy = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface realmSource = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxyInterface) realmObject;
        Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Only strings are copied and there are no links to follow, so depth never grows beyond
        // the first call.
        unmanagedCopy.realmSet$catalogType(realmSource.realmGet$catalogType());
        unmanagedCopy.realmSet$codeGroup(realmSource.realmGet$codeGroup());
        unmanagedCopy.realmSet$codeGroupText(realmSource.realmGet$codeGroupText());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$languageKey(realmSource.realmGet$languageKey());
        unmanagedCopy.realmSet$codeText(realmSource.realmGet$codeText());
        unmanagedCopy.realmSet$dependsOn(realmSource.realmGet$dependsOn());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy (deleted row or closed Realm) yields fixed text instead of a failed
        // field read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example result: RealmLorvivioCatalog = proxy[{catalogType:null},{codeGroup:G1},...],
        // with the seven fields in declaration order. Each getter runs twice per field, once for
        // the null test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("RealmLorvivioCatalog = proxy[");
        stringBuilder.append("{catalogType:");
        stringBuilder.append(realmGet$catalogType() != null ? realmGet$catalogType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codeGroup:");
        stringBuilder.append(realmGet$codeGroup() != null ? realmGet$codeGroup() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codeGroupText:");
        stringBuilder.append(realmGet$codeGroupText() != null ? realmGet$codeGroupText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{languageKey:");
        stringBuilder.append(realmGet$languageKey() != null ? realmGet$languageKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codeText:");
        stringBuilder.append(realmGet$codeText() != null ? realmGet$codeText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dependsOn:");
        stringBuilder.append(realmGet$dependsOn() != null ? realmGet$dependsOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the live state object itself, not a copy; copyOrUpdate and the insert methods
        // read its Realm and row through this.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Built from the file path, table name and object key only, so two proxies for the same
        // row hash alike even if their field values differ.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the parts with the usual multiply-by-31 scheme. equals also checks the frozen
        // state and version, so equal proxies always share a hash code.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves. Example: key 5 gives
        // 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means the same row in the same Realm file, with the same frozen state and the same
     * version. Field contents are never compared. A plain unmanaged RealmLorvivioCatalog is never
     * equal to a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a subclass or any other type compares unequal even if it
        // wraps the same row.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy aRealmLorvivioCatalog = (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRealmLorvivioCatalog.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, and a single null counts as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live proxy on the same row compare unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies pinned to different versions of the file are unequal even when they point at the
        // same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmLorvivioCatalog.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after the Realm and table are known to match, since an object key only
        // identifies a row within its own table.
        if (proxyState.getRow$realm().getObjectKey() != aRealmLorvivioCatalog.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
