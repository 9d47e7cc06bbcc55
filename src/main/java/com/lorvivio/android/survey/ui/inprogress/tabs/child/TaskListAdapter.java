/*
 * Lists survey tasks from a plain list, showing each task's text, its completion date formatted as
 * weekday, day, month name and year in the default locale, and the comma-joined names of its
 * assigned users. Whether a click listener is set when rows are created picks the layout: a
 * read-only row without one, a clickable row with one. The listener therefore has to be set before
 * the adapter creates its views. A secondary button, when the layout has one, forwards the row and
 * its task to the secondary listener.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs.child;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, RealmSurveyTask item);
    }
    public interface OnSecondaryItemClickListener {
        void onSecondaryItemClick(int position, RealmSurveyTask item);
    }

    /**
     * May be null, which is shown as an empty list.
     */
    protected List<RealmSurveyTask> list;

    private OnItemClickListener onItemClickListener;
    protected OnSecondaryItemClickListener onSecondaryItemClickListener;
    private DateFormat dateFormat;
    /**
     * Order maps to holder indices: 0 is the task text, 1 the date, 2 the user names.
     */
    private int[] textViewIds;

    public TaskListAdapter(List<RealmSurveyTask> list) {
        this.list = list;
        this.dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
        this.textViewIds = new int[] { R.id.text1, R.id.text2, R.id.text3 };
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnSecondaryItemClickListener(OnSecondaryItemClickListener listener) {
        onSecondaryItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public RealmSurveyTask getItem(int position) {
        // Returns null for a null list; otherwise the position must lie within the list.
        return list == null ? null : list.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The layout is fixed when a row is created, so setting a listener afterwards does not
        // change rows already created.
        if (onItemClickListener == null) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_task_readonly, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_task, parent, false);
        }
        return new ViewHolder(v, textViewIds);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RealmSurveyTask item = getItem(position);
        holder.textView[0].setText(item.getTask());
        holder.textView[1].setText(dateFormat.format(item.getCompletionDate()));

        if (item.getUsers().size() > 0) {
            StringBuilder link = new StringBuilder();
            for (RealmSurveyTaskUser u : item.getUsers()) {
                link.append(u.getFirstName()).append(" ").append(u.getLastName()).append(", ");
            }
            // Cuts the trailing ", ": users "A B" and "C D" build "A B, C D, " and show "A B, C
            // D".
            holder.textView[2].setText(link.substring(0, link.length() - 2));
        } else {
            holder.textView[2].setText("");
        }
        // Rows are disabled when no click listener is set, so they show no clickable state.
        holder.itemView.setEnabled(onItemClickListener != null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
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

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView[] textView;
        final View secondButton;

        /**
         * Looks up each id in the given order, so textView[i] is the view for ids[i].
         */
        ViewHolder(View itemView, int[] ids) {
            super(itemView);
            this.textView = new TextView[ids.length];
            for (int i = 0; i < ids.length; ++i) {
                this.textView[i] = itemView.findViewById(ids[i]);
            }
            this.secondButton = itemView.findViewById(R.id.button_second);
        }

    }
}
