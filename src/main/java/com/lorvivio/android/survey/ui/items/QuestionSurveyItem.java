/*
 * Shows one survey question as a RecyclerView row and binds it into a holder with index, question,
 * comment, picture-count and result views. The owning SurveyAdapter must be set before binding,
 * because the result icon comes from the adapter's shared tinted drawables. Taps go to an optional
 * OnClickListener. When an OnResetListener is set, a long press clears the answer, comment and
 * picture count, asks the adapter to rebind the row, then tells the listener.
 */
package com.lorvivio.android.survey.ui.items;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.ThemeUtils;

public class QuestionSurveyItem implements SurveyItem {

    /**
     * Answer codes kept in answer; refreshResultView draws NO and all three RISK codes as the same
     * red thumbs-down. A new item starts at ANSWER_UNKNOWN because an int field defaults to 0.
     */
    public static final int ANSWER_UNKNOWN = 0;
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_NO = 2;
    public static final int ANSWER_NOT_RELEVANT = 3;
    public static final int ANSWER_RISK_G = 4;
    public static final int ANSWER_RISK_M = 5;
    public static final int ANSWER_RISK_H = 6;

    /**
     * Looks up the child views once per inflated question layout, so each bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView index;
        final TextView question;
        final TextView comment;
        final TextView picture;

        final ImageView result;

        public ViewHolder(View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.index);
            question = itemView.findViewById(R.id.question);
            comment = itemView.findViewById(R.id.comment);
            picture = itemView.findViewById(R.id.picture);
            result = itemView.findViewById(R.id.result);
        }
    }

    /**
     * Gets the row's adapter position as read at click time, together with the clicked item.
     */
    public interface OnClickListener {
        void onClick(int position, QuestionSurveyItem item);
    }

    public interface OnResetListener {
        void onReset(int position, QuestionSurveyItem item);
    }

    /**
     * Set by SurveyAdapter's constructor; refreshResultView and the long-click reset dereference
     * it, so binding before it is set throws a NullPointerException.
     */
    protected SurveyAdapter adapter;

    protected String id;
    protected String question;
    protected String comment;

    protected boolean mandatory;
    protected boolean enabled;

    /**
     * Holds one of the ANSWER_ constants. safetyAnswer is a separate string: the value YES or NO
     * adds a warning icon to a visible comment.
     */
    protected int answer;
    protected String safetyAnswer;

    /**
     * The number shown in the row, not the adapter position.
     */
    protected int index;
    protected int pictureCount;

    protected OnClickListener onClickListener;
    protected OnResetListener onResetListener;

    public QuestionSurveyItem(String id, String question) {
        this.id = id;
        this.question = question;
        this.enabled = true;
    }

    public void setAdapter(SurveyAdapter adapter) {
        this.adapter = adapter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getSafetyAnswer() {
        return safetyAnswer;
    }

    public void setSafetyAnswer(String safetyAnswer) {
        this.safetyAnswer = safetyAnswer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }

    /**
     * Every view property and listener is set again on each bind, because RecyclerView reuses
     * holders and would otherwise keep state from another question.
     */
    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;

        h.index.setText(String.valueOf(index));
        if (mandatory) {
            // For example, a mandatory question "Gas tested" shows as "Gas tested*".
            h.question.setText(new SpannableStringBuilder(question + "*"));
        } else {
            h.question.setText(question);
        }

        // A null or empty comment hides the view and leaves its drawable untouched, since it isn't
        // visible.
        if (TextUtils.isEmpty(comment)) {
            h.comment.setVisibility(View.GONE);
        } else {
            h.comment.setText(comment);
            h.comment.setVisibility(View.VISIBLE);
            // The check is case-sensitive, so "yes" gets no icon. Any value other than YES or NO
            // clears a drawable left over from an earlier bind.
            if (!TextUtils.isEmpty(safetyAnswer) && (safetyAnswer.equals("YES") || safetyAnswer.equals("NO"))) {
                h.comment.setCompoundDrawablesWithIntrinsicBounds(null, null, ThemeUtils.createSecondaryColoredDrawable(holder.itemView.getContext(), R.drawable.ic_warning_black_24dp), null);
                h.comment.setCompoundDrawablePadding(4);
            } else {
                h.comment.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        if (pictureCount == 0) {
            h.picture.setVisibility(View.GONE);
        } else {
            h.picture.setText(String.valueOf(pictureCount));
            h.picture.setVisibility(View.VISIBLE);
        }

        refreshResultView(h);

        // The position is read from the holder when the tap happens rather than taken from the
        // bind-time parameter, so a row that has moved reports where it is now.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(holder.getAdapterPosition(), QuestionSurveyItem.this);
                }
            }
        });
        if (onResetListener != null) {
            h.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    answer = ANSWER_UNKNOWN;
                    comment = null;
                    pictureCount = 0;

                    // The rebind runs first, so the row already shows the grey unknown state when
                    // the listener runs. Returning true consumes the long press, so no normal
                    // click follows.
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                    onResetListener.onReset(holder.getAdapterPosition(), QuestionSurveyItem.this);

                    return true;
                }
            });
        } else {
            // Removes a long-click listener left on a recycled holder, so rows without a reset
            // listener can't be reset.
            h.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * Example: ANSWER_NOT_RELEVANT (3) picks the orange-tinted icon on the orange circle, and
     * ANSWER_UNKNOWN (0) the grey icon on the empty grey circle.
     */
    private void refreshResultView(ViewHolder h) {
        switch (answer) {
            case ANSWER_UNKNOWN:
                h.result.setImageDrawable(adapter.getResetDrawable());
                h.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_grey_empty);
                break;
            case ANSWER_YES:
                h.result.setImageDrawable(adapter.getOkDrawable());
                h.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_green);
                break;
            case ANSWER_NO:
            case ANSWER_RISK_G:
            case ANSWER_RISK_M:
            case ANSWER_RISK_H:
                h.result.setImageDrawable(adapter.getNoDrawable());
                h.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_red);
                break;
            case ANSWER_NOT_RELEVANT:
                h.result.setImageDrawable(adapter.getNotRelevantDrawable());
                h.result.setBackgroundResource(com.lorvivio.shared.R.drawable.circle_orange);
                break;
        }
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_QUESTION;
    }
}
