/*
 * Binds live Realm survey task results to card rows in a RecyclerView. The constructor builds the
 * tinted result icons, the colours and the date format once. onBindViewHolder then fills each
 * recycled ViewHolder from the task at its position, choosing strike-through, text colour and
 * result icon from the task status. Because the superclass is created with automatic updates on,
 * the list refreshes itself when the underlying RealmResults change. Taps and long presses go to
 * the optional listeners set through the two setters, which receive the adapter position at click
 * time and the bound task.
 */
package com.lorvivio.android.survey.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SurveyTaskAdapter extends RealmRecyclerViewAdapter<RealmSurveyTask, SurveyTaskAdapter.ViewHolder> {

    private final int errorColor;
    private final int accentColor;
    private final Drawable okDrawable;
    private final Drawable noDrawable;
    private final Drawable resetDrawable;
    /**
     * Captured once, when the adapter is constructed, so the overdue check in onBindViewHolder
     * compares completion dates against that moment rather than the time of binding.
     */
    private Date today = new Date();
    /**
     * The pattern gives an abbreviated weekday, the day of month followed by a dot, the full month
     * name and a four-digit year, in the device's default locale.
     */
    private DateFormat dateFormat;
    private OnItemClickListener onItemClickListener;
    private OnMoreClickListener onMoreClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, RealmSurveyTask task);

    }

    public interface OnMoreClickListener {
        void onMoreClick(int position, RealmSurveyTask task);
    }

    public SurveyTaskAdapter(Context context, RealmResults<RealmSurveyTask> data) {
        // The second argument turns on automatic updates, so the adapter listens to the results
        // and notifies the RecyclerView whenever Realm changes them.
        super(data, true);
        this.dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());

        // Each drawable is tinted once here and shared by every row; onBindViewHolder only picks
        // which one to show and which circle background goes behind it.
        this.okDrawable = ThemeUtils.createColoredDrawable(context, com.lorvivio.android.survey.R.drawable.ic_done_black_18dp, Color.WHITE);
        this.noDrawable = ThemeUtils.createColoredDrawable(context, com.lorvivio.android.survey.R.drawable.ic_close_black_18dp, Color.WHITE);
        this.resetDrawable = ThemeUtils.createColoredDrawable(context, com.lorvivio.android.survey.R.drawable.ic_assignment_black_18dp, ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_grey_400));

        this.errorColor = ContextCompat.getColor(context, com.lorvivio.shared.R.color.md_red_400);
        this.accentColor = ThemeUtils.getSecondaryColor(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener){
        this.onMoreClickListener = listener;
    }

    @Override
    public SurveyTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_survey_task, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SurveyTaskAdapter.ViewHolder holder, int position) {
        final RealmSurveyTask item = getItem(position);
        if (item != null) {
            // status 0: open, 1: done, 2: failed
            if (item.getStatus() != 0) {
                // Holders are recycled, so each status branch sets every property the other branch
                // changes: closed tasks get strike-through and the plain location colour, while
                // open tasks get both reset.
                holder.task.setPaintFlags(holder.task.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Copying the location's text colours undoes any error or accent colour left
                // behind by an earlier open-task binding of this holder.
                holder.completionDate.setTextColor(holder.location.getTextColors());
                holder.completionDate.setPaintFlags(holder.completionDate.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                switch (item.getStatus()){
                    case 1:
                        holder.result.setImageDrawable(okDrawable);
                        holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_green);
                        break;

                    case 2:
                        holder.result.setImageDrawable(noDrawable);
                        holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_red);
                        break;
                }
            }
            else {
                // An open task whose completion date lies before the captured today is shown in
                // the error colour; a null date, or one not yet passed, uses the accent colour.
                if (item.getCompletionDate() != null && item.getCompletionDate().before(today)){
                    holder.completionDate.setTextColor(errorColor);
                }
                else{
                    holder.completionDate.setTextColor(accentColor);
                }

                // Location never receives strike-through in this adapter, so copying its paint
                // flags clears the strike flag that a recycled closed-task row may have left.
                holder.task.setPaintFlags(holder.location.getPaintFlags());
                holder.completionDate.setPaintFlags(holder.location.getPaintFlags());

                holder.result.setImageDrawable(resetDrawable);
                holder.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_grey_empty);
            }

            holder.location.setText(item.getLocation());
            if (item.getCompletionDate() != null){
                holder.completionDate.setText(dateFormat.format(item.getCompletionDate()));
            } else {
                // Setting null clears the date a recycled row would otherwise keep from its
                // previous task.
                holder.completionDate.setText(null);
            }
            holder.task.setText(item.getTask());

            // Example: three pictures, one of them with sync status 4, give a badge of 2; if every
            // picture is skipped, the badge view is hidden instead of showing 0.
            int count = 0;
            for (RealmSurveyTaskPicture picture : item.getPictures()){
                // sync status 4 marks deleted pictures
                if (picture.getSyncStatus() == 4){
                    continue;
                }
                count++;
            }

            if (count == 0) {
                holder.imageItem.setVisibility(View.GONE);
            }
            else {
                holder.imageItem.setVisibility(View.VISIBLE);
                holder.imageItem.setText(String.valueOf(count));
            }

            if (item.getUsers().size() > 0){
                StringBuilder sb = new StringBuilder();
                for (RealmSurveyTaskUser user : item.getUsers()){
                    sb.append(user.getFirstName()).append(" ").append(user.getLastName()).append(", ");
                }
                // Each user appends "first last, ", so cutting off the last two characters removes
                // the trailing separator; two users end up as "A B, C D".
                holder.responsibleUser.setText(sb.substring(0, sb.length()-2));
            }
            else{
                holder.responsibleUser.setText("");
            }

        }

        // The listeners are reassigned on every bind so that they capture the current item. The
        // position is read at click time with getBindingAdapterPosition, because rows may have
        // moved since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (onItemClickListener != null) {
                                                        onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
                                                    }
                                                }
                                            }
        );


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                                   @Override
                                                   public boolean onLongClick(View v) {
                                                       if (onMoreClickListener != null) {
                                                           onMoreClickListener.onMoreClick(holder.getBindingAdapterPosition(), item);
                                                           return true;
                                                       }
                                                       // The long press is reported as handled whether or
                                                       // not a listener is set, so no further long-click
                                                       // handling runs.
                                                       return true;
                                                   }
                                               }
        );

    }

    /**
     * Looks up the card's views once per inflated row. The generic ids map to location (text3),
     * date (text2), task (text1), users (text4) and picture count (text5).
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        final TextView location;
        final TextView completionDate;
        final TextView task;
        final TextView responsibleUser;
        final ImageView result;
        final TextView imageItem;

        ViewHolder(View view) {
            super(view);
            location = (TextView) view.findViewById(R.id.text3);
            completionDate = (TextView) view.findViewById(R.id.text2);

            task = (TextView)view.findViewById(R.id.text1);
            responsibleUser = (TextView)view.findViewById(R.id.text4);

            result = (ImageView) view.findViewById(R.id.result);
            imageItem = (TextView) view.findViewById(R.id.text5);
        }
    }
}
