/*
 * Represents one question row in the survey list, holding its number, text, comment, safety answer
 * and an ANSWER_* code. On bind it fills the row's views, shows the comment only when present
 * (with a warning icon when the safety answer is "YES" or "NO"), and picks the result icon from
 * drawables owned by the adapter. A tap is forwarded to the click listener. A long press clears
 * the answer, comment and safety answer, asks the adapter to redraw the row and tells the answer
 * listener. setAdapter must have been called before binding, which SurveyAdapter's constructor
 * does for question items.
 */
package com.lorvivio.android.ui.main.safetywalk.survey;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;

public class QuestionSurveyItem implements SurveyItem {

    /**
     * Looks up the four child views once per holder so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView index;
        final TextView question;
        final TextView comment;
        final ImageView result;

        public ViewHolder(View view) {
            super(view);
            index = view.findViewById(R.id.index);
            question = view.findViewById(R.id.question);
            comment = view.findViewById(R.id.comment);
            result = view.findViewById(R.id.result);
        }
    }

    public interface OnClickListener {
        void onClick(int position, QuestionSurveyItem item);
    }

    public interface OnAnswerChangedListener {
        void onAnswerChanged(int position, QuestionSurveyItem item);
    }


    /**
     * Supplies the tinted result icons and receives notifyItemChanged after a reset;
     * refreshResultView reads it on every bind.
     */
    protected SurveyAdapter adapter;

    protected String id;
    protected int index;
    protected String question;
    protected String safetyAnswer;
    protected String comment;
    /**
     * Holds one of SurveyItem's ANSWER_* codes; the int default of 0 is ANSWER_UNKNOWN.
     */
    protected int answer;
    protected boolean enabled;

    protected OnClickListener onClickListener;
    protected OnAnswerChangedListener onAnswerChangedListener;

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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSafetyAnswer() {
        return safetyAnswer;
    }

    public void setSafetyAnswer(String safetyAnswer) {
        this.safetyAnswer = safetyAnswer;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener onAnswerChangedListener) {
        this.onAnswerChangedListener = onAnswerChangedListener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_QUESTION;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.index.setText(String.valueOf(this.index));
        holder.question.setText(this.question);

        // Null and empty comments both hide the comment view.
        if (TextUtils.isEmpty(this.comment)) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setText(this.comment);
            holder.comment.setVisibility(View.VISIBLE);

            // The isEmpty check keeps equals from running on null; only an exact "YES" or "NO"
            // shows the warning icon.
            if (!TextUtils.isEmpty(this.safetyAnswer) && (this.safetyAnswer.equals("YES") || this.safetyAnswer.equals("NO"))) {
                holder.comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_warning_blue_18dp, 0);
                holder.comment.setCompoundDrawablePadding(4);
            } else {
                // Clearing is needed because holders are recycled and may still carry the icon
                // from an earlier row.
                holder.comment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        refreshResultView(holder);

        // Listeners are replaced on each bind, so a recycled holder never keeps the previous
        // item's handlers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The position is read when the tap happens, so it reflects moves since
                    // binding and may be RecyclerView.NO_POSITION.
                    onClickListener.onClick(holder.getBindingAdapterPosition(), QuestionSurveyItem.this);
                }
            }
        });
        // A long click resets the answer
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                answer = ANSWER_UNKNOWN;
                comment = null;
                safetyAnswer = null;
                // notifyItemChanged is skipped for NO_POSITION, but the answer listener is still
                // called with that value.
                final int currentPosition = holder.getBindingAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(currentPosition);
                }
                if (onAnswerChangedListener != null) {
                    onAnswerChangedListener.onAnswerChanged(currentPosition, QuestionSurveyItem.this);
                }
                // Returning true consumes the long press so the ordinary click does not also fire.
                return true;
            }
        });
    }

    /**
     * Maps the answer code to icon and circle background, e.g. 2 (ANSWER_NO) gives the red
     * thumb-down; a code outside 0..3 leaves both views as they were.
     */
    private void refreshResultView(ViewHolder holder) {
        switch (this.answer) {
            case ANSWER_UNKNOWN:
                holder.result.setImageDrawable(this.adapter.getResetDrawable());
                holder.result.setBackgroundResource(R.drawable.circle_grey_empty);
                break;
            case ANSWER_YES:
                holder.result.setImageDrawable(this.adapter.getOkDrawable());
                holder.result.setBackgroundResource(R.drawable.circle_green);
                break;
            case ANSWER_NO:
                holder.result.setImageDrawable(this.adapter.getNoDrawable());
                holder.result.setBackgroundResource(R.drawable.circle_red);
                break;
            case ANSWER_NOT_RELEVANT:
                holder.result.setImageDrawable(this.adapter.getNotRelevantDrawable());
                holder.result.setBackgroundResource(R.drawable.circle_orange);
                break;
        }
    }
}
