/*
 * Shows survey tasks from live Realm results as cards in a RecyclerView. onCreateViewHolder
 * inflates a card and caches its views in ViewHolder. onBindViewHolder then fills them from one
 * RealmSurveyTask: a nonzero status strikes the task through and shows a result badge, while
 * status 0 clears the strike-through and colours the due date by whether it has passed. Clicks go
 * to the optional OnItemClickListener.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskPicture;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.shared.ui.ThemeUtils;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TaskTabAdapter extends RealmRecyclerViewAdapter<RealmSurveyTask, TaskTabAdapter.ViewHolder> {

    /**
     * Captured once when the adapter is built, so the overdue test compares against that moment,
     * not the time of each bind.
     */
    private Date today = new Date();
    /**
     * Weekday abbreviation, day with a trailing dot, full month name and year, in the device's
     * default locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    private OnItemClickListener onItemClickListener;
    private final Drawable okDrawable;
    private final Drawable noDrawable;
    private final Drawable resetDrawable;
    private final int errorColor;
    private final int accentColor;

    public TaskTabAdapter(final Context context, RealmResults<RealmSurveyTask> realmResults) {
        // The true flag is Realm's autoUpdate, so the adapter follows changes to realmResults and
        // refreshes rows itself.
        super(realmResults, true);

        // Drawables and colours are resolved once here and shared by every bound row.
        okDrawable = ThemeUtils.createColoredDrawable(context, R.drawable.ic_done_black_18dp, Color.WHITE);
        noDrawable = ThemeUtils.createColoredDrawable(context, R.drawable.ic_close_black_18dp, Color.WHITE);
        resetDrawable = ThemeUtils.createColoredDrawable(context, R.drawable.ic_assignment_black_18dp, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_grey_400));
        errorColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_400);
        accentColor = ThemeUtils.getSecondaryColor(context);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View recyclerRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_survey_task, parent, false);
        return new ViewHolder(recyclerRowView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RealmSurveyTask item = getItem(position);

        if (item != null) {
            // Recycled holders may still carry styling from another task, so each branch sets
            // strike-through, date colour and badge explicitly.
            if (item.getStatus() != 0) {
                holder.task.setPaintFlags(holder.task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.completionDate.setTextColor(holder.location.getTextColors());
                holder.completionDate.setPaintFlags(holder.completionDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Status 1 gets the white tick on a green circle, status 2 the white cross on a
                // red one.
                switch (item.getStatus()) {
                    case 1:
                        holder.result.setImageDrawable(okDrawable);
                        holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_green);
                        break;
                    case 2:
                        holder.result.setImageDrawable(noDrawable);
                        holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_red);
                        break;
                }
            } else {
                // Overdue only if a date exists and lies before today; a task with no date gets
                // the accent colour.
                if (item.getCompletionDate() != null && item.getCompletionDate().before(today)) {
                    holder.completionDate.setTextColor(errorColor);
                } else {
                    holder.completionDate.setTextColor(accentColor);
                }
                // The location view never gets strike-through, so copying its paint flags removes
                // any strike-through left from a finished task bound earlier.
                holder.task.setPaintFlags(holder.location.getPaintFlags());
                holder.completionDate.setPaintFlags(holder.location.getPaintFlags());
                holder.result.setImageDrawable(resetDrawable);
                holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_grey_empty);
            }
            holder.location.setText(item.getLocation());
            if (item.getCompletionDate() != null) {
                holder.completionDate.setText(dateFormat.format(item.getCompletionDate()));
            } else {
                holder.completionDate.setText("");
            }
            holder.task.setText(item.getTask());
            // pictures marked for deletion are not counted
            int count = 0;
            for (RealmSurveyTaskPicture p : item.getPictures()) {
                if (p.getSyncStatus() == 4) {
                    continue;
                }
                count++;
            }
            // Example: three pictures, one with sync status 4, give a badge of 2; a count of zero
            // hides the badge entirely.
            if (count == 0) {
                holder.imageItem.setVisibility(View.GONE);
            } else {
                holder.imageItem.setVisibility(View.VISIBLE);
                holder.imageItem.setText(String.valueOf(count));
            }
            if (item.getUsers().size() > 0) {
                // Every name is followed by ", " and the last two characters are cut off; users "A
                // B" and "C D" build "A B, C D, " and show "A B, C D".
                StringBuilder sb = new StringBuilder();
                for (RealmSurveyTaskUser u : item.getUsers()) {
                    sb.append(u.getFirstName())
                            .append(" ")
                            .append(u.getLastName())
                            .append(", ");
                }
                holder.responsibleUser.setText(sb.substring(0, sb.length() - 2));
            } else {
                holder.responsibleUser.setText("");
            }
        }
        // Set on every bind, even when the item is null; the listener field is read at click time,
        // so a listener set after binding still gets clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView location;
        final TextView completionDate;
        final TextView task;
        final TextView responsibleUser;
        final ImageView result;
        final TextView imageItem;

        ViewHolder(final View itemView) {
            super(itemView);
            // The ids map as text1 to task, text2 to due date, text3 to location, text4 to users
            // and text5 to the picture count.
            location = itemView.findViewById(R.id.text3);
            completionDate = itemView.findViewById(R.id.text2);
            task = itemView.findViewById(R.id.text1);
            responsibleUser = itemView.findViewById(R.id.text4);
            result = itemView.findViewById(R.id.result);
            imageItem = itemView.findViewById(R.id.text5);
        }
    }

    /**
     * Receives the holder's current adapter position and the task the row was bound with, which
     * may be null.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RealmSurveyTask item);
    }
}
