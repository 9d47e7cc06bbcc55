/*
 * Binds live catalog query results to single-choice rows, each showing a radio button and the
 * entry's code text. The selected entry is tracked by its code rather than its position, so the
 * mark stays on the right entry as the results update. A tap forwards the position and the entry
 * to the listener, which decides what the selection means.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.model.RealmLorvivioCatalog;
import com.lorvivio.shared.R;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

public class LorvivioCatalogChoiceAdapter extends RealmRecyclerViewAdapter<RealmLorvivioCatalog, LorvivioCatalogChoiceAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    private String selectedCode;

    public LorvivioCatalogChoiceAdapter(RealmResults<RealmLorvivioCatalog> data) {
        // Passing true turns on auto-updates, so the list refreshes when the underlying results
        // change.
        super(data, true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify the list; the mark appears only on rows bound after this call, so it should
     * be set before the list is shown.
     */
    public void setSelection(String code) {
        selectedCode = code;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choice_single, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RealmLorvivioCatalog item = getItem(position);
        if (item != null) {
            // An empty or null selection marks nothing; otherwise only the row whose code equals
            // it is checked.
            holder.checkableView.setChecked(!TextUtils.isEmpty(selectedCode) && item.getCode().equals(selectedCode));
            holder.text.setText(item.getCodeText());
        }

        // Rows stay disabled until a listener is set, and taps are dropped without one.
        holder.itemView.setEnabled(onItemClickListener != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it reflects list changes made after
                    // binding.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final RadioButton checkableView;
        final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);

            checkableView = (RadioButton) itemView.findViewById(com.lorvivio.android.survey.R.id.radio);
            text = (TextView) itemView.findViewById(com.lorvivio.android.survey.R.id.text1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RealmLorvivioCatalog item);
    }
}
