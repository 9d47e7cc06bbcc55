/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One opened Realm file. Every instance opened with the same file name works on one shared
 * in-memory store, which lives as long as the process.
 * <ul>
 * <li>Objects returned by queries and createObject are the stored rows themselves (managed):
 * setting their fields inside a transaction changes the store. insert/insertOrUpdate copy the
 * given graph and leave it unmanaged; copyFromRealm gives detached deep copies. An unmanaged
 * object or list set into a field of a row is stored at commit. Inserts, deletes and list adds
 * outside a transaction throw; plain field sets cannot be checked.</li>
 * <li>beginTransaction takes the file's write lock and remembers every row; cancelTransaction
 * restores rows, field values and list contents; a second begin on the same thread throws.
 * Commits are visible at once to every instance.</li>
 * <li>executeTransactionAsync runs the transaction at once on the calling thread with an instance
 * of its own, then posts onSuccess or onError (after rolling back) to the calling thread's looper
 * (or calls it at once on a thread without one).</li>
 * </ul>
 */
public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();

    final Store store;
    final Thread thread = Thread.currentThread();
    private final RealmConfiguration configuration;
    private boolean began;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            this.store = STORES.computeIfAbsent(configuration.name, name -> new Store());
        }
        store.opened(thread, 1);
    }

    /**
     * Called once per application start. The rows stay, as a file would; results observed by an
     * earlier application in this process (an earlier test's) are no longer told about commits.
     */
    public static void init(Context context) {
        synchronized (STORES) {
            for (Store store : STORES.values()) store.observed.clear();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        store.begin();
        began = true;
    }

    public void commitTransaction() {
        store.commit();
        began = false;
    }

    public void cancelTransaction() {
        store.cancel();
        began = false;
    }

    private boolean isInTransaction() {
        return began && store.writer == thread;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        Throwable failure = null;
        Realm realm = new Realm(configuration);
        try {
            realm.executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            failure = e;
        } finally {
            realm.close();
        }
        Throwable error = failure;
        Runnable callback = () -> {
            if (error == null && onSuccess != null) {
                onSuccess.onSuccess();
            } else if (error != null && onError != null) {
                onError.onError(error);
            }
        };
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(callback);
        } else {
            callback.run();
        }
    }

    /**
     * Stores a new row with the given primary key; throws if that key is stored already.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        store.checkWrite();
        Field key = Store.primaryKey(clazz);
        if (key == null || store.find(clazz, key, primaryKeyValue) != null) {
            throw new IllegalArgumentException("No primary key, or the value already exists: " + primaryKeyValue);
        }
        E row = (E) store.newRow(clazz);
        Store.set(key, row, primaryKeyValue);
        return row;
    }

    /**
     * Throws on a primary key that is stored already, at any level of the graph.
     */
    public void insert(Collection<? extends RealmModel> objects) {
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.copyIn(object, false, done);
        }
    }

    /**
     * Rows with the same primary key are updated in place at every level of the graph; objects
     * without a primary key are added as new rows.
     */
    public void insertOrUpdate(RealmModel object) {
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.copyIn(object, true, done);
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null || ((RealmObject) realmObject).store != store) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return Store.copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add(Store.copyOut(object, done));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.delete(new ArrayList<>(store.table(clazz)));
    }

    public void deleteAll() {
        store.deleteAll();
    }

    /**
     * Commits are visible at once, so there is nothing to catch up on.
     */
    public void refresh() {
    }

    /**
     * Writes the stored rows as JSON, by model class name. The file must not exist yet.
     */
    public void writeCopyTo(File destination) {
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file already exists: " + destination);
        }
        store.lock.lock();
        try (Writer writer = new FileWriter(destination)) {
            Map<String, List<RealmModel>> rows = new TreeMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
                rows.put(table.getKey().getName(), table.getValue());
            }
            new Gson().toJson(rows, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Rolls back a transaction this instance left open. Results of this instance stay valid while
     * another instance of the file is open on the same thread.
     */
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        if (!closed) {
            closed = true;
            store.opened(thread, -1);
        }
    }
}
