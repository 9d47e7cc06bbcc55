/*
 * Stand-in for realm-android-adapters (io.realm.RealmRecyclerViewAdapter), written for this
 * project: that library is not served, and Realm's native engine can't run on the JVM.
 */
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over Realm results. It listens to the results while attached to a
 * RecyclerView and passes each change on as item range notifications (every caller asks for
 * autoUpdate).
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener;
    private OrderedRealmCollection<T> adapterData;

    /**
     * data may be null, which shows as an empty list.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.listener = this::onChange;
    }

    private void onChange(RealmResults<T> collection, OrderedCollectionChangeSet changeSet) {
        if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
            notifyDataSetChanged();
            return;
        }
        // Deletion ranges use the old positions, so the last one goes first.
        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        for (int i = deletions.length - 1; i >= 0; i--) {
            notifyItemRangeRemoved(deletions[i].startIndex, deletions[i].length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
            notifyItemRangeInserted(range.startIndex, range.length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
            notifyItemRangeChanged(range.startIndex, range.length);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (isDataValid()) {
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (isDataValid()) {
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /**
     * Null past the end or without valid data.
     */
    public T getItem(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        if (!isDataValid() || index >= adapterData.size()) {
            return null;
        }
        return adapterData.get(index);
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /**
     * Swaps in new results, moves the listener to them and redraws.
     */
    public void updateData(OrderedRealmCollection<T> data) {
        if (isDataValid()) {
            removeListener(adapterData);
        }
        if (data != null) {
            addListener(data);
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    private void addListener(OrderedRealmCollection<T> data) {
        ((RealmResults<T>) data).addChangeListener(listener);
    }

    private void removeListener(OrderedRealmCollection<T> data) {
        ((RealmResults<T>) data).removeChangeListener(listener);
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
