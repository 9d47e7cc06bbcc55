/*
 * Binds survey header records from a live Realm result set into card views, one card per survey.
 * The adapter is created with automatic updates, so the list refreshes as the underlying results
 * change. onBindViewHolder reads each header and derives upload markers, a progress pie, title,
 * date, attachment icon, picture count, a status line and a footer. It then wires card clicks to
 * two listeners that the hosting screen sets. The status line comes from a priority chain over
 * sync status, the error flag, open tasks and closed state, and open tasks are matched against the
 * user id given at construction.
 */
package com.lorvivio.android.survey.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.lorvivio.android.survey.model.RealmSetSurveyAnswer;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.model.RealmSetSurveyPicture;
import com.lorvivio.android.survey.model.RealmSetSurveySection;
import com.lorvivio.android.survey.model.RealmSurveyTask;
import com.lorvivio.android.survey.model.RealmSurveyTaskUser;
import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;

import io.realm.RealmRecyclerViewAdapter;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The item type is the survey header, and each card is held by the nested ViewHolder, which looks
 * up its child views once per inflated card.
 */
public class SurveyTabAdapter extends RealmRecyclerViewAdapter<RealmSetSurveyHeader, SurveyTabAdapter.ViewHolder> {

    /**
     * The pattern gives weekday, day, full month name and year, in the device locale as it was
     * when the adapter was built.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("EEE, d. MMMM yyyy", Locale.getDefault());
    /**
     * Both colors are resolved once in the constructor. The error color marks items that need the
     * current user's attention, and the accent color marks pending or neutral states.
     */
    private final int errorColor;
    private final int accentColor;
    /**
     * Compared with task user ids when an item has open tasks, so it must not be null for such
     * items, since equals is called on it.
     */
    private final String currentUserId;
    /**
     * Read at click time, so this listener can be set or replaced after cards are bound.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Unlike the item listener, this one is also checked at bind time for the second button, so
     * set it before the list binds.
     */
    private OnMoreClickListener onMoreClickListener;

    public SurveyTabAdapter(Context context, RealmResults<RealmSetSurveyHeader> realmResults, String currentUserId) {
        // The second argument turns on automatic updates, so changes to the Realm results notify
        // the adapter without manual notify calls.
        super(realmResults, true);
        this.currentUserId = currentUserId;
        errorColor = ContextCompat.getColor(context, R.color.md_red_400);
        accentColor = ThemeUtils.getSecondaryColor(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.lorvivio.android.survey.R.layout.card_item_survey_default, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // getItem may return null. In that case every view update below is skipped and only the
        // click handlers are set.
        final RealmSetSurveyHeader data = getItem(i);
        Context context = holder.itemView.getContext();

        if (data != null) {
            // Sync status 3 shows the upload label and icon. INVISIBLE rather than GONE keeps
            // their space in the card's layout.
            if (data.getSyncStatus() == 3) {
                holder.uploadLabel.setVisibility(View.VISIBLE);
                holder.uploadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.uploadLabel.setVisibility(View.INVISIBLE);
                holder.uploadIcon.setVisibility(View.INVISIBLE);
            }

            // A closed survey always shows a full pie with the inner text hidden and the status
            // icon shown, whatever its stored progress. Otherwise the pie shows getWorkProgress
            // with its percentage text.
            if (data.isClosed()) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusView.setInnerTextVisibility(View.INVISIBLE);
                holder.statusView.setPercentage(100);
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
                holder.statusView.setInnerTextVisibility(View.VISIBLE);
                holder.statusView.setPercentage(data.getWorkProgress());
            }

            // TextUtils.isEmpty covers both null and empty names, and either case shows the
            // placeholder string.
            if (TextUtils.isEmpty(data.getProjectName())) {
                holder.title.setText(com.lorvivio.android.survey.R.string.project_name_empty);
            } else {
                holder.title.setText(data.getProjectName());
            }

            // Date precedence is the survey date, then the start date. With neither, the text is
            // cleared so a recycled card does not keep a previous item's date.
            if (data.getDate() != null) {
                holder.date.setText(dateFormat.format(data.getDate()));
            } else if (data.getStartDate() != null) {
                holder.date.setText(dateFormat.format(data.getStartDate()));
            } else {
                holder.date.setText(null);
            }

            // Any attached document puts an attachment icon at the end of the title. The else
            // branch removes it so recycled cards do not keep it.
            if (data.getDocuments().size() > 0) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, ThemeUtils.createDefaultDrawable(context, com.lorvivio.android.survey.R.drawable.ic_attach_file_black_18dp), null);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // count pictures, skipping those with sync status 4
            int imageCount = 0;
            // For example, two answers with 3 and 2 pictures, one of them at status 4, give a
            // count of 4.
            for (RealmSetSurveySection section : data.getSections()) {
                for (RealmSetSurveyAnswer answer : section.getAnswers()) {
                    for (RealmSetSurveyPicture picture : answer.getPictures()) {
                        if (picture.getSyncStatus() == 4)
                            continue;
                        imageCount++;
                    }
                }
            }
            // With no counted pictures the badge is removed from the layout (GONE), not just
            // hidden.
            if (imageCount == 0) {
                holder.imageItem.setVisibility(View.GONE);
            } else {
                holder.imageItem.setVisibility(View.VISIBLE);
                holder.imageItem.setText(String.valueOf(imageCount));
            }
            // The first match wins, in this order: sync status 0, sync status 3, errors, open
            // tasks, closed, and otherwise in progress. So a survey with sync status 3 and errors
            // shows the pending text.
            if (data.getSyncStatus() == 0) {
                holder.status.setTextColor(accentColor);
                holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_in_progress));
            } else if (data.getSyncStatus() == 3) {
                holder.statusIcon.setImageResource(com.lorvivio.android.survey.R.drawable.ic_action_alert);
                holder.status.setTextColor(accentColor);
                holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_sync_pending));
            } else if (data.isHasErrors()) {
                holder.statusIcon.setImageResource(com.lorvivio.android.survey.R.drawable.ic_action_alert);
                holder.status.setTextColor(errorColor);
                holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_error));
            } else if (data.isHasOpenTasks()) {
                holder.statusIcon.setImageResource(com.lorvivio.android.survey.R.drawable.ic_action_alert);
                // These flags are collected over all tasks: whether any open task or feedback
                // exists, and whether the current user is among its users.
                boolean openTask = false;
                boolean openTaskForCurrentUser = false;
                boolean openFeedback = false;
                boolean openFeedbackForCurrentUser = false;
                // Only entries with status 0 and type TASK or FEEDBACK count; every other task is
                // ignored.
                taskLoop:
                for (RealmSurveyTask task : data.getTasks()) {
                    if ("TASK".equals(task.getType()) && task.getStatus() == 0) {
                        for (RealmSurveyTaskUser user : task.getUsers()) {
                            // The break leaves only the user loop, so openTask is still set below
                            // for every open task, assigned or not.
                            if (currentUserId.equals(user.getUserId())) {
                                openTaskForCurrentUser = true;
                                break;
                            }
                        }
                        openTask = true;
                    } else if ("FEEDBACK".equals(task.getType()) && task.getStatus() == 0) {
                        for (RealmSurveyTaskUser user : task.getUsers()) {
                            if (currentUserId.equals(user.getUserId())) {
                                openFeedback = true;
                                openFeedbackForCurrentUser = true;
                                // Continuing the outer loop skips the openFeedback assignment
                                // below, which has already been done here.
                                continue taskLoop;
                            }
                        }
                        openFeedback = true;
                    }
                }
                // Open tasks outrank feedback. For example, an open FEEDBACK for the current user
                // plus an open TASK for someone else shows the task-open text in the accent color,
                // not feedback-needed.
                if (openTask) {
                    holder.status.setTextColor(openTaskForCurrentUser ? errorColor : accentColor);
                    holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_task_open));
                } else if (openFeedback) {
                    if (openFeedbackForCurrentUser) {
                        holder.status.setTextColor(errorColor);
                        holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_feedback_needed));
                    } else {
                        holder.status.setTextColor(accentColor);
                        holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_feedback_open));
                    }
                } else if (data.isClosed()) {
                    holder.statusIcon.setImageResource(R.drawable.ic_action_done);
                    // The completed status takes the title's text colors, so it reads as normal
                    // text rather than a highlight.
                    holder.status.setTextColor(holder.title.getTextColors());
                    holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_completed));
                } else {
                    holder.status.setTextColor(accentColor);
                    holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_in_progress));
                }
            } else if (data.isClosed()) {
                holder.statusIcon.setImageResource(R.drawable.ic_action_done);
                holder.status.setTextColor(holder.title.getTextColors());
                holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_completed));
            } else {
                holder.status.setTextColor(accentColor);
                holder.status.setText(context.getString(com.lorvivio.android.survey.R.string.survey_status_in_progress));
            }

            // The time is shown at minute resolution: a survey modified 90 minutes ago renders in
            // English as "1 hour ago". getModifiedDate must not be null here.
            String relativeTime = DateUtils.getRelativeTimeSpanString(data.getModifiedDate().getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
            // An empty user name is passed as an empty string, so the footer format still receives
            // both arguments.
            if (TextUtils.isEmpty(data.getUserName())) {
                holder.footer.setText(context.getString(com.lorvivio.android.survey.R.string.survey_footer, relativeTime, ""));
            } else {
                holder.footer.setText(context.getString(com.lorvivio.android.survey.R.string.survey_footer, relativeTime, data.getUserName()));
            }
        }

        //-- set delegates on card item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding, while
                // the header passed is the one captured at bind time.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), data);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClick(holder.getBindingAdapterPosition(), data);
                }
                // Returns true even without a listener, so the long press is always consumed.
                return true;
            }
        });
        // The button gets a handler only if a more-listener exists when this card is bound.
        if (onMoreClickListener != null) {
            holder.secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClickListener.onMoreClick(holder.getBindingAdapterPosition(), data);
                }
            });
        }
    }

    /**
     * Callback for a plain tap on a card, given the adapter position and the bound header.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, RealmSetSurveyHeader data);
    }

    /**
     * Callback for both a long press on the card and a tap on its second button.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int pos, RealmSetSurveyHeader data);
    }

    /**
     * The numbered text ids map to the title (1), date (2), status (3), footer (4) and picture
     * count (5).
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final View uploadLabel;
        final View uploadIcon;
        final TextView title;
        final TextView date;
        final TextView footer;
        final ImageView statusIcon;
        final PieView statusView;
        final TextView status;
        final TextView imageItem;
        final View secondButton;

        ViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(com.lorvivio.android.survey.R.id.status_icon);
            statusView = itemView.findViewById(com.lorvivio.android.survey.R.id.status);
            // Gives the pie 4dp of inner padding, converted to pixels.
            statusView.setPieInnerPadding(UiUtils.dpToPx(4));
            title = itemView.findViewById(com.lorvivio.android.survey.R.id.text1);
            date = itemView.findViewById(com.lorvivio.android.survey.R.id.text2);
            status = itemView.findViewById(com.lorvivio.android.survey.R.id.text3);
            imageItem = itemView.findViewById(com.lorvivio.android.survey.R.id.text5);
            footer = itemView.findViewById(com.lorvivio.android.survey.R.id.text4);
            secondButton = itemView.findViewById(com.lorvivio.android.survey.R.id.button_second);
            uploadLabel = itemView.findViewById(com.lorvivio.android.survey.R.id.label_upload);
            uploadIcon = itemView.findViewById(com.lorvivio.android.survey.R.id.icon_upload);
        }
    }
}
