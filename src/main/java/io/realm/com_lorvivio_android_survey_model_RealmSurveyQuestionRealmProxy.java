/*
 * Maps the RealmSurveyQuestion model onto its database table. Each proxy instance wraps one stored
 * row, and each realmGet$/realmSet$ accessor reads or writes that row through the column keys held
 * in RealmSurveyQuestionColumnInfo. A proxy takes its realm, row and column keys from the thread's
 * shared object context, which the factory paths here fill with objectContext.set just before
 * constructing one and clear afterwards. The static helpers move data into the table from JSON
 * objects or streams, through an OsObjectBuilder (copyOrUpdate, copy, update) or by direct native
 * writes (insert, insertOrUpdate), and createDetachedCopy reads a row back into an unmanaged
 * object. All of them key rows on the string field id and pass the subQuestions links to the
 * RealmSurveySubQuestion proxy's matching method, sharing one cache map so that an object met
 * twice is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lorvivio.android.survey.model.RealmSurveyQuestion;
import com.lorvivio.android.survey.model.RealmSurveySubQuestion;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so it can be used wherever a RealmSurveyQuestion is expected, and
 * overrides each realmGet$/realmSet$ accessor so it works on the stored row instead of Java
 * fields. The instance fields columnInfo and proxyState stay null until realm$injectObjectContext
 * runs, so no accessor may be called before that.
 */
public class com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy extends RealmSurveyQuestion
        implements RealmObjectProxy, com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface {

    /**
     * Holds the table's column key for each schema property, so the accessors never look up a
     * column by name at run time. Adding a property to the model means adding a field here, a line
     * in the schema constructor and a line in copy(src, dst). The 13 passed to super must also
     * stay equal to the number of columns registered.
     */
    static final class RealmSurveyQuestionColumnInfo extends ColumnInfo {
        long idColKey;
        long keyColKey;
        long typeColKey;
        long textColKey;
        long sortOrderColKey;
        long visibleColKey;
        long mandatoryColKey;
        long defaultValueColKey;
        long maxLengthColKey;
        long catalogTypeColKey;
        long catalogSubTypeColKey;
        long activeCodeColKey;
        long subQuestionsColKey;

        /**
         * Resolves every key from the live schema of the RealmSurveyQuestion table. Each property
         * name is passed twice, as the public and the internal name, and the two are the same for
         * every column here.
         */
        RealmSurveyQuestionColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmSurveyQuestion");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.textColKey = addColumnDetails("text", "text", objectSchemaInfo);
            this.sortOrderColKey = addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
            this.visibleColKey = addColumnDetails("visible", "visible", objectSchemaInfo);
            this.mandatoryColKey = addColumnDetails("mandatory", "mandatory", objectSchemaInfo);
            this.defaultValueColKey = addColumnDetails("defaultValue", "defaultValue", objectSchemaInfo);
            this.maxLengthColKey = addColumnDetails("maxLength", "maxLength", objectSchemaInfo);
            this.catalogTypeColKey = addColumnDetails("catalogType", "catalogType", objectSchemaInfo);
            this.catalogSubTypeColKey = addColumnDetails("catalogSubType", "catalogSubType", objectSchemaInfo);
            this.activeCodeColKey = addColumnDetails("activeCode", "activeCode", objectSchemaInfo);
            this.subQuestionsColKey = addColumnDetails("subQuestions", "subQuestions", objectSchemaInfo);
        }

        /**
         * Builds a second instance from an existing one. The super constructor records the
         * mutability flag, and copy(src, this) then takes over all thirteen keys.
         */
        RealmSurveyQuestionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmSurveyQuestionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmSurveyQuestionColumnInfo src = (RealmSurveyQuestionColumnInfo) rawSrc;
            final RealmSurveyQuestionColumnInfo dst = (RealmSurveyQuestionColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.keyColKey = src.keyColKey;
            dst.typeColKey = src.typeColKey;
            dst.textColKey = src.textColKey;
            dst.sortOrderColKey = src.sortOrderColKey;
            dst.visibleColKey = src.visibleColKey;
            dst.mandatoryColKey = src.mandatoryColKey;
            dst.defaultValueColKey = src.defaultValueColKey;
            dst.maxLengthColKey = src.maxLengthColKey;
            dst.catalogTypeColKey = src.catalogTypeColKey;
            dst.catalogSubTypeColKey = src.catalogSubTypeColKey;
            dst.activeCodeColKey = src.activeCodeColKey;
            dst.subQuestionsColKey = src.subQuestionsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo,
     * so no call rebuilds the description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext from the thread's object context; it stays null on any
     * instance that was not constructed while that context was filled.
     */
    private RealmSurveyQuestionColumnInfo columnInfo;
    private ProxyState<RealmSurveyQuestion> proxyState;
    /**
     * Wrapper around the row's subQuestions link list. It is created on first use and kept, so
     * repeated realmGet$subQuestions calls return the same RealmList object.
     */
    private RealmList<RealmSurveySubQuestion> subQuestionsRealmList;

    /**
     * Ends the construction phase during which the setters follow the context's default-value
     * rule. proxyState must already be non-null here, which is why every factory in this class
     * fills the object context before calling new.
     */
    com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmSurveyQuestionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmSurveyQuestion>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    public void realmSet$id(String value) {
        // During construction the call is ignored, because the id has already been given to the
        // row when it was created (createObjectInternal, createRowWithPrimaryKey or the builder).
        // After construction every call throws RealmException once the realm passes its validity
        // check, even when the value equals the current id.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    /**
     * Works in two phases. While under construction, the value is applied only when the context
     * accepts defaults; the lookup paths in this class set that flag to false, so setter calls
     * made while wrapping an existing row cannot overwrite it. Writes in that phase go through the
     * Table with the row's object key. Afterwards they go through the Row, after the validity
     * check. A null value clears the column instead of storing a string.
     */
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Uses the same construction-phase and null rules as realmSet$key, applied to the type column.
     */
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textColKey);
    }

    /**
     * Uses the same construction-phase and null rules as realmSet$key, applied to the text column.
     */
    public void realmSet$text(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is read as a long and narrowed to int. If the column ever holds a value
        // outside int range, the cast keeps only the low 32 bits; for example, a stored 4294967297
        // reads as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderColKey);
    }

    /**
     * The field is primitive, so there is no null branch. The int widens to long for the integer
     * column, so any int written here reads back unchanged through realmGet$sortOrder.
     */
    public void realmSet$sortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sortOrderColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sortOrderColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$visible() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.visibleColKey);
    }

    /**
     * Booleans follow the same pattern as the int setters: there is no null case, values are
     * written through the Table during construction when defaults are accepted, and through the
     * Row otherwise.
     */
    public void realmSet$visible(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.visibleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.visibleColKey, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$mandatory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mandatoryColKey);
    }

    public void realmSet$mandatory(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.mandatoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mandatoryColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$defaultValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.defaultValueColKey);
    }

    /**
     * Uses the same construction-phase and null rules as realmSet$key, applied to the defaultValue
     * column.
     */
    public void realmSet$defaultValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultValueColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.defaultValueColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defaultValueColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.defaultValueColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$maxLength() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is narrowed from long to int in the same way as realmGet$sortOrder.
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLengthColKey);
    }

    public void realmSet$maxLength(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.maxLengthColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.maxLengthColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$catalogType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.catalogTypeColKey);
    }

    /**
     * Uses the same construction-phase and null rules as realmSet$key for catalogType;
     * realmSet$catalogSubType below does the same for its own column.
     */
    public void realmSet$catalogType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.catalogTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.catalogTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.catalogTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.catalogTypeColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$catalogSubType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.catalogSubTypeColKey);
    }

    public void realmSet$catalogSubType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.catalogSubTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.catalogSubTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.catalogSubTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.catalogSubTypeColKey, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$activeCode() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is narrowed from long to int in the same way as realmGet$sortOrder.
        return (int) proxyState.getRow$realm().getLong(columnInfo.activeCodeColKey);
    }

    public void realmSet$activeCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.activeCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.activeCodeColKey, value);
    }

    /**
     * Wraps the native link list once and caches the wrapper. Because the RealmList is backed by
     * the row's OsList, later calls that return the cached object still see the row's current
     * links.
     */
    public RealmList<RealmSurveySubQuestion> realmGet$subQuestions() {
        proxyState.getRealm$realm().checkIfValid();
        if (subQuestionsRealmList != null) {
            return subQuestionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subQuestionsColKey);
            subQuestionsRealmList = new RealmList<RealmSurveySubQuestion>(RealmSurveySubQuestion.class, osList, proxyState.getRealm$realm());
            return subQuestionsRealmList;
        }
    }

    public void realmSet$subQuestions(RealmList<RealmSurveySubQuestion> value) {
        // During construction, an unmanaged list is first rebuilt so that every element can be
        // linked. Null and already managed items are kept as they are, and every other item is
        // replaced by the managed result of copyToRealmOrUpdate, which needs the base realm cast
        // to Realm.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skips the write when the JSON-object path listed subQuestions in excludeFields, so
            // the list is left for that path to fill from the JSON.
            if (proxyState.getExcludeFields$realm().contains("subQuestions")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<RealmSurveySubQuestion> original = value;
                value = new RealmList<RealmSurveySubQuestion>();
                for (RealmSurveySubQuestion item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.subQuestionsColKey);
        // Equal sizes are overwritten slot by slot without clearing. For example, with 3 stored
        // links and a 3-item value, setRow runs for indexes 0, 1 and 2; with a 2-item value, the
        // else branch clears all 3 links and then appends 2.
        if (value != null && value.size() == links.size()) {
            // Equal lengths: overwrite the existing links in place.
            int i = 0;
            for (RealmSurveySubQuestion linkedObject : value) {
                // Each element is checked with checkValidObject and then cast to RealmObjectProxy
                // to read its row key. Elements must therefore be managed objects by this point;
                // only the construction branch above turns unmanaged ones into managed copies.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i++, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing comes first, so a null value leaves the row with an empty list and no old
            // links, and only then returns.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (RealmSurveySubQuestion linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 13 is the number of persisted properties added below (twelve value columns plus the
        // subQuestions link) and must match super(13) in the column info. The final 0 matches
        // there being no property of any other kind added here.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmSurveyQuestion", false, 13, 0);
        // Only the id entry passes true as the first flag. The last flag is true for exactly the
        // int and boolean properties, which are the same fields the JSON readers refuse to set to
        // null.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "text", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "visible", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mandatory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "defaultValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "maxLength", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "catalogType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "catalogSubType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "activeCode", RealmFieldType.INTEGER, false, false, true);
        // subQuestions is a list of links into the RealmSurveySubQuestion table, so that class's
        // schema must be present in the same realm.
        builder.addPersistedLinkProperty(NO_ALIAS, "subQuestions", RealmFieldType.LIST, "RealmSurveySubQuestion");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the live schema. The returned keys are what copyOrUpdate, copy and update expect
     * as their columnInfo argument.
     */
    public static RealmSurveyQuestionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmSurveyQuestionColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name that is used for the schema lookup, the schema builder,
     * ClassNameHelper and toString; all of these must stay equal for the table to be found under
     * one name.
     */
    public static String getSimpleClassName() {
        return "RealmSurveyQuestion";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmSurveyQuestion";
    }

    @SuppressWarnings("cast")
    public static RealmSurveyQuestion createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmSurveyQuestion.class);
            RealmSurveyQuestionColumnInfo columnInfo = (RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // json.isNull is true both for an explicit null and for a missing "id", so in either
            // case the search is for a row whose id is null. If no such row exists, the
            // missing-key case still ends in the exception further down.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps the constructor's setter calls from writing
                    // over the found row. The finally block clears the thread context even if
                    // construction throws, so a later proxy cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmSurveyQuestion.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Listing subQuestions in excludeFields makes realmSet$subQuestions skip its write
            // while the new object is being built, so the link list is filled only by the JSON
            // handling at the end.
            if (json.has("subQuestions")) {
                excludeFields.add("subQuestions");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy) realm.createObjectInternal(RealmSurveyQuestion.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy) realm.createObjectInternal(RealmSurveyQuestion.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is a finished proxy in both branches, so the setters below take the
        // post-construction path and write straight to the row.
        final com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) obj;
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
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
        // A null for a non-nullable field throws partway through. Fields handled earlier stay
        // written; for example, with "key":"a" and "sortOrder":null, key is already stored when
        // the exception is raised.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                objProxy.realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        if (json.has("visible")) {
            if (json.isNull("visible")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visible' to null.");
            } else {
                objProxy.realmSet$visible((boolean) json.getBoolean("visible"));
            }
        }
        if (json.has("mandatory")) {
            if (json.isNull("mandatory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mandatory' to null.");
            } else {
                objProxy.realmSet$mandatory((boolean) json.getBoolean("mandatory"));
            }
        }
        if (json.has("defaultValue")) {
            if (json.isNull("defaultValue")) {
                objProxy.realmSet$defaultValue(null);
            } else {
                objProxy.realmSet$defaultValue((String) json.getString("defaultValue"));
            }
        }
        if (json.has("maxLength")) {
            if (json.isNull("maxLength")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maxLength' to null.");
            } else {
                objProxy.realmSet$maxLength((int) json.getInt("maxLength"));
            }
        }
        if (json.has("catalogType")) {
            if (json.isNull("catalogType")) {
                objProxy.realmSet$catalogType(null);
            } else {
                objProxy.realmSet$catalogType((String) json.getString("catalogType"));
            }
        }
        if (json.has("catalogSubType")) {
            if (json.isNull("catalogSubType")) {
                objProxy.realmSet$catalogSubType(null);
            } else {
                objProxy.realmSet$catalogSubType((String) json.getString("catalogSubType"));
            }
        }
        if (json.has("activeCode")) {
            if (json.isNull("activeCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activeCode' to null.");
            } else {
                objProxy.realmSet$activeCode((int) json.getInt("activeCode"));
            }
        }
        // A JSON null empties the link list through realmSet$subQuestions. An array replaces the
        // list: it is cleared first, then each element is created or updated by the sub-question
        // proxy with the same update flag and appended in array order. An empty array therefore
        // leaves an empty list.
        if (json.has("subQuestions")) {
            if (json.isNull("subQuestions")) {
                objProxy.realmSet$subQuestions(null);
            } else {
                objProxy.realmGet$subQuestions().clear();
                JSONArray array = json.getJSONArray("subQuestions");
                for (int i = 0; i < array.length(); i++) {
                    RealmSurveySubQuestion item = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$subQuestions().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static RealmSurveyQuestion createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RealmSurveyQuestion obj = new RealmSurveyQuestion();
        final com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null id is consumed with skipValue before the setter is called, so the reader
                // moves past the token; the key still counts as present.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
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
            } else if (name.equals("sortOrder")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortOrder((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    // skipValue consumes the null token, and then the import stops with
                    // IllegalArgumentException. Nothing has been written to the realm yet, because
                    // this object is still unmanaged.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                }
            } else if (name.equals("visible")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$visible((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'visible' to null.");
                }
            } else if (name.equals("mandatory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mandatory((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mandatory' to null.");
                }
            } else if (name.equals("defaultValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$defaultValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$defaultValue(null);
                }
            } else if (name.equals("maxLength")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$maxLength((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxLength' to null.");
                }
            } else if (name.equals("catalogType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$catalogType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$catalogType(null);
                }
            } else if (name.equals("catalogSubType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$catalogSubType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$catalogSubType(null);
                }
            } else if (name.equals("activeCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$activeCode((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activeCode' to null.");
                }
            } else if (name.equals("subQuestions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subQuestions(null);
                } else {
                    // A fresh list is installed before the array is read, so if one object repeats
                    // the "subQuestions" key, only the items of the last array remain. Each call
                    // to the sub-question proxy reads one array element from the same reader,
                    // which keeps endArray aligned.
                    objProxy.realmSet$subQuestions(new RealmList<RealmSurveySubQuestion>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmSurveySubQuestion item = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$subQuestions().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so a missing id is reported after the whole object,
        // including any nested sub-questions, has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the context, constructing, and clearing, so
     * the next construction on this thread starts clean. The false flag keeps setter calls made
     * during construction from writing to the row. copy uses this method for the row the builder
     * has just created.
     */
    static com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmSurveyQuestion.class), false, Collections.<String> emptyList());
        io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy obj = new io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live proxy already managed by a realm at the same path is returned as it is. One from
     * another thread is rejected, and one from a different path is copied. Otherwise, with update
     * true, the object is matched by id: a match is updated in place through update, and no match
     * falls back to copy. The cache maps source objects to results already produced in this
     * operation.
     */
    public static RealmSurveyQuestion copyOrUpdate(Realm realm, RealmSurveyQuestionColumnInfo columnInfo, RealmSurveyQuestion newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && !RealmObject.isFrozen(newObject)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) newObject;
            final BaseRealm otherRealm = ((RealmObjectProxy) cachedRealmObject).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects are bound to the thread of their realm, so an object from
                // another thread's realm is refused before any of its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied or updated in this operation, for example
        // when it is reached again through nested links, so the earlier result is returned.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmSurveyQuestion) cachedRealmObject;
        }
        io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmSurveyQuestion.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) newObject).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No row has this id, so the method falls back to copy, which still receives update
            // and passes it on to the sub-questions.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy();
                    // The proxy is cached before update runs, so any nested path that reaches the
                    // same source object again gets this proxy instead of starting another update.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (canUpdate) {
            return update(realm, columnInfo, realmObject, newObject, cache, flags);
        } else {
            return copy(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's values through one OsObjectBuilder. It returns the cached
     * result if the object has already been handled in this operation.
     */
    public static RealmSurveyQuestion copy(Realm realm, RealmSurveyQuestionColumnInfo columnInfo, RealmSurveyQuestion newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmSurveyQuestion) cachedRealmObject;
        }

        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmSurveyQuestion.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All scalar columns, including id, are gathered first and written in one createNewObject
        // call below. Null strings are handed to the builder as they are.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.textColKey, realmObjectSource.realmGet$text());
        builder.addInteger(columnInfo.sortOrderColKey, realmObjectSource.realmGet$sortOrder());
        builder.addBoolean(columnInfo.visibleColKey, realmObjectSource.realmGet$visible());
        builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
        builder.addString(columnInfo.defaultValueColKey, realmObjectSource.realmGet$defaultValue());
        builder.addInteger(columnInfo.maxLengthColKey, realmObjectSource.realmGet$maxLength());
        builder.addString(columnInfo.catalogTypeColKey, realmObjectSource.realmGet$catalogType());
        builder.addString(columnInfo.catalogSubTypeColKey, realmObjectSource.realmGet$catalogSubType());
        builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<RealmSurveySubQuestion> subQuestionsList = realmObjectSource.realmGet$subQuestions();
        // When the source list is null, the new object's list is left as it was created. Otherwise
        // it is cleared and refilled in source order, reusing cached results and copying or
        // updating the rest with the caller's update flag.
        if (subQuestionsList != null) {
            RealmList<RealmSurveySubQuestion> subQuestionsRealmList = realmObjectCopy.realmGet$subQuestions();
            subQuestionsRealmList.clear();
            for (int i = 0; i < subQuestionsList.size(); i++) {
                RealmSurveySubQuestion subQuestionsItem = subQuestionsList.get(i);
                RealmSurveySubQuestion cachesubQuestions = (RealmSurveySubQuestion) cache.get(subQuestionsItem);
                if (cachesubQuestions != null) {
                    subQuestionsRealmList.add(cachesubQuestions);
                } else {
                    subQuestionsRealmList.add(io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.RealmSurveySubQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveySubQuestion.class), subQuestionsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * A live proxy whose realm has the same path is already stored, so its object key is returned
     * without writing anything. Otherwise a new row is created with the object's id. An existing
     * row with that id goes to Table.throwDuplicatePrimaryKeyException instead of being reused, so
     * this method does not rewrite a stored question.
     */
    public static long insert(Realm realm, RealmSurveyQuestion object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmSurveyQuestion.class);
        long tableNativePtr = table.getNativePtr();
        RealmSurveyQuestionColumnInfo columnInfo = (RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmSurveyQuestionRealmProxyInterface = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) object;
        String primaryKeyValue = realmSurveyQuestionRealmProxyInterface.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the links are written, so any later lookup of this object in
        // the same operation, for example through nested links, reuses the key instead of
        // inserting again.
        cache.put(object, rowIndex);
        String realmGet$key = realmSurveyQuestionRealmProxyInterface.realmGet$key();
        // The row has just been created, so a null string is simply not written. The int and
        // boolean columns are always written.
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        }
        String realmGet$type = realmSurveyQuestionRealmProxyInterface.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$text = realmSurveyQuestionRealmProxyInterface.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$sortOrder(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$visible(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$mandatory(), false);
        String realmGet$defaultValue = realmSurveyQuestionRealmProxyInterface.realmGet$defaultValue();
        if (realmGet$defaultValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$maxLength(), false);
        String realmGet$catalogType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogType();
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
        }
        String realmGet$catalogSubType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogSubType();
        if (realmGet$catalogSubType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$activeCode(), false);

        RealmList<RealmSurveySubQuestion> realmGet$subQuestions = realmSurveyQuestionRealmProxyInterface.realmGet$subQuestions();
        // Each sub-question is looked up in the cache first. For example, if two questions share
        // one sub-question object, the first insert stores it and the second links to the cached
        // key, so both lists point at the same row.
        if (realmGet$subQuestions != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subQuestionsColKey);
            for (RealmSurveySubQuestion realmSurveySubQuestionItem : realmGet$subQuestions) {
                Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestionItem);
                if (cacheItemIndexsubQuestions == null) {
                    cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insert(realm, realmSurveySubQuestionItem, cache);
                }
                osList.addRow(cacheItemIndexsubQuestions);
            }
        }

        return rowIndex;
    }

    /**
     * Does the same per-object work as the single insert, but looks up the table, native pointer
     * and column keys once for the whole batch. Objects already in the cache are skipped, so an
     * iterator that repeats an instance writes it once. Managed objects from the same realm path
     * are only recorded in the cache with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmSurveyQuestion.class);
        long tableNativePtr = table.getNativePtr();
        RealmSurveyQuestionColumnInfo columnInfo = (RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmSurveyQuestion object = null;
        while (objects.hasNext()) {
            object = (RealmSurveyQuestion) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmSurveyQuestionRealmProxyInterface = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) object;
                String primaryKeyValue = realmSurveyQuestionRealmProxyInterface.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // Two distinct objects with the same id in one batch are not merged: the second
                // finds the row the first created and goes to throwDuplicatePrimaryKeyException.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = realmSurveyQuestionRealmProxyInterface.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
                }
                String realmGet$type = realmSurveyQuestionRealmProxyInterface.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                String realmGet$text = realmSurveyQuestionRealmProxyInterface.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$sortOrder(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$visible(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$mandatory(), false);
                String realmGet$defaultValue = realmSurveyQuestionRealmProxyInterface.realmGet$defaultValue();
                if (realmGet$defaultValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$maxLength(), false);
                String realmGet$catalogType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
                }
                String realmGet$catalogSubType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogSubType();
                if (realmGet$catalogSubType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$activeCode(), false);

                RealmList<RealmSurveySubQuestion> realmGet$subQuestions = realmSurveyQuestionRealmProxyInterface.realmGet$subQuestions();
                if (realmGet$subQuestions != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subQuestionsColKey);
                    for (RealmSurveySubQuestion realmSurveySubQuestionItem : realmGet$subQuestions) {
                        Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestionItem);
                        if (cacheItemIndexsubQuestions == null) {
                            cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insert(realm, realmSurveySubQuestionItem, cache);
                        }
                        osList.addRow(cacheItemIndexsubQuestions);
                    }
                }
            }
        }
    }

    /**
     * Works like insert, but an existing row with the same id is reused and overwritten instead of
     * being rejected. Because that row may hold earlier values, each nullable string is written
     * either as the value or as an explicit null.
     */
    public static long insertOrUpdate(Realm realm, RealmSurveyQuestion object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmSurveyQuestion.class);
        long tableNativePtr = table.getNativePtr();
        RealmSurveyQuestionColumnInfo columnInfo = (RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class);
        long pkColumnKey = columnInfo.idColKey;
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmSurveyQuestionRealmProxyInterface = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) object;
        String primaryKeyValue = realmSurveyQuestionRealmProxyInterface.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Writing null explicitly matters for reused rows. For example, a stored key "a" becomes
        // null when the incoming object's key is null, whereas insert would leave the column
        // untouched.
        String realmGet$key = realmSurveyQuestionRealmProxyInterface.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
        }
        String realmGet$type = realmSurveyQuestionRealmProxyInterface.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$text = realmSurveyQuestionRealmProxyInterface.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$sortOrder(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$visible(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$mandatory(), false);
        String realmGet$defaultValue = realmSurveyQuestionRealmProxyInterface.realmGet$defaultValue();
        if (realmGet$defaultValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$maxLength(), false);
        String realmGet$catalogType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogType();
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, false);
        }
        String realmGet$catalogSubType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogSubType();
        if (realmGet$catalogSubType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$activeCode(), false);

        // The links are rebuilt in the same way as in realmSet$subQuestions. With equal sizes,
        // each slot is overwritten by index; otherwise the list is cleared and refilled, and a
        // null source list leaves it empty. Sub-questions go through insertOrUpdate, so their
        // existing rows are updated too.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subQuestionsColKey);
        RealmList<RealmSurveySubQuestion> realmGet$subQuestions = realmSurveyQuestionRealmProxyInterface.realmGet$subQuestions();
        if (realmGet$subQuestions != null && realmGet$subQuestions.size() == osList.size()) {
            int objectCount = realmGet$subQuestions.size();
            for (int i = 0; i < objectCount; i++) {
                RealmSurveySubQuestion realmSurveySubQuestion = realmGet$subQuestions.get(i);
                Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestion);
                if (cacheItemIndexsubQuestions == null) {
                    cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, realmSurveySubQuestion, cache);
                }
                osList.setRow(i, cacheItemIndexsubQuestions);
            }
        } else {
            osList.removeAll();
            if (realmGet$subQuestions != null) {
                for (RealmSurveySubQuestion realmSurveySubQuestionItem : realmGet$subQuestions) {
                    Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestionItem);
                    if (cacheItemIndexsubQuestions == null) {
                        cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, realmSurveySubQuestionItem, cache);
                    }
                    osList.addRow(cacheItemIndexsubQuestions);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Does the batch form of insertOrUpdate, with shared lookups, skipping of cached objects and
     * recording of managed same-path objects as in the batch insert. Two objects with the same id
     * both write to one row, and the later one in iteration order leaves its values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmSurveyQuestion.class);
        long tableNativePtr = table.getNativePtr();
        RealmSurveyQuestionColumnInfo columnInfo = (RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmSurveyQuestion object = null;
        while (objects.hasNext()) {
            object = (RealmSurveyQuestion) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmSurveyQuestionRealmProxyInterface = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) object;
                String primaryKeyValue = realmSurveyQuestionRealmProxyInterface.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = realmSurveyQuestionRealmProxyInterface.realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
                }
                String realmGet$type = realmSurveyQuestionRealmProxyInterface.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                String realmGet$text = realmSurveyQuestionRealmProxyInterface.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$sortOrder(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$visible(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$mandatory(), false);
                String realmGet$defaultValue = realmSurveyQuestionRealmProxyInterface.realmGet$defaultValue();
                if (realmGet$defaultValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$maxLength(), false);
                String realmGet$catalogType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, false);
                }
                String realmGet$catalogSubType = realmSurveyQuestionRealmProxyInterface.realmGet$catalogSubType();
                if (realmGet$catalogSubType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, realmSurveyQuestionRealmProxyInterface.realmGet$activeCode(), false);

                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subQuestionsColKey);
                RealmList<RealmSurveySubQuestion> realmGet$subQuestions = realmSurveyQuestionRealmProxyInterface.realmGet$subQuestions();
                if (realmGet$subQuestions != null && realmGet$subQuestions.size() == osList.size()) {
                    int objectCount = realmGet$subQuestions.size();
                    for (int i = 0; i < objectCount; i++) {
                        RealmSurveySubQuestion realmSurveySubQuestion = realmGet$subQuestions.get(i);
                        Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestion);
                        if (cacheItemIndexsubQuestions == null) {
                            cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, realmSurveySubQuestion, cache);
                        }
                        osList.setRow(i, cacheItemIndexsubQuestions);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$subQuestions != null) {
                        for (RealmSurveySubQuestion realmSurveySubQuestionItem : realmGet$subQuestions) {
                            Long cacheItemIndexsubQuestions = cache.get(realmSurveySubQuestionItem);
                            if (cacheItemIndexsubQuestions == null) {
                                cacheItemIndexsubQuestions = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, realmSurveySubQuestionItem, cache);
                            }
                            osList.addRow(cacheItemIndexsubQuestions);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth. An object is returned as null
     * when currentDepth is past maxDepth or the input is null. The cache holds one unmanaged
     * instance per source object, together with the smallest depth at which it has been filled.
     */
    public static RealmSurveyQuestion createDetachedCopy(RealmSurveyQuestion realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmSurveyQuestion unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmSurveyQuestion();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmSurveyQuestion) cachedObject.object;
            }
            // Reached only when the object is met again at a shallower depth. The same unmanaged
            // instance is refilled below and its minDepth is lowered. For example, with maxDepth
            // 2, a question first reached at depth 2 has no sub-questions; reached again at depth
            // 1, it is refilled and gets them.
            unmanagedObject = (RealmSurveyQuestion) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface unmanagedObjectProxy = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmObjectProxy = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // These setters belong to the unmanaged model object, so they are plain field writes with
        // none of the proxy's construction or primary-key rules.
        unmanagedObjectProxy.realmSet$id(realmObjectProxy.realmGet$id());
        unmanagedObjectProxy.realmSet$key(realmObjectProxy.realmGet$key());
        unmanagedObjectProxy.realmSet$type(realmObjectProxy.realmGet$type());
        unmanagedObjectProxy.realmSet$text(realmObjectProxy.realmGet$text());
        unmanagedObjectProxy.realmSet$sortOrder(realmObjectProxy.realmGet$sortOrder());
        unmanagedObjectProxy.realmSet$visible(realmObjectProxy.realmGet$visible());
        unmanagedObjectProxy.realmSet$mandatory(realmObjectProxy.realmGet$mandatory());
        unmanagedObjectProxy.realmSet$defaultValue(realmObjectProxy.realmGet$defaultValue());
        unmanagedObjectProxy.realmSet$maxLength(realmObjectProxy.realmGet$maxLength());
        unmanagedObjectProxy.realmSet$catalogType(realmObjectProxy.realmGet$catalogType());
        unmanagedObjectProxy.realmSet$catalogSubType(realmObjectProxy.realmGet$catalogSubType());
        unmanagedObjectProxy.realmSet$activeCode(realmObjectProxy.realmGet$activeCode());

        // At the depth limit the list is set to null rather than to an empty list, so a reader can
        // tell that the links were cut off. For example, with maxDepth 0, the top-level copy has
        // null subQuestions.
        if (currentDepth == maxDepth) {
            unmanagedObjectProxy.realmSet$subQuestions(null);
        } else {
            RealmList<RealmSurveySubQuestion> managedsubQuestionsList = realmObjectProxy.realmGet$subQuestions();
            RealmList<RealmSurveySubQuestion> unmanagedsubQuestionsList = new RealmList<RealmSurveySubQuestion>();
            unmanagedObjectProxy.realmSet$subQuestions(unmanagedsubQuestionsList);
            int nextDepth = currentDepth + 1;
            int size = managedsubQuestionsList.size();
            for (int i = 0; i < size; i++) {
                RealmSurveySubQuestion item = io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createDetachedCopy(managedsubQuestionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsubQuestionsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Writes every column of the existing row from newObject in one builder pass, including the
     * full subQuestions list, and returns the managed realmObject that was passed in rather than a
     * new proxy.
     */
    static RealmSurveyQuestion update(Realm realm, RealmSurveyQuestionColumnInfo columnInfo, RealmSurveyQuestion realmObject, RealmSurveyQuestion newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmObjectTarget = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) realmObject;
        com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmSurveyQuestion.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.textColKey, realmObjectSource.realmGet$text());
        builder.addInteger(columnInfo.sortOrderColKey, realmObjectSource.realmGet$sortOrder());
        builder.addBoolean(columnInfo.visibleColKey, realmObjectSource.realmGet$visible());
        builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
        builder.addString(columnInfo.defaultValueColKey, realmObjectSource.realmGet$defaultValue());
        builder.addInteger(columnInfo.maxLengthColKey, realmObjectSource.realmGet$maxLength());
        builder.addString(columnInfo.catalogTypeColKey, realmObjectSource.realmGet$catalogType());
        builder.addString(columnInfo.catalogSubTypeColKey, realmObjectSource.realmGet$catalogSubType());
        builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());

        RealmList<RealmSurveySubQuestion> subQuestionsList = realmObjectSource.realmGet$subQuestions();
        if (subQuestionsList != null) {
            RealmList<RealmSurveySubQuestion> subQuestionsManagedCopy = new RealmList<RealmSurveySubQuestion>();
            for (int i = 0; i < subQuestionsList.size(); i++) {
                RealmSurveySubQuestion subQuestionsItem = subQuestionsList.get(i);
                RealmSurveySubQuestion cachesubQuestions = (RealmSurveySubQuestion) cache.get(subQuestionsItem);
                if (cachesubQuestions != null) {
                    subQuestionsManagedCopy.add(cachesubQuestions);
                } else {
                    // Sub-questions that are not cached are always copied with update true,
                    // whatever the caller's flag, so any sub-question whose id already exists is
                    // updated instead of duplicated.
                    subQuestionsManagedCopy.add(io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.RealmSurveySubQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveySubQuestion.class), subQuestionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.subQuestionsColKey, subQuestionsManagedCopy);
        } else {
            // A null source list is written as an empty list, so update clears the stored links
            // instead of keeping them.
            builder.addObjectList(columnInfo.subQuestionsColKey, new RealmList<RealmSurveySubQuestion>());
        }

        // Nothing reaches the row until this call. The values gathered above, including the id,
        // are applied to the existing top-level object in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSurveyQuestion = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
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
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visible:");
        stringBuilder.append(realmGet$visible());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mandatory:");
        stringBuilder.append(realmGet$mandatory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultValue:");
        stringBuilder.append(realmGet$defaultValue() != null ? realmGet$defaultValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxLength:");
        stringBuilder.append(realmGet$maxLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{catalogType:");
        stringBuilder.append(realmGet$catalogType() != null ? realmGet$catalogType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{catalogSubType:");
        stringBuilder.append(realmGet$catalogSubType() != null ? realmGet$catalogSubType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activeCode:");
        stringBuilder.append(realmGet$activeCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subQuestions:");
        stringBuilder.append("RealmList<RealmSurveySubQuestion>[").append(realmGet$subQuestions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high half into its low half, so keys
        // that differ only in the upper bits still give different hashes.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy aRealmSurveyQuestion = (io.realm.com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy)o;

        BaseRealm otherRealm = ((RealmObjectProxy) o).realmGet$proxyState().getRealm$realm();
        BaseRealm thisRealm = ((RealmObjectProxy) this).realmGet$proxyState().getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String thisRealmPath = thisRealm.getPath();
        if (otherRealmPath != null ? !otherRealmPath.equals(thisRealmPath) : thisRealmPath != null) return false;

        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Proxies from realms at different versions are unequal even for the same row; for
        // example, a frozen snapshot of a row and a later snapshot of that row compare false.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmSurveyQuestion.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRealmSurveyQuestion.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
