/*
 * Connects the Realm runtime to six model classes (RealmUser, RealmUserEntity, RealmRole,
 * RealmZActiveImport, RealmAccess, RealmAppFeature) by forwarding schema, creation, copy, insert,
 * JSON and detach requests to each model's matching proxy class. Each method first settles on a
 * model Class, either from a Class argument or from an object's runtime class. It then walks a
 * chain of equality checks in the same fixed order and calls the matching proxy's static method.
 * If nothing matches, it throws the exception from getMissingProxyClassException. The only shared
 * state is the immutable MODEL_CLASSES set and the per-thread object context, which newInstance
 * fills and clears around each proxy construction.
 */
package io.realm;

import android.util.JsonReader;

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
 * Registers this mediator as a Realm module. The six classes named here are the only ones it
 * resolves. Adding a model means updating MODEL_CLASSES, the schema map and every dispatch chain
 * together; otherwise that class falls through to the missing-proxy exception in whichever method
 * was left out.
 */
@io.realm.annotations.RealmModule
class UserModuleMediator extends RealmProxyMediator {

    /**
     * Holds the six model classes this module serves. It is built once when the class loads and
     * returned unchanged by getModelClasses, so every caller sees the same instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 6 matches the number of classes added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(6);
        modelClasses.add(com.lorvivio.android.core.realm.entity.RealmUser.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.RealmUserEntity.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.RealmAppFeature.class);
        // The set is wrapped as unmodifiable before it is published, so callers of getModelClasses
        // cannot add or remove models from the shared set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on each call, pairing each model class with the schema its proxy expects.
     * The keys must be exactly the classes in MODEL_CLASSES so that every registered model has a
     * schema to check against.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 6 fits the six entries put below.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(6);
        map.put(com.lorvivio.android.core.realm.entity.RealmUser.class, io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lorvivio.android.core.realm.entity.RealmUserEntity.class, io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class, io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class, io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class, io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.lorvivio.android.core.realm.entity.RealmAppFeature.class, io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Gives back the column metadata for one model, created by that model's proxy from the
     * supplied schema info.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs the inherited class check before any branch is tried, so a rejected class never
        // reaches the equality chain.
        checkClass(clazz);

        // Matching uses equals, not isAssignableFrom, so only the plain model class matches here.
        // A proxy subclass passed in would fall through to the exception.
        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only for a class that passed the check but is not one of the six handled
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the bare class name used as its schema name, without the package. For
     * example, RealmRole in the accesscontrol subpackage becomes just "RealmRole".
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // These strings must match the ones in getClazzImpl, which performs the reverse lookup.
        // Renaming one without the other would break the round trip from class to name and back.
        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            return "RealmUser";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return "RealmUserEntity";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return "RealmRole";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return "RealmZActiveImport";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return "RealmAccess";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return "RealmAppFeature";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Performs the reverse of getSimpleClassNameImpl, turning a bare schema name back into its
     * model class.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The inherited name check runs before equals is called on className.
        checkClassName(className);

        // Matching is exact and case-sensitive; for example, "realmuser" falls through to the
        // exception.
        if (className.equals("RealmUser")) {
            return com.lorvivio.android.core.realm.entity.RealmUser.class;
        } else if (className.equals("RealmUserEntity")) {
            return com.lorvivio.android.core.realm.entity.RealmUserEntity.class;
        } else if (className.equals("RealmRole")) {
            return com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class;
        } else if (className.equals("RealmZActiveImport")) {
            return com.lorvivio.android.core.realm.entity.RealmZActiveImport.class;
        } else if (className.equals("RealmAccess")) {
            return com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class;
        } else if (className.equals("RealmAppFeature")) {
            return com.lorvivio.android.core.realm.entity.RealmAppFeature.class;
        } else {
            // Unlike the other branches, this passes the name string rather than a class, because
            // no class could be resolved.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports whether a model has a primary key by testing the argument against five of the six
     * classes. RealmRole is not in the list, so RealmRole gives false. A class that is not in this
     * module also gives false rather than an exception.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom is used instead of equals, so a proxy subclass also matches. For
        // example, an argument of RealmUserRealmProxy gives true just as RealmUser.class does.
        return com.lorvivio.android.core.realm.entity.RealmUser.class.isAssignableFrom(clazz)
                || com.lorvivio.android.core.realm.entity.RealmUserEntity.class.isAssignableFrom(clazz)
                || com.lorvivio.android.core.realm.entity.RealmZActiveImport.class.isAssignableFrom(clazz)
                || com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class.isAssignableFrom(clazz)
                || com.lorvivio.android.core.realm.entity.RealmAppFeature.class.isAssignableFrom(clazz)
                ;
    }

    /**
     * Creates an empty proxy object for the given model class, tied to the supplied realm, row and
     * column info. That binding goes through the per-thread object context instead of constructor
     * arguments.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Takes the current thread's context object, so concurrent calls on other threads do not
        // see each other's row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before any proxy constructor runs, so the new proxy is created
            // while the realm, row, column info, default-value flag and excluded fields are in
            // place. The baseRealm argument must be a BaseRealm or this cast throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The check runs inside the try block, so the context is cleared even when the class
            // is rejected.
            checkClass(clazz);

            if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
                // clazz.cast returns the proxy as the requested model type. This succeeds because
                // each proxy is a subclass of its model.
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
                return clazz.cast(new io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means a failed construction or a rejected class never leaves a
            // stale row in this thread's context for the next newInstance call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared immutable set built in the static block.
        return MODEL_CLASSES;
    }

    /**
     * Copies an unmanaged object into the realm, or updates its stored record when update is set.
     * The model's proxy does the work, using that model's column info taken from the realm schema.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // A managed RealmUser is a RealmUserRealmProxy whose superclass is RealmUser, and an
        // unmanaged one is a RealmUser itself. Both cases arrive here with clazz equal to
        // RealmUser.class.
        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            com.lorvivio.android.core.realm.entity.RealmUser rObj = (com.lorvivio.android.core.realm.entity.RealmUser) obj;
            // The column info taken from the schema is cast to the proxy's own column info type.
            // The same cache and flags are passed along, so nested objects copied in this
            // operation share one cache.
            com.lorvivio.android.core.realm.entity.RealmUser copy = io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.RealmUserColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmUser.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            com.lorvivio.android.core.realm.entity.RealmUserEntity rObj = (com.lorvivio.android.core.realm.entity.RealmUserEntity) obj;
            com.lorvivio.android.core.realm.entity.RealmUserEntity copy = io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.RealmUserEntityColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmUserEntity.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole rObj = (com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) obj;
            com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole copy = io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.RealmRoleColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            com.lorvivio.android.core.realm.entity.RealmZActiveImport rObj = (com.lorvivio.android.core.realm.entity.RealmZActiveImport) obj;
            com.lorvivio.android.core.realm.entity.RealmZActiveImport copy = io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.RealmZActiveImportColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess rObj = (com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) obj;
            com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess copy = io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.RealmAccessColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            com.lorvivio.android.core.realm.entity.RealmAppFeature rObj = (com.lorvivio.android.core.realm.entity.RealmAppFeature) obj;
            com.lorvivio.android.core.realm.entity.RealmAppFeature copy = io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.copyOrUpdate(realm, (io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.RealmAppFeatureColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.RealmAppFeature.class), rObj, update, cache, flags);
            return clazz.cast(copy);
        } else {
            // An object whose resolved class is not among the six models ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a single object through its model's proxy and returns the long that the proxy's
     * insert produces. The caller's cache is passed through, so objects already inserted in the
     * same operation can be found in it.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // The class is resolved the same way as in copyOrUpdate, so managed and unmanaged
        // instances of a model take the same branch.
        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmUser) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmUserEntity) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmZActiveImport) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmAppFeature) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache, which is shared by the first element and all the
     * rest. An empty collection writes nothing and returns without checking any class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The cache is sized to the collection so it can hold an entry per element without
        // growing.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first element decides which proxy handles the rest of the collection
            RealmModel object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The first element is inserted on its own through the single-object overload of its
            // model's proxy.
            if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmUser) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmUserEntity) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmZActiveImport) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.RealmAppFeature) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // Only if more elements remain, the rest of the iterator goes to the proxy chosen from
            // the first element's class. That proxy then walks the remaining elements itself,
            // using the same cache. For example, with three RealmAccess objects, the first goes
            // through this chain and the other two go to the RealmAccess proxy's iterator
            // overload.
            if (iterator.hasNext()) {
                if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch is never reached here, because an unknown class already threw in
                    // the first chain above.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single insert, except that it calls the proxy's insertOrUpdate. The long it
     * returns comes from that proxy call.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmUser) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmUserEntity) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmZActiveImport) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmAppFeature) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Works like the collection insert, but with insertOrUpdate throughout. An empty collection
     * does nothing, and the first element's class decides which proxy handles the rest.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // One cache per call, sized to the collection, is shared by the first element and the
        // remaining iterator.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first element decides which proxy handles the rest of the collection
            RealmModel object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmUser) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmUserEntity) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmZActiveImport) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
                io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.RealmAppFeature) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }

            // The remaining elements go to the proxy picked from the first element, and only when
            // there is at least one left.
            if (iterator.hasNext()) {
                if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
                    io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates a managed object of the requested class from a parsed JSON object. Both
     * the JSON and the update flag are handed unchanged to that model's proxy.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is checked before any proxy sees the JSON.
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            // Any JSONException raised by the proxy propagates to the caller unchanged.
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from a streaming JsonReader by calling that model's
     * proxy. There is no update flag on this path.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class check runs before the reader is touched, so a rejected class does not advance
        // the stream.
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            // An IOException from reading the stream propagates to the caller.
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following references at most maxDepth levels
     * deep. The supplied cache is shared, so an object reached twice is copied once.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            // The depth starts at 0 for this top-level object, and the proxy compares it with
            // maxDepth as it descends.
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.RealmUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmUserEntityRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.RealmUserEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmRoleRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmZActiveImportRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.RealmZActiveImport) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_accesscontrol_RealmAccessRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return clazz.cast(io.realm.com_lorvivio_android_core_realm_entity_RealmAppFeatureRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.RealmAppFeature) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model is embedded. All six models here give false, and any other class
     * throws the missing-proxy exception instead of returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Rejects embedded-object updates. Every model here is non-embedded, so each branch throws and
     * the method never returns normally.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class is read from the managed object's superclass, because a managed object is an
        // instance of its model's proxy.
        Class<?> clazz = managedObject.getClass().getSuperclass();

        if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUser.class)) {
            // The exception carries the fully qualified model class name, so the message shows
            // exactly which non-embedded model was used.
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.RealmUser");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmUserEntity.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.RealmUserEntity");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.accesscontrol.RealmRole");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmZActiveImport.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.RealmZActiveImport");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.accesscontrol.RealmAccess");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.RealmAppFeature.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.RealmAppFeature");
        } else {
            // Reached when the managed object's superclass is not one of the six models.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public boolean transformerApplied() {
        // Always returns true; no per-class branching is involved.
        return true;
    }
}
