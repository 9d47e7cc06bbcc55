/*
 * Routes each generic Realm operation on a model object to the static helpers of the generated
 * proxy class for one of three shared entity classes: RealmClient, RealmParameter and
 * RealmUserCredential. Every dispatching method resolves a Class, compares it by equals against
 * the three in a fixed order, calls the matching proxy helper, and ends in
 * getMissingProxyClassException for anything else. Methods that receive an object rather than a
 * Class first map a proxy instance back to its model class through getSuperclass. The only shared
 * state is the immutable MODEL_CLASSES set and, inside newInstance, the object context borrowed
 * from BaseRealm.
 */
package io.realm;

import android.util.JsonReader;

import com.lorvivio.android.core.realm.entity.shared.RealmClient;
import com.lorvivio.android.core.realm.entity.shared.RealmParameter;
import com.lorvivio.android.core.realm.entity.shared.RealmUserCredential;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator is used by Realm to provide access to the specific methods of specific model classes
 * included in the current {@link android.app.Application} or {@link android.app.Service}.
 */
@RealmModule
class SharedModuleMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the three model classes this mediator can route. getModelClasses hands out
     * this very instance, and the unmodifiable wrapper makes any add or remove by a caller throw
     * UnsupportedOperationException.
     */
    private static final java.util.Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 3 matches the number of classes added below. Adding a model class means
        // adding it here and to every if-else chain in this class, or calls for it fall through to
        // the missing-proxy exception.
        java.util.Set<Class<? extends RealmModel>> modelClasses = new java.util.HashSet<>(3);
        modelClasses.add(com.lorvivio.android.core.realm.entity.shared.RealmClient.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class);
        modelClasses.add(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class);
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new map on every call, pairing each model class with the schema its proxy expects.
     * Callers may therefore change the returned map without affecting later calls, and it always
     * holds exactly three entries.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new java.util.HashMap<>(3);
        infoMap.put(com.lorvivio.android.core.realm.entity.shared.RealmClient.class, io.realm.com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class, io.realm.com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class, io.realm.com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Delegates column lookup to the matching proxy, which is given schemaInfo. checkClass from
     * the base mediator runs before any comparison, and a class outside the three ends in the
     * missing-proxy exception.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a hard-coded simple name that must stay identical to the strings tested in
     * getClazzImpl so the two methods round-trip: RealmParameter.class gives "RealmParameter",
     * which maps back to RealmParameter.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return "RealmClient";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return "RealmParameter";
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return "RealmUserCredential";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inverse of getSimpleClassNameImpl using exact, case-sensitive String.equals. For example,
     * "realmclient" or a fully qualified class name matches none of the branches and throws the
     * missing-proxy exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("RealmClient")) {
            return com.lorvivio.android.core.realm.entity.shared.RealmClient.class;
        } else if (className.equals("RealmParameter")) {
            return com.lorvivio.android.core.realm.entity.shared.RealmParameter.class;
        } else if (className.equals("RealmUserCredential")) {
            return com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Reports a primary key for RealmClient and RealmUserCredential only. Unlike the other routing
     * methods it uses isAssignableFrom, so a proxy subclass of either also returns true. It
     * returns false rather than throwing for RealmParameter or any unknown class.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return RealmClient.class.isAssignableFrom(clazz) || RealmUserCredential.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a proxy object bound to an existing row. The realm, row, column info, default-value
     * flag and excluded fields are placed in the shared object context first, so the proxy
     * constructed next can pick them up; the context is emptied again in the finally block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must happen before the proxy constructor runs. The cast assumes baseRealm is a
            // BaseRealm and throws ClassCastException otherwise.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
                return clazz.cast(new com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
                return clazz.cast(new com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy());
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
                return clazz.cast(new com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on both the return and the exception paths, including the missing-proxy case,
            // so values from this call are not left in the context for the next object created
            // through it.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing one when update is true, through the
     * matching proxy's copyOrUpdate. The class comes from the object itself rather than a
     * parameter. The column info is fetched from the realm's schema and cast to the proxy-specific
     * type, while cache and flags are passed through unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of the generated proxy subclass, so getSuperclass
        // recovers the model class: an instance of the RealmClient proxy yields RealmClient, while
        // an unmanaged RealmClient is used as is. A null obj fails here on getClass.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            // The cast requires that the schema registered this class's column info as the
            // RealmClient proxy's own column-info type; the parameter and credential branches
            // below rely on the same rule for their types.
            com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.RealmClientColumnInfo columnInfo = (com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.RealmClientColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.shared.RealmClient.class);
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.copyOrUpdate(realm, columnInfo, (com.lorvivio.android.core.realm.entity.shared.RealmClient) obj, update, cache, flags));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.RealmParameterColumnInfo columnInfo = (com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.RealmParameterColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class);
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.copyOrUpdate(realm, columnInfo, (com.lorvivio.android.core.realm.entity.shared.RealmParameter) obj, update, cache, flags));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.RealmUserCredentialColumnInfo columnInfo = (com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.RealmUserCredentialColumnInfo) realm.getSchema().getColumnInfo(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class);
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.copyOrUpdate(realm, columnInfo, (com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object and returns the long that the proxy's insert returns. It uses the same
     * class resolution as copyOrUpdate, and the cache map is handed to the proxy unchanged so one
     * cache can serve several calls.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmClient) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmParameter) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert that routes the whole collection by the class of its first element. That element
     * goes through the single-object insert, then the still-open iterator goes to the same proxy's
     * iterator-based insert. An empty collection does nothing and throws nothing. Every element is
     * expected to be of the first element's model class, since later elements are not checked
     * here.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first insert and by the bulk call
        // for the rest.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmClient) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmParameter) object, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insert(realm, (com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the proxy continues from
            // the second; a single-element collection stops here.
            if (iterator.hasNext()) {
                //  the remaining objects are routed by the clazz of the first object
                if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object variant of insertOrUpdate, with the same class resolution as insert, returning
     * the proxy's long result.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmClient) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmParameter) object, cache);
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same first-element routing and shared cache as the bulk insert above, but each
     * proxy call is insertOrUpdate. An empty collection is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            RealmModel first = iterator.next();
            final Class<RealmModel> clazz = (Class<RealmModel>) ((first instanceof RealmObjectProxy) ? first.getClass().getSuperclass() : first.getClass());

            if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmClient) first, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmParameter) first, cache);
            } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
                com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insertOrUpdate(realm, (com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) first, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Reached only when a second element exists; the rest of the iterator goes to the
            // proxy chosen by the first element's class.
            if (iterator.hasNext()) {
                if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
                    com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object from an org.json JSONObject through the matching proxy. update
     * is passed on unchanged, and any JSONException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an android.util.JsonReader through the matching proxy, and IOException
     * from the proxy propagates to the caller. Unlike the JSONObject path, this path takes no
     * update flag.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy, starting the proxy at depth 0 and passing on maxDepth and the
     * shared cache. The class is always taken from getSuperclass, so routing only matches when
     * realmObject is a proxy instance whose parent is one of the three model classes.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmClientRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.shared.RealmClient) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmParameterRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.shared.RealmParameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return clazz.cast(com_lorvivio_android_core_realm_entity_shared_RealmUserCredentialRealmProxy.createDetachedCopy((com.lorvivio.android.core.realm.entity.shared.RealmUserCredential) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * None of the three classes is embedded, so each returns false. A class outside the set throws
     * instead of returning false.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            return false;
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Because no class here is embedded, this never updates anything. Each known class throws the
     * not-embedded exception carrying its fully qualified name, and any other class throws the
     * missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedTarget,
                                                            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Class<E> clazz = (Class<E>) managedTarget.getClass().getSuperclass();

        if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmClient.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.shared.RealmClient");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmParameter.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.shared.RealmParameter");
        } else if (clazz.equals(com.lorvivio.android.core.realm.entity.shared.RealmUserCredential.class)) {
            throw getNotEmbeddedClassException("com.lorvivio.android.core.realm.entity.shared.RealmUserCredential");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true; no state or argument is consulted.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
