/*
 * Binds RealmCodeDescription rows, each with a radio button, a description, a child count and a
 * drill-down indicator, and reports row taps and indicator taps to two separate listeners.
 * Single-choice selection is tracked by code, and the position is kept only so that the previously
 * checked row can be redrawn. The Realm base adapter is created with automatic updates, so the
 * rows follow changes in the query results.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmCodeDescription;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

/**
 * Adapter implementation for RealmCodeDescription items used in list controllers.
 */
public class CodeDescriptionAdapter extends RealmRecyclerViewAdapter<RealmCodeDescription,
        CodeDescriptionAdapter.ViewHolder> {

    /**
     * Called when a row itself is tapped, meaning the item is chosen.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RealmCodeDescription item);
    }

    /**
     * Called when the drill-down indicator of a row is tapped.
     */
    public interface OnSecondaryItemClickListener {
        void onSecondaryItemClick(int position, RealmCodeDescription item);
    }

    protected OnItemClickListener onItemClickListener;
    protected OnSecondaryItemClickListener onSecondaryItemClickListener;

    /**
     * Starts as NO_POSITION, so the first tap has no earlier row to redraw.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Decides which row is checked; matching by code keeps the check right when the data is
     * reloaded or rows move.
     */
    private String selectedCode;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton checkableView;
        final TextView text1;
        final TextView count;
        final View indicator;

        ViewHolder(View itemView) {
            super(itemView);
            checkableView = itemView.findViewById(R.id.radio);
            text1 = itemView.findViewById(R.id.text1);
            count = itemView.findViewById(R.id.item_count);
            indicator = itemView.findViewById(R.id.list_indicator);
        }
    }

    public CodeDescriptionAdapter(@NonNull RealmResults<RealmCodeDescription> data) {
        // true turns on automatic updates for the Realm results.
        super(data, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSecondaryItemClickListener(OnSecondaryItemClickListener listener) {
        this.onSecondaryItemClickListener = listener;
    }

    /**
     * Does not notify the adapter; the caller must refresh the rows for the check to appear.
     */
    public void setSelection(int position, String code) {
        selectedPosition = position;
        selectedCode = code;
    }

    @Override
    public CodeDescriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_choice_code_description, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CodeDescriptionAdapter.ViewHolder holder, int position) {
        RealmCodeDescription item = getItem(position);
        // Rows without a valid item are left as they are.
        if (item == null)
            return;

        holder.text1.setText(item.getDescription());

        // Rows without children hide the indicator; the count becomes INVISIBLE rather than GONE,
        // so it still takes up its space.
        if (item.getChildCount() == 0) {
            holder.indicator.setVisibility(View.GONE);
            holder.count.setVisibility(View.INVISIBLE);
        } else {
            holder.count.setText(String.valueOf(item.getChildCount()));
            holder.indicator.setVisibility(View.VISIBLE);
            holder.count.setVisibility(View.VISIBLE);
        }

        // A null or empty selected code leaves every row unchecked.
        holder.checkableView.setChecked(!TextUtils.isEmpty(selectedCode) &&
                selectedCode.equals(item.getCode()));

        holder.itemView.setOnClickListener(view -> {
            // notifyItemChanged only schedules a rebind, so by the time the old row is redrawn
            // selectedCode already holds the new code and its radio clears.
            int previousPos = selectedPosition;
            // The position is read at tap time, because the bound position can be stale by then.
            selectedPosition = holder.getAdapterPosition();
            if (previousPos != RecyclerView.NO_POSITION)
                notifyItemChanged(previousPos);
            selectedCode = item.getCode();
            // Checked directly so the tapped row updates without waiting for a rebind.
            holder.checkableView.setChecked(true);

            if (onItemClickListener != null)
                onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
        });

        // The indicator has its own listener, separate from the row tap, so a tap on it reports
        // the secondary action.
        holder.indicator.setOnClickListener(view -> {
            if (onSecondaryItemClickListener != null)
                onSecondaryItemClickListener.onSecondaryItemClick(holder.getAdapterPosition(), item);
        });
    }
}
