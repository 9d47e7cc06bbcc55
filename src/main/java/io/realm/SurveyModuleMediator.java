/*
 * Routes every per-model operation for twenty survey model classes to the matching proxy class, so
 * Realm can work with the whole module through one object instead of knowing each model. Each
 * dispatch method compares an incoming Class, or the class recovered from an object, against the
 * twenty classes in one fixed order. It then calls the proxy's static method of the same role, and
 * throws from getMissingProxyClassException when nothing matches. Schema setup goes through
 * getExpectedObjectSchemaInfoMap and createColumnInfo, row wrapping through newInstance, writes
 * through copyOrUpdate, insert and insertOrUpdate, unmanaged copies through createDetachedCopy,
 * and JSON import through the two create methods. The only state the class keeps is the immutable
 * MODEL_CLASSES set; newInstance also fills and clears the context held by BaseRealm around each
 * proxy construction.
 */
package io.realm;

import android.util.JsonReader;

import com.lorvivio.android.survey.model.RealmCodeDescription;
import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.android.survey.model.RealmParticipantHistory;
import com.lorvivio.android.survey.model.RealmServiceSurvey;
import com.lorvivio.android.survey.model.RealmSetSurveyAction;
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

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the mediator as a Realm module. The twenty model classes it handles are fixed by the
 * if/else chains below, so adding, renaming or removing a model means editing MODEL_CLASSES, the
 * schema map and every chain together. Otherwise the class falls through to the missing-proxy
 * exception in whichever chains were left out.
 */
@RealmModule
class SurveyModuleMediator extends RealmProxyMediator {

    /**
     * Holds the module's twenty model classes. It is built once when the class loads and never
     * changes after that, and getModelClasses hands out this same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 20 with HashSet's default load factor of 0.75 gives a table of 32
        // buckets and a resize threshold of 24, so all twenty adds fit without rehashing.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(20);
        // The classes are added in the order the dispatch chains test them, but a HashSet keeps no
        // order, so iterating MODEL_CLASSES may yield them in a different sequence.
        modelClasses.add(RealmCodeDescription.class);
        modelClasses.add(RealmLorvivioCatalog.class);
        modelClasses.add(RealmParticipantHistory.class);
        modelClasses.add(RealmServiceSurvey.class);
        modelClasses.add(RealmSetSurveyAction.class);
        modelClasses.add(RealmSetSurveyAnswer.class);
        modelClasses.add(RealmSetSurveyDocument.class);
        modelClasses.add(RealmSetSurveyHeader.class);
        modelClasses.add(RealmSetSurveyPicture.class);
        modelClasses.add(RealmSetSurveySection.class);
        modelClasses.add(RealmSetSurveyUser.class);
        modelClasses.add(RealmSurveyCatalog.class);
        modelClasses.add(RealmSurveyHeader.class);
        modelClasses.add(RealmSurveyQuestion.class);
        modelClasses.add(RealmSurveySection.class);
        modelClasses.add(RealmSurveySubQuestion.class);
        modelClasses.add(RealmSurveyTask.class);
        modelClasses.add(RealmSurveyTaskPicture.class);
        modelClasses.add(RealmSurveyTaskUser.class);
        modelClasses.add(RealmTextHistory.class);
        // The unmodifiable view makes any add or remove by a caller throw
        // UnsupportedOperationException. The modifiable local set is not kept anywhere else, so
        // nothing can change the contents after this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing each model class with the schema its proxy
     * declares. The keys are the model classes themselves, not proxy classes, and they match the
     * twenty entries of MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like the set above: capacity 20 becomes 32 buckets with threshold 24, so twenty
        // puts never trigger a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(20);
        // Each put takes its value from the proxy's static getExpectedObjectSchemaInfo, so the
        // schema is defined on the proxy side. A key mistyped here would pair one model with
        // another model's schema.
        infoMap.put(RealmCodeDescription.class, com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmLorvivioCatalog.class, com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmParticipantHistory.class, com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmServiceSurvey.class, com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyAction.class, com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyAnswer.class, com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyDocument.class, com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyHeader.class, com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyPicture.class, com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveySection.class, com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSetSurveyUser.class, com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyCatalog.class, com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyHeader.class, com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyQuestion.class, com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveySection.class, com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveySubQuestion.class, com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyTask.class, com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyTaskPicture.class, com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmSurveyTaskUser.class, com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmTextHistory.class, com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.getExpectedObjectSchemaInfo());
        // A new HashMap is returned on every call, so a caller that changes the map affects only
        // its own copy; the next call builds the map again from the proxies.
        return infoMap;
    }

    /**
     * Creates the column-index info for one model by delegating to its proxy with the given
     * OsSchemaInfo. Matching uses equals on Class objects, so the caller must pass the model class
     * itself. A proxy subclass's Class is a different object and would reach the final else.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so whatever it rejects throws from there and
        // never reaches the branch chain.
        checkClass(clazz);

        // The chain tests classes in the fixed order MODEL_CLASSES was filled. RealmTextHistory,
        // the last entry, needs twenty equals calls before it matches, and an unknown class needs
        // twenty and then throws.
        if (clazz.equals(RealmCodeDescription.class)) {
            // The OsSchemaInfo is passed straight through; this method adds nothing beyond
            // choosing the proxy, so the column layout is decided entirely by the proxy.
            return com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmTextHistory.class)) {
            return com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached when clazz equals none of the twenty. getMissingProxyClassException only
            // builds the exception, and the throw here ends the method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the unqualified name for a model class, which must equal the key getClazzImpl
     * accepts for the same class. For example, getSimpleClassNameImpl(RealmSurveyTask.class) gives
     * "RealmSurveyTask", and getClazzImpl("RealmSurveyTask") gives RealmSurveyTask.class back.
     * Renaming a model means changing the string in both methods.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // If a null clazz got past checkClass, the first clazz.equals call below would throw
        // NullPointerException, because the call is made on clazz itself.
        checkClass(clazz);

        if (clazz.equals(RealmCodeDescription.class)) {
            // Each literal equals the model's simple class name. The only other place these
            // strings must match is the set of keys in getClazzImpl, and the two must stay
            // identical letter for letter.
            return "RealmCodeDescription";
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return "RealmLorvivioCatalog";
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return "RealmParticipantHistory";
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return "RealmServiceSurvey";
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return "RealmSetSurveyAction";
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return "RealmSetSurveyAnswer";
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return "RealmSetSurveyDocument";
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return "RealmSetSurveyHeader";
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return "RealmSetSurveyPicture";
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return "RealmSetSurveySection";
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return "RealmSetSurveyUser";
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return "RealmSurveyCatalog";
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return "RealmSurveyHeader";
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return "RealmSurveyQuestion";
        } else if (clazz.equals(RealmSurveySection.class)) {
            return "RealmSurveySection";
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return "RealmSurveySubQuestion";
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return "RealmSurveyTask";
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return "RealmSurveyTaskPicture";
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return "RealmSurveyTaskUser";
        } else if (clazz.equals(RealmTextHistory.class)) {
            return "RealmTextHistory";
        } else {
            // Reached for a class equal to none of the twenty. The Class overload of
            // getMissingProxyClassException is used here, while getClazzImpl uses the String
            // overload.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a simple name back to its model class, the inverse of getSimpleClassNameImpl. The
     * comparison is case-sensitive String.equals, so "realmsurveytask", or a package-qualified
     * name like those passed in updateEmbeddedObject, matches no branch and reaches the exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName runs first, mirroring checkClass in the Class-based methods. A null name
        // that got past it would throw NullPointerException at the first className.equals call.
        checkClassName(className);

        // Names are checked in the same fixed order as elsewhere, so "RealmTextHistory" is last
        // and takes twenty String comparisons to resolve.
        if (className.equals("RealmCodeDescription")) {
            return RealmCodeDescription.class;
        } else if (className.equals("RealmLorvivioCatalog")) {
            return RealmLorvivioCatalog.class;
        } else if (className.equals("RealmParticipantHistory")) {
            return RealmParticipantHistory.class;
        } else if (className.equals("RealmServiceSurvey")) {
            return RealmServiceSurvey.class;
        } else if (className.equals("RealmSetSurveyAction")) {
            return RealmSetSurveyAction.class;
        } else if (className.equals("RealmSetSurveyAnswer")) {
            return RealmSetSurveyAnswer.class;
        } else if (className.equals("RealmSetSurveyDocument")) {
            return RealmSetSurveyDocument.class;
        } else if (className.equals("RealmSetSurveyHeader")) {
            return RealmSetSurveyHeader.class;
        } else if (className.equals("RealmSetSurveyPicture")) {
            return RealmSetSurveyPicture.class;
        } else if (className.equals("RealmSetSurveySection")) {
            return RealmSetSurveySection.class;
        } else if (className.equals("RealmSetSurveyUser")) {
            return RealmSetSurveyUser.class;
        } else if (className.equals("RealmSurveyCatalog")) {
            return RealmSurveyCatalog.class;
        } else if (className.equals("RealmSurveyHeader")) {
            return RealmSurveyHeader.class;
        } else if (className.equals("RealmSurveyQuestion")) {
            return RealmSurveyQuestion.class;
        } else if (className.equals("RealmSurveySection")) {
            return RealmSurveySection.class;
        } else if (className.equals("RealmSurveySubQuestion")) {
            return RealmSurveySubQuestion.class;
        } else if (className.equals("RealmSurveyTask")) {
            return RealmSurveyTask.class;
        } else if (className.equals("RealmSurveyTaskPicture")) {
            return RealmSurveyTaskPicture.class;
        } else if (className.equals("RealmSurveyTaskUser")) {
            return RealmSurveyTaskUser.class;
        } else if (className.equals("RealmTextHistory")) {
            // Last in the chain. A name for a new model must be added here and in
            // getSimpleClassNameImpl with the same spelling, or the two lookups stop being
            // inverses.
            return RealmTextHistory.class;
        } else {
            // Uses the String overload, so the exception is built from the unmatched name rather
            // than from a Class.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Unlike the other methods, this test uses isAssignableFrom rather than equals, so proxy
     * subclasses of these models also answer true. RealmCodeDescription and RealmLorvivioCatalog
     * are not listed, so they answer false. No checkClass call runs first, so a class from outside
     * this module answers false instead of throwing.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // The eighteen tests are joined with ||, so evaluation stops at the first true. The class
        // of a RealmSurveyTask proxy makes the RealmSurveyTask test true, and the later tests are
        // skipped. A null clazz makes the first isAssignableFrom throw NullPointerException. A
        // model that gains or loses a primary key needs its test added or removed here.
        return RealmParticipantHistory.class.isAssignableFrom(clazz)
                || RealmServiceSurvey.class.isAssignableFrom(clazz)
                || RealmSetSurveyAction.class.isAssignableFrom(clazz)
                || RealmSetSurveyAnswer.class.isAssignableFrom(clazz)
                || RealmSetSurveyDocument.class.isAssignableFrom(clazz)
                || RealmSetSurveyHeader.class.isAssignableFrom(clazz)
                || RealmSetSurveyPicture.class.isAssignableFrom(clazz)
                || RealmSetSurveySection.class.isAssignableFrom(clazz)
                || RealmSetSurveyUser.class.isAssignableFrom(clazz)
                || RealmSurveyCatalog.class.isAssignableFrom(clazz)
                || RealmSurveyHeader.class.isAssignableFrom(clazz)
                || RealmSurveyQuestion.class.isAssignableFrom(clazz)
                || RealmSurveySection.class.isAssignableFrom(clazz)
                || RealmSurveySubQuestion.class.isAssignableFrom(clazz)
                || RealmSurveyTask.class.isAssignableFrom(clazz)
                || RealmSurveyTaskPicture.class.isAssignableFrom(clazz)
                || RealmSurveyTaskUser.class.isAssignableFrom(clazz)
                || RealmTextHistory.class.isAssignableFrom(clazz)
                ;
    }

    /**
     * Builds a proxy object for an existing row. The proxy constructors take no arguments, so the
     * realm, row, column info, default-value flag and excluded field names reach the new object
     * only through the shared object context. That context is filled before construction and
     * emptied after it.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and used for both set and clear, so the clear in
        // finally empties exactly the context that was filled.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast here, so a value that is not a BaseRealm
            // throws ClassCastException before set runs; finally still calls clear. set must come
            // before the new expression below, or the proxy would be constructed while the context
            // held none of this call's values.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled, so a rejected class still passes
            // through finally and leaves the context cleared.
            checkClass(clazz);

            // Each branch constructs the proxy and narrows it with clazz.cast. The proxy for a
            // model extends that model, so the cast succeeds whenever the branch's class matched.
            if (clazz.equals(RealmCodeDescription.class)) {
                // The proxy is created while the context holds this call's values. The return
                // inside try still triggers finally, so clear runs only after the object exists.
                return clazz.cast(new com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy());
            } else if (clazz.equals(RealmLorvivioCatalog.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy());
            } else if (clazz.equals(RealmParticipantHistory.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy());
            } else if (clazz.equals(RealmServiceSurvey.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy());
            } else if (clazz.equals(RealmSetSurveyAction.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy());
            } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy());
            } else if (clazz.equals(RealmSetSurveyDocument.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy());
            } else if (clazz.equals(RealmSetSurveyHeader.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy());
            } else if (clazz.equals(RealmSetSurveyPicture.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy());
            } else if (clazz.equals(RealmSetSurveySection.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy());
            } else if (clazz.equals(RealmSetSurveyUser.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy());
            } else if (clazz.equals(RealmSurveyCatalog.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy());
            } else if (clazz.equals(RealmSurveyHeader.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy());
            } else if (clazz.equals(RealmSurveyQuestion.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy());
            } else if (clazz.equals(RealmSurveySection.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy());
            } else if (clazz.equals(RealmSurveySubQuestion.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy());
            } else if (clazz.equals(RealmSurveyTask.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy());
            } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy());
            } else if (clazz.equals(RealmSurveyTaskUser.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy());
            } else if (clazz.equals(RealmTextHistory.class)) {
                return clazz.cast(new com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy());
            } else {
                // An unknown class throws inside try, so the cleanup in finally still runs before
                // the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, whether a normal return or an exception, keeps one call's
            // row and realm from lingering in the context for the next newInstance call.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, not a copy, so repeated calls cost nothing and every
     * caller sees the same twenty entries.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm through the model's proxy, or updates the stored one when
     * update is true. The model class is recovered from the object rather than passed in, so the
     * same call works for managed proxies and for plain model instances the caller built.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For a managed RealmSurveyTask proxy, getSuperclass above gives RealmSurveyTask and this
        // chain finds its branch; for a plain new RealmSurveyTask the class is already
        // RealmSurveyTask. A non-proxy subclass of a model keeps its own class, matches no branch
        // and reaches the exception.
        if (clazz.equals(RealmCodeDescription.class)) {
            // The column info is looked up from the realm's schema on each call and cast to this
            // proxy's own ColumnInfo subtype. update, cache and flags pass through untouched, so
            // the proxy works with the caller's own map instance.
            return clazz.cast(com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.RealmCodeDescriptionColumnInfo) realm.getSchema().getColumnInfo(RealmCodeDescription.class), (RealmCodeDescription) obj, update, cache, flags));
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.RealmLorvivioCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmLorvivioCatalog.class), (RealmLorvivioCatalog) obj, update, cache, flags));
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.RealmParticipantHistoryColumnInfo) realm.getSchema().getColumnInfo(RealmParticipantHistory.class), (RealmParticipantHistory) obj, update, cache, flags));
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.RealmServiceSurveyColumnInfo) realm.getSchema().getColumnInfo(RealmServiceSurvey.class), (RealmServiceSurvey) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.RealmSetSurveyActionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAction.class), (RealmSetSurveyAction) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.RealmSetSurveyAnswerColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyAnswer.class), (RealmSetSurveyAnswer) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.RealmSetSurveyDocumentColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyDocument.class), (RealmSetSurveyDocument) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.RealmSetSurveyHeaderColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyHeader.class), (RealmSetSurveyHeader) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.RealmSetSurveyPictureColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyPicture.class), (RealmSetSurveyPicture) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.RealmSetSurveySectionColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveySection.class), (RealmSetSurveySection) obj, update, cache, flags));
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.RealmSetSurveyUserColumnInfo) realm.getSchema().getColumnInfo(RealmSetSurveyUser.class), (RealmSetSurveyUser) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.RealmSurveyCatalogColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyCatalog.class), (RealmSurveyCatalog) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.RealmSurveyHeaderColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyHeader.class), (RealmSurveyHeader) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.RealmSurveyQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyQuestion.class), (RealmSurveyQuestion) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.RealmSurveySectionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveySection.class), (RealmSurveySection) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.RealmSurveySubQuestionColumnInfo) realm.getSchema().getColumnInfo(RealmSurveySubQuestion.class), (RealmSurveySubQuestion) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.RealmSurveyTaskColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyTask.class), (RealmSurveyTask) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.RealmSurveyTaskPictureColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyTaskPicture.class), (RealmSurveyTaskPicture) obj, update, cache, flags));
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.RealmSurveyTaskUserColumnInfo) realm.getSchema().getColumnInfo(RealmSurveyTaskUser.class), (RealmSurveyTaskUser) obj, update, cache, flags));
        } else if (clazz.equals(RealmTextHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.copyOrUpdate(realm, (com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.RealmTextHistoryColumnInfo) realm.getSchema().getColumnInfo(RealmTextHistory.class), (RealmTextHistory) obj, update, cache, flags));
        } else {
            // No checkClass runs in this method, so this else is the only point that rejects an
            // object whose class is outside the module.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object and returns the long produced by its proxy's insert. The caller's cache
     * map is handed through as is, so a caller inserting several objects can reuse one map across
     * calls.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Class recovery works as in copyOrUpdate, again with no checkClass. A null object throws
        // NullPointerException in the recovery line above: instanceof is false for null, so
        // getClass is then called on it.
        if (clazz.equals(RealmCodeDescription.class)) {
            // The object itself is passed, not its class, so a managed proxy and a plain instance
            // reach the same static insert.
            return com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insert(realm, (RealmCodeDescription) object, cache);
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insert(realm, (RealmLorvivioCatalog) object, cache);
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insert(realm, (RealmParticipantHistory) object, cache);
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insert(realm, (RealmServiceSurvey) object, cache);
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insert(realm, (RealmSetSurveyAction) object, cache);
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insert(realm, (RealmSetSurveyAnswer) object, cache);
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insert(realm, (RealmSetSurveyDocument) object, cache);
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insert(realm, (RealmSetSurveyHeader) object, cache);
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insert(realm, (RealmSetSurveyPicture) object, cache);
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insert(realm, (RealmSetSurveySection) object, cache);
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insert(realm, (RealmSetSurveyUser) object, cache);
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insert(realm, (RealmSurveyCatalog) object, cache);
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insert(realm, (RealmSurveyHeader) object, cache);
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insert(realm, (RealmSurveyQuestion) object, cache);
        } else if (clazz.equals(RealmSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insert(realm, (RealmSurveySection) object, cache);
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insert(realm, (RealmSurveySubQuestion) object, cache);
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insert(realm, (RealmSurveyTask) object, cache);
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insert(realm, (RealmSurveyTaskPicture) object, cache);
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insert(realm, (RealmSurveyTaskUser) object, cache);
        } else if (clazz.equals(RealmTextHistory.class)) {
            return com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insert(realm, (RealmTextHistory) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection through one proxy, chosen by the class of the first element. The
     * first element goes through the single-object insert. The iterator, now positioned after it,
     * is then handed to the proxy's iterator overload for the rest. An empty collection does
     * nothing and returns without error.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both stages, so the element taken here is not visited again by the
        // proxy.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection and both proxy calls receive this same map. For
        // three RealmSurveyQuestion objects, the single-object insert and the iterator call that
        // handles the remaining two work with one map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection fails this test, so neither stage runs and the freshly built cache
        // is dropped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is examined. Later elements are not checked here and
            // go to the same proxy whatever their class.
            if (clazz.equals(RealmCodeDescription.class)) {
                // The long returned by the single-object insert is discarded, since this overload
                // returns nothing to its caller.
                com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insert(realm, (RealmCodeDescription) object, cache);
            } else if (clazz.equals(RealmLorvivioCatalog.class)) {
                com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insert(realm, (RealmLorvivioCatalog) object, cache);
            } else if (clazz.equals(RealmParticipantHistory.class)) {
                com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insert(realm, (RealmParticipantHistory) object, cache);
            } else if (clazz.equals(RealmServiceSurvey.class)) {
                com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insert(realm, (RealmServiceSurvey) object, cache);
            } else if (clazz.equals(RealmSetSurveyAction.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insert(realm, (RealmSetSurveyAction) object, cache);
            } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insert(realm, (RealmSetSurveyAnswer) object, cache);
            } else if (clazz.equals(RealmSetSurveyDocument.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insert(realm, (RealmSetSurveyDocument) object, cache);
            } else if (clazz.equals(RealmSetSurveyHeader.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insert(realm, (RealmSetSurveyHeader) object, cache);
            } else if (clazz.equals(RealmSetSurveyPicture.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insert(realm, (RealmSetSurveyPicture) object, cache);
            } else if (clazz.equals(RealmSetSurveySection.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insert(realm, (RealmSetSurveySection) object, cache);
            } else if (clazz.equals(RealmSetSurveyUser.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insert(realm, (RealmSetSurveyUser) object, cache);
            } else if (clazz.equals(RealmSurveyCatalog.class)) {
                com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insert(realm, (RealmSurveyCatalog) object, cache);
            } else if (clazz.equals(RealmSurveyHeader.class)) {
                com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insert(realm, (RealmSurveyHeader) object, cache);
            } else if (clazz.equals(RealmSurveyQuestion.class)) {
                com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insert(realm, (RealmSurveyQuestion) object, cache);
            } else if (clazz.equals(RealmSurveySection.class)) {
                com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insert(realm, (RealmSurveySection) object, cache);
            } else if (clazz.equals(RealmSurveySubQuestion.class)) {
                com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insert(realm, (RealmSurveySubQuestion) object, cache);
            } else if (clazz.equals(RealmSurveyTask.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insert(realm, (RealmSurveyTask) object, cache);
            } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insert(realm, (RealmSurveyTaskPicture) object, cache);
            } else if (clazz.equals(RealmSurveyTaskUser.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insert(realm, (RealmSurveyTaskUser) object, cache);
            } else if (clazz.equals(RealmTextHistory.class)) {
                com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insert(realm, (RealmTextHistory) object, cache);
            } else {
                // An unknown first class throws before the iterator stage, so nothing more is
                // taken from the iterator.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection skips this stage. With three elements the iterator still
            // holds two, and they go to the proxy in one call.
            if (iterator.hasNext()) {
                // The chain is written out again because the first stage calls the single-object
                // overload and this one the iterator overload of the same proxy.
                if (clazz.equals(RealmCodeDescription.class)) {
                    com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmLorvivioCatalog.class)) {
                    com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmParticipantHistory.class)) {
                    com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmServiceSurvey.class)) {
                    com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyAction.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyDocument.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyHeader.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyPicture.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveySection.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyUser.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyCatalog.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyHeader.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyQuestion.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveySection.class)) {
                    com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveySubQuestion.class)) {
                    com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTask.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTaskUser.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmTextHistory.class)) {
                    com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object counterpart of insert that may update a stored object instead of only adding
     * one. It returns the long from the proxy's insertOrUpdate and passes the caller's cache
     * through.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Dispatch is identical to insert and only the proxy method differs, so a new model needs
        // a branch in both chains.
        if (clazz.equals(RealmCodeDescription.class)) {
            return com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insertOrUpdate(realm, (RealmCodeDescription) obj, cache);
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insertOrUpdate(realm, (RealmLorvivioCatalog) obj, cache);
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insertOrUpdate(realm, (RealmParticipantHistory) obj, cache);
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insertOrUpdate(realm, (RealmServiceSurvey) obj, cache);
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insertOrUpdate(realm, (RealmSetSurveyAction) obj, cache);
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, (RealmSetSurveyAnswer) obj, cache);
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insertOrUpdate(realm, (RealmSetSurveyDocument) obj, cache);
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insertOrUpdate(realm, (RealmSetSurveyHeader) obj, cache);
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, (RealmSetSurveyPicture) obj, cache);
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insertOrUpdate(realm, (RealmSetSurveySection) obj, cache);
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, (RealmSetSurveyUser) obj, cache);
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insertOrUpdate(realm, (RealmSurveyCatalog) obj, cache);
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insertOrUpdate(realm, (RealmSurveyHeader) obj, cache);
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insertOrUpdate(realm, (RealmSurveyQuestion) obj, cache);
        } else if (clazz.equals(RealmSurveySection.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insertOrUpdate(realm, (RealmSurveySection) obj, cache);
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, (RealmSurveySubQuestion) obj, cache);
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insertOrUpdate(realm, (RealmSurveyTask) obj, cache);
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insertOrUpdate(realm, (RealmSurveyTaskPicture) obj, cache);
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insertOrUpdate(realm, (RealmSurveyTaskUser) obj, cache);
        } else if (clazz.equals(RealmTextHistory.class)) {
            return com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insertOrUpdate(realm, (RealmTextHistory) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same two-stage scheme as the collection insert. The first element picks the proxy
     * and goes through the single-object insertOrUpdate; the rest of the iterator then goes
     * through the proxy's iterator overload. An empty collection returns without touching the
     * realm.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Capacity equals the collection size. Both stages work through this one map, which lives
        // only for the duration of this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone decides the proxy for the whole collection, so callers
            // should pass collections of a single model type.
            if (clazz.equals(RealmCodeDescription.class)) {
                // The long returned by the single-object insertOrUpdate is discarded, because the
                // collection overload is void.
                com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insertOrUpdate(realm, (RealmCodeDescription) object, cache);
            } else if (clazz.equals(RealmLorvivioCatalog.class)) {
                com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insertOrUpdate(realm, (RealmLorvivioCatalog) object, cache);
            } else if (clazz.equals(RealmParticipantHistory.class)) {
                com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insertOrUpdate(realm, (RealmParticipantHistory) object, cache);
            } else if (clazz.equals(RealmServiceSurvey.class)) {
                com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insertOrUpdate(realm, (RealmServiceSurvey) object, cache);
            } else if (clazz.equals(RealmSetSurveyAction.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insertOrUpdate(realm, (RealmSetSurveyAction) object, cache);
            } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, (RealmSetSurveyAnswer) object, cache);
            } else if (clazz.equals(RealmSetSurveyDocument.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insertOrUpdate(realm, (RealmSetSurveyDocument) object, cache);
            } else if (clazz.equals(RealmSetSurveyHeader.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insertOrUpdate(realm, (RealmSetSurveyHeader) object, cache);
            } else if (clazz.equals(RealmSetSurveyPicture.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, (RealmSetSurveyPicture) object, cache);
            } else if (clazz.equals(RealmSetSurveySection.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insertOrUpdate(realm, (RealmSetSurveySection) object, cache);
            } else if (clazz.equals(RealmSetSurveyUser.class)) {
                com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, (RealmSetSurveyUser) object, cache);
            } else if (clazz.equals(RealmSurveyCatalog.class)) {
                com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insertOrUpdate(realm, (RealmSurveyCatalog) object, cache);
            } else if (clazz.equals(RealmSurveyHeader.class)) {
                com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insertOrUpdate(realm, (RealmSurveyHeader) object, cache);
            } else if (clazz.equals(RealmSurveyQuestion.class)) {
                com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insertOrUpdate(realm, (RealmSurveyQuestion) object, cache);
            } else if (clazz.equals(RealmSurveySection.class)) {
                com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insertOrUpdate(realm, (RealmSurveySection) object, cache);
            } else if (clazz.equals(RealmSurveySubQuestion.class)) {
                com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, (RealmSurveySubQuestion) object, cache);
            } else if (clazz.equals(RealmSurveyTask.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insertOrUpdate(realm, (RealmSurveyTask) object, cache);
            } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insertOrUpdate(realm, (RealmSurveyTaskPicture) object, cache);
            } else if (clazz.equals(RealmSurveyTaskUser.class)) {
                com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insertOrUpdate(realm, (RealmSurveyTaskUser) object, cache);
            } else if (clazz.equals(RealmTextHistory.class)) {
                com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insertOrUpdate(realm, (RealmTextHistory) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped when the collection had one element; otherwise the remaining elements,
            // already past the first, go to the proxy together.
            if (iterator.hasNext()) {
                if (clazz.equals(RealmCodeDescription.class)) {
                    com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmLorvivioCatalog.class)) {
                    com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmParticipantHistory.class)) {
                    com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmServiceSurvey.class)) {
                    com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyAction.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyDocument.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyHeader.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyPicture.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveySection.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSetSurveyUser.class)) {
                    com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyCatalog.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyHeader.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyQuestion.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveySection.class)) {
                    com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveySubQuestion.class)) {
                    com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTask.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmSurveyTaskUser.class)) {
                    com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmTextHistory.class)) {
                    com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject through the model's proxy, or updates the stored one
     * when update is true. Unlike the write methods above, the class comes from the caller rather
     * than from an object, and it passes through checkClass first. A JSONException from the proxy
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A proxy subclass passed as clazz would fail the equals tests below even if checkClass
        // accepted it, so callers must pass the model class.
        checkClass(clazz);

        // The result is narrowed with clazz.cast, which checks at runtime that the proxy returned
        // an instance of the requested model.
        if (clazz.equals(RealmCodeDescription.class)) {
            // The realm, the JSON object and the update flag pass straight to the proxy. Unlike
            // copyOrUpdate, no column info is looked up here.
            return clazz.cast(com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmTextHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }    }

    /**
     * Reads one object from a JsonReader stream through the model's proxy. Unlike
     * createOrUpdateUsingJsonObject, there is no update flag. An IOException from reading the
     * stream propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is touched, so a rejected class leaves the stream
        // position where the caller left it.
        checkClass(clazz);

        // The reader goes to exactly one proxy, and after the call its position depends on how
        // much that proxy consumed.
        if (clazz.equals(RealmCodeDescription.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmTextHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }    }

    /**
     * Makes an unmanaged copy of an object through its proxy, following references down to
     * maxDepth levels. The starting depth is always 0, and the caller's cache map is passed
     * through to the proxy.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class always comes from getSuperclass with no instanceof test, so realmObject is
        // expected to be a proxy; for a managed RealmSurveyTask that yields RealmSurveyTask. A
        // plain model instance yields its parent class instead, which matches a branch only if
        // that parent is one of the twenty.
        if (clazz.equals(RealmCodeDescription.class)) {
            // Depth 0 marks the object passed in as the top of the copy, and maxDepth is passed on
            // unchanged for the proxy to compare against.
            return clazz.cast(com_lorvivio_android_survey_model_RealmCodeDescriptionRealmProxy.createDetachedCopy((RealmCodeDescription)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmLorvivioCatalogRealmProxy.createDetachedCopy((RealmLorvivioCatalog)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmParticipantHistoryRealmProxy.createDetachedCopy((RealmParticipantHistory)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmServiceSurveyRealmProxy.createDetachedCopy((RealmServiceSurvey)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyActionRealmProxy.createDetachedCopy((RealmSetSurveyAction)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyAnswerRealmProxy.createDetachedCopy((RealmSetSurveyAnswer)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyDocumentRealmProxy.createDetachedCopy((RealmSetSurveyDocument)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyHeaderRealmProxy.createDetachedCopy((RealmSetSurveyHeader)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyPictureRealmProxy.createDetachedCopy((RealmSetSurveyPicture)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveySectionRealmProxy.createDetachedCopy((RealmSetSurveySection)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSetSurveyUserRealmProxy.createDetachedCopy((RealmSetSurveyUser)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyCatalogRealmProxy.createDetachedCopy((RealmSurveyCatalog)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyHeaderRealmProxy.createDetachedCopy((RealmSurveyHeader)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyQuestionRealmProxy.createDetachedCopy((RealmSurveyQuestion)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveySection.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySectionRealmProxy.createDetachedCopy((RealmSurveySection)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveySubQuestionRealmProxy.createDetachedCopy((RealmSurveySubQuestion)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskRealmProxy.createDetachedCopy((RealmSurveyTask)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskPictureRealmProxy.createDetachedCopy((RealmSurveyTaskPicture)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmSurveyTaskUserRealmProxy.createDetachedCopy((RealmSurveyTaskUser)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmTextHistory.class)) {
            return clazz.cast(com_lorvivio_android_survey_model_RealmTextHistoryRealmProxy.createDetachedCopy((RealmTextHistory)realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model is stored as an embedded object, and all twenty classes answer
     * false. There is no checkClass and the comparison uses equals, so a proxy Class or a class
     * from outside the module throws from the final else instead of answering.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Each branch returns the literal false, so making a model embedded means changing its
        // branch here and the matching branch in updateEmbeddedObject.
        if (clazz.equals(RealmCodeDescription.class)) {
            return false;
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            return false;
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            return false;
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            return false;
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            return false;
        } else if (clazz.equals(RealmSurveySection.class)) {
            return false;
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyTask.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            return false;
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            return false;
        } else if (clazz.equals(RealmTextHistory.class)) {
            return false;
        } else {
            // Throwing rather than returning false keeps an unknown class from being mistaken for
            // a non-embedded one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every matched class throws the not-embedded exception, which agrees with isEmbedded
     * answering false for all twenty. So this method never writes to managedDest or reads from
     * unmanagedSrc.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSrc, E managedDest, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because managedDest is always generated by RealmProxy
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedDest.getClass().getSuperclass();

        // The class comes from managedDest, not from unmanagedSrc. For a managed RealmSurveyTask
        // proxy, getSuperclass gives RealmSurveyTask, and its branch throws with that model's
        // package-qualified name.
        if (clazz.equals(RealmCodeDescription.class)) {
            // The exception receives the fully qualified model name as a literal string, unlike
            // getSimpleClassNameImpl, which returns the unqualified name.
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmCodeDescription");
        } else if (clazz.equals(RealmLorvivioCatalog.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmLorvivioCatalog");
        } else if (clazz.equals(RealmParticipantHistory.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmParticipantHistory");
        } else if (clazz.equals(RealmServiceSurvey.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmServiceSurvey");
        } else if (clazz.equals(RealmSetSurveyAction.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyAction");
        } else if (clazz.equals(RealmSetSurveyAnswer.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyAnswer");
        } else if (clazz.equals(RealmSetSurveyDocument.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyDocument");
        } else if (clazz.equals(RealmSetSurveyHeader.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyHeader");
        } else if (clazz.equals(RealmSetSurveyPicture.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyPicture");
        } else if (clazz.equals(RealmSetSurveySection.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveySection");
        } else if (clazz.equals(RealmSetSurveyUser.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSetSurveyUser");
        } else if (clazz.equals(RealmSurveyCatalog.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyCatalog");
        } else if (clazz.equals(RealmSurveyHeader.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyHeader");
        } else if (clazz.equals(RealmSurveyQuestion.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyQuestion");
        } else if (clazz.equals(RealmSurveySection.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveySection");
        } else if (clazz.equals(RealmSurveySubQuestion.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveySubQuestion");
        } else if (clazz.equals(RealmSurveyTask.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyTask");
        } else if (clazz.equals(RealmSurveyTaskPicture.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyTaskPicture");
        } else if (clazz.equals(RealmSurveyTaskUser.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmSurveyTaskUser");
        } else if (clazz.equals(RealmTextHistory.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.survey.model.RealmTextHistory");
        } else {
            // A destination whose superclass is none of the twenty gets the missing-proxy
            // exception instead of the not-embedded one.
            throw getMissingProxyClassException(clazz);
        }    }

    /**
     * Always answers true; the value is a constant and depends on no state in this class.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
