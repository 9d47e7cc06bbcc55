package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model and implements its accessor interface. The static helpers below can
 * therefore cast either a plain model instance or a proxy to that interface and read its fields
 * the same way. RealmObjectProxy exposes proxyState to library code and to copyOrUpdate, insert
 * and equals here.
 */
public class com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy extends com.lorvivio.android.survey.model.RealmSetSurveySection
    implements RealmObjectProxy, com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface {

    /**
     * Holds the native column key for each of the 12 persisted properties. The keys are resolved
     * once from the schema, so accessors never look a column up by name on each call.
     */
    static final class RealmSetSurveySectionColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; every lookup by id in this class goes through it.
         */
        long idColKey;
        long typeColKey;
        long textColKey;
        long mandatoryColKey;
        long optionalColKey;
        long repeatableColKey;
        long maxCustomQuestionsColKey;
        long workPermitNumberRequiredColKey;
        long workPermitNumberColKey;
        long activeCodeColKey;
        long objectIdColKey;
        /**
         * Key of the link-list column, passed to getModelList and to new OsList to reach the
         * stored answers list.
         */
        long answersColKey;

        /**
         * Resolves every key from the live schema by property name. The 12 given to super is the
         * number of columns registered below, so adding a property means raising it as well.
         */
        RealmSetSurveySectionColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            // Looks the class up under its internal name, the same string as
            // ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmSetSurveySection");
            // Java field name and stored column name are passed as the same string for every
            // property, so each column is stored under its field's name.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.textColKey = addColumnDetails("text", "text", objectSchemaInfo);
            this.mandatoryColKey = addColumnDetails("mandatory", "mandatory", objectSchemaInfo);
            this.optionalColKey = addColumnDetails("optional", "optional", objectSchemaInfo);
            this.repeatableColKey = addColumnDetails("repeatable", "repeatable", objectSchemaInfo);
            this.maxCustomQuestionsColKey = addColumnDetails("maxCustomQuestions", "maxCustomQuestions", objectSchemaInfo);
            this.workPermitNumberRequiredColKey = addColumnDetails("workPermitNumberRequired", "workPermitNumberRequired", objectSchemaInfo);
            this.workPermitNumberColKey = addColumnDetails("workPermitNumber", "workPermitNumber", objectSchemaInfo);
            this.activeCodeColKey = addColumnDetails("activeCode", "activeCode", objectSchemaInfo);
            this.objectIdColKey = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.answersColKey = addColumnDetails("answers", "answers", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutable flag, and
         * copy(src, this) then fills in every column key from src.
         */
        RealmSetSurveySectionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate ColumnInfo that carries the same keys as this one, with the requested
         * mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmSetSurveySectionColumnInfo(this, mutable);
        }

        /**
         * Overwrites each key of dst with the one from src. Both arguments must be
         * RealmSetSurveySectionColumnInfo, or the casts throw ClassCastException. A new column
         * needs a line here too; otherwise a fresh copy keeps the long default of 0 for its key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmSetSurveySectionColumnInfo src = (RealmSetSurveySectionColumnInfo) rawSrc;
            final RealmSetSurveySectionColumnInfo dst = (RealmSetSurveySectionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.typeColKey = src.typeColKey;
            dst.textColKey = src.textColKey;
            dst.mandatoryColKey = src.mandatoryColKey;
            dst.optionalColKey = src.optionalColKey;
            dst.repeatableColKey = src.repeatableColKey;
            dst.maxCustomQuestionsColKey = src.maxCustomQuestionsColKey;
            dst.workPermitNumberRequiredColKey = src.workPermitNumberRequiredColKey;
            dst.workPermitNumberColKey = src.workPermitNumberColKey;
            dst.activeCodeColKey = src.activeCodeColKey;
            dst.objectIdColKey = src.objectIdColKey;
            dst.answersColKey = src.answersColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and then handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every accessor reads its column keys from here.
     */
    private RealmSetSurveySectionColumnInfo columnInfo;
    /**
     * Realm, row and construction flags of this proxy. It is null until realm$injectObjectContext
     * runs, and every accessor dereferences it.
     */
    private ProxyState<com.lorvivio.android.survey.model.RealmSetSurveySection> proxyState;
    /**
     * Lazily built wrapper around the stored answers list, created on the first realmGet$answers
     * call and reused afterwards by this proxy.
     */
    private RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersRealmList;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have filled it
     * before this body runs. Until setConstructionFinished is called, isUnderConstruction is true
     * and every setter takes its construction branch. After that call they validate the realm and
     * write straight to the row.
     */
    com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when the proxy already has its state, so a second call cannot swap the row
        // under an existing proxy.
        if (this.proxyState != null) {
            return;
        }
        // Every construction site shown calls objectContext.set just before new and
        // objectContext.clear right after. This therefore picks up exactly the realm, row and
        // column info meant for this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmSetSurveySectionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lorvivio.android.survey.model.RealmSetSurveySection>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every construction site shown passes false here, which makes the setters drop any value
        // assigned while the object is still being constructed.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names let realmSet$answers skip a construction-time value.
        // createOrUpdateUsingJsonObject passes a list holding "answers" whenever its JSON carries
        // that key.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter calls checkIfValid before touching the row, so a read on an unusable realm
     * fails there first.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null when the stored id is null; the schema below declares the id column as not
        // REQUIRED.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can only be given while the object is being constructed, and even then the
     * value is ignored. Any later call throws after the validity check.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // This is the primary key
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so an unusable realm reports that problem rather than this one.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * In the construction branch, acceptDefaultValue false drops the value entirely. When it is
     * true, the value is written through the row's table using the row's object key.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value is stored with setNull; the type column is nullable in the schema.
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
                return;
            }
            // The trailing true is the default-value flag of the table-level setter, unlike the
            // plain row write in the normal path below.
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Normal path after construction: check the realm, then write to the row, storing null
        // through setNull and text through setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$text() {
        // Reads the nullable text column; a stored null comes back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textColKey);
    }

    /**
     * Same two-branch flow as realmSet$type: construction writes depend on acceptDefaultValue, and
     * later writes go through the row.
     */
    public void realmSet$text(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.textColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.textColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mandatory() {
        // The mandatory column is REQUIRED, so a boolean is always stored and there is no null
        // case to handle.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mandatoryColKey);
    }

    /**
     * The parameter is a primitive, so unlike the string setters there is no null branch in either
     * path.
     */
    public void realmSet$mandatory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction-time write, flagged as a default value through the table, and made only
            // when acceptDefaultValue is true.
            row.getTable().setBoolean(columnInfo.mandatoryColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mandatoryColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$optional() {
        // Reads the REQUIRED optional boolean column after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.optionalColKey);
    }

    /**
     * Same pattern as realmSet$mandatory, applied to the optional column.
     */
    public void realmSet$optional(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.optionalColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.optionalColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$repeatable() {
        // Reads the REQUIRED repeatable boolean column after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.repeatableColKey);
    }

    /**
     * Same pattern as the other boolean setters, applied to the repeatable column.
     */
    public void realmSet$repeatable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.repeatableColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.repeatableColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$maxCustomQuestions() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a 64-bit integer that is narrowed by the int cast. Values written
        // through realmSet$maxCustomQuestions come from an int, so for example 5, stored as 5L,
        // reads back as 5.
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxCustomQuestionsColKey);
    }

    /**
     * The int is widened by setLong or by the table-level setLong, so any int round-trips through
     * this column unchanged.
     */
    public void realmSet$maxCustomQuestions(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxCustomQuestionsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxCustomQuestionsColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$workPermitNumberRequired() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the REQUIRED workPermitNumberRequired boolean after the validity check.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.workPermitNumberRequiredColKey);
    }

    /**
     * Boolean setter with the same construction and normal branches as the other flags.
     */
    public void realmSet$workPermitNumberRequired(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.workPermitNumberRequiredColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.workPermitNumberRequiredColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$workPermitNumber() {
        proxyState.getRealm$realm().checkIfValid();
        // The workPermitNumber column is a nullable string, so null is a possible result.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.workPermitNumberColKey);
    }

    /**
     * Null goes through setNull in both branches, and any other string goes through setString.
     */
    public void realmSet$workPermitNumber(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.workPermitNumberColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.workPermitNumberColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.workPermitNumberColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.workPermitNumberColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$activeCode() {
        proxyState.getRealm$realm().checkIfValid();
        // activeCode is stored as a 64-bit integer and narrowed to int on read, like
        // maxCustomQuestions.
        return (int) proxyState.getRow$realm().getLong(columnInfo.activeCodeColKey);
    }

    /**
     * Integer setter with the same two branches as realmSet$maxCustomQuestions.
     */
    public void realmSet$activeCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.activeCodeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.activeCodeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        // objectId is a nullable string column, separate from the id primary key.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColKey);
    }

    /**
     * Same two-branch string setter as realmSet$type, applied to the objectId column.
     */
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.objectIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectIdColKey, value);
    }

    /**
     * The wrapper is built once per proxy and reused. It wraps the native list rather than copying
     * it, so repeated calls return the same RealmList instance.
     */
    public RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> realmGet$answers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (answersRealmList != null) {
            return answersRealmList;
        } else {
            // getModelList returns the row's link list, and the RealmList wraps it live, so adds
            // and removes through it go to the stored row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.answersColKey);
            answersRealmList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class, osList, proxyState.getRealm$realm());
            return answersRealmList;
        }
    }

    /**
     * Replaces the stored answers with the given list. During construction, the value is ignored
     * unless acceptDefaultValue is true and answers is not an excluded field. Afterwards, and once
     * any unmanaged list has been rebuilt, both cases write through the same code below.
     */
    public void realmSet$answers(RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes answers when its JSON has that key, so the
            // list it fills later is not overwritten by a construction-time value.
            if (proxyState.getExcludeFields$realm().contains("answers")) {
                return;
            }
            // An unmanaged list is rebuilt before writing. Nulls and already managed items are
            // kept as they are, and unmanaged items are stored with copyToRealmOrUpdate, which
            // updates any row with the same key.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> original = value;
                value = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>();
                for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both paths meet here: the construction path with a managed or rebuilt list, and the
        // ordinary path after construction.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.answersColKey);
        // Example: a stored list of 3 and a value of 3 takes the index-by-index branch; a value of
        // 2 items, or null, takes the clear-and-append branch.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int i = 0;
            for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject : value) {
                // checkValidObject vets each item before its row key is read through the
                // RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so a null value leaves the stored list empty
            // rather than unchanged.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                // Items are appended in the order of the given list, one link per item, and a
                // repeated item is linked again.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema this proxy expects: 12 persisted properties and no computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 12 here matches the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RealmSetSurveySection", false, 12, 0);
        // id is the primary key but not REQUIRED, so null is a legal key value. That is why every
        // lookup below has a findFirstNull branch.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // String fields are nullable, and the setters and insert paths all carry null branches for
        // them.
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "text", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // Boolean and integer fields are REQUIRED, and both JSON importers reject null for each of
        // them.
        builder.addPersistedProperty("", "mandatory", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "optional", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "repeatable", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "maxCustomQuestions", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "workPermitNumberRequired", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "workPermitNumber", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "activeCode", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "objectId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // answers is a list of links to the class stored under the internal name
        // RealmSetSurveyAnswer.
        builder.addPersistedLinkProperty("", "answers", RealmFieldType.LIST, "RealmSetSurveyAnswer");
        return builder.build();
    }

    /**
     * Returns the schema built at class load; each call gets the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-key table from the live schema through the schema-reading constructor.
     */
    public static RealmSetSurveySectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmSetSurveySectionColumnInfo(schemaInfo);
    }

    /**
     * The plain class name, the same as INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "RealmSetSurveySection";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmSetSurveySection";
    }

    /**
     * Imports one JSON object as a stored section. With update true, an existing row with the same
     * id is reused. Otherwise, or when no such row exists, a new row is created with the JSON id
     * as its key. Each field present in the JSON is then written through the proxy setters, and
     * absent keys leave the row's current values alone.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.survey.model.RealmSetSurveySection createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects field names that the new object must not fill during construction; at most
        // "answers" is added.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.lorvivio.android.survey.model.RealmSetSurveySection obj;
        if (update) {
            Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
            RealmSetSurveySectionColumnInfo columnInfo = (RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so an update with no "id" key
            // matches the first row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false and an empty exclusion list mean the found row
                    // keeps its values until the explicit writes below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy();
                } finally {
                    // clear runs even if construction throws, so the filled context is not left
                    // behind for a later proxy.
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        // Reached when update is false or no row matched. A new row keyed by the JSON id is
        // created.
        if (obj == null) {
            // Excluding answers stops a construction-time list from being written when this JSON
            // supplies its own list further down.
            if (json.has("answers")) {
                excludeFields.add("answers");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy) realm.createObjectInternal(com.lorvivio.android.survey.model.RealmSetSurveySection.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy) realm.createObjectInternal(com.lorvivio.android.survey.model.RealmSetSurveySection.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // A new row needs a key, so a missing "id" is an error here. Only the update path
                // with a matching null-keyed row can proceed without it.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Every write below goes through the managed proxy's setters, so each value is checked and
        // applied to the row right away.
        final com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) obj;
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        // A null for a REQUIRED field throws at this point, after the fields handled earlier in
        // this sequence have already been written.
        if (json.has("mandatory")) {
            if (json.isNull("mandatory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mandatory' to null.");
            } else {
                objProxy.realmSet$mandatory((boolean) json.getBoolean("mandatory"));
            }
        }
        if (json.has("optional")) {
            if (json.isNull("optional")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'optional' to null.");
            } else {
                objProxy.realmSet$optional((boolean) json.getBoolean("optional"));
            }
        }
        if (json.has("repeatable")) {
            if (json.isNull("repeatable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'repeatable' to null.");
            } else {
                objProxy.realmSet$repeatable((boolean) json.getBoolean("repeatable"));
            }
        }
        if (json.has("maxCustomQuestions")) {
            if (json.isNull("maxCustomQuestions")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxCustomQuestions' to null.");
            } else {
                // getInt coerces numeric and numeric-string values, so 3.7 in the JSON is stored
                // as 3.
                objProxy.realmSet$maxCustomQuestions((int) json.getInt("maxCustomQuestions"));
            }
        }
        if (json.has("workPermitNumberRequired")) {
            if (json.isNull("workPermitNumberRequired")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'workPermitNumberRequired' to null.");
            } else {
                objProxy.realmSet$workPermitNumberRequired((boolean) json.getBoolean("workPermitNumberRequired"));
            }
        }
        if (json.has("workPermitNumber")) {
            if (json.isNull("workPermitNumber")) {
                objProxy.realmSet$workPermitNumber(null);
            } else {
                objProxy.realmSet$workPermitNumber((String) json.getString("workPermitNumber"));
            }
        }
        if (json.has("activeCode")) {
            if (json.isNull("activeCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activeCode' to null.");
            } else {
                objProxy.realmSet$activeCode((int) json.getInt("activeCode"));
            }
        }
        if (json.has("objectId")) {
            if (json.isNull("objectId")) {
                objProxy.realmSet$objectId(null);
            } else {
                objProxy.realmSet$objectId((String) json.getString("objectId"));
            }
        }
        // A null answers value clears the stored list through realmSet$answers, and an array
        // replaces its contents.
        if (json.has("answers")) {
            if (json.isNull("answers")) {
                objProxy.realmSet$answers(null);
            } else {
                // The existing list is emptied first, so the array replaces the list rather than
                // extending it, and an empty array leaves it empty.
                objProxy.realmGet$answers().clear();
                JSONArray array = json.getJSONArray("answers");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported by the answer proxy with the same update flag this
                    // call received, and the results are appended in array order.
                    com.lorvivio.android.survey.model.RealmSetSurveyAnswer item = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$answers().add(item);
                }
            }
        }
        // Returns the managed proxy, whether it was found by id or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged section, then stores it. The
     * key order is free, unknown keys are skipped, and "id" must appear somewhere or the call
     * throws after the object is read.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.survey.model.RealmSetSurveySection createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are gathered on a plain model instance, so nothing touches the database until
        // copyToRealmOrUpdate at the end.
        final com.lorvivio.android.survey.model.RealmSetSurveySection obj = new com.lorvivio.android.survey.model.RealmSetSurveySection();
        final com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // id need not come first, because the object is stored only once the whole JSON object
            // has been read.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, leaving the reader on the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set even when the id is null, since a null key is legal for this class.
                jsonHasPrimaryKey = true;
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("text")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$text((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$text(null);
                }
            } else if (name.equals("mandatory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mandatory((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    // The null is consumed before the throw, and the exception ends the import
                    // with nothing stored.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mandatory' to null.");
                }
            } else if (name.equals("optional")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$optional((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'optional' to null.");
                }
            } else if (name.equals("repeatable")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$repeatable((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'repeatable' to null.");
                }
            } else if (name.equals("maxCustomQuestions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxCustomQuestions((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxCustomQuestions' to null.");
                }
            } else if (name.equals("workPermitNumberRequired")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workPermitNumberRequired((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'workPermitNumberRequired' to null.");
                }
            } else if (name.equals("workPermitNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$workPermitNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$workPermitNumber(null);
                }
            } else if (name.equals("activeCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$activeCode((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activeCode' to null.");
                }
            } else if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
            } else if (name.equals("answers")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A fresh list replaces any earlier value, so when answers appears twice only
                    // the last array is kept.
                    objProxy.realmSet$answers(new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by the answer proxy's stream reader from the
                        // current reader position, and elements are appended in array order.
                        com.lorvivio.android.survey.model.RealmSetSurveyAnswer item = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$answers().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    // A null answers value leaves the plain object with a null list.
                    objProxy.realmSet$answers(null);
                }
            } else {
                // Unknown keys are skipped whole, including any nested object or array.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so the entire object has been consumed even when the call
        // fails.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate stores the object and updates a row with the same id if one exists.
        // Its result, not obj, is the managed object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with acceptDefaultValue false
     * and no excluded fields, then cleared once the proxy exists.
     */
    static com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class), false, Collections.<String>emptyList());
        io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a stored section equal to the given object. A live proxy in the same realm file is
     * returned as it is. Otherwise the cache is checked. With update true, a row with the same id
     * is overwritten through update(); in every other case a new row is made through copy().
     * Example: update true, id "a" present leads to update(); id "b" absent leads to copy().
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveySection copyOrUpdate(Realm realm, RealmSetSurveySectionColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveySection object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this block and are treated like unmanaged objects, so they are
        // copied rather than returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live proxy from a realm on another thread cannot be copied, so this throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already stored here, so it is
                // returned unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to stored proxies across the whole call tree, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.survey.model.RealmSetSurveySection) cachedRealmObject;
        } else {
            com.lorvivio.android.survey.model.RealmSetSurveySection realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
                long pkColumnKey = columnInfo.idColKey;
                String value = ((com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                // A null id looks up the row whose key is null, matching the nullable primary key.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy();
                        // Cached before update() runs, so nested references back to this section
                        // resolve to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row with this id exists, so the call falls through to copy() and creates
                    // one.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                // update is passed on, so nested answers receive the same copy-or-update choice.
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from newObject. Scalar columns are filled through an OsObjectBuilder, the
     * new proxy is cached, and then the answers list is filled, reusing cached items and storing
     * the rest through the answer proxy.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveySection copy(Realm realm, RealmSetSurveySectionColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveySection newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.survey.model.RealmSetSurveySection) cachedRealmObject;
        } else {
            com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) newObject;
            Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
            // The builder collects every scalar value so createNewObject can make the row in one
            // step.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
            builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
            builder.addString(columnInfo.textColKey, realmObjectSource.realmGet$text());
            builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
            builder.addBoolean(columnInfo.optionalColKey, realmObjectSource.realmGet$optional());
            builder.addBoolean(columnInfo.repeatableColKey, realmObjectSource.realmGet$repeatable());
            builder.addInteger(columnInfo.maxCustomQuestionsColKey, realmObjectSource.realmGet$maxCustomQuestions());
            builder.addBoolean(columnInfo.workPermitNumberRequiredColKey, realmObjectSource.realmGet$workPermitNumberRequired());
            builder.addString(columnInfo.workPermitNumberColKey, realmObjectSource.realmGet$workPermitNumber());
            builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());
            builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Cached before the list is filled; the comment above gives the reason.
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
            // A null source list leaves the new row's list as created. Otherwise the list is
            // cleared and rebuilt in source order.
            if (answersList != null) {
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersRealmList = realmObjectCopy.realmGet$answers();
                answersRealmList.clear();
                for (int i = 0; i < answersList.size(); i++) {
                    com.lorvivio.android.survey.model.RealmSetSurveyAnswer answersItem = answersList.get(i);
                    // Answers already stored in this call come from the cache, which keeps one row
                    // per source object.
                    com.lorvivio.android.survey.model.RealmSetSurveyAnswer cacheanswers = (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) cache.get(answersItem);
                    if (cacheanswers != null) {
                        answersRealmList.add(cacheanswers);
                    } else {
                        // Answers not yet stored are passed to the answer proxy, which picks copy
                        // or update using the same update flag.
                        answersRealmList.add(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class), answersItem, update, cache, flags));
                    }
                }
            }

            // Returns the new proxy, which the cache also holds for newObject.
            return realmObjectCopy;
        }
    }

    /**
     * Stores one section without building proxies and returns its object key. An id that already
     * exists makes the call throw, so this path never updates. Null strings are skipped, and the
     * answers are linked from the cache or inserted recursively.
     */
    public static long insert(Realm realm, com.lorvivio.android.survey.model.RealmSetSurveySection object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // A section already stored in this realm is not written again; its key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        // The raw table pointer is used by the static native setters below, which write straight
        // to the table.
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveySectionColumnInfo columnInfo = (RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = realmObjectSource.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // With no row for this id, a new row is created holding the key. Otherwise
        // throwDuplicatePrimaryKeyException throws before any field is written.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the list is filled, so nested inserts that share this cache can find the
        // key of this section.
        cache.put(object, rowIndex);
        String realmGet$type = realmObjectSource.realmGet$type();
        // Null strings are skipped, leaving the new row's column as it was created.
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$text = realmObjectSource.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        }
        // The trailing false marks these as ordinary writes, not default values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmObjectSource.realmGet$mandatory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.optionalColKey, rowIndex, realmObjectSource.realmGet$optional(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableColKey, rowIndex, realmObjectSource.realmGet$repeatable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxCustomQuestionsColKey, rowIndex, realmObjectSource.realmGet$maxCustomQuestions(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.workPermitNumberRequiredColKey, rowIndex, realmObjectSource.realmGet$workPermitNumberRequired(), false);
        String realmGet$workPermitNumber = realmObjectSource.realmGet$workPermitNumber();
        if (realmGet$workPermitNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, realmGet$workPermitNumber, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmObjectSource.realmGet$activeCode(), false);
        String realmGet$objectId = realmObjectSource.realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
        }

        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
        // A null list writes nothing, and a non-null list is appended item by item in order.
        if (answersList != null) {
            OsList answersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.answersColKey);
            for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer answersItem : answersList) {
                // Answers already inserted during this call reuse their key; the others are
                // inserted now through the answer proxy.
                Long cacheItemIndexanswers = cache.get(answersItem);
                if (cacheItemIndexanswers == null) {
                    cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insert(realm, answersItem, cache);
                }
                answersOsList.addRow(cacheItemIndexanswers);
            }
        }

        // The value named rowIndex is the object key returned by the lookup or by
        // createRowWithPrimaryKey.
        return rowIndex;
    }

    /**
     * Batch form of insert. It applies the same per-object steps to each section the iterator
     * yields, with the table, pointer and column info fetched once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveySectionColumnInfo columnInfo = (RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorvivio.android.survey.model.RealmSetSurveySection object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.survey.model.RealmSetSurveySection) objects.next();
            // Objects already in the cache, whether from this batch or from earlier nested
            // inserts, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A section already stored in this realm is only recorded in the cache, so
                        // later links to it use its key.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = realmObjectSource.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // The same duplicate rule as the single insert applies. The exception ends the
                    // loop, and sections handled earlier in the batch have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$type = realmObjectSource.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                String realmGet$text = realmObjectSource.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmObjectSource.realmGet$mandatory(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.optionalColKey, rowIndex, realmObjectSource.realmGet$optional(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableColKey, rowIndex, realmObjectSource.realmGet$repeatable(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxCustomQuestionsColKey, rowIndex, realmObjectSource.realmGet$maxCustomQuestions(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.workPermitNumberRequiredColKey, rowIndex, realmObjectSource.realmGet$workPermitNumberRequired(), false);
                String realmGet$workPermitNumber = realmObjectSource.realmGet$workPermitNumber();
                if (realmGet$workPermitNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, realmGet$workPermitNumber, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmObjectSource.realmGet$activeCode(), false);
                String realmGet$objectId = realmObjectSource.realmGet$objectId();
                if (realmGet$objectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
                }

                // Answers are linked in list order; a null list leaves the new row's list as
                // created.
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
                if (answersList != null) {
                    OsList answersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.answersColKey);
                    for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer answersItem : answersList) {
                        Long cacheItemIndexanswers = cache.get(answersItem);
                        if (cacheItemIndexanswers == null) {
                            cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insert(realm, answersItem, cache);
                        }
                        answersOsList.addRow(cacheItemIndexanswers);
                    }
                }

            }
        }
    }

    /**
     * Stores or updates one section without building proxies and returns its object key. An
     * existing row with the same id is reused and every column is overwritten, with nulls written
     * explicitly. The answers list is rewritten to match the source.
     */
    public static long insertOrUpdate(Realm realm, com.lorvivio.android.survey.model.RealmSetSurveySection object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveySectionColumnInfo columnInfo = (RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) object;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = realmObjectSource.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, an existing row is reused here rather than rejected.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$type = realmObjectSource.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            // Null strings are written as null, so an update clears a previous value instead of
            // keeping it.
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$text = realmObjectSource.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmObjectSource.realmGet$mandatory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.optionalColKey, rowIndex, realmObjectSource.realmGet$optional(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableColKey, rowIndex, realmObjectSource.realmGet$repeatable(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.maxCustomQuestionsColKey, rowIndex, realmObjectSource.realmGet$maxCustomQuestions(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.workPermitNumberRequiredColKey, rowIndex, realmObjectSource.realmGet$workPermitNumberRequired(), false);
        String realmGet$workPermitNumber = realmObjectSource.realmGet$workPermitNumber();
        if (realmGet$workPermitNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, realmGet$workPermitNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmObjectSource.realmGet$activeCode(), false);
        String realmGet$objectId = realmObjectSource.realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
        }

        // The list is opened even when the source list is null, so that case can clear it below.
        OsList answersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.answersColKey);
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
        // Example: a stored list of [A, B] and a source of [B, A] have equal sizes, so index 0
        // becomes B and index 1 becomes A in place.
        if (answersList != null && answersList.size() == answersOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = answersList.size();
            for (int i = 0; i < objects; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject = answersList.get(i);
                Long cacheItemIndexanswers = cache.get(linkedObject);
                if (cacheItemIndexanswers == null) {
                    // Answers not yet handled go through the answer proxy's insertOrUpdate, so
                    // existing answer rows are updated too.
                    cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                }
                answersOsList.setRow(i, cacheItemIndexanswers);
            }
        } else {
            // Sizes differ or the source is null: the list is emptied first, so a null source
            // leaves it empty.
            answersOsList.removeAll();
            if (answersList != null) {
                for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject : answersList) {
                    Long cacheItemIndexanswers = cache.get(linkedObject);
                    if (cacheItemIndexanswers == null) {
                        cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                    }
                    answersOsList.addRow(cacheItemIndexanswers);
                }
            }
        }

        // The key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It applies the same per-object steps to each section the
     * iterator yields, with the table, pointer and column info fetched once for the whole batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveySectionColumnInfo columnInfo = (RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorvivio.android.survey.model.RealmSetSurveySection object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.survey.model.RealmSetSurveySection) objects.next();
            // Sections already in the cache are skipped, so a section repeated in the batch is
            // written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A section already stored in this realm is only recorded in the cache,
                        // and nothing is rewritten for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) object;
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = realmObjectSource.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // Missing ids get a new row, and existing ids are reused and overwritten.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$type = realmObjectSource.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                String realmGet$text = realmObjectSource.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmObjectSource.realmGet$mandatory(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.optionalColKey, rowIndex, realmObjectSource.realmGet$optional(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.repeatableColKey, rowIndex, realmObjectSource.realmGet$repeatable(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.maxCustomQuestionsColKey, rowIndex, realmObjectSource.realmGet$maxCustomQuestions(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.workPermitNumberRequiredColKey, rowIndex, realmObjectSource.realmGet$workPermitNumberRequired(), false);
                String realmGet$workPermitNumber = realmObjectSource.realmGet$workPermitNumber();
                if (realmGet$workPermitNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, realmGet$workPermitNumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.workPermitNumberColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmObjectSource.realmGet$activeCode(), false);
                String realmGet$objectId = realmObjectSource.realmGet$objectId();
                if (realmGet$objectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
                }

                // Opened for every section so a null or resized source can clear the stored list
                // below.
                OsList answersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.answersColKey);
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
                if (answersList != null && answersList.size() == answersOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsanswers = answersList.size();
                    for (int i = 0; i < objectsanswers; i++) {
                        com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject = answersList.get(i);
                        Long cacheItemIndexanswers = cache.get(linkedObject);
                        if (cacheItemIndexanswers == null) {
                            cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                        }
                        answersOsList.setRow(i, cacheItemIndexanswers);
                    }
                } else {
                    // Sizes differ or the source is null: the list is cleared and then refilled in
                    // source order.
                    answersOsList.removeAll();
                    if (answersList != null) {
                        for (com.lorvivio.android.survey.model.RealmSetSurveyAnswer linkedObject : answersList) {
                            Long cacheItemIndexanswers = cache.get(linkedObject);
                            if (cacheItemIndexanswers == null) {
                                cacheItemIndexanswers = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                            }
                            answersOsList.addRow(cacheItemIndexanswers);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a plain unmanaged copy of a stored section, following answers up to maxDepth levels.
     * The cache records each copy with the shallowest depth at which it was reached, so an object
     * first reached deep, and later reached shallower, is refilled with more of its graph.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveySection createDetachedCopy(com.lorvivio.android.survey.model.RealmSetSurveySection realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source, or one beyond maxDepth, yields no copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<com.lorvivio.android.survey.model.RealmSetSurveySection> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        com.lorvivio.android.survey.model.RealmSetSurveySection unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.lorvivio.android.survey.model.RealmSetSurveySection();
            // A new copy is cached before its fields are filled, so cycles back to this section
            // reuse it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so the cached copy is complete
                // enough.
                return cachedObject.object;
            }
            // Previously seen only deeper, so the same instance is refilled and minDepth lowered.
            // Example: with maxDepth 2, a first visit at depth 2 sets answers to null; a later
            // visit at depth 1 refills the copy with answers detached at depth 2.
            unmanagedObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface unmanagedCopy = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // Scalar fields are copied one by one from the managed source into the plain instance.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$text(realmSource.realmGet$text());
        unmanagedCopy.realmSet$mandatory(realmSource.realmGet$mandatory());
        unmanagedCopy.realmSet$optional(realmSource.realmGet$optional());
        unmanagedCopy.realmSet$repeatable(realmSource.realmGet$repeatable());
        unmanagedCopy.realmSet$maxCustomQuestions(realmSource.realmGet$maxCustomQuestions());
        unmanagedCopy.realmSet$workPermitNumberRequired(realmSource.realmGet$workPermitNumberRequired());
        unmanagedCopy.realmSet$workPermitNumber(realmSource.realmGet$workPermitNumber());
        unmanagedCopy.realmSet$activeCode(realmSource.realmGet$activeCode());
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());

        // Deep copy of answers
        if (currentDepth == maxDepth) {
            // At the depth limit answers becomes null, not an empty list, even when the stored
            // list has items.
            unmanagedCopy.realmSet$answers(null);
        } else {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> managedanswersList = realmSource.realmGet$answers();
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> unmanagedanswersList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>();
            // The new list is attached before it is filled, and items are added in stored order.
            unmanagedCopy.realmSet$answers(unmanagedanswersList);
            int nextDepth = currentDepth + 1;
            int size = managedanswersList.size();
            for (int i = 0; i < size; i++) {
                // nextDepth never exceeds maxDepth here, because this branch runs only while
                // currentDepth is below it.
                com.lorvivio.android.survey.model.RealmSetSurveyAnswer item = com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createDetachedCopy(managedanswersList.get(i), nextDepth, maxDepth, cache);
                unmanagedanswersList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row behind realmObject with every value from newObject. All scalars
     * and the whole answers list are collected in an OsObjectBuilder and written in one step.
     * Answers are reused from the cache or stored through the answer proxy.
     */
    static com.lorvivio.android.survey.model.RealmSetSurveySection update(Realm realm, RealmSetSurveySectionColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveySection realmObject, com.lorvivio.android.survey.model.RealmSetSurveySection newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectTarget = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) realmObject;
        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveySection.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Every scalar column is taken from the source object, including the id.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.textColKey, realmObjectSource.realmGet$text());
        builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
        builder.addBoolean(columnInfo.optionalColKey, realmObjectSource.realmGet$optional());
        builder.addBoolean(columnInfo.repeatableColKey, realmObjectSource.realmGet$repeatable());
        builder.addInteger(columnInfo.maxCustomQuestionsColKey, realmObjectSource.realmGet$maxCustomQuestions());
        builder.addBoolean(columnInfo.workPermitNumberRequiredColKey, realmObjectSource.realmGet$workPermitNumberRequired());
        builder.addString(columnInfo.workPermitNumberColKey, realmObjectSource.realmGet$workPermitNumber());
        builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());

        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersList = realmObjectSource.realmGet$answers();
        if (answersList != null) {
            // A new list of stored answers is built in source order and handed to the builder as a
            // whole.
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> answersRealmList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>();
            for (int i = 0; i < answersList.size(); i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyAnswer answersItem = answersList.get(i);
                com.lorvivio.android.survey.model.RealmSetSurveyAnswer cacheanswers = (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) cache.get(answersItem);
                if (cacheanswers != null) {
                    answersRealmList.add(cacheanswers);
                } else {
                    // Nested answers not yet handled are stored with update true, whatever flag
                    // the caller passed to copyOrUpdate.
                    answersRealmList.add(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class), answersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.answersColKey, answersRealmList);
        } else {
            // A null source list is written as an empty list, so the stored links are removed.
            builder.addObjectList(columnInfo.answersColKey, new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>());
        }

        // Writes the collected values into the existing row. The proxy passed in is returned, not
        // a new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field in braces inside "RealmSetSurveySection = proxy[...]", for example
     * {id:a},{type:null},...,{answers:RealmList<RealmSetSurveyAnswer>[2]}. An invalid object gives
     * "Invalid object" without reading any column.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, because every getter below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSetSurveySection = proxy[");
        stringBuilder.append("{id:");
        // Null strings are shown as the text null; the getter is called twice in each such line.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mandatory:");
        stringBuilder.append(realmGet$mandatory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optional:");
        stringBuilder.append(realmGet$optional());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{repeatable:");
        stringBuilder.append(realmGet$repeatable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxCustomQuestions:");
        stringBuilder.append(realmGet$maxCustomQuestions());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workPermitNumberRequired:");
        stringBuilder.append(realmGet$workPermitNumberRequired());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{workPermitNumber:");
        stringBuilder.append(realmGet$workPermitNumber() != null ? realmGet$workPermitNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activeCode:");
        stringBuilder.append(realmGet$activeCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answers:");
        // answers is shown only by its size, not by its contents.
        stringBuilder.append("RealmList<RealmSetSurveyAnswer>[").append(realmGet$answers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives library code access to the realm and row behind this proxy.
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key, so proxies for the same stored row hash
     * alike. Every input here is also compared by equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int; for example key 5 adds 5, and key 4294967297 folds to
        // 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the realm file, frozen state, realm version,
     * table and object key. Identity and class are checked first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy aRealmSetSurveySection = (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy)o;

        final BaseRealm otherRealm = aRealmSetSurveySection.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final String path1 = thisRealm.getPath();
        final String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        // A frozen proxy never equals a live one, even when both are for the same row.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row read at different realm versions are not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmSetSurveySection.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with null handled on both sides.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object keys must match as well; the proxy instances themselves may differ.
        if (proxyState.getRow$realm().getObjectKey() != aRealmSetSurveySection.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
