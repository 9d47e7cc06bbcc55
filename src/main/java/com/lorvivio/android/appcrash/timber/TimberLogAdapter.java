/*
 * Binds a list of log entries to RecyclerView rows. Each row shows the entry's level letter, tag,
 * message and timestamp, with the level cell and a level line coloured by severity. Row taps go to
 * an optional listener. The adapter works on the list it holds, and addLog appends to it and
 * redraws every row.
 */
package com.lorvivio.android.appcrash.timber;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.appcrash.R;

import java.util.ArrayList;
import java.util.List;

public class TimberLogAdapter extends RecyclerView.Adapter<TimberLogAdapter.ItemViewHolder> {
    /**
     * The constructor stores the caller's list itself, so addLog also appends to that caller's
     * list.
     */
    private List<TimberLogEntry> logItems;
    private ItemClickListener clickListener;

    public TimberLogAdapter(List<TimberLogEntry> logItems) {
        this.logItems = logItems;
    }

    public void setLogs(List<TimberLogEntry> logItems) {
        // Copies the argument, so later addLog calls do not change the list that was passed in.
        this.logItems = new ArrayList<>(logItems);
    }

    public void addLog(TimberLogEntry logEntry) {
        logItems.add(logEntry);
        // Redraws every row rather than only the inserted one.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.list_item_log, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final TimberLogEntry logItem = logItems.get(position);
        holder.level.setText(logItem.displayLevel());
        holder.level.setBackgroundResource(backgroundForLevel(logItem.getLevel()));
        holder.levelLine.setBackgroundResource(backgroundForLevel(logItem.getLevel()));
        holder.tag.setText(logItem.getTag());
        holder.message.setText(logItem.getMessage());
        holder.timeStamp.setText(logItem.getTimeStamp());
        // A fresh listener is set on each bind. logItem is the entry captured at bind time, while
        // the position is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so a listener set after the row was bound still
                // receives it.
                if (clickListener != null) {
                    clickListener.onClick(holder.getBindingAdapterPosition(), logItem);
                }
            }
        });
    }

    /**
     * Maps a Log priority to a colour resource. ERROR and ASSERT share the error colour, and
     * VERBOSE and DEBUG share the debug colour. Any other value, e.g. 0, gets the unknown colour.
     */
    @ColorRes
    static int backgroundForLevel(int logLevel) {
        switch (logLevel) {
            case Log.INFO: return R.color.debug_log_accent_info;
            case Log.WARN: return R.color.debug_log_accent_warn;
            case Log.ERROR: return R.color.debug_log_accent_error;
            case Log.ASSERT: return R.color.debug_log_accent_error;
            case Log.VERBOSE: return R.color.debug_log_accent_debug;
            case Log.DEBUG: return R.color.debug_log_accent_debug;
            default:
                return R.color.debug_log_accent_unknown;
        }
    }

    @Override
    public int getItemCount() {
        return logItems.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView level;
        final TextView levelLine;
        final TextView tag;
        final TextView message;
        final TextView timeStamp;

        /**
         * Looks up the five views once per holder, so binding does not search the view tree again.
         */
        ItemViewHolder(final View view) {
            super(view);
            level = view.findViewById(R.id.level);
            levelLine = view.findViewById(R.id.levelLine);
            tag = view.findViewById(R.id.text1);
            message = view.findViewById(R.id.text2);
            timeStamp = view.findViewById(R.id.log_date);
        }
    }

    public interface ItemClickListener {
        void onClick(int position , TimberLogEntry entry);
    }
}
