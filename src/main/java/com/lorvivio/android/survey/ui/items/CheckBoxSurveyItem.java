/*
 * Models a yes/no survey question whose checked state lives in the item, not in the recycled view.
 * bindViewHolder copies the question, a mandatory marker and that state into the ViewHolder, then
 * installs a row click handler. That handler flips the state, updates the checkbox and reports the
 * item with its current adapter position, but only when an OnClickListener has been set.
 */
package com.lorvivio.android.survey.ui.items;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;

public class CheckBoxSurveyItem implements SurveyItem {
    protected SurveyAdapter adapter;
    protected String id;
    protected int index;
    protected String question;
    protected boolean checked;
    protected String comment;
    protected boolean enabled;
    protected boolean mandatory;
    protected OnClickListener onClickListener;
    protected OnCheckBoxAnswerChangedListener onCheckBoxAnswerChangedListener;

    public CheckBoxSurveyItem(String id, String question) {
        this.id = id;
        this.question = question;
        // New items start enabled; mandatory and checked start false until their setters are
        // called.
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    
    public void setOnCheckBoxAnswerChangedListener(OnCheckBoxAnswerChangedListener onCheckBoxAnswerChangedListener) {
        this.onCheckBoxAnswerChangedListener = onCheckBoxAnswerChangedListener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Mandatory questions get an asterisk appended, so "Done?" is shown as "Done?*".
        if (this.mandatory) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(question + "*");
            viewHolder.question.setText(spannableStringBuilder);
        } else {
            viewHolder.question.setText(question);
        }
        // The checkbox is set on every bind because RecyclerView reuses holders, and a reused one
        // would otherwise still show the previous item's state.
        viewHolder.result.setChecked(checked);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes neither the stored state nor the checkbox.
                if (onClickListener != null) {
                    checked = !checked;
                    viewHolder.result.setChecked(checked);
                    // The adapter position is read at click time because rows may have moved since
                    // this bind, which makes the bound position stale.
                    onClickListener.onClick(CheckBoxSurveyItem.this, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return SurveyAdapter.TYPE_CHECK_BOX;
    }

    /**
     * Looks up the question text and checkbox once, when the row view is created, so binds do not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView question;
        final CheckBox result;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            result = itemView.findViewById(R.id.item_checkBox);
        }
    }

    public interface OnClickListener {
        void onClick(CheckBoxSurveyItem item, int position);
    }
    
    public interface OnCheckBoxAnswerChangedListener {
        void onAnswerChanged(CheckBoxSurveyItem item, int position);
    }
}
