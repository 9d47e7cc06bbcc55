/*
 * Shows a list of items in rows inflated from one layout, filling each listed TextView with a
 * column string that the subclass supplies through getColumnValue. A row click toggles selection
 * in the inherited SelectableAdapter and shows it on the row, as a Checkable's checked state or as
 * the row's activated state, before the click listener is called. Long presses and an optional
 * secondary button, found by the id button_second, report to their own listeners. The list is held
 * by reference, and updateList swaps it and redraws every row.
 */
package com.lorvivio.shared.ui.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;

import java.util.List;

public abstract class FlexibleAdapter<T> extends SelectableAdapter<FlexibleAdapter.ViewHolder> {

    /**
     * Backing list, held by reference and not copied; null is treated as an empty list.
     */
    protected List<T> list;
    /**
     * Ids of the TextViews in each row; entry i in this array is column i passed to
     * getColumnValue.
     */
    protected int[] textViewIds;
    protected int layoutId;
    protected OnItemClickListener<T> onItemClickListener;
    protected OnSecondaryItemClickListener<T> onSecondaryItemClickListener;
    protected OnItemLongClickListener<T> onItemLongClickListener;

    public FlexibleAdapter(int layoutId, int[] textViewIds, List<T> list) {
        super();
        this.list = list;
        this.layoutId = layoutId;
        this.textViewIds = textViewIds;
    }

    /**
     * Returns the text for column col of item; it is called once per entry of textViewIds on every
     * bind, with col running from 0 to textViewIds.length - 1.
     */
    public abstract String getColumnValue(T item, int col);

    public void setOnItemClickListener(final OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSecondaryItemClickListener(final OnSecondaryItemClickListener<T> listener) {
        this.onSecondaryItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Replaces the whole list and rebinds every row; the selected positions kept by
     * SelectableAdapter are left unchanged.
     */
    public void updateList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    public T getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from List.get.
        return (list == null) ? null : list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ViewHolder(view, textViewIds);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is captured here for the listeners below, while the position is read again from
        // the holder at click time, since rows can move after binding.
        final T item = getItem(position);
        for (int i = 0; i < textViewIds.length; i++) {
            holder.textView[i].setText(getColumnValue(item, i));
        }
        // Rows without a Checkable show selection through the activated state, which a selector
        // background can style.
        if (holder.checkableView == null) {
            holder.itemView.setActivated(isSelected(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 once the row has left the adapter;
                    // toggleSelection ignores negative positions, but the listener still receives
                    // -1.
                    int pos = holder.getAdapterPosition();
                    toggleSelection(pos);
                    // Only this row is updated here; in single mode the row selected before is
                    // rebound by the notifyItemChanged calls inside clearSelection.
                    holder.itemView.setActivated(isSelected(pos));
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos, item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(pos, item);
                    }
                    // Returning false reports the long press as not consumed, unlike the checkable
                    // branch below, which returns true.
                    return false;
                }
            });
        } else {
            holder.checkableView.setChecked(isSelected(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    toggleSelection(pos);
                    holder.checkableView.setChecked(isSelected(pos));
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos, item);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(pos, item);
                    }
                    return true;
                }
            });

        }
        // The secondary button leaves selection unchanged and only reports to its own listener.
        if (holder.secondButton != null) {
            holder.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSecondaryItemClickListener != null) {
                        onSecondaryItemClickListener.onSecondaryItemClick(holder.getAdapterPosition(), item);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public interface OnSecondaryItemClickListener<T> {
        void onSecondaryItemClick(int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int position, T item);
    }

    /**
     * Keeps the views a row needs, so that binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final View secondButton;
        TextView[] textView;
        Checkable checkableView;

        ViewHolder(View itemView, int[] textViewIds) {
            super(itemView);
            // The row counts as the checkable view when it implements Checkable itself; otherwise
            // only its direct children are searched and the first Checkable found is used, so a
            // more deeply nested one is not picked up.
            if (itemView instanceof Checkable) {
                this.checkableView = (Checkable) itemView;
            } else if (itemView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) itemView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof Checkable) {
                        this.checkableView = (Checkable) child;
                        break;
                    }
                }
            }
            this.textView = new TextView[textViewIds.length];
            for (int i = 0; i < textViewIds.length; i++) {
                // Each id is looked up through the whole row tree at any depth, unlike the
                // Checkable search above.
                this.textView[i] = (TextView) itemView.findViewById(textViewIds[i]);
            }
            // Stays null when the layout has no view with this id, and then no secondary listener
            // is set for the row.
            secondButton = itemView.findViewById(R.id.button_second);
        }
    }
}
