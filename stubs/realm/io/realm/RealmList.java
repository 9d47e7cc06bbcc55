/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A list field of a model. Unmanaged it is a plain list. Managed (held by a stored row) it only
 * holds stored rows: adding an unmanaged object stores it first (updating the row with the same
 * primary key), which needs a write transaction.
 */
public class RealmList<E> extends ArrayList<E> {
    transient Store store;

    public RealmList() {
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    @Override
    public boolean add(E e) {
        return super.add(managed(e));
    }

    @Override
    public void add(int index, E e) {
        super.add(index, managed(e));
    }

    @Override
    public E set(int index, E e) {
        return super.set(index, managed(e));
    }

    @SuppressWarnings("unchecked")
    private E managed(E e) {
        if (store == null) {
            return e;
        }
        store.checkWrite();
        return e instanceof RealmModel ? (E) store.copyIn((RealmModel) e, true, new IdentityHashMap<>()) : e;
    }

    /**
     * Deletes the listed objects from the Realm and empties the list; a list of strings is only
     * emptied.
     */
    public void deleteAllFromRealm() {
        if (store != null) {
            List<RealmModel> rows = new ArrayList<>();
            for (E e : this) {
                if (e instanceof RealmModel) {
                    rows.add((RealmModel) e);
                }
            }
            store.delete(rows);
        }
        clear();
    }

    @SuppressWarnings("unchecked")
    void setAll(Collection<?> items) {
        super.clear();
        super.addAll((Collection<? extends E>) items);
    }
}
