package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of the model. Every accessor override here routes through proxyState to a native
 * row instead of to the model's own fields. The static helpers cast model objects to the interface
 * this class implements, so the same realmGet$ and realmSet$ calls work on managed proxies and on
 * plain model instances.
 */
public class com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy extends com.lorvivio.android.survey.model.RealmSetSurveyAnswer
    implements RealmObjectProxy, com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface {

    /**
     * Holds the native column key of each of the 21 properties of the RealmSetSurveyAnswer table.
     * The keys are resolved once from the schema and then read by the getters, setters and bulk
     * writers of the proxy, so each key must match the column it is named after, or reads and
     * writes land in another column.
     */
    static final class RealmSetSurveyAnswerColumnInfo extends ColumnInfo {
        /**
         * Each field holds a column key as returned by addColumnDetails, not a position. The copy
         * method below lists every one of these fields; a field missing from it would stay at 0 in
         * the copy.
         */
        long idColKey;
        long keyColKey;
        long typeColKey;
        long questionTextColKey;
        long visibleColKey;
        long mandatoryColKey;
        long defaultValueColKey;
        long maxLengthColKey;
        long catalogTypeColKey;
        long catalogSubTypeColKey;
        long customQuestionColKey;
        long answerColKey;
        long commentColKey;
        long safetyAnswerColKey;
        long completionDateColKey;
        long whyColKey;
        long whatColKey;
        long activeCodeColKey;
        long objectIdColKey;
        long responsibleUsersColKey;
        long picturesColKey;

        /**
         * Resolves every column key from the live schema by property name. Both name arguments of
         * each addColumnDetails call are the same string here.
         */
        RealmSetSurveyAnswerColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 21 equals the number of addColumnDetails calls below: 19 scalar
            // properties plus the responsibleUsers and pictures lists.
            super(21);
            // The lookup uses the internal class name, the same string that getSimpleClassName and
            // ClassNameHelper return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmSetSurveyAnswer");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.questionTextColKey = addColumnDetails("questionText", "questionText", objectSchemaInfo);
            this.visibleColKey = addColumnDetails("visible", "visible", objectSchemaInfo);
            this.mandatoryColKey = addColumnDetails("mandatory", "mandatory", objectSchemaInfo);
            this.defaultValueColKey = addColumnDetails("defaultValue", "defaultValue", objectSchemaInfo);
            this.maxLengthColKey = addColumnDetails("maxLength", "maxLength", objectSchemaInfo);
            this.catalogTypeColKey = addColumnDetails("catalogType", "catalogType", objectSchemaInfo);
            this.catalogSubTypeColKey = addColumnDetails("catalogSubType", "catalogSubType", objectSchemaInfo);
            this.customQuestionColKey = addColumnDetails("customQuestion", "customQuestion", objectSchemaInfo);
            this.answerColKey = addColumnDetails("answer", "answer", objectSchemaInfo);
            this.commentColKey = addColumnDetails("comment", "comment", objectSchemaInfo);
            this.safetyAnswerColKey = addColumnDetails("safetyAnswer", "safetyAnswer", objectSchemaInfo);
            this.completionDateColKey = addColumnDetails("completionDate", "completionDate", objectSchemaInfo);
            this.whyColKey = addColumnDetails("why", "why", objectSchemaInfo);
            this.whatColKey = addColumnDetails("what", "what", objectSchemaInfo);
            this.activeCodeColKey = addColumnDetails("activeCode", "activeCode", objectSchemaInfo);
            this.objectIdColKey = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.responsibleUsersColKey = addColumnDetails("responsibleUsers", "responsibleUsers", objectSchemaInfo);
            this.picturesColKey = addColumnDetails("pictures", "pictures", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass takes the mutability flag and its
         * own state from src, and copy(src, this) then fills in the 21 subclass keys that the
         * superclass does not hold.
         */
        RealmSetSurveyAnswerColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance, so a caller can hold a snapshot of the keys, mutable or not,
            // apart from this one.
            return new RealmSetSurveyAnswerColumnInfo(this, mutable);
        }

        /**
         * Transfers keys field by field between two instances of this class. The casts throw
         * ClassCastException if either argument is another ColumnInfo subclass.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmSetSurveyAnswerColumnInfo src = (RealmSetSurveyAnswerColumnInfo) rawSrc;
            final RealmSetSurveyAnswerColumnInfo dst = (RealmSetSurveyAnswerColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.keyColKey = src.keyColKey;
            dst.typeColKey = src.typeColKey;
            dst.questionTextColKey = src.questionTextColKey;
            dst.visibleColKey = src.visibleColKey;
            dst.mandatoryColKey = src.mandatoryColKey;
            dst.defaultValueColKey = src.defaultValueColKey;
            dst.maxLengthColKey = src.maxLengthColKey;
            dst.catalogTypeColKey = src.catalogTypeColKey;
            dst.catalogSubTypeColKey = src.catalogSubTypeColKey;
            dst.customQuestionColKey = src.customQuestionColKey;
            dst.answerColKey = src.answerColKey;
            dst.commentColKey = src.commentColKey;
            dst.safetyAnswerColKey = src.safetyAnswerColKey;
            dst.completionDateColKey = src.completionDateColKey;
            dst.whyColKey = src.whyColKey;
            dst.whatColKey = src.whatColKey;
            dst.activeCodeColKey = src.activeCodeColKey;
            dst.objectIdColKey = src.objectIdColKey;
            dst.responsibleUsersColKey = src.responsibleUsersColKey;
            dst.picturesColKey = src.picturesColKey;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static final String NO_ALIAS = "";

    /**
     * Set by realm$injectObjectContext from the thread-local context. Every accessor reads its
     * column key from here, so the field must be set before any getter or setter runs.
     */
    private RealmSetSurveyAnswerColumnInfo columnInfo;
    /**
     * Carries the Realm, row, default-value policy and excluded field names for this proxy. It
     * stays null until realm$injectObjectContext runs, and that method also uses the null check to
     * detect a second call.
     */
    private ProxyState<com.lorvivio.android.survey.model.RealmSetSurveyAnswer> proxyState;
    /**
     * Created lazily by realmGet$responsibleUsers and returned on later calls. It wraps the native
     * link list of this row's responsibleUsers column, the same column that
     * realmSet$responsibleUsers writes through its own OsList.
     */
    private RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersRealmList;
    /**
     * Lazy cache for the pictures link list, kept in the same way as responsibleUsersRealmList.
     */
    private RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesRealmList;

    /**
     * Within this class, proxies are constructed by newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject, and each of those sets the thread-local object context first.
     */
    com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy() {
        // Ends the construction phase. From here on, setters take the checked write path instead
        // of the under-construction branch, which either writes defaults or ignores them.
        // proxyState must already be non-null at this point.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns at once if proxyState is already set, so a repeated call cannot rebind a live
        // proxy to another row.
        if (proxyState != null) {
            return;
        }
        // Reads the context that a caller placed in the thread-local just before construction. The
        // values are copied into proxyState because each caller in this class clears the context
        // right after the constructor returns.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmSetSurveyAnswerColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.lorvivio.android.survey.model.RealmSetSurveyAnswer>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // newProxyInstance, copyOrUpdate and the update path of createOrUpdateUsingJsonObject pass
        // false here, which makes the under-construction setters return early and leaves the bound
        // row untouched by model initializers.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields whose defaults must be skipped. The list setters consult this, so a list
        // that the caller fills afterwards is not also filled from the model's initializer.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the required string primary-key column of the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The validity check runs before native memory is touched, so a closed Realm fails here
        // rather than in the read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // Rows reach a proxy with their key already fixed, because createObjectInternal and
        // createRowWithPrimaryKey receive it as an argument. A construction-time assignment
        // therefore has nothing left to write.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // Any call on a constructed proxy ends here, even one passing the stored value. The
        // validity check runs first, so a closed Realm is reported as such rather than as a key
        // change.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored key or null; the schema does not mark this string column as required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    /**
     * Setters share one two-phase shape. While the proxy is under construction, the write is
     * either dropped (defaults not accepted) or applied through the Table with the trailing true
     * flag, which marks it as a default. Afterwards the Realm is validated and the row is written
     * directly.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // Dropping the write keeps a model field initializer from overwriting a row that
            // already holds data, as when a proxy is bound to an existing row during an update.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is written by object key through its table, addressing the same row that
            // proxyState holds.
            final Row row = proxyState.getRow$realm();
            // A null string is stored as a real null, which this column allows; realmGet$key then
            // returns null.
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.keyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the Realm must still be valid, and the write itself needs an open
        // write transaction.
        proxyState.getRealm$realm().checkIfValid();
        // Null and non-null values use separate row calls: setNull clears the cell, setString
        // stores the text.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.keyColKey, value);
        }
    }

    /**
     * Returns the stored type string or null; nothing in the proxy supplies a fallback value.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Uses the same two-phase pattern as realmSet$key on the type column; a null value becomes a
     * stored null in either phase.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * Reads the nullable questionText column of the bound row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$questionText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.questionTextColKey);
    }

    /**
     * Under construction with defaults accepted, the value is recorded as the row's default
     * questionText; otherwise it is written after the validity check.
     */
    @Override
    public void realmSet$questionText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.questionTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.questionTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.questionTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.questionTextColKey, value);
        }
    }

    /**
     * The visible column is required in the schema, so the boolean read here never meets a null
     * cell.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$visible() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.visibleColKey);
    }

    /**
     * Primitive booleans cannot be null, so unlike the string setters this one has no setNull
     * branch.
     */
    @Override
    public void realmSet$visible(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A default written here, for example false from an unset field, becomes the initial
            // value of the new row.
            row.getTable().setBoolean(columnInfo.visibleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.visibleColKey, value);
    }

    /**
     * Reads the required mandatory boolean column.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$mandatory() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mandatoryColKey);
    }

    /**
     * Same boolean pattern as realmSet$visible: there is no null case, and during construction the
     * value is written only when defaults are accepted.
     */
    @Override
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

    /**
     * Reads the nullable defaultValue column, which is an ordinary stored string like the others
     * and is not used by the proxy's own default handling.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$defaultValue() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.defaultValueColKey);
    }

    /**
     * Writes defaultValue with the two-phase pattern; null is stored as null in both phases.
     */
    @Override
    public void realmSet$defaultValue(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultValueColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.defaultValueColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defaultValueColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.defaultValueColKey, value);
        }
    }

    /**
     * The integer column is stored as a 64-bit long and narrowed to int here. A stored 4294967301
     * would come back as 5, because only the low 32 bits survive. Every write in this class passes
     * an int value, so those writes round-trip unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$maxLength() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.maxLengthColKey);
    }

    /**
     * The int argument widens to long without change, so -1 is stored and read back as -1.
     */
    @Override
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

    /**
     * Reads the nullable catalogType string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$catalogType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.catalogTypeColKey);
    }

    /**
     * Writes catalogType with the two-phase pattern. During construction, a caller that disabled
     * defaults sees no write at all.
     */
    @Override
    public void realmSet$catalogType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.catalogTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.catalogTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.catalogTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.catalogTypeColKey, value);
        }
    }

    /**
     * Reads the nullable catalogSubType string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$catalogSubType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.catalogSubTypeColKey);
    }

    /**
     * Writes catalogSubType with the two-phase pattern; null clears the cell.
     */
    @Override
    public void realmSet$catalogSubType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.catalogSubTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.catalogSubTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.catalogSubTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.catalogSubTypeColKey, value);
        }
    }

    /**
     * Reads the required customQuestion boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$customQuestion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.customQuestionColKey);
    }

    /**
     * Boolean setter with no null branch. During construction, the write depends only on whether
     * defaults are accepted.
     */
    @Override
    public void realmSet$customQuestion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.customQuestionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.customQuestionColKey, value);
    }

    /**
     * Reads the nullable answer string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$answer() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answerColKey);
    }

    /**
     * Writes answer with the two-phase pattern; null and non-null take different table and row
     * calls.
     */
    @Override
    public void realmSet$answer(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.answerColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answerColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.answerColKey, value);
        }
    }

    /**
     * Reads the nullable comment string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$comment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentColKey);
    }

    /**
     * Writes comment with the two-phase pattern.
     */
    @Override
    public void realmSet$comment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.commentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.commentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.commentColKey, value);
        }
    }

    /**
     * Reads the nullable safetyAnswer string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$safetyAnswer() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.safetyAnswerColKey);
    }

    /**
     * Writes safetyAnswer with the two-phase pattern; null is stored as null.
     */
    @Override
    public void realmSet$safetyAnswer(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.safetyAnswerColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.safetyAnswerColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.safetyAnswerColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.safetyAnswerColKey, value);
        }
    }

    /**
     * Returns the completion date as a java.util.Date, or null for an unset cell.
     */
    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$completionDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because a null timestamp cell has no date to read.
        if (proxyState.getRow$realm().isNull(columnInfo.completionDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.completionDateColKey);
    }

    /**
     * Date setter. Null clears the timestamp cell, and any other value is stored as a timestamp.
     */
    @Override
    public void realmSet$completionDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.completionDateColKey, row.getObjectKey(), true);
            } else {
                // The timestamp stored here is the same Date value that insert and insertOrUpdate
                // pass as getTime milliseconds.
                row.getTable().setDate(columnInfo.completionDateColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.completionDateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.completionDateColKey, value);
        }
    }

    /**
     * Reads the nullable why string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$why() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.whyColKey);
    }

    /**
     * Writes why with the two-phase pattern.
     */
    @Override
    public void realmSet$why(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.whyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.whyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.whyColKey, value);
        }
    }

    /**
     * Reads the nullable what string.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$what() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.whatColKey);
    }

    /**
     * Writes what with the two-phase pattern; null clears the cell.
     */
    @Override
    public void realmSet$what(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.whatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.whatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whatColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.whatColKey, value);
        }
    }

    /**
     * Narrows the stored long to int, the same way as maxLength: only the low 32 bits are kept.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$activeCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.activeCodeColKey);
    }

    /**
     * Stores activeCode as a long, widened from the int argument without change.
     */
    @Override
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
     * objectId is an ordinary nullable string column, separate from the id primary key. It can be
     * changed freely, and nothing here checks it for uniqueness.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColKey);
    }

    /**
     * Writes objectId with the two-phase pattern. Unlike realmSet$id, this setter accepts changes
     * after construction.
     */
    @Override
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.objectIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.objectIdColKey, value);
        }
    }

    /**
     * Returns a managed RealmList backed by this row's native link list. The first call wraps the
     * OsList and stores the result, so later calls return the same RealmList instance.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> realmGet$responsibleUsers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (responsibleUsersRealmList != null) {
            return responsibleUsersRealmList;
        } else {
            // getModelList fetches the list of linked object keys stored in the responsibleUsers
            // column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.responsibleUsersColKey);
            // The element class is passed so the list can produce RealmSetSurveyUser objects when
            // elements are read.
            responsibleUsersRealmList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>(com.lorvivio.android.survey.model.RealmSetSurveyUser.class, osList, proxyState.getRealm$realm());
            return responsibleUsersRealmList;
        }
    }

    /**
     * Replaces the whole link list. During construction, it first turns an unmanaged list into one
     * whose unmanaged elements have been copied into the Realm, then falls through to the same
     * write path used after construction.
     */
    @Override
    public void realmSet$responsibleUsers(RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When the field is in the excluded set, the default list is skipped entirely, because
            // the caller fills the list itself afterwards, as createOrUpdateUsingJsonObject does
            // for lists present in its JSON.
            if (!proxyState.getExcludeFields$realm().contains("responsibleUsers")) {
                // A managed list is passed on as is, so only unmanaged lists are rebuilt. A null
                // value also passes through and clears the stored list below.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> original = value;
                    value = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>();
                    for (com.lorvivio.android.survey.model.RealmSetSurveyUser item : original) {
                        // Nulls and already-managed elements are kept as they are, so a list of
                        // [managedUser, newUser] becomes [managedUser, managed copy of newUser].
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            // copyToRealmOrUpdate returns the managed counterpart of the element,
                            // which is what the native list can link to.
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        // Reached after construction, and also after the construction-time conversion above.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.responsibleUsersColKey);
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place. For example, 3 stored links replaced by 3 new ones take three setRow calls and no
        // removals.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser linkedObject = value.get(i);
                // Checks that the element is a valid managed object of this Realm before its
                // object key is read.
                proxyState.checkValidObject(linkedObject);
                // Links are stored as object keys, so the element's own row key goes into slot i.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // If the lengths differ or the value is null, the stored list is emptied first. So 3
            // stored links and a 2-element value end as exactly those 2 links, while a null value
            // leaves the list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy wrapping as realmGet$responsibleUsers, for the pictures column and
     * RealmSetSurveyPicture elements.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> realmGet$pictures() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (picturesRealmList != null) {
            return picturesRealmList;
        } else {
            // Opens the native list of picture links for this row; the resulting RealmList is
            // cached in picturesRealmList.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesColKey);
            picturesRealmList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>(com.lorvivio.android.survey.model.RealmSetSurveyPicture.class, osList, proxyState.getRealm$realm());
            return picturesRealmList;
        }
    }

    /**
     * Replaces the pictures link list with the same steps as realmSet$responsibleUsers: conversion
     * during construction, then an in-place or clear-and-append write.
     */
    @Override
    public void realmSet$pictures(RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded pictures field returns without writing, leaving the list for the caller
            // to fill.
            if (!proxyState.getExcludeFields$realm().contains("pictures")) {
                // Only an unmanaged, non-null list is rebuilt with managed elements.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> original = value;
                    value = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>();
                    for (com.lorvivio.android.survey.model.RealmSetSurveyPicture item : original) {
                        // Null and managed pictures keep their position; unmanaged ones are
                        // replaced by their managed copies in the same order.
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesColKey);
        // Equal length means slot-by-slot overwrite; for example, 2 stored pictures and a
        // 2-element value take two setRow calls.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise every stored link is removed, and the value's elements are appended in
            // order, if there is a value.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects: one string primary key, 18 other scalar columns and
     * two link lists. The capacities 21 and 0 size the builder for 21 persisted properties and no
     * computed ones.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmSetSurveyAnswer", false, 21, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        // Strings other than id pass required=false, so they accept null; this is why their
        // setters and the JSON readers have null branches.
        builder.addPersistedProperty(NO_ALIAS, "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "questionText", RealmFieldType.STRING, false, false, false);
        // Booleans and integers are required, matching the primitive types of their accessors. The
        // JSON readers therefore throw on null for visible, mandatory, maxLength, customQuestion
        // and activeCode.
        builder.addPersistedProperty(NO_ALIAS, "visible", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mandatory", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "defaultValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "maxLength", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "catalogType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "catalogSubType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "customQuestion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "answer", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "comment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "safetyAnswer", RealmFieldType.STRING, false, false, false);
        // completionDate is the only DATE column, and it is nullable, which is why its getter
        // checks for null first.
        builder.addPersistedProperty(NO_ALIAS, "completionDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "why", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "what", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "activeCode", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "objectId", RealmFieldType.STRING, false, false, false);
        // Link lists name their target by internal class name, so RealmSetSurveyUser and
        // RealmSetSurveyPicture must exist in the same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "responsibleUsers", RealmFieldType.LIST, "RealmSetSurveyUser");
        builder.addPersistedLinkProperty(NO_ALIAS, "pictures", RealmFieldType.LIST, "RealmSetSurveyPicture");
        // Returns the finished description that expectedObjectSchemaInfo holds.
        return builder.build();
    }

    /**
     * Returns the schema description built at class load; no new object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info from a concrete schema. The keys are looked up there rather than fixed,
     * so the result belongs to that schema.
     */
    public static RealmSetSurveyAnswerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmSetSurveyAnswerColumnInfo(schemaInfo);
    }

    /**
     * Imports one JSONObject. With update set, an existing row with the same non-null id is
     * reused; otherwise a new row is created with the JSON id. Each JSON key present is then
     * applied through the proxy setters, and the link lists are rebuilt by importing each array
     * element through the child proxies with the same update flag.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveyAnswer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the names of link lists present in the JSON, so that row creation skips their
        // defaults; capacity 2 fits the two lists.
        final List<String> excludeFields = new ArrayList<String>(2);
        com.lorvivio.android.survey.model.RealmSetSurveyAnswer obj = null;
        if (update) {
            Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
            // The primary-key column key is taken from the Realm's schema, because this static
            // method is given no ColumnInfo.
            long pkColumnKey = ((RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. In either
            // case no lookup runs and control goes on to the create path.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // On a match, a new proxy is bound to the found row with defaults off, so the model's
            // field initializers leave the stored values alone.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // No fields are excluded here, because with defaults off every
                    // under-construction setter already returns early.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy();
                } finally {
                    // The finally block clears the thread-local even if construction throws, so a
                    // later proxy on this thread cannot pick up this row.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. For example, update=true with an id "a1"
        // that is not in the table creates a new row keyed "a1".
        if (obj == null) {
            // Lists named in the JSON are excluded from defaults because they are rebuilt from the
            // JSON arrays further down.
            if (json.has("responsibleUsers")) {
                excludeFields.add("responsibleUsers");
            }
            if (json.has("pictures")) {
                excludeFields.add("pictures");
            }
            // has() is true for an explicit null, so {"id": null} creates a row with a null key,
            // while a missing id throws below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument lets model field initializers apply as defaults for the
                    // new row, except for the fields in excludeFields.
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy) realm.createObjectInternal(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy) realm.createObjectInternal(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Without an id there is no key to create the row with, so the import stops before
                // anything is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Both branches yield a proxy, so each field write from here on is a managed write.
        final com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) obj;
        // Keys absent from the JSON leave the row's current value untouched, which is what makes
        // the update path a partial update.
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
        if (json.has("questionText")) {
            if (json.isNull("questionText")) {
                objProxy.realmSet$questionText(null);
            } else {
                objProxy.realmSet$questionText((String) json.getString("questionText"));
            }
        }
        // Required fields reject an explicit null with IllegalArgumentException. Fields already
        // applied before this point remain written in the current transaction.
        if (json.has("visible")) {
            if (json.isNull("visible")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visible' to null.");
            } else {
                // getBoolean also accepts the strings "true" and "false", as org.json coerces
                // them.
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
                // getInt coerces numeric strings and truncates fractions, so 12.9 is stored as 12.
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
        if (json.has("customQuestion")) {
            if (json.isNull("customQuestion")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'customQuestion' to null.");
            } else {
                objProxy.realmSet$customQuestion((boolean) json.getBoolean("customQuestion"));
            }
        }
        if (json.has("answer")) {
            if (json.isNull("answer")) {
                objProxy.realmSet$answer(null);
            } else {
                objProxy.realmSet$answer((String) json.getString("answer"));
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                objProxy.realmSet$comment(null);
            } else {
                objProxy.realmSet$comment((String) json.getString("comment"));
            }
        }
        if (json.has("safetyAnswer")) {
            if (json.isNull("safetyAnswer")) {
                objProxy.realmSet$safetyAnswer(null);
            } else {
                objProxy.realmSet$safetyAnswer((String) json.getString("safetyAnswer"));
            }
        }
        // completionDate accepts either a string or a number. A string is parsed by
        // JsonUtils.stringToDate; a number is read as milliseconds, so 1500 becomes a Date 1.5
        // seconds after the epoch.
        if (json.has("completionDate")) {
            if (json.isNull("completionDate")) {
                objProxy.realmSet$completionDate(null);
            } else {
                Object timestamp = json.get("completionDate");
                // The runtime type of the raw value chooses the branch; any non-string value goes
                // to getLong, which throws JSONException if it is not numeric.
                if (timestamp instanceof String) {
                    objProxy.realmSet$completionDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$completionDate(new Date(json.getLong("completionDate")));
                }
            }
        }
        if (json.has("why")) {
            if (json.isNull("why")) {
                objProxy.realmSet$why(null);
            } else {
                objProxy.realmSet$why((String) json.getString("why"));
            }
        }
        if (json.has("what")) {
            if (json.isNull("what")) {
                objProxy.realmSet$what(null);
            } else {
                objProxy.realmSet$what((String) json.getString("what"));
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
        // A non-null array replaces the list: the list is cleared, then each element is imported
        // and appended in array order, so [u1, u2] yields exactly two links.
        if (json.has("responsibleUsers")) {
            if (json.isNull("responsibleUsers")) {
                // An explicit null empties the list through the setter's null path.
                objProxy.realmSet$responsibleUsers(null);
            } else {
                // Clearing first means that on the update path, links from before the import do
                // not survive next to the new ones.
                objProxy.realmGet$responsibleUsers().clear();
                JSONArray array = json.getJSONArray("responsibleUsers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each element is handed to the RealmSetSurveyUser proxy with the same Realm
                    // and update flag, and the managed object it returns is appended.
                    com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$responsibleUsers().add(responsibleUsersItem);
                }
            }
        }
        if (json.has("pictures")) {
            if (json.isNull("pictures")) {
                objProxy.realmSet$pictures(null);
            } else {
                objProxy.realmGet$pictures().clear();
                JSONArray array = json.getJSONArray("pictures");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Picture elements follow the same path through the RealmSetSurveyPicture
                    // proxy.
                    com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$pictures().add(picturesItem);
                }
            }
        }
        // Returns the proxy managed in this Realm, not a copy of the JSON input.
        return obj;
    }

    /**
     * Streams one JSON object into a new plain model instance, then copies it into the Realm with
     * copyToRealmOrUpdate.
     */
    @SuppressWarnings("cast")
    public static com.lorvivio.android.survey.model.RealmSetSurveyAnswer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when an id name is seen, even with a null value. So {"id": null} passes the check at
        // the end, while a missing id fails it.
        boolean jsonHasPrimaryKey = false;
        // The values are gathered on a plain model instance and reach the Realm only through the
        // final copy.
        final com.lorvivio.android.survey.model.RealmSetSurveyAnswer obj = new com.lorvivio.android.survey.model.RealmSetSurveyAnswer();
        final com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface objProxy = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) obj;
        reader.beginObject();
        // Names are handled in whatever order they appear, and a name repeated in the stream
        // overwrites the earlier value.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The id is set on the plain object; the same call on a managed proxy would
                    // throw.
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // A null token must still be consumed with skipValue, or the reader would
                    // remain on the value when the loop asks for the next name.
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
            } else if (name.equals("questionText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$questionText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$questionText(null);
                }
            } else if (name.equals("visible")) {
                // Required fields check for a null token before reading, because nextBoolean would
                // fail on it with a less specific error.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The exception ends the import. Nothing has been written to the Realm at this
                    // point, because the object is still unmanaged.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'visible' to null.");
                } else {
                    objProxy.realmSet$visible((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mandatory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mandatory' to null.");
                } else {
                    objProxy.realmSet$mandatory((boolean) reader.nextBoolean());
                }
            } else if (name.equals("defaultValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$defaultValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$defaultValue(null);
                }
            } else if (name.equals("maxLength")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'maxLength' to null.");
                } else {
                    // nextInt throws NumberFormatException if the number has a fraction or does
                    // not fit an int, for example 3.5.
                    objProxy.realmSet$maxLength((int) reader.nextInt());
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
            } else if (name.equals("customQuestion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'customQuestion' to null.");
                } else {
                    objProxy.realmSet$customQuestion((boolean) reader.nextBoolean());
                }
            } else if (name.equals("answer")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$answer((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$answer(null);
                }
            } else if (name.equals("comment")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$comment((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$comment(null);
                }
            } else if (name.equals("safetyAnswer")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$safetyAnswer((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$safetyAnswer(null);
                }
            } else if (name.equals("completionDate")) {
                // The token type decides the date format: null, a number of milliseconds, or
                // anything else read as a string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$completionDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // A numeric timestamp of -1 or less is skipped and the field is left
                    // unchanged, while 0 or more becomes a Date.
                    if (timestamp > -1) {
                        objProxy.realmSet$completionDate(new Date(timestamp));
                    }
                } else {
                    // The string is parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$completionDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("why")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$why((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$why(null);
                }
            } else if (name.equals("what")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$what((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$what(null);
                }
            } else if (name.equals("activeCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activeCode' to null.");
                } else {
                    objProxy.realmSet$activeCode((int) reader.nextInt());
                }
            } else if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
            } else if (name.equals("responsibleUsers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$responsibleUsers(null);
                } else {
                    // A fresh empty RealmList is set first, so the getter in the loop returns a
                    // list to append to.
                    objProxy.realmSet$responsibleUsers(new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The RealmSetSurveyUser proxy's stream reader parses the array element at
                        // the current position.
                        com.lorvivio.android.survey.model.RealmSetSurveyUser item = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$responsibleUsers().add(item);
                    }
                    // endArray consumes the closing bracket, so the outer loop continues with the
                    // next name.
                    reader.endArray();
                }
            } else if (name.equals("pictures")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictures(null);
                } else {
                    objProxy.realmSet$pictures(new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Picture elements are parsed by the RealmSetSurveyPicture proxy's stream
                        // reader and appended in order.
                        com.lorvivio.android.survey.model.RealmSetSurveyPicture item = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pictures().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON properties
                // do not fail the import.
                reader.skipValue();
            }
        }
        // The primary-key check runs only after the whole object has been consumed, so a missing
        // id is reported after every property has been read.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The copy inserts a new row or updates the row with the same id, and returns the managed
        // object, which is a different instance from obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Creates a proxy for an existing row: it fills the thread-local context, constructs the
     * proxy, then clears the context.
     */
    static com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false flag makes every under-construction setter return early, and the empty list
        // excludes nothing.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class), false, Collections.<String> emptyList());
        io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy obj = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy();
        // Clearing keeps a later proxy on this thread from reading this row from the context.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed counterpart of object. A proxy that already lives in a Realm at the same
     * path is returned as is. Otherwise, when update is set and a row with the same id exists,
     * update overwrites that row; if not, copy creates a new row.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveyAnswer copyOrUpdate(Realm realm, RealmSetSurveyAnswerColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveyAnswer object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm opened on another thread are refused before any lookup or
                // write.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the same Realm file, so the object needs no copy. A same-thread
                // object from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects made for them in this run. A hit
        // means this object was reached earlier, for example through a cycle of links.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) cachedRealmObject;
        }

        com.lorvivio.android.survey.model.RealmSetSurveyAnswer realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has this id, which
        // picks copy instead of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$id();
            // Looks up the source's id in the primary-key column.
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the found row with defaults off.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy();
                    // Caching before update runs lets links that lead back to this object resolve
                    // to the proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's update flag, so the linked elements of a new row can
        // update their own existing rows.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject with all its scalar values, then fills both link lists by
     * reusing cached elements or copying or updating them through the child proxies.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveyAnswer copy(Realm realm, RealmSetSurveyAnswerColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveyAnswer newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second visit to the same source object returns the managed object made on the first
        // visit.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) cachedRealmObject;
        }

        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        // The builder collects column values and creates the row in one native step; the caller's
        // flags are passed through.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.questionTextColKey, realmObjectSource.realmGet$questionText());
        builder.addBoolean(columnInfo.visibleColKey, realmObjectSource.realmGet$visible());
        builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
        builder.addString(columnInfo.defaultValueColKey, realmObjectSource.realmGet$defaultValue());
        builder.addInteger(columnInfo.maxLengthColKey, realmObjectSource.realmGet$maxLength());
        builder.addString(columnInfo.catalogTypeColKey, realmObjectSource.realmGet$catalogType());
        builder.addString(columnInfo.catalogSubTypeColKey, realmObjectSource.realmGet$catalogSubType());
        builder.addBoolean(columnInfo.customQuestionColKey, realmObjectSource.realmGet$customQuestion());
        builder.addString(columnInfo.answerColKey, realmObjectSource.realmGet$answer());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());
        builder.addString(columnInfo.safetyAnswerColKey, realmObjectSource.realmGet$safetyAnswer());
        builder.addDate(columnInfo.completionDateColKey, realmObjectSource.realmGet$completionDate());
        builder.addString(columnInfo.whyColKey, realmObjectSource.realmGet$why());
        builder.addString(columnInfo.whatColKey, realmObjectSource.realmGet$what());
        builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.createNewObject();
        // Wraps the new row in a proxy with defaults off, so the model's initializers cannot alter
        // the values just written.
        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = realmObjectSource.realmGet$responsibleUsers();
        // A null source list leaves the new row's list as it was created; a non-null one is copied
        // element by element.
        if (responsibleUsersList != null) {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersRealmList = realmObjectCopy.realmGet$responsibleUsers();
            // The list is cleared first, so the copy holds exactly the source's elements, in
            // order.
            responsibleUsersRealmList.clear();
            for (int i = 0; i < responsibleUsersList.size(); i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem = responsibleUsersList.get(i);
                // Elements already handled in this run, including ones reached again through a
                // cycle, are linked without another copy.
                com.lorvivio.android.survey.model.RealmSetSurveyUser cacheresponsibleUsers = (com.lorvivio.android.survey.model.RealmSetSurveyUser) cache.get(responsibleUsersItem);
                if (cacheresponsibleUsers != null) {
                    responsibleUsersRealmList.add(cacheresponsibleUsers);
                } else {
                    // Otherwise the RealmSetSurveyUser proxy copies or updates the element, using
                    // the same update flag and shared cache, and its result is appended.
                    responsibleUsersRealmList.add(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.RealmSetSurveyUserColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyUser.class), responsibleUsersItem, update, cache, flags));
                }
            }
        }

        // The pictures list is handled the same way, through the RealmSetSurveyPicture proxy.
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = realmObjectSource.realmGet$pictures();
        if (picturesList != null) {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesRealmList = realmObjectCopy.realmGet$pictures();
            picturesRealmList.clear();
            for (int i = 0; i < picturesList.size(); i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem = picturesList.get(i);
                com.lorvivio.android.survey.model.RealmSetSurveyPicture cachepictures = (com.lorvivio.android.survey.model.RealmSetSurveyPicture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.add(cachepictures);
                } else {
                    picturesRealmList.add(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.RealmSetSurveyPictureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyPicture.class), picturesItem, update, cache, flags));
                }
            }
        }

        // Returns the new proxy, which is also what the cache now holds for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table with native setters, without building proxies, and
     * returns the new row's object key. It throws on an existing id and recursively inserts linked
     * elements not yet in the cache.
     */
    public static long insert(Realm realm, com.lorvivio.android.survey.model.RealmSetSurveyAnswer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed in this same Realm file is not inserted again; its
            // existing key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyAnswerColumnInfo columnInfo = (RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An id already in the table is an error for insert, whereas insertOrUpdate reuses the
            // row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before any links are written, so a linked element that points back
        // to this object finds the key in the cache.
        cache.put(object, rowIndex);
        String realmGet$key = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$key();
        // Nullable strings are written only when non-null; a skipped column is left as the new row
        // holds it.
        if (realmGet$key != null) {
            // The final false argument marks these as regular writes rather than defaults.
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        }
        String realmGet$type = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        String realmGet$questionText = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$questionText();
        if (realmGet$questionText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.questionTextColKey, rowIndex, realmGet$questionText, false);
        }
        // Required booleans and integers are written unconditionally, since primitives have no
        // null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$visible(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$mandatory(), false);
        String realmGet$defaultValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$defaultValue();
        if (realmGet$defaultValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$maxLength(), false);
        String realmGet$catalogType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogType();
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
        }
        String realmGet$catalogSubType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogSubType();
        if (realmGet$catalogSubType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customQuestionColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$customQuestion(), false);
        String realmGet$answer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$answer();
        if (realmGet$answer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answerColKey, rowIndex, realmGet$answer, false);
        }
        String realmGet$comment = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        }
        String realmGet$safetyAnswer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$safetyAnswer();
        if (realmGet$safetyAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, realmGet$safetyAnswer, false);
        }
        java.util.Date realmGet$completionDate = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$completionDate();
        if (realmGet$completionDate != null) {
            // The Date is stored as its millisecond value from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.completionDateColKey, rowIndex, realmGet$completionDate.getTime(), false);
        }
        String realmGet$why = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$why();
        if (realmGet$why != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whyColKey, rowIndex, realmGet$why, false);
        }
        String realmGet$what = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$what();
        if (realmGet$what != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whatColKey, rowIndex, realmGet$what, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$activeCode(), false);
        String realmGet$objectId = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
        }

        // A null source list writes no links at all.
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$responsibleUsers();
        if (responsibleUsersList != null) {
            // The list is only appended to, because the row was just created in this call.
            OsList responsibleUsersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.responsibleUsersColKey);
            for (com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem : responsibleUsersList) {
                // A cached key means the element was already inserted in this run; otherwise the
                // RealmSetSurveyUser proxy inserts it and returns its key.
                Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                if (cacheItemIndexresponsibleUsers == null) {
                    cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insert(realm, responsibleUsersItem, cache);
                }
                responsibleUsersOsList.addRow(cacheItemIndexresponsibleUsers);
            }
        }

        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$pictures();
        if (picturesList != null) {
            OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesColKey);
            for (com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem : picturesList) {
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    // Uncached pictures are inserted through the RealmSetSurveyPicture proxy,
                    // which also records them in the shared cache for later links.
                    cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insert(realm, picturesItem, cache);
                }
                picturesOsList.addRow(cacheItemIndexpictures);
            }
        }

        // Returns the object key of the inserted row, the same value that was placed in the cache.
        return rowIndex;
    }

    /**
     * Bulk version of insert. The table, column info and primary-key column are fetched once, then
     * each object not already cached is written like the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyAnswerColumnInfo columnInfo = (RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorvivio.android.survey.model.RealmSetSurveyAnswer object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) objects.next();
            // Objects already in the cache, for example ones inserted earlier as a link of another
            // object, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of the same Realm is only recorded with its existing
                        // key, not rewritten.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A duplicate id throws and ends the batch; rows written for earlier objects
                    // in this call stay in the transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before links are written, as in the single insert, so links back to this
                // object resolve to its key.
                cache.put(object, rowIndex);
                String realmGet$key = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
                }
                String realmGet$type = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                }
                String realmGet$questionText = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$questionText();
                if (realmGet$questionText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.questionTextColKey, rowIndex, realmGet$questionText, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$visible(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$mandatory(), false);
                String realmGet$defaultValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$defaultValue();
                if (realmGet$defaultValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$maxLength(), false);
                String realmGet$catalogType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
                }
                String realmGet$catalogSubType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogSubType();
                if (realmGet$catalogSubType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customQuestionColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$customQuestion(), false);
                String realmGet$answer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$answer();
                if (realmGet$answer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answerColKey, rowIndex, realmGet$answer, false);
                }
                String realmGet$comment = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                }
                String realmGet$safetyAnswer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$safetyAnswer();
                if (realmGet$safetyAnswer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, realmGet$safetyAnswer, false);
                }
                java.util.Date realmGet$completionDate = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$completionDate();
                if (realmGet$completionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.completionDateColKey, rowIndex, realmGet$completionDate.getTime(), false);
                }
                String realmGet$why = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$why();
                if (realmGet$why != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whyColKey, rowIndex, realmGet$why, false);
                }
                String realmGet$what = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$what();
                if (realmGet$what != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whatColKey, rowIndex, realmGet$what, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$activeCode(), false);
                String realmGet$objectId = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$objectId();
                if (realmGet$objectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
                }

                // Links are appended; elements not yet cached are inserted through the
                // RealmSetSurveyUser proxy.
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$responsibleUsers();
                if (responsibleUsersList != null) {
                    OsList responsibleUsersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.responsibleUsersColKey);
                    for (com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem : responsibleUsersList) {
                        Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                        if (cacheItemIndexresponsibleUsers == null) {
                            cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insert(realm, responsibleUsersItem, cache);
                        }
                        responsibleUsersOsList.addRow(cacheItemIndexresponsibleUsers);
                    }
                }

                // Pictures are appended the same way through the RealmSetSurveyPicture proxy.
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$pictures();
                if (picturesList != null) {
                    OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesColKey);
                    for (com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem : picturesList) {
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insert(realm, picturesItem, cache);
                        }
                        picturesOsList.addRow(cacheItemIndexpictures);
                    }
                }

            }
        }
    }

    /**
     * Writes one object by primary key. It reuses the row with the same id or creates one,
     * overwrites every column, writing null for null source values, then rewrites both link lists.
     */
    public static long insertOrUpdate(Realm realm, com.lorvivio.android.survey.model.RealmSetSurveyAnswer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed object of the same Realm file is returned by its key without writing.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyAnswerColumnInfo columnInfo = (RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, a found row is not an error; its values are overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before links are written, so elements that link back here reuse this key.
        cache.put(object, rowIndex);
        String realmGet$key = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        } else {
            // Null is written explicitly because the target may be an existing row with an older
            // non-null value.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
        }
        String realmGet$type = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        String realmGet$questionText = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$questionText();
        if (realmGet$questionText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.questionTextColKey, rowIndex, realmGet$questionText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.questionTextColKey, rowIndex, false);
        }
        // Primitive columns are overwritten unconditionally, as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$visible(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$mandatory(), false);
        String realmGet$defaultValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$defaultValue();
        if (realmGet$defaultValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$maxLength(), false);
        String realmGet$catalogType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogType();
        if (realmGet$catalogType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, false);
        }
        String realmGet$catalogSubType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogSubType();
        if (realmGet$catalogSubType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customQuestionColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$customQuestion(), false);
        String realmGet$answer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$answer();
        if (realmGet$answer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answerColKey, rowIndex, realmGet$answer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answerColKey, rowIndex, false);
        }
        String realmGet$comment = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$comment();
        if (realmGet$comment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
        }
        String realmGet$safetyAnswer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$safetyAnswer();
        if (realmGet$safetyAnswer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, realmGet$safetyAnswer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, false);
        }
        java.util.Date realmGet$completionDate = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$completionDate();
        if (realmGet$completionDate != null) {
            // A non-null date replaces the stored timestamp with its getTime milliseconds, and a
            // null date clears it in the else branch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.completionDateColKey, rowIndex, realmGet$completionDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completionDateColKey, rowIndex, false);
        }
        String realmGet$why = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$why();
        if (realmGet$why != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whyColKey, rowIndex, realmGet$why, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whyColKey, rowIndex, false);
        }
        String realmGet$what = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$what();
        if (realmGet$what != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.whatColKey, rowIndex, realmGet$what, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whatColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$activeCode(), false);
        String realmGet$objectId = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
        }

        // The OsList is opened even when the source list is null, so a null source ends with an
        // emptied stored list.
        OsList responsibleUsersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.responsibleUsersColKey);
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$responsibleUsers();
        // Equal lengths reuse the slots. For example, stored [u1, u2] and source [u3, u1] end as
        // [u3, u1] after two setRow calls.
        if (responsibleUsersList != null && responsibleUsersList.size() == responsibleUsersOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objectCount = responsibleUsersList.size();
            for (int i = 0; i < objectCount; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem = responsibleUsersList.get(i);
                Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                if (cacheItemIndexresponsibleUsers == null) {
                    // Uncached elements are written through the RealmSetSurveyUser proxy's
                    // insertOrUpdate, which returns the key to link.
                    cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, responsibleUsersItem, cache);
                }
                responsibleUsersOsList.setRow(i, cacheItemIndexresponsibleUsers);
            }
        } else {
            // Otherwise, delete the existing list and add all elements
            responsibleUsersOsList.removeAll();
            // After the removal, a null source leaves the list empty; otherwise every element is
            // appended in order.
            if (responsibleUsersList != null) {
                for (com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem : responsibleUsersList) {
                    Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                    if (cacheItemIndexresponsibleUsers == null) {
                        cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, responsibleUsersItem, cache);
                    }
                    responsibleUsersOsList.addRow(cacheItemIndexresponsibleUsers);
                }
            }
        }

        // The pictures list follows the same in-place or clear-and-append rule.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesColKey);
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$pictures();
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objectCount = picturesList.size();
            for (int i = 0; i < objectCount; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem = picturesList.get(i);
                Long cacheItemIndexpictures = cache.get(picturesItem);
                if (cacheItemIndexpictures == null) {
                    cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                }
                picturesOsList.setRow(i, cacheItemIndexpictures);
            }
        } else {
            // Otherwise, delete the existing list and add all elements
            picturesOsList.removeAll();
            if (picturesList != null) {
                for (com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem : picturesList) {
                    Long cacheItemIndexpictures = cache.get(picturesItem);
                    if (cacheItemIndexpictures == null) {
                        cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                    }
                    picturesOsList.addRow(cacheItemIndexpictures);
                }
            }
        }

        // Returns the key of the row written, whether it is new or reused.
        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate with the same per-object steps, skipping objects already in
     * the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long tableNativePtr = table.getNativePtr();
        RealmSetSurveyAnswerColumnInfo columnInfo = (RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        long pkColumnKey = columnInfo.idColKey;
        com.lorvivio.android.survey.model.RealmSetSurveyAnswer object = null;
        while (objects.hasNext()) {
            object = (com.lorvivio.android.survey.model.RealmSetSurveyAnswer) objects.next();
            // An object cached earlier in the run, for example as a link of another object, is not
            // written a second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing id creates a row, and a found one is reused; no duplicate error is
                    // raised here.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$key = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
                } else {
                    // Explicit nulls overwrite older values on reused rows, as in the
                    // single-object version.
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
                }
                String realmGet$type = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
                }
                String realmGet$questionText = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$questionText();
                if (realmGet$questionText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.questionTextColKey, rowIndex, realmGet$questionText, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.questionTextColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.visibleColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$visible(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$mandatory(), false);
                String realmGet$defaultValue = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$defaultValue();
                if (realmGet$defaultValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, realmGet$defaultValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultValueColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.maxLengthColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$maxLength(), false);
                String realmGet$catalogType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogType();
                if (realmGet$catalogType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, realmGet$catalogType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.catalogTypeColKey, rowIndex, false);
                }
                String realmGet$catalogSubType = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$catalogSubType();
                if (realmGet$catalogSubType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, realmGet$catalogSubType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.catalogSubTypeColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customQuestionColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$customQuestion(), false);
                String realmGet$answer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$answer();
                if (realmGet$answer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answerColKey, rowIndex, realmGet$answer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answerColKey, rowIndex, false);
                }
                String realmGet$comment = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$comment();
                if (realmGet$comment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.commentColKey, rowIndex, realmGet$comment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.commentColKey, rowIndex, false);
                }
                String realmGet$safetyAnswer = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$safetyAnswer();
                if (realmGet$safetyAnswer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, realmGet$safetyAnswer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.safetyAnswerColKey, rowIndex, false);
                }
                java.util.Date realmGet$completionDate = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$completionDate();
                if (realmGet$completionDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.completionDateColKey, rowIndex, realmGet$completionDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.completionDateColKey, rowIndex, false);
                }
                String realmGet$why = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$why();
                if (realmGet$why != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whyColKey, rowIndex, realmGet$why, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whyColKey, rowIndex, false);
                }
                String realmGet$what = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$what();
                if (realmGet$what != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.whatColKey, rowIndex, realmGet$what, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whatColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.activeCodeColKey, rowIndex, ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$activeCode(), false);
                String realmGet$objectId = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$objectId();
                if (realmGet$objectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, realmGet$objectId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
                }

                // The link list is opened unconditionally, so a null source list clears the stored
                // links.
                OsList responsibleUsersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.responsibleUsersColKey);
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$responsibleUsers();
                // Same-length lists are updated slot by slot, and other lengths are rebuilt from
                // an empty list.
                if (responsibleUsersList != null && responsibleUsersList.size() == responsibleUsersOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int objectCount = responsibleUsersList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem = responsibleUsersList.get(i);
                        Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                        if (cacheItemIndexresponsibleUsers == null) {
                            cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, responsibleUsersItem, cache);
                        }
                        responsibleUsersOsList.setRow(i, cacheItemIndexresponsibleUsers);
                    }
                } else {
                    // Otherwise, delete the existing list and add all elements
                    responsibleUsersOsList.removeAll();
                    if (responsibleUsersList != null) {
                        for (com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem : responsibleUsersList) {
                            Long cacheItemIndexresponsibleUsers = cache.get(responsibleUsersItem);
                            if (cacheItemIndexresponsibleUsers == null) {
                                cacheItemIndexresponsibleUsers = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, responsibleUsersItem, cache);
                            }
                            responsibleUsersOsList.addRow(cacheItemIndexresponsibleUsers);
                        }
                    }
                }

                // Pictures follow the same rule through the RealmSetSurveyPicture proxy.
                OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesColKey);
                RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = ((com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) object).realmGet$pictures();
                if (picturesList != null && picturesList.size() == picturesOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int objectCount = picturesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem = picturesList.get(i);
                        Long cacheItemIndexpictures = cache.get(picturesItem);
                        if (cacheItemIndexpictures == null) {
                            cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                        }
                        picturesOsList.setRow(i, cacheItemIndexpictures);
                    }
                } else {
                    // Otherwise, delete the existing list and add all elements
                    picturesOsList.removeAll();
                    if (picturesList != null) {
                        for (com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem : picturesList) {
                            Long cacheItemIndexpictures = cache.get(picturesItem);
                            if (cacheItemIndexpictures == null) {
                                cacheItemIndexpictures = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                            }
                            picturesOsList.addRow(cacheItemIndexpictures);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth. The cache
     * maps each managed object to its unmanaged copy and the shallowest depth it was copied at, so
     * shared or cyclic links yield one copy per object.
     */
    public static com.lorvivio.android.survey.model.RealmSetSurveyAnswer createDetachedCopy(com.lorvivio.android.survey.model.RealmSetSurveyAnswer realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null link, the result is null. With maxDepth 0, the answer
        // itself is copied but its link lists are set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.lorvivio.android.survey.model.RealmSetSurveyAnswer unmanagedObject;
        // On a first visit, a new model instance is cached with the current depth before its
        // fields are filled, so a cycle back to this object returns that same instance.
        if (cachedObject == null) {
            unmanagedObject = new com.lorvivio.android.survey.model.RealmSetSurveyAnswer();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a deeper level, the existing copy already reaches at
                // least as far, so it is returned as is.
                return (com.lorvivio.android.survey.model.RealmSetSurveyAnswer)cachedObject.object;
            }
            // Met at a shallower level, the same instance is refilled from this depth so its lists
            // reach further. For example, first copied at depth 2 with maxDepth 2 its lists were
            // null; refilled at depth 1, they get copied children.
            unmanagedObject = (com.lorvivio.android.survey.model.RealmSetSurveyAnswer)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Writes go through the interface, which the plain model instance implements, so no Realm
        // is involved in filling it.
        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface unmanagedCopy = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) unmanagedObject;
        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface realmSource = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of key
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        // Deep copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of questionText
        unmanagedCopy.realmSet$questionText(realmSource.realmGet$questionText());

        // Deep copy of visible
        unmanagedCopy.realmSet$visible(realmSource.realmGet$visible());

        // Deep copy of mandatory
        unmanagedCopy.realmSet$mandatory(realmSource.realmGet$mandatory());

        // Deep copy of defaultValue
        unmanagedCopy.realmSet$defaultValue(realmSource.realmGet$defaultValue());

        // Deep copy of maxLength
        unmanagedCopy.realmSet$maxLength(realmSource.realmGet$maxLength());

        // Deep copy of catalogType
        unmanagedCopy.realmSet$catalogType(realmSource.realmGet$catalogType());

        // Deep copy of catalogSubType
        unmanagedCopy.realmSet$catalogSubType(realmSource.realmGet$catalogSubType());

        // Deep copy of customQuestion
        unmanagedCopy.realmSet$customQuestion(realmSource.realmGet$customQuestion());

        // Deep copy of answer
        unmanagedCopy.realmSet$answer(realmSource.realmGet$answer());

        // Deep copy of comment
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());

        // Deep copy of safetyAnswer
        unmanagedCopy.realmSet$safetyAnswer(realmSource.realmGet$safetyAnswer());

        // Deep copy of completionDate
        unmanagedCopy.realmSet$completionDate(realmSource.realmGet$completionDate());

        // Deep copy of why
        unmanagedCopy.realmSet$why(realmSource.realmGet$why());

        // Deep copy of what
        unmanagedCopy.realmSet$what(realmSource.realmGet$what());

        // Deep copy of activeCode
        unmanagedCopy.realmSet$activeCode(realmSource.realmGet$activeCode());

        // Deep copy of objectId
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());

        // Deep copy of responsibleUsers
        if (currentDepth == maxDepth) {
            // At the depth limit the copy's list is set to null rather than to an empty list.
            unmanagedCopy.realmSet$responsibleUsers(null);
        } else {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> managedresponsibleUsersList = realmSource.realmGet$responsibleUsers();
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> unmanagedresponsibleUsersList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>();
            // The empty list is attached before it is filled, so the copy already refers to it
            // while its children are being copied.
            unmanagedCopy.realmSet$responsibleUsers(unmanagedresponsibleUsersList);
            // Children are copied one level deeper; each element goes through the
            // RealmSetSurveyUser proxy's createDetachedCopy with the shared cache.
            int nextDepth = currentDepth + 1;
            int size = managedresponsibleUsersList.size();
            for (int i = 0; i < size; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser item = com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createDetachedCopy(managedresponsibleUsersList.get(i), nextDepth, maxDepth, cache);
                unmanagedresponsibleUsersList.add(item);
            }
        }

        // Deep copy of pictures
        if (currentDepth == maxDepth) {
            // Pictures obey the same depth limit: null at maxDepth, otherwise copied one level
            // deeper.
            unmanagedCopy.realmSet$pictures(null);
        } else {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> managedpicturesList = realmSource.realmGet$pictures();
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> unmanagedpicturesList = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>();
            unmanagedCopy.realmSet$pictures(unmanagedpicturesList);
            int nextDepth = currentDepth + 1;
            int size = managedpicturesList.size();
            for (int i = 0; i < size; i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture item = com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createDetachedCopy(managedpicturesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpicturesList.add(item);
            }
        }

        // Returns the instance registered in the cache, which may be one refilled from an earlier
        // visit.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, including the
     * id and both link lists, in one OsObjectBuilder pass. Link elements are resolved through the
     * cache, or copied or updated by the child proxies with update set to true.
     */
    static com.lorvivio.android.survey.model.RealmSetSurveyAnswer update(Realm realm, RealmSetSurveyAnswerColumnInfo columnInfo, com.lorvivio.android.survey.model.RealmSetSurveyAnswer realmObject, com.lorvivio.android.survey.model.RealmSetSurveyAnswer newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface realmObjectTarget = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) realmObject;
        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface realmObjectSource = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxyInterface) newObject;
        Table table = realm.getTable(com.lorvivio.android.survey.model.RealmSetSurveyAnswer.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is included with the other scalars; it equals the stored key, because
        // copyOrUpdate found this row by it.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.questionTextColKey, realmObjectSource.realmGet$questionText());
        builder.addBoolean(columnInfo.visibleColKey, realmObjectSource.realmGet$visible());
        builder.addBoolean(columnInfo.mandatoryColKey, realmObjectSource.realmGet$mandatory());
        builder.addString(columnInfo.defaultValueColKey, realmObjectSource.realmGet$defaultValue());
        builder.addInteger(columnInfo.maxLengthColKey, realmObjectSource.realmGet$maxLength());
        builder.addString(columnInfo.catalogTypeColKey, realmObjectSource.realmGet$catalogType());
        builder.addString(columnInfo.catalogSubTypeColKey, realmObjectSource.realmGet$catalogSubType());
        builder.addBoolean(columnInfo.customQuestionColKey, realmObjectSource.realmGet$customQuestion());
        builder.addString(columnInfo.answerColKey, realmObjectSource.realmGet$answer());
        builder.addString(columnInfo.commentColKey, realmObjectSource.realmGet$comment());
        builder.addString(columnInfo.safetyAnswerColKey, realmObjectSource.realmGet$safetyAnswer());
        builder.addDate(columnInfo.completionDateColKey, realmObjectSource.realmGet$completionDate());
        builder.addString(columnInfo.whyColKey, realmObjectSource.realmGet$why());
        builder.addString(columnInfo.whatColKey, realmObjectSource.realmGet$what());
        builder.addInteger(columnInfo.activeCodeColKey, realmObjectSource.realmGet$activeCode());
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());

        // Builds a list of managed elements for the builder; the stored links are replaced with
        // this list.
        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersList = realmObjectSource.realmGet$responsibleUsers();
        if (responsibleUsersList != null) {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser> responsibleUsersManagedCopy = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>();
            for (int i = 0; i < responsibleUsersList.size(); i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyUser responsibleUsersItem = responsibleUsersList.get(i);
                com.lorvivio.android.survey.model.RealmSetSurveyUser cacheresponsibleUsers = (com.lorvivio.android.survey.model.RealmSetSurveyUser) cache.get(responsibleUsersItem);
                if (cacheresponsibleUsers != null) {
                    responsibleUsersManagedCopy.add(cacheresponsibleUsers);
                } else {
                    // Children go through the RealmSetSurveyUser proxy with update fixed to true,
                    // whatever flag the top-level call carried.
                    responsibleUsersManagedCopy.add(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.RealmSetSurveyUserColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyUser.class), responsibleUsersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.responsibleUsersColKey, responsibleUsersManagedCopy);
        } else {
            // A null source list is written as an empty list, which clears the stored links.
            builder.addObjectList(columnInfo.responsibleUsersColKey, new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyUser>());
        }

        RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesList = realmObjectSource.realmGet$pictures();
        if (picturesList != null) {
            RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture> picturesManagedCopy = new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>();
            for (int i = 0; i < picturesList.size(); i++) {
                com.lorvivio.android.survey.model.RealmSetSurveyPicture picturesItem = picturesList.get(i);
                com.lorvivio.android.survey.model.RealmSetSurveyPicture cachepictures = (com.lorvivio.android.survey.model.RealmSetSurveyPicture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesManagedCopy.add(cachepictures);
                } else {
                    // Pictures follow the same rule, through the RealmSetSurveyPicture proxy with
                    // update fixed to true.
                    picturesManagedCopy.add(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.RealmSetSurveyPictureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.survey.model.RealmSetSurveyPicture.class), picturesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.picturesColKey, picturesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.picturesColKey, new RealmList<com.lorvivio.android.survey.model.RealmSetSurveyPicture>());
        }

        // Applies all gathered values to the existing row in one step.
        builder.updateExistingTopLevelObject();
        // Returns the proxy bound to the updated row, not newObject.
        return realmObject;
    }

    /**
     * Formats the object as RealmSetSurveyAnswer = proxy[{id:...},{key:...},...], showing link
     * lists only by size, for example {responsibleUsers:RealmList<RealmSetSurveyUser>[2]}.
     */
    @Override
    public String toString() {
        // A deleted object or a closed Realm yields a fixed text instead of a column read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmSetSurveyAnswer = proxy[");
        stringBuilder.append("{id:");
        // The id is appended directly; StringBuilder prints a null as the text null in any case.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        // Each nullable getter is called twice, once for the check and once for the value.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{questionText:");
        stringBuilder.append(realmGet$questionText() != null ? realmGet$questionText() : "null");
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
        stringBuilder.append("{customQuestion:");
        stringBuilder.append(realmGet$customQuestion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer:");
        stringBuilder.append(realmGet$answer() != null ? realmGet$answer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comment:");
        stringBuilder.append(realmGet$comment() != null ? realmGet$comment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{safetyAnswer:");
        stringBuilder.append(realmGet$safetyAnswer() != null ? realmGet$safetyAnswer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completionDate:");
        stringBuilder.append(realmGet$completionDate() != null ? realmGet$completionDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{why:");
        stringBuilder.append(realmGet$why() != null ? realmGet$why() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{what:");
        stringBuilder.append(realmGet$what() != null ? realmGet$what() : "null");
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
        stringBuilder.append("{responsibleUsers:");
        // Only the size of the list is read, so its elements are not formatted.
        stringBuilder.append("RealmList<RealmSetSurveyUser>[").append(realmGet$responsibleUsers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        stringBuilder.append("RealmList<RealmSetSurveyPicture>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding to the static helpers and other proxies, for example to read an
     * element's object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and object key, which equals also compares, so equal
     * proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard combination with multiplier 31, starting from 17.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Key 5 gives 5 ^ 0 = 5, while key 4294967299 (2^32 +
        // 3) gives (2^32 + 3) ^ 1, which truncates to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same object key in the same table of the same
     * Realm path, with matching frozen state and Realm version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() test means a plain model object is never equal to a proxy, even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy aRealmSetSurveyAnswer = (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy)o;

        BaseRealm otherRealm = aRealmSetSurveyAnswer.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        // The path comparison treats two null paths as equal and a null and a non-null path as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen view and a live view of the same row are unequal.
        if (proxyState.getRealm$realm().isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different Realm versions, such as two frozen snapshots, are also
        // unequal.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmSetSurveyAnswer.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null handling as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, as the identifier of the row within the table.
        if (proxyState.getRow$realm().getObjectKey() != aRealmSetSurveyAnswer.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the internal class name used in the schema lookups above.
     */
    public static String getSimpleClassName() {
        return "RealmSetSurveyAnswer";
    }

    /**
     * Exposes the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmSetSurveyAnswer";
    }
}
