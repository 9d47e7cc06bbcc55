/*
 * Binds live catalog results to checkbox rows and keeps the checked state as a set of codes,
 * independent of row positions, so checks survive updates to the results. positionMap records the
 * last position at which each code was bound, which lets toggleSelection(code, true) refresh one
 * row instead of the whole list. A tap flips the code, updates that row's checkbox directly and
 * then informs the listener, so the listener always sees the new state.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.shared.R;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LorvivioCatalogMultiChoiceAdapter extends RealmRecyclerViewAdapter<RealmLorvivioCatalog, LorvivioCatalogMultiChoiceAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Filled only during binding, so it holds codes of rows that have been shown; its positions
     * can go stale when the results change, until those rows are bound again.
     */
    private Map<String, Integer> positionMap = new HashMap<>();
    /**
     * Codes currently checked. Because this is a set, checking a code twice has no extra effect,
     * and a code need not exist in the data.
     */
    private Set<String> checkedIds;

    public LorvivioCatalogMultiChoiceAdapter(RealmResults<RealmLorvivioCatalog> data) {
        super(data, true);

        checkedIds = new HashSet<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choice_multiple, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RealmLorvivioCatalog item = getItem(position);
        if (item != null) {
            // Remembers this code's position for later targeted refreshes.
            positionMap.put(item.getCode(), position);
            holder.checkableView.setChecked(isItemChecked(item.getCode()));
            holder.text.setText(item.getCodeText());
        }

        holder.itemView.setEnabled(onItemClickListener != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, and the checkbox is set here directly
                // instead of waiting for a rebind.
                toggleSelection(item.getCode());
                holder.checkableView.setChecked(isItemChecked(item.getCode()));

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final CheckBox checkableView;
        final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);

            checkableView = (CheckBox) itemView.findViewById(R.id.checkbox);
            text = (TextView) itemView.findViewById(com.lorvivio.android.survey.R.id.text1);
        }
    }

    /**
     * Counts every checked code, including codes not present in the current results.
     */
    public int getCheckedItemCount() {
        return checkedIds.size();
    }

    public boolean isItemChecked(String code) {
        return checkedIds.contains(code);
    }

    public void setItemChecked(String code, boolean isChecked) {
        if (isChecked) {
            checkedIds.add(code);
        } else {
            checkedIds.remove(code);
        }
    }

    public void toggleSelection(String code) {
        if (checkedIds.contains(code)) {
            checkedIds.remove(code);
        } else {
            checkedIds.add(code);
        }
    }

    /**
     * Toggles the selection of the given code and, if requested, refreshes the affected item
     * (or the whole list if its position is not known).
     */
    public void toggleSelection(String code, boolean refresh) {
        if (checkedIds.contains(code)) {
            checkedIds.remove(code);
        } else {
            checkedIds.add(code);
        }
        // A code that was never bound, or was dropped by clearCache, falls back to a full refresh.
        if (refresh) {
            if (positionMap.containsKey(code)) {
                notifyItemChanged(positionMap.get(code));
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Forgets all remembered positions, so later refreshes notify the whole list until rows are
     * bound again; checked codes are kept.
     */
    public void clearCache() {
        positionMap.clear();
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, RealmLorvivioCatalog item);
    }
}
