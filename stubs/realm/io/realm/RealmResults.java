/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Live query results holding the stored rows themselves. size() and get() see every commit (and,
 * on the writing thread, every change inside the transaction); iterating walks a snapshot taken
 * when the iterator is made, so a loop may delete what it visits. Listeners run on the looper of
 * the querying thread (or at once, on a thread without a looper) after each commit
 * that changed the results.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final Store store;
    private final List<Object> listeners = new ArrayList<>();
    private final Looper looper = Looper.myLooper();
    private boolean loaded;
    private List<E> rows = Collections.emptyList();
    private int version = -1;
    /** The rows the listeners last heard about, and the rows changed by commits since. */
    private List<E> seen;
    private final Set<Object> pending = OrderedCollectionChangeSet.identitySet(new ArrayList<>());

    RealmResults(RealmQuery<E> query, boolean async) {
        this.query = query;
        this.store = query.realm.store;
        this.loaded = !async;
        if (async) {
            post(() -> {
                loaded = true;
                seen = new ArrayList<>(rows());
                synchronized (pending) {
                    pending.clear();
                }
                for (Object listener : new ArrayList<>(listeners)) {
                    fire(listener, OrderedCollectionChangeSet.INITIAL);
                }
            });
        }
    }

    private List<E> rows() {
        if (!loaded) {
            return Collections.emptyList();
        }
        store.lock.lock();
        try {
            if (version != store.version || store.writer == Thread.currentThread()) {
                rows = query.evaluate();
                version = store.version;
            }
            return rows;
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean isValid() {
        return store.isOpen(query.realm.thread);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return query.sorted(fieldName, sortOrder).findAll();
    }

    /**
     * Deletes every row in the results. Needs a write transaction.
     */
    public void deleteAllFromRealm() {
        store.delete(new ArrayList<>(rows()));
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    /**
     * The listener is first called with State.INITIAL, then with the ranges of each change.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listen(listener);
        if (loaded) {
            post(() -> {
                if (listeners.contains(listener)) {
                    fire(listener, OrderedCollectionChangeSet.INITIAL);
                }
            });
        }
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            store.observed.remove(this);
        }
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        store.observed.remove(this);
    }

    private void listen(Object listener) {
        if (listeners.isEmpty()) {
            seen = new ArrayList<>(rows());
            store.observed.add(this);
        }
        listeners.add(listener);
    }

    void post(Runnable runnable) {
        if (looper != null) {
            new Handler(looper).post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Called by a commit with the rows whose fields it changed; the listeners hear of it on their
     * own thread.
     */
    void changed(Set<Object> rows) {
        synchronized (pending) {
            pending.addAll(rows);
        }
        post(this::deliver);
    }

    private void deliver() {
        Set<Object> changed;
        synchronized (pending) {
            changed = OrderedCollectionChangeSet.identitySet(pending);
            pending.clear();
        }
        if (!loaded || listeners.isEmpty()) {
            return;
        }
        List<E> now = new ArrayList<>(rows());
        OrderedCollectionChangeSet changeSet = OrderedCollectionChangeSet.diff(seen, now, changed);
        seen = now;
        if (changeSet != null) {
            for (Object listener : new ArrayList<>(listeners)) {
                fire(listener, changeSet);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void fire(Object listener, OrderedCollectionChangeSet changeSet) {
        if (listener instanceof RealmChangeListener) {
            ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
        } else {
            ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
        }
    }
}
