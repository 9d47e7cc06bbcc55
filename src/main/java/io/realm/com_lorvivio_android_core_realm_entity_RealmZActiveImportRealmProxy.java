/*
 * Maps the RealmZActiveImport model onto a Realm table of 19 columns keyed by the required string
 * surveyId, so that reads and writes on a managed instance go to a database row rather than to
 * Java fields. RealmZActiveImportColumnInfo resolves each column key by name from the open schema,
 * and every accessor and static helper takes its keys from it. A proxy is bound to its row through
 * the shared BaseRealm object context: a factory sets the context, constructs the proxy, whose
 * realm$injectObjectContext copies realm, row and flags out of it, then clears the context. The
 * static methods move data into rows (JSON, copy, update, insert, insertOrUpdate) and back out
 * into plain objects (createDetachedCopy).
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorvivio.android.core.realm.entity.RealmZActiveImport;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy extends RealmZActiveImport
    implements RealmObjectProxy, com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface {

    /**
     * Holds one column key per persisted property, looked up by name in the schema of the opened
     * Realm, so accessors never depend on a fixed column position. Adding a property means a new
     * field here, a lookup in the schema constructor, a line in copy(src, dst) and a matching
     * count passed to super; a field left out of copy(src, dst) stays at Java's default of zero in
     * every copy.
     */
    static final class RealmZActiveImportColumnInfo extends ColumnInfo {
        long surveyIdColKey;
        long syncStatusColKey;
        long actionColKey;
        long surveyTypeColKey;
        long caseIdColKey;
        long caseTypeColKey;
        long titleColKey;
        long descriptionColKey;
        long unitColKey;
        long locationColKey;
        long contactPersonColKey;
        long jsonStringColKey;
        long returnMessageColKey;
        long createdDeviceIdColKey;
        long createdAppIdColKey;
        long createdAppVersionColKey;
        long createdByColKey;
        long creatorColKey;
        long createdDateColKey;

        /**
         * The count given to super matches the 19 addColumnDetails calls below. Each call passes
         * the same text twice, as the Java field name and the stored column name, and looks it up
         * in the schema entry named RealmZActiveImport, so a rename has to change both arguments
         * together with the schema builder.
         */
        RealmZActiveImportColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmZActiveImport");
            this.surveyIdColKey = addColumnDetails("surveyId", "surveyId", objectSchemaInfo);
            this.syncStatusColKey = addColumnDetails("syncStatus", "syncStatus", objectSchemaInfo);
            this.actionColKey = addColumnDetails("action", "action", objectSchemaInfo);
            this.surveyTypeColKey = addColumnDetails("surveyType", "surveyType", objectSchemaInfo);
            this.caseIdColKey = addColumnDetails("caseId", "caseId", objectSchemaInfo);
            this.caseTypeColKey = addColumnDetails("caseType", "caseType", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.unitColKey = addColumnDetails("unit", "unit", objectSchemaInfo);
            this.locationColKey = addColumnDetails("location", "location", objectSchemaInfo);
            this.contactPersonColKey = addColumnDetails("contactPerson", "contactPerson", objectSchemaInfo);
            this.jsonStringColKey = addColumnDetails("jsonString", "jsonString", objectSchemaInfo);
            this.returnMessageColKey = addColumnDetails("returnMessage", "returnMessage", objectSchemaInfo);
            this.createdDeviceIdColKey = addColumnDetails("createdDeviceId", "createdDeviceId", objectSchemaInfo);
            this.createdAppIdColKey = addColumnDetails("createdAppId", "createdAppId", objectSchemaInfo);
            this.createdAppVersionColKey = addColumnDetails("createdAppVersion", "createdAppVersion", objectSchemaInfo);
            this.createdByColKey = addColumnDetails("createdBy", "createdBy", objectSchemaInfo);
            this.creatorColKey = addColumnDetails("creator", "creator", objectSchemaInfo);
            this.createdDateColKey = addColumnDetails("createdDate", "createdDate", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class copies its own column details for the requested
         * mutability, then copy(src, this) carries over all 19 keys, so the result resolves
         * exactly the same columns as src.
         */
        RealmZActiveImportColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmZActiveImportColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this type, so passing ColumnInfo belonging to another model
         * class fails with ClassCastException. Keys are copied verbatim; nothing is looked up
         * again in the schema here.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmZActiveImportColumnInfo src = (RealmZActiveImportColumnInfo) rawSrc;
            final RealmZActiveImportColumnInfo dst = (RealmZActiveImportColumnInfo) rawDst;
            dst.surveyIdColKey = src.surveyIdColKey;
            dst.syncStatusColKey = src.syncStatusColKey;
            dst.actionColKey = src.actionColKey;
            dst.surveyTypeColKey = src.surveyTypeColKey;
            dst.caseIdColKey = src.caseIdColKey;
            dst.caseTypeColKey = src.caseTypeColKey;
            dst.titleColKey = src.titleColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.unitColKey = src.unitColKey;
            dst.locationColKey = src.locationColKey;
            dst.contactPersonColKey = src.contactPersonColKey;
            dst.jsonStringColKey = src.jsonStringColKey;
            dst.returnMessageColKey = src.returnMessageColKey;
            dst.createdDeviceIdColKey = src.createdDeviceIdColKey;
            dst.createdAppIdColKey = src.createdAppIdColKey;
            dst.createdAppVersionColKey = src.createdAppVersionColKey;
            dst.createdByColKey = src.createdByColKey;
            dst.creatorColKey = src.creatorColKey;
            dst.createdDateColKey = src.createdDateColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Created once, during class initialisation, by createExpectedObjectSchemaInfo;
     * getExpectedObjectSchemaInfo returns this same instance on every call instead of rebuilding
     * it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor, toString,
     * hashCode and equals dereferences them, so a proxy that was never bound fails on its first
     * use.
     */
    private RealmZActiveImportColumnInfo columnInfo;
    private ProxyState<RealmZActiveImport> proxyState;

    /**
     * Package-private, so only code in io.realm, such as the factories below, can construct a
     * proxy. proxyState is assigned only in realm$injectObjectContext, so that method has to have
     * run before this body. Marking construction finished is what moves every setter from its
     * construction branch, which ignores or defaults values, to the branch that writes the bound
     * row.
     */
    com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info, accept-default flag and excluded fields from the shared
     * object context, which the caller must have set just before constructing the proxy. The early
     * return keeps the first binding, so a later call cannot rebind this proxy to whatever row the
     * context holds at that moment.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmZActiveImportColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmZActiveImport>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether values set while the proxy is under construction
        // reach the row; every factory in this class sets the context with false.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter checks first that the owning Realm instance is still usable, so a read after
     * that instance can no longer be used fails fast instead of touching the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$surveyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.surveyIdColKey);
    }

    /**
     * surveyId is the primary key and is written when the row is created, by createObjectInternal,
     * OsObjectBuilder or createRowWithPrimaryKey in the static methods. During construction both
     * branches return without writing, whatever the accept-default flag says; after construction
     * any call throws RealmException once the validity check passes, even when value equals the
     * stored key.
     */
    public void realmSet$surveyId(String value) {
        // Primary Key
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
        } else {
            // read only
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'surveyId' cannot be changed after object was created.");
        }
    }

    /**
     * Stored in an integer column and narrowed to int on read, so the high bits of a stored value
     * outside int range are dropped, e.g. 4294967297 reads back as 1.
     */
    public int realmGet$syncStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.syncStatusColKey);
    }

    /**
     * While under construction with accept-default off, the value is dropped so field initialisers
     * of the model cannot overwrite what the row already holds; with accept-default on, it is
     * written through Table with the final true marking it as a default. After construction the
     * write goes through the bound Row, following the validity check.
     */
    public void realmSet$syncStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            // The row's object key tells Table which row to write, since the Table methods address
            // cells by column key and object key rather than through the Row.
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.syncStatusColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.syncStatusColKey, value);
        }
    }

    /**
     * Returns whatever string the cell holds; a null cell comes back as null, which toString later
     * prints as the word null.
     */
    @SuppressWarnings("cast")
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionColKey);
    }

    /**
     * Same construction versus managed split as realmSet$syncStatus, with a null branch added
     * because action is a nullable string column: null is routed to setNull, any other value to
     * setString.
     */
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            // setString is only ever handed non-null values here; null goes to setNull in both the
            // construction and the managed branch.
            if (value == null) {
                row.getTable().setNull(columnInfo.actionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.actionColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.actionColKey, value);
            }
        }
    }

    /**
     * Nullable string column; no trimming, parsing or validation happens on the way out.
     */
    @SuppressWarnings("cast")
    public String realmGet$surveyType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.surveyTypeColKey);
    }

    /**
     * Mirrors realmSet$action: whenever a write takes place, null clears the surveyType cell and
     * any other string replaces it unchanged.
     */
    public void realmSet$surveyType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.surveyTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.surveyTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.surveyTypeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.surveyTypeColKey, value);
            }
        }
    }

    /**
     * caseId is an ordinary nullable column, unrelated to the surveyId primary key, so duplicate
     * or null values across rows are accepted by this getter's column.
     */
    @SuppressWarnings("cast")
    public String realmGet$caseId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.caseIdColKey);
    }

    /**
     * Unlike the primary key setter, this can be changed after construction; the managed branch
     * rewrites the cell of the bound row after the validity check.
     */
    public void realmSet$caseId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caseIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.caseIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.caseIdColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.caseIdColKey, value);
            }
        }
    }

    /**
     * Reads a nullable string column, returning null for an empty cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$caseType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.caseTypeColKey);
    }

    /**
     * Same two-path write as the other nullable strings; an empty string is stored as an empty
     * string, only null turns into setNull.
     */
    public void realmSet$caseType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.caseTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.caseTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.caseTypeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.caseTypeColKey, value);
            }
        }
    }

    /**
     * Reads the title column of the bound row after the validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Construction writes go through Table with the default flag true; managed writes go through
     * Row, which needs the validity check first.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
            }
        }
    }

    /**
     * Reads the nullable description column; no length limit is applied in this class.
     */
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    /**
     * Same pattern as the other nullable strings; the value is written as given, with no trimming.
     */
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
            }
        }
    }

    /**
     * Reads the nullable unit column as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$unit() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unitColKey);
    }

    /**
     * Null clears the unit cell in either write path; other values replace it.
     */
    public void realmSet$unit(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unitColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.unitColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.unitColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.unitColKey, value);
            }
        }
    }

    /**
     * Reads the nullable location column as a plain string.
     */
    @SuppressWarnings("cast")
    public String realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locationColKey);
    }

    /**
     * location is kept as plain text; nothing here parses it into coordinates or any other
     * structure.
     */
    public void realmSet$location(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.locationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.locationColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.locationColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.locationColKey, value);
            }
        }
    }

    /**
     * Reads the nullable contactPerson column as stored.
     */
    @SuppressWarnings("cast")
    public String realmGet$contactPerson() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.contactPersonColKey);
    }

    /**
     * Same construction versus managed split as the other string setters.
     */
    public void realmSet$contactPerson(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.contactPersonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.contactPersonColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.contactPersonColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.contactPersonColKey, value);
            }
        }
    }

    /**
     * Returns the raw text of the column; no JSON parsing happens on read.
     */
    @SuppressWarnings("cast")
    public String realmGet$jsonString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jsonStringColKey);
    }

    /**
     * The value is stored as an opaque string: nothing in this class parses or validates it as
     * JSON, so malformed text is written unchanged and read back unchanged.
     */
    public void realmSet$jsonString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jsonStringColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jsonStringColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.jsonStringColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.jsonStringColKey, value);
            }
        }
    }

    /**
     * Reads the nullable returnMessage column.
     */
    @SuppressWarnings("cast")
    public String realmGet$returnMessage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.returnMessageColKey);
    }

    /**
     * Null clears the cell; any other string overwrites it in either write path.
     */
    public void realmSet$returnMessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.returnMessageColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.returnMessageColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.returnMessageColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.returnMessageColKey, value);
            }
        }
    }

    /**
     * Reads the nullable createdDeviceId column.
     */
    @SuppressWarnings("cast")
    public String realmGet$createdDeviceId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdDeviceIdColKey);
    }

    /**
     * Stored as text; no format check is applied before writing.
     */
    public void realmSet$createdDeviceId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdDeviceIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createdDeviceIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdDeviceIdColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.createdDeviceIdColKey, value);
            }
        }
    }

    /**
     * Reads the nullable createdAppId column.
     */
    @SuppressWarnings("cast")
    public String realmGet$createdAppId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdAppIdColKey);
    }

    /**
     * Same two-path write as the other nullable strings.
     */
    public void realmSet$createdAppId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAppIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createdAppIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdAppIdColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.createdAppIdColKey, value);
            }
        }
    }

    /**
     * Reads the nullable createdAppVersion column; values are compared nowhere in this class, only
     * stored and returned.
     */
    @SuppressWarnings("cast")
    public String realmGet$createdAppVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdAppVersionColKey);
    }

    /**
     * Stored as a plain string, so no numeric ordering of its contents is applied here.
     */
    public void realmSet$createdAppVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAppVersionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createdAppVersionColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdAppVersionColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.createdAppVersionColKey, value);
            }
        }
    }

    /**
     * Reads the nullable createdBy column.
     */
    @SuppressWarnings("cast")
    public String realmGet$createdBy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createdByColKey);
    }

    /**
     * Null routes to setNull, any other value to setString, in both paths.
     */
    public void realmSet$createdBy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdByColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.createdByColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdByColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.createdByColKey, value);
            }
        }
    }

    /**
     * Reads the nullable creator column, independent of createdBy.
     */
    @SuppressWarnings("cast")
    public String realmGet$creator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creatorColKey);
    }

    /**
     * Same pattern as realmSet$createdBy, writing to its own column key.
     */
    public void realmSet$creator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creatorColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.creatorColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.creatorColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.creatorColKey, value);
            }
        }
    }

    /**
     * Unlike the string getters, tests for null before calling getDate, so an empty createdDate
     * cell comes back as null rather than being converted to a Date.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$createdDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdDateColKey);
    }

    /**
     * createdDate is the only date column: null clears it in either path, any other Date is
     * written with setDate.
     */
    public void realmSet$createdDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // default value is used internally
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdDateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.createdDateColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.createdDateColKey);
            } else {
                proxyState.getRow$realm().setDate(columnInfo.createdDateColKey, value);
            }
        }
    }

    /**
     * Declares the table layout the Realm expects: surveyId is a required, unindexed primary-key
     * string, syncStatus a required integer, sixteen further strings and createdDate are nullable.
     * The 19 given to the builder equals the number of addPersistedProperty calls, and 0 declares
     * no computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmZActiveImport", false, 19, 0);
        builder.addPersistedProperty(NO_ALIAS, "surveyId", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "syncStatus", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "action", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "surveyType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "caseId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "caseType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "description", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "unit", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "location", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "contactPerson", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "jsonString", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "returnMessage", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "createdDeviceId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "createdAppId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "createdAppVersion", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "createdBy", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "creator", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "createdDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Keys come from the schema passed in, so the returned object is only meaningful for the Realm
     * that schema belongs to.
     */
    public static RealmZActiveImportColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmZActiveImportColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the literal used in the ColumnInfo constructor, the schema builder and
     * ClassNameHelper, since all of them name the same table.
     */
    public static String getSimpleClassName() {
        return "RealmZActiveImport";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmZActiveImport";
    }

    /**
     * Writes one JSON object into the Realm and returns a managed object. With update true and a
     * non-null surveyId matching a row, that row is reused; otherwise a new row is created with
     * the JSON key, and JSON lacking surveyId throws IllegalArgumentException even when update is
     * true. Every other property is set only if its key is present, so omitted keys leave an
     * updated row's existing values untouched.
     */
    @SuppressWarnings("cast")
    public static RealmZActiveImport createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RealmZActiveImport obj = null;
        if (update) {
            // A JSON null key is treated like a missing one for lookup: it never matches, so the
            // create branch handles it.
            boolean jsonHasPrimaryKey = json.has("surveyId") && !json.isNull("surveyId");
            Table table = realm.getTable(RealmZActiveImport.class);
            long pkColumnKey = ((RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(RealmZActiveImport.class)).surveyIdColKey;
            long rowIndex = Table.NO_MATCH;
            if (jsonHasPrimaryKey) {
                // findFirstString yields Table.NO_MATCH when no row holds this key, which leaves
                // obj null and sends control to the create branch.
                rowIndex = table.findFirstString(pkColumnKey, json.getString("surveyId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is cleared in finally, so a failure while constructing the proxy
                // cannot leave this row bound for the next proxy that is constructed.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmZActiveImport.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, the key is absent or null in JSON, or no row matched.
        if (obj == null) {
            if (json.has("surveyId")) {
                if (json.isNull("surveyId")) {
                    // An explicit JSON null is passed on as a null primary key; this method leaves
                    // it to createObjectInternal to accept or refuse.
                    obj = (io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy) realm.createObjectInternal(RealmZActiveImport.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy) realm.createObjectInternal(RealmZActiveImport.class, json.getString("surveyId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'surveyId'.");
            }
        }

        // Both branches above yield a proxy, so this cast succeeds and each setter below writes
        // straight into the row rather than into Java fields.
        final com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface objProxy = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) obj;
        if (json.has("syncStatus")) {
            if (json.isNull("syncStatus")) {
                // syncStatus is a required column, so an explicit JSON null is refused; the row
                // created or found above already exists at this point, since syncStatus is the
                // first field handled.
                throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
            } else {
                // getInt accepts a number or a numeric string and truncates fractions, e.g. 2.9
                // becomes 2; other text throws JSONException.
                objProxy.realmSet$syncStatus((int) json.getInt("syncStatus"));
            }
        }
        if (json.has("action")) {
            if (json.isNull("action")) {
                // Present with null clears the column; when the key is absent the setter is not
                // called and an updated row keeps its old action.
                objProxy.realmSet$action(null);
            } else {
                // getString renders non-string JSON values as text, e.g. the number 12 is stored
                // as "12".
                objProxy.realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("surveyType")) {
            if (json.isNull("surveyType")) {
                objProxy.realmSet$surveyType(null);
            } else {
                objProxy.realmSet$surveyType((String) json.getString("surveyType"));
            }
        }
        if (json.has("caseId")) {
            if (json.isNull("caseId")) {
                objProxy.realmSet$caseId(null);
            } else {
                objProxy.realmSet$caseId((String) json.getString("caseId"));
            }
        }
        if (json.has("caseType")) {
            if (json.isNull("caseType")) {
                objProxy.realmSet$caseType(null);
            } else {
                objProxy.realmSet$caseType((String) json.getString("caseType"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("unit")) {
            if (json.isNull("unit")) {
                objProxy.realmSet$unit(null);
            } else {
                objProxy.realmSet$unit((String) json.getString("unit"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                objProxy.realmSet$location(null);
            } else {
                objProxy.realmSet$location((String) json.getString("location"));
            }
        }
        if (json.has("contactPerson")) {
            if (json.isNull("contactPerson")) {
                objProxy.realmSet$contactPerson(null);
            } else {
                objProxy.realmSet$contactPerson((String) json.getString("contactPerson"));
            }
        }
        if (json.has("jsonString")) {
            if (json.isNull("jsonString")) {
                objProxy.realmSet$jsonString(null);
            } else {
                objProxy.realmSet$jsonString((String) json.getString("jsonString"));
            }
        }
        if (json.has("returnMessage")) {
            if (json.isNull("returnMessage")) {
                objProxy.realmSet$returnMessage(null);
            } else {
                objProxy.realmSet$returnMessage((String) json.getString("returnMessage"));
            }
        }
        if (json.has("createdDeviceId")) {
            if (json.isNull("createdDeviceId")) {
                objProxy.realmSet$createdDeviceId(null);
            } else {
                objProxy.realmSet$createdDeviceId((String) json.getString("createdDeviceId"));
            }
        }
        if (json.has("createdAppId")) {
            if (json.isNull("createdAppId")) {
                objProxy.realmSet$createdAppId(null);
            } else {
                objProxy.realmSet$createdAppId((String) json.getString("createdAppId"));
            }
        }
        if (json.has("createdAppVersion")) {
            if (json.isNull("createdAppVersion")) {
                objProxy.realmSet$createdAppVersion(null);
            } else {
                objProxy.realmSet$createdAppVersion((String) json.getString("createdAppVersion"));
            }
        }
        if (json.has("createdBy")) {
            if (json.isNull("createdBy")) {
                objProxy.realmSet$createdBy(null);
            } else {
                objProxy.realmSet$createdBy((String) json.getString("createdBy"));
            }
        }
        if (json.has("creator")) {
            if (json.isNull("creator")) {
                objProxy.realmSet$creator(null);
            } else {
                objProxy.realmSet$creator((String) json.getString("creator"));
            }
        }
        if (json.has("createdDate")) {
            if (json.isNull("createdDate")) {
                objProxy.realmSet$createdDate(null);
            } else {
                // Two encodings are accepted: a JSON string is parsed by JsonUtils.stringToDate,
                // anything else is read with getLong as milliseconds since the epoch, e.g. 1000
                // gives one second after the epoch.
                Object timestamp = json.get("createdDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdDate(new Date(json.getLong("createdDate")));
                }
            }
        }
        // Returns the managed proxy; every setter above has already written to its row.
        return obj;
    }

    /**
     * Streams one JSON object into a fresh unmanaged RealmZActiveImport, then hands it to
     * realm.copyToRealmOrUpdate, which creates a row or overwrites the one with the same surveyId.
     * Unlike createOrUpdateUsingJsonObject, properties missing from the stream keep the model's
     * initial values, and those are written as well because the whole object is copied.
     */
    @SuppressWarnings("cast")
    public static RealmZActiveImport createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain model object, not a proxy: the setters below fill its own fields, and nothing
        // reaches the database until the final copy.
        final RealmZActiveImport obj = new RealmZActiveImport();
        final com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface objProxy = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("surveyId")) {
                // peek chooses the branch without consuming; a null token has to be consumed with
                // skipValue, otherwise the next nextName call would find it instead of a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$surveyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$surveyId(null);
                }
                // Set even for an explicit null, so a null key passes the check after the loop and
                // is left for copyToRealmOrUpdate.
                jsonHasPrimaryKey = true;
            } else if (name.equals("syncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing; nothing has been written to the
                    // Realm yet, since all writes happen in the final copy.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
                } else {
                    // nextInt refuses numbers that are not whole, e.g. 2.5 throws
                    // NumberFormatException instead of truncating as getInt does in the JSONObject
                    // path.
                    objProxy.realmSet$syncStatus((int) reader.nextInt());
                }
            } else if (name.equals("action")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$action((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$action(null);
                }
            } else if (name.equals("surveyType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$surveyType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$surveyType(null);
                }
            } else if (name.equals("caseId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$caseId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$caseId(null);
                }
            } else if (name.equals("caseType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$caseType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$caseType(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                }
            } else if (name.equals("unit")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unit((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unit(null);
                }
            } else if (name.equals("location")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$location((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$location(null);
                }
            } else if (name.equals("contactPerson")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$contactPerson((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contactPerson(null);
                }
            } else if (name.equals("jsonString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jsonString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jsonString(null);
                }
            } else if (name.equals("returnMessage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$returnMessage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$returnMessage(null);
                }
            } else if (name.equals("createdDeviceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdDeviceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createdDeviceId(null);
                }
            } else if (name.equals("createdAppId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdAppId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createdAppId(null);
                }
            } else if (name.equals("createdAppVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdAppVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createdAppVersion(null);
                }
            } else if (name.equals("createdBy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createdBy((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createdBy(null);
                }
            } else if (name.equals("creator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creator((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creator(null);
                }
            } else if (name.equals("createdDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$createdDate(new Date(timestamp));
                    }
                } else {
                    // Any other token, typically a string, is parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$createdDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing key is reported once the
        // reader is past the object and before any write to the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'surveyId'.");
        }
        // Returns the managed copy produced by copyToRealmOrUpdate, not obj, which stays
        // unmanaged.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * The context is set, the constructor runs realm$injectObjectContext against it, and the
     * context is cleared. Column info comes from the given Realm's schema, so the proxy always
     * matches the Realm it is bound to, not any ColumnInfo a caller holds.
     */
    static com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Bind the row to a new proxy through the shared object context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(RealmZActiveImport.class), false, Collections.<String> emptyList());
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy obj = new com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed equivalent of object. A live proxy from a Realm at the same path is
     * returned unchanged; one bound to a Realm on another thread is refused. cache maps sources to
     * managed proxies so a source is handled once per call chain. With update true and an existing
     * row for this surveyId, that row's proxy is overwritten through update; otherwise copy
     * inserts a new row.
     */
    public static RealmZActiveImport copyOrUpdate(Realm realm, RealmZActiveImportColumnInfo columnInfo, RealmZActiveImport object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are handled like unmanaged objects, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObject = (RealmObjectProxy) object;
            if (realmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObject.realmGet$proxyState().getRealm$realm();
                // Tested before the path comparison, so a proxy from the same file but another
                // thread is still refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Paths are compared rather than instances, so a proxy from another Realm instance
                // on the same file and thread is returned as is.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmZActiveImport) cachedRealmObject;
        }

        RealmZActiveImport realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmZActiveImport.class);
            long pkColumnKey = columnInfo.surveyIdColKey;
            // Looks up the row holding the source's primary key; NO_MATCH turns canUpdate off,
            // sending the object to copy instead of update.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy();
                    // Cached before update runs, so a repeat of the same source object within this
                    // cache returns this proxy instead of being processed again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts newObject as a new row. All 19 values, surveyId included, are collected in an
     * OsObjectBuilder and written by createNewObject in one step, so the key is set as the row is
     * created, not through the proxy setter that would throw. The new row is wrapped by
     * newProxyInstance and cached against the source.
     */
    public static RealmZActiveImport copy(Realm realm, RealmZActiveImportColumnInfo columnInfo, RealmZActiveImport newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmZActiveImport) cachedRealmObject;
        }

        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface unmanagedSource = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) newObject;

        Table table = realm.getTable(RealmZActiveImport.class);
        // flags travel with the builder and govern how it writes; this method passes them along
        // without inspecting them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.surveyIdColKey, unmanagedSource.realmGet$surveyId());
        builder.addInteger(columnInfo.syncStatusColKey, unmanagedSource.realmGet$syncStatus());
        builder.addString(columnInfo.actionColKey, unmanagedSource.realmGet$action());
        builder.addString(columnInfo.surveyTypeColKey, unmanagedSource.realmGet$surveyType());
        builder.addString(columnInfo.caseIdColKey, unmanagedSource.realmGet$caseId());
        builder.addString(columnInfo.caseTypeColKey, unmanagedSource.realmGet$caseType());
        builder.addString(columnInfo.titleColKey, unmanagedSource.realmGet$title());
        builder.addString(columnInfo.descriptionColKey, unmanagedSource.realmGet$description());
        builder.addString(columnInfo.unitColKey, unmanagedSource.realmGet$unit());
        builder.addString(columnInfo.locationColKey, unmanagedSource.realmGet$location());
        builder.addString(columnInfo.contactPersonColKey, unmanagedSource.realmGet$contactPerson());
        builder.addString(columnInfo.jsonStringColKey, unmanagedSource.realmGet$jsonString());
        builder.addString(columnInfo.returnMessageColKey, unmanagedSource.realmGet$returnMessage());
        builder.addString(columnInfo.createdDeviceIdColKey, unmanagedSource.realmGet$createdDeviceId());
        builder.addString(columnInfo.createdAppIdColKey, unmanagedSource.realmGet$createdAppId());
        builder.addString(columnInfo.createdAppVersionColKey, unmanagedSource.realmGet$createdAppVersion());
        builder.addString(columnInfo.createdByColKey, unmanagedSource.realmGet$createdBy());
        builder.addString(columnInfo.creatorColKey, unmanagedSource.realmGet$creator());
        // Null strings and a null createdDate are handed to the builder as null, so those columns
        // start empty.
        builder.addDate(columnInfo.createdDateColKey, unmanagedSource.realmGet$createdDate());

        Row row = builder.createNewObject();
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source, so copy and copyOrUpdate return this same proxy if that source
        // appears again with this cache.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object through native Table calls without creating a proxy and returns the row's
     * object key. An object already managed by a Realm at the same path is not written again; its
     * existing key is returned. A surveyId already present in the table goes to
     * throwDuplicatePrimaryKeyException instead of reusing the row.
     */
    public static long insert(Realm realm, RealmZActiveImport object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmZActiveImport.class);
        long tableNativePtr = table.getNativePtr();
        RealmZActiveImportColumnInfo columnInfo = (RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(RealmZActiveImport.class);
        long pkColumnKey = columnInfo.surveyIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyId();
        // With a null surveyId no lookup runs, rowIndex stays NO_MATCH, and
        // createRowWithPrimaryKey receives null as the key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Reached only when a row already holds this key; no field values have been written
            // yet.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, keyed by the source object and holding the new row's
        // key.
        cache.put(object, rowIndex);
        // syncStatus is written unconditionally because an int has no null; the final false marks
        // these as ordinary values, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$syncStatus(), false);
        String realmGet$action = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$action();
        // Null strings are skipped rather than written, so the new row keeps the empty value it
        // was created with in that column; insertOrUpdate writes the null explicitly instead.
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        }
        String realmGet$surveyType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyType();
        if (realmGet$surveyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, realmGet$surveyType, false);
        }
        String realmGet$caseId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseId();
        if (realmGet$caseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseIdColKey, rowIndex, realmGet$caseId, false);
        }
        String realmGet$caseType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseType();
        if (realmGet$caseType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, realmGet$caseType, false);
        }
        String realmGet$title = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        }
        String realmGet$description = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        }
        String realmGet$unit = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$unit();
        if (realmGet$unit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
        }
        String realmGet$location = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        }
        String realmGet$contactPerson = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$contactPerson();
        if (realmGet$contactPerson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, realmGet$contactPerson, false);
        }
        String realmGet$jsonString = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$jsonString();
        if (realmGet$jsonString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, realmGet$jsonString, false);
        }
        String realmGet$returnMessage = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$returnMessage();
        if (realmGet$returnMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, realmGet$returnMessage, false);
        }
        String realmGet$createdDeviceId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDeviceId();
        if (realmGet$createdDeviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, realmGet$createdDeviceId, false);
        }
        String realmGet$createdAppId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppId();
        if (realmGet$createdAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, realmGet$createdAppId, false);
        }
        String realmGet$createdAppVersion = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppVersion();
        if (realmGet$createdAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, realmGet$createdAppVersion, false);
        }
        String realmGet$createdBy = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdBy();
        if (realmGet$createdBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdByColKey, rowIndex, realmGet$createdBy, false);
        }
        String realmGet$creator = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
        }
        java.util.Date realmGet$createdDate = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDate();
        if (realmGet$createdDate != null) {
            // Stored from getTime, i.e. milliseconds since the epoch, through the timestamp
            // setter.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateColKey, rowIndex, realmGet$createdDate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native pointer and column info are fetched once, then each
     * object not yet in cache is handled like the single-object insert. Objects already in cache
     * are skipped, so the same instance passed twice writes one row, while two distinct instances
     * sharing a surveyId reach the duplicate key path.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmZActiveImport.class);
        long tableNativePtr = table.getNativePtr();
        RealmZActiveImportColumnInfo columnInfo = (RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(RealmZActiveImport.class);
        long pkColumnKey = columnInfo.surveyIdColKey;
        RealmZActiveImport object = null;
        while (objects.hasNext()) {
            object = (RealmZActiveImport) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same file is only recorded with its current
                        // key; none of its values are rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$syncStatus(), false);
                String realmGet$action = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
                }
                String realmGet$surveyType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyType();
                if (realmGet$surveyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, realmGet$surveyType, false);
                }
                String realmGet$caseId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseId();
                if (realmGet$caseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseIdColKey, rowIndex, realmGet$caseId, false);
                }
                String realmGet$caseType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseType();
                if (realmGet$caseType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, realmGet$caseType, false);
                }
                String realmGet$title = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
                }
                String realmGet$description = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                }
                String realmGet$unit = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$unit();
                if (realmGet$unit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
                }
                String realmGet$location = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
                }
                String realmGet$contactPerson = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$contactPerson();
                if (realmGet$contactPerson != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, realmGet$contactPerson, false);
                }
                String realmGet$jsonString = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$jsonString();
                if (realmGet$jsonString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, realmGet$jsonString, false);
                }
                String realmGet$returnMessage = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$returnMessage();
                if (realmGet$returnMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, realmGet$returnMessage, false);
                }
                String realmGet$createdDeviceId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDeviceId();
                if (realmGet$createdDeviceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, realmGet$createdDeviceId, false);
                }
                String realmGet$createdAppId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppId();
                if (realmGet$createdAppId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, realmGet$createdAppId, false);
                }
                String realmGet$createdAppVersion = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppVersion();
                if (realmGet$createdAppVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, realmGet$createdAppVersion, false);
                }
                String realmGet$createdBy = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdBy();
                if (realmGet$createdBy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdByColKey, rowIndex, realmGet$createdBy, false);
                }
                String realmGet$creator = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
                }
                java.util.Date realmGet$createdDate = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDate();
                if (realmGet$createdDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateColKey, rowIndex, realmGet$createdDate.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same surveyId is reused rather than treated as a
     * duplicate, and every column is rewritten. Nulls are written as nulls, so the row ends up
     * mirroring the object: a stored title A and an object title of null leave the column empty.
     * Returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, RealmZActiveImport object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmZActiveImport.class);
        long tableNativePtr = table.getNativePtr();
        RealmZActiveImportColumnInfo columnInfo = (RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(RealmZActiveImport.class);
        long pkColumnKey = columnInfo.surveyIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only when no row holds the key or the key is null; otherwise
            // the found row is overwritten in place.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$syncStatus(), false);
        String realmGet$action = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        } else {
            // The explicit null write is what separates this from insert: it clears an old value
            // left on a reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
        }
        String realmGet$surveyType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyType();
        if (realmGet$surveyType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, realmGet$surveyType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, false);
        }
        String realmGet$caseId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseId();
        if (realmGet$caseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseIdColKey, rowIndex, realmGet$caseId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseIdColKey, rowIndex, false);
        }
        String realmGet$caseType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseType();
        if (realmGet$caseType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, realmGet$caseType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, false);
        }
        String realmGet$title = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        String realmGet$description = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }
        String realmGet$unit = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$unit();
        if (realmGet$unit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unitColKey, rowIndex, false);
        }
        String realmGet$location = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
        }
        String realmGet$contactPerson = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$contactPerson();
        if (realmGet$contactPerson != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, realmGet$contactPerson, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, false);
        }
        String realmGet$jsonString = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$jsonString();
        if (realmGet$jsonString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, realmGet$jsonString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, false);
        }
        String realmGet$returnMessage = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$returnMessage();
        if (realmGet$returnMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, realmGet$returnMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, false);
        }
        String realmGet$createdDeviceId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDeviceId();
        if (realmGet$createdDeviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, realmGet$createdDeviceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, false);
        }
        String realmGet$createdAppId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppId();
        if (realmGet$createdAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, realmGet$createdAppId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, false);
        }
        String realmGet$createdAppVersion = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppVersion();
        if (realmGet$createdAppVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, realmGet$createdAppVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, false);
        }
        String realmGet$createdBy = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdBy();
        if (realmGet$createdBy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdByColKey, rowIndex, realmGet$createdBy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdByColKey, rowIndex, false);
        }
        String realmGet$creator = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creatorColKey, rowIndex, false);
        }
        java.util.Date realmGet$createdDate = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDate();
        if (realmGet$createdDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateColKey, rowIndex, realmGet$createdDate.getTime(), false);
        } else {
            // Clears any earlier date on a reused row when the object's createdDate is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.createdDateColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same caching rules as the batch insert. Since a
     * matching key reuses the row, two distinct objects with the same surveyId in one iterator
     * both write to one row and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmZActiveImport.class);
        long tableNativePtr = table.getNativePtr();
        RealmZActiveImportColumnInfo columnInfo = (RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(RealmZActiveImport.class);
        long pkColumnKey = columnInfo.surveyIdColKey;
        RealmZActiveImport object = null;
        while (objects.hasNext()) {
            object = (RealmZActiveImport) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusColKey, rowIndex, ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$syncStatus(), false);
                String realmGet$action = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
                }
                String realmGet$surveyType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$surveyType();
                if (realmGet$surveyType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, realmGet$surveyType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.surveyTypeColKey, rowIndex, false);
                }
                String realmGet$caseId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseId();
                if (realmGet$caseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseIdColKey, rowIndex, realmGet$caseId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseIdColKey, rowIndex, false);
                }
                String realmGet$caseType = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$caseType();
                if (realmGet$caseType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, realmGet$caseType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.caseTypeColKey, rowIndex, false);
                }
                String realmGet$title = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
                }
                String realmGet$description = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }
                String realmGet$unit = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$unit();
                if (realmGet$unit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unitColKey, rowIndex, realmGet$unit, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unitColKey, rowIndex, false);
                }
                String realmGet$location = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$location();
                if (realmGet$location != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
                }
                String realmGet$contactPerson = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$contactPerson();
                if (realmGet$contactPerson != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, realmGet$contactPerson, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.contactPersonColKey, rowIndex, false);
                }
                String realmGet$jsonString = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$jsonString();
                if (realmGet$jsonString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, realmGet$jsonString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jsonStringColKey, rowIndex, false);
                }
                String realmGet$returnMessage = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$returnMessage();
                if (realmGet$returnMessage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, realmGet$returnMessage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.returnMessageColKey, rowIndex, false);
                }
                String realmGet$createdDeviceId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDeviceId();
                if (realmGet$createdDeviceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, realmGet$createdDeviceId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdDeviceIdColKey, rowIndex, false);
                }
                String realmGet$createdAppId = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppId();
                if (realmGet$createdAppId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, realmGet$createdAppId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdAppIdColKey, rowIndex, false);
                }
                String realmGet$createdAppVersion = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdAppVersion();
                if (realmGet$createdAppVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, realmGet$createdAppVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdAppVersionColKey, rowIndex, false);
                }
                String realmGet$createdBy = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdBy();
                if (realmGet$createdBy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.createdByColKey, rowIndex, realmGet$createdBy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdByColKey, rowIndex, false);
                }
                String realmGet$creator = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creatorColKey, rowIndex, false);
                }
                java.util.Date realmGet$createdDate = ((com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) object).realmGet$createdDate();
                if (realmGet$createdDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdDateColKey, rowIndex, realmGet$createdDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdDateColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged RealmZActiveImport with the current values of a managed one, within a
     * depth limit. A null source or a depth beyond maxDepth yields null, e.g. currentDepth 2 with
     * maxDepth 1. The cache keeps, per source, the copy and the smallest depth it was made at, so
     * a source met again at the same or a greater depth returns that copy unchanged.
     */
    public static RealmZActiveImport createDetachedCopy(RealmZActiveImport realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        RealmZActiveImport unmanagedObject;
        if (cachedObject == null) {
            // Object does not exist in cache, create a new unmanaged object
            unmanagedObject = new RealmZActiveImport();
            // Add the unmanaged object to the cache
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Object is already in cache, reuse it unless it was cached at a greater depth
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmZActiveImport) cachedObject.object;
            } else {
                // Update the data in cache
                unmanagedObject = (RealmZActiveImport) cachedObject.object;
                // Met again at a shallower depth, e.g. minDepth 1 and currentDepth 0: the same
                // copy object is refilled below and its recorded depth lowered to 0.
                cachedObject.minDepth = currentDepth;
            }
        }
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface unmanagedCopy = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface realmSource = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of surveyId
        unmanagedCopy.realmSet$surveyId(realmSource.realmGet$surveyId());
        // Deep copy of syncStatus
        unmanagedCopy.realmSet$syncStatus(realmSource.realmGet$syncStatus());
        // Deep copy of action
        unmanagedCopy.realmSet$action(realmSource.realmGet$action());
        // Deep copy of surveyType
        unmanagedCopy.realmSet$surveyType(realmSource.realmGet$surveyType());
        // Deep copy of caseId
        unmanagedCopy.realmSet$caseId(realmSource.realmGet$caseId());
        // Deep copy of caseType
        unmanagedCopy.realmSet$caseType(realmSource.realmGet$caseType());
        // Deep copy of title
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        // Deep copy of description
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        // Deep copy of unit
        unmanagedCopy.realmSet$unit(realmSource.realmGet$unit());
        // Deep copy of location
        unmanagedCopy.realmSet$location(realmSource.realmGet$location());
        // Deep copy of contactPerson
        unmanagedCopy.realmSet$contactPerson(realmSource.realmGet$contactPerson());
        // Deep copy of jsonString
        unmanagedCopy.realmSet$jsonString(realmSource.realmGet$jsonString());
        // Deep copy of returnMessage
        unmanagedCopy.realmSet$returnMessage(realmSource.realmGet$returnMessage());
        // Deep copy of createdDeviceId
        unmanagedCopy.realmSet$createdDeviceId(realmSource.realmGet$createdDeviceId());
        // Deep copy of createdAppId
        unmanagedCopy.realmSet$createdAppId(realmSource.realmGet$createdAppId());
        // Deep copy of createdAppVersion
        unmanagedCopy.realmSet$createdAppVersion(realmSource.realmGet$createdAppVersion());
        // Deep copy of createdBy
        unmanagedCopy.realmSet$createdBy(realmSource.realmGet$createdBy());
        // Deep copy of creator
        unmanagedCopy.realmSet$creator(realmSource.realmGet$creator());
        // Deep copy of createdDate
        unmanagedCopy.realmSet$createdDate(realmSource.realmGet$createdDate());

        // Each value is read through the source's getters, so every read runs the validity check
        // against the source's Realm; the schema has no link properties, so depth only affects the
        // cache bookkeeping here.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject, surveyId included,
     * written in one step by updateExistingTopLevelObject. Returns the managed realmObject rather
     * than the unmanaged source.
     */
    static RealmZActiveImport update(Realm realm, RealmZActiveImportColumnInfo columnInfo, RealmZActiveImport realmObject, RealmZActiveImport newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface realmObjectTarget = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) realmObject;
        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface realmObjectSource = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmZActiveImport.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.surveyIdColKey, realmObjectSource.realmGet$surveyId());
        builder.addInteger(columnInfo.syncStatusColKey, realmObjectSource.realmGet$syncStatus());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        builder.addString(columnInfo.surveyTypeColKey, realmObjectSource.realmGet$surveyType());
        builder.addString(columnInfo.caseIdColKey, realmObjectSource.realmGet$caseId());
        builder.addString(columnInfo.caseTypeColKey, realmObjectSource.realmGet$caseType());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addString(columnInfo.unitColKey, realmObjectSource.realmGet$unit());
        builder.addString(columnInfo.locationColKey, realmObjectSource.realmGet$location());
        builder.addString(columnInfo.contactPersonColKey, realmObjectSource.realmGet$contactPerson());
        builder.addString(columnInfo.jsonStringColKey, realmObjectSource.realmGet$jsonString());
        builder.addString(columnInfo.returnMessageColKey, realmObjectSource.realmGet$returnMessage());
        builder.addString(columnInfo.createdDeviceIdColKey, realmObjectSource.realmGet$createdDeviceId());
        builder.addString(columnInfo.createdAppIdColKey, realmObjectSource.realmGet$createdAppId());
        builder.addString(columnInfo.createdAppVersionColKey, realmObjectSource.realmGet$createdAppVersion());
        builder.addString(columnInfo.createdByColKey, realmObjectSource.realmGet$createdBy());
        builder.addString(columnInfo.creatorColKey, realmObjectSource.realmGet$creator());
        builder.addDate(columnInfo.createdDateColKey, realmObjectSource.realmGet$createdDate());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders the row as RealmZActiveImport = proxy[{surveyId:K},{syncStatus:0},{action:null},...]
     * with fields in schema order. An object that is no longer valid yields the text Invalid
     * object instead of reaching the getters, whose validity check would throw.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmZActiveImport = proxy[");
        stringBuilder.append("{surveyId:");
        stringBuilder.append(realmGet$surveyId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syncStatus:");
        stringBuilder.append(realmGet$syncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{action:");
            // Nullable getters are called twice, once for the test and once for the value, and
            // each call reads the row again.
            stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{surveyType:");
            stringBuilder.append(realmGet$surveyType() != null ? realmGet$surveyType() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{caseId:");
            stringBuilder.append(realmGet$caseId() != null ? realmGet$caseId() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{caseType:");
            stringBuilder.append(realmGet$caseType() != null ? realmGet$caseType() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{title:");
            stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{description:");
            stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{unit:");
            stringBuilder.append(realmGet$unit() != null ? realmGet$unit() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{location:");
            stringBuilder.append(realmGet$location() != null ? realmGet$location() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{contactPerson:");
            stringBuilder.append(realmGet$contactPerson() != null ? realmGet$contactPerson() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{jsonString:");
            stringBuilder.append(realmGet$jsonString() != null ? realmGet$jsonString() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{returnMessage:");
            stringBuilder.append(realmGet$returnMessage() != null ? realmGet$returnMessage() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{createdDeviceId:");
            stringBuilder.append(realmGet$createdDeviceId() != null ? realmGet$createdDeviceId() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{createdAppId:");
            stringBuilder.append(realmGet$createdAppId() != null ? realmGet$createdAppId() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{createdAppVersion:");
            stringBuilder.append(realmGet$createdAppVersion() != null ? realmGet$createdAppVersion() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{createdBy:");
            stringBuilder.append(realmGet$createdBy() != null ? realmGet$createdBy() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{creator:");
            stringBuilder.append(realmGet$creator() != null ? realmGet$creator() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{createdDate:");
            // The date is printed through Date.toString, so its text depends on the default time
            // zone.
            stringBuilder.append(realmGet$createdDate() != null ? realmGet$createdDate() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not content: Realm path, table name and object key, combined with the 17
     * and 31 scheme, so two proxies for the same row hash alike and the hash does not change when
     * field values do. The key's 32-bit halves are folded by XOR, e.g. key 4294967298 becomes
     * 4294967298 ^ 1, whose low 32 bits give 3.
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
     * Two proxies are equal when they share class, Realm path, frozen state, Realm version, table
     * name and object key. Because of the version check, two frozen snapshots of the same row at
     * different versions are not equal, while hashCode leaves version out; unequal objects sharing
     * a hash is permitted by the contract.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a plain unmanaged RealmZActiveImport never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy aRealmZActiveImport = (com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy)o;

        BaseRealm otherRealm = aRealmZActiveImport.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe path comparison: two null paths count as equal, a single null does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmZActiveImport.proxyState.getRow$realm().getTable().getName();
        // Table names are compared null-safely in the same way as paths, before the object keys.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are unique only within one table, which is why path, version and table name
        // are all checked before this last test.
        if (proxyState.getRow$realm().getObjectKey() != aRealmZActiveImport.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
