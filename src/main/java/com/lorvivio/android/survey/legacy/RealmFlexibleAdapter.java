/*
 * RecyclerView adapter over a managed Realm ordered collection. With auto-updates on, it registers
 * a change listener on the RealmResults while attached to a RecyclerView and turns each Realm
 * change set into range-level notify calls. updateData swaps the collection and moves the listener
 * to it. Null or invalid data gives zero items and null items.
 */
package com.lorvivio.android.survey.legacy;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.ui.recyclerview.FlexibleAdapter;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

public abstract class RealmFlexibleAdapter<T extends RealmModel> extends FlexibleAdapter<T> {
    private OrderedRealmCollection<T> adapterData;
    /**
     * Fixed at construction. When false, listener is null, and every add or remove path checks
     * this flag first.
     */
    private final boolean hasAutoUpdates;
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener;

    public RealmFlexibleAdapter(int layoutResId, int[] attrs, OrderedRealmCollection<T> data) {
        this(layoutResId, attrs, data, true);
    }

    public RealmFlexibleAdapter(int layoutResId, int[] attrs, OrderedRealmCollection<T> data, boolean autoUpdate) {
        // The parent receives null data; this class keeps its own collection and overrides
        // getItemCount and getItem to read it.
        super(layoutResId, attrs, null);
        // Null data is accepted as an empty adapter, but an unmanaged collection is rejected.
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed RealmCollection, "
                    + "for un-managed lists you can just use the BaseRecyclerViewAdapter");
        }
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;

        listener = hasAutoUpdates ? createListener() : null;
    }

    private OrderedRealmCollectionChangeListener<RealmResults<T>> createListener() {
        return new OrderedRealmCollectionChangeListener<RealmResults<T>>() {
            @Override
            public void onChange(RealmResults<T> collection, OrderedCollectionChangeSet changeSet) {
                // The first callback carries no ranges, so the whole list is refreshed.
                if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                    notifyDataSetChanged();
                    return;
                }
                // For deletions, the adapter has to be notified in reverse order.
                OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
                // Deletion ranges use the old indices, so they are removed from last to first.
                // With ranges (1, length 2) and (5, length 1), removing index 5 first keeps it
                // correct; in forward order, old index 5 would already have moved to 3.
                for (int i = deletions.length - 1; i >= 0; i--) {
                    OrderedCollectionChangeSet.Range range = deletions[i];
                    notifyItemRangeRemoved(range.startIndex, range.length);
                }

                // Sent after deletions, because insertion and change ranges refer to indices in
                // the updated collection.
                OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
                for (OrderedCollectionChangeSet.Range range : insertions) {
                    notifyItemRangeInserted(range.startIndex, range.length);
                }

                OrderedCollectionChangeSet.Range[] modifications = changeSet.getChangeRanges();
                for (OrderedCollectionChangeSet.Range range : modifications) {
                    notifyItemRangeChanged(range.startIndex, range.length);
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener lives only while the adapter is attached, so a detached adapter gets no
        // change callbacks.
        if (hasAutoUpdates && isDataValid()) {
            //noinspection ConstantConditions
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            //noinspection ConstantConditions
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        // A null collection, or one invalidated because its Realm was closed, reports no items.
        if (!isDataValid()) {
            return 0;
        }
        return adapterData.size();
    }

    @Override
    public T getItem(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        // An index past the end gives null instead of throwing; with size 3, index 3 returns null.
        if (adapterData != null && index >= adapterData.size()) {
            return null;
        }
        return isDataValid() ? adapterData.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates) {
            // The listener is removed only from valid old data; new non-null data gets it even
            // when the adapter is not attached.
            if (isDataValid()) {
                //noinspection ConstantConditions
                removeListener(this.adapterData);
            }
            if (data != null) {
                addListener(data);
            }
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    private void addListener(OrderedRealmCollection<T> data) {
        // Only RealmResults can carry this listener; any other OrderedRealmCollection, such as a
        // RealmList, throws IllegalArgumentException.
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults<T> results = (RealmResults<T>) data;
            results.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
