/*
 * Models a survey question answered with several selections, of which this item keeps only the
 * number chosen, in count. bindViewHolder shows the question, a count badge and, for mandatory
 * items with nothing selected, a warning. Taps go to an OnClickListener with the current adapter
 * position. When an OnMultiSelectChangeListener is set, a long press sets count to zero, asks the
 * adapter to rebind the row and then notifies the listener. setCount does not refresh the view by
 * itself, so a changed count appears only at the next bind.
 */
package com.lorvivio.android.survey.ui.items;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

public class MultiSelectSurveyItem implements SurveyItem {
    protected SurveyAdapter adapter;
    protected String id;
    protected int index;
    protected String question;
    protected boolean enabled;
    protected boolean mandatory;
    protected String mandatoryText;
    protected int mandatoryTextColor;
    /**
     * Zero means nothing is selected, which hides the badge and, for mandatory items, shows the
     * warning.
     */
    protected int count;
    protected OnClickListener onClickListener;
    protected OnMultiSelectChangeListener onMultiSelectChangeListener;

    public MultiSelectSurveyItem(String id, String question) {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnMultiSelectChangeListener getOnMultiSelectChangeListener() {
        return onMultiSelectChangeListener;
    }

    public void setOnMultiSelectChangeListener(OnMultiSelectChangeListener onMultiSelectChangeListener) {
        this.onMultiSelectChangeListener = onMultiSelectChangeListener;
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
        // The warning appears only for a mandatory item with a count of zero; a mandatory item
        // with count 2 shows the badge "2" and no warning.
        if (mandatory) {
            if (count == 0) {
                viewHolder.error.setVisibility(View.VISIBLE);
                // Colour and text are set on every bind so a recycled holder does not keep another
                // item's warning.
                viewHolder.error.setTextColor(mandatoryTextColor);
                viewHolder.error.setText(mandatoryText);
            } else {
                viewHolder.error.setVisibility(View.GONE);
            }
        } else {
            viewHolder.error.setVisibility(View.GONE);
        }
        viewHolder.count.setText(String.valueOf(count));
        // The badge is hidden for any count that is not positive, even though its text was already
        // set above.
        viewHolder.count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(MultiSelectSurveyItem.this, holder.getAdapterPosition());
                }
            }
        });
        // The long-press handler is set or cleared on every bind, because a recycled holder could
        // still carry a handler from another item.
        if (onMultiSelectChangeListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Resetting to zero and rebinding makes a mandatory item show its warning
                    // again.
                    count = 0;
                    // This reads the current adapter position, as the click handler does.
                    int currentPosition = holder.getAdapterPosition();
                    // The adapter set through setAdapter must exist here; the rebind happens
                    // before the listener is called, so the listener sees count already at zero.
                    adapter.notifyItemChanged(currentPosition);
                    onMultiSelectChangeListener.onAnswerChanged(MultiSelectSurveyItem.this, currentPosition);
                    return true;
                }
            });
        } else {
            viewHolder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_MULTI_SELECT;
    }

    /**
     * Looks up the question, badge and warning views once, when the row view is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView count;
        final TextView error;
        
        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            count = itemView.findViewById(R.id.item_count);
            error = itemView.findViewById(R.id.errorText);
        }
    }

    public interface OnClickListener {
        void onClick(MultiSelectSurveyItem item, int position);
    }
    
    public interface OnMultiSelectChangeListener {
        void onAnswerChanged(MultiSelectSurveyItem item, int position);
    }
}
