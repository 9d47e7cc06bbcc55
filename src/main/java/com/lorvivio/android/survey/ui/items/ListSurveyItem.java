/*
 * Models a survey question answered by picking a value elsewhere: the row shows the question and,
 * below it, the chosen comment, a mandatory warning or default text. Taps are passed to an
 * OnClickListener with the current adapter position. When an OnResetListener is set, a long press
 * clears answer and comment, asks the adapter to rebind the row and then notifies the listener.
 * setAdapter must be called before any long press, because the reset handler calls the stored
 * adapter.
 */
package com.lorvivio.android.survey.ui.items;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

public class ListSurveyItem implements SurveyItem {
    protected SurveyAdapter adapter;
    protected String id;
    protected int index;
    protected String question;
    protected String answer;
    protected String comment;
    protected boolean enabled;
    protected boolean mandatory;
    protected String mandatoryText;
    protected int mandatoryTextColor;
    protected String defaultText;
    protected OnClickListener onClickListener;
    protected OnResetListener onResetListener;

    public ListSurveyItem(String id, String question) {
        this.id = id;
        this.question = question;
        this.enabled = true;
    }

    public SurveyAdapter getAdapter() {
        return adapter;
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public String getMandatoryText() {
        return mandatoryText;
    }

    public void setMandatoryText(String mandatoryText) {
        this.mandatoryText = mandatoryText;
    }

    public int getMandatoryTextColor() {
        return mandatoryTextColor;
    }

    public void setMandatoryTextColor(int mandatoryTextColor) {
        this.mandatoryTextColor = mandatoryTextColor;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    
    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (this.mandatory) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(question + "*");
            viewHolder.question.setText(spannableStringBuilder);
        } else {
            viewHolder.question.setText(question);
        }
        // A non-empty comment is always shown, and the warning is hidden. With an empty comment, a
        // mandatory item shows mandatoryText in mandatoryTextColor. A non-mandatory item shows
        // defaultText if it has one and nothing otherwise. For example, a mandatory item with
        // comment "Blue" shows "Blue" and no warning.
        if (TextUtils.isEmpty(comment)) {
            // The warning is hidden first so the non-mandatory branches below can leave it gone
            // without setting it again.
            viewHolder.error.setVisibility(View.GONE);
            if (mandatory) {
                viewHolder.comment.setVisibility(View.GONE);
                viewHolder.error.setText(mandatoryText);
                viewHolder.error.setVisibility(View.VISIBLE);
                // The warning colour is applied on every bind so a recycled holder does not keep
                // another item's colour.
                viewHolder.error.setTextColor(mandatoryTextColor);
            } else {
                if (TextUtils.isEmpty(defaultText)) {
                    viewHolder.comment.setVisibility(View.GONE);
                } else {
                    viewHolder.comment.setVisibility(View.VISIBLE);
                    viewHolder.comment.setText(defaultText);
                }
            }
        } else {
            viewHolder.error.setVisibility(View.GONE);
            viewHolder.comment.setText(comment);
            viewHolder.comment.setVisibility(View.VISIBLE);
        }
        // A tap passes only the item and position to the listener; this class does not change
        // answer or comment on a tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(ListSurveyItem.this, holder.getAdapterPosition());
                }
            }
        });
        // The long-press handler is set or cleared on every bind, because a recycled holder could
        // still carry a reset handler from an item that had one.
        if (onResetListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clearing both fields makes the rebind take the empty-comment branch, so the
                    // row goes back to the mandatory warning or the default text.
                    answer = null;
                    comment = null;
                    // Like the click handler, this reads the current adapter position.
                    int currentPosition = holder.getAdapterPosition();
                    // The row is rebound before the listener runs, so the listener sees the item
                    // already cleared.
                    adapter.notifyItemChanged(currentPosition);
                    onResetListener.onReset(ListSurveyItem.this, currentPosition);
                    return true;
                }
            });
        } else {
            viewHolder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_LIST;
    }

    /**
     * Looks up the row's views once, when it is created, for reuse across binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView comment;
        final TextView error;
        final ImageView result;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            comment = itemView.findViewById(R.id.comment);
            error = itemView.findViewById(R.id.errorText);
            result = itemView.findViewById(R.id.result);
        }
    }

    public interface OnClickListener {
        void onClick(ListSurveyItem item, int position);
    }

    public interface OnResetListener {
        void onReset(ListSurveyItem item, int position);
    }
}
