/*
 * Models one survey question row with three answer buttons (yes, no and not relevant), shown by a
 * FoxAdapter under view type 602. The item keeps the title, the summary texts, the mandatory flag,
 * the current answer and which buttons are shown. Its ViewHolder renders these in bind. Each tap
 * writes the answer straight back into the item, refreshes the icons and notifies the optional
 * listener. Because the answer lives in the item rather than in the view, a rebound or recycled
 * row shows the last choice. Setters only store values, so changes appear on the next bind.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;

public class SurveyAnswerItem extends FoxItem {

    public interface OnAnswerChangedListener {
        void onAnswerChanged(int answer);
    }

    public static final int TYPE = 602;

    /**
     * These are the codes stored in answer. Zero is also the default of the int field, and it is
     * what keeps a mandatory row's error text visible.
     */
    public static final int ANSWER_UNKNOWN = 0;
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_NO = 2;
    public static final int ANSWER_NOT_RELEVANT = 3;

    private String title;
    private String summary;
    /**
     * Shown instead of summary when the row is not mandatory and summary is null or empty.
     */
    private String defaultSummary;
    private String errorText;
    private boolean mandatory;

    private int answer;
    private String safetyAnswer;

    protected  Context context;
    private boolean showYes = true;
    private boolean showNo = true;
    private boolean showNotRelevant = true;

    private OnAnswerChangedListener onAnswerChangedListener;

    public SurveyAnswerItem(Context context) {
        this.context = context;
        // Every item starts with the shared field-required text, so a mandatory row has an error
        // message even if setErrorText is never called.
        this.errorText = context.getString(R.string.field_required);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(@StringRes int titleId) {
        this.title = context.getString(titleId);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummary(String summary, String defaultSummary) {
        this.summary = summary;
        this.defaultSummary = defaultSummary;
    }

    public void setSummary(String summary, @StringRes int defaultSummaryId) {
        this.summary = summary;
        this.defaultSummary = context.getString(defaultSummaryId);
    }

    public void setDefaultSummary(String defaultSummary) {
        this.defaultSummary = defaultSummary;

    }

    public void setDefaultSummary(@StringRes int defaultSummaryId) {
        this.defaultSummary = context.getString(defaultSummaryId);

    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorText(@StringRes int errorTextRes) {
        this.errorText = context.getString(errorTextRes);
    }

    public String getErrorText(){
        return errorText;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * A mandatory row shows a trailing asterisk on its title and replaces the summary with
     * errorText.
     */
    public void setMandatory(boolean mandatory){
        this.mandatory = mandatory;
    }

    public int getAnswer(){
        return this.answer;
    }

    /**
     * This does not refresh a bound view; the new value shows on the next bind.
     */
    public void setAnswer(int answer){
        this.answer = answer;
    }

    public String getSafetyAnswer(){
        return this.safetyAnswer;
    }

    public void setSafetyAnswer(String safetyAnswer){
        this.safetyAnswer = safetyAnswer;
    }

    public boolean isShowYes() {
        return this.showYes;
    }

    public void setShowYes(boolean showYes){
        this.showYes = showYes;
    }

    public boolean isShowNo() {
        return this.showNo;
    }

    public void setShowNo(boolean showNo){
        this.showNo = showNo;
    }

    public boolean isShowNotRelevant() {
        return this.showNotRelevant;
    }

    public void setShowNotRelevant(boolean showNotRelevant){
        this.showNotRelevant = showNotRelevant;
    }

    public void setOnAnswerChangedListener(OnAnswerChangedListener listener) {
        this.onAnswerChangedListener = listener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<SurveyAnswerItem> {
        final TextView title;
        final TextView summary;

        final View yesAction;
        final View noAction;
        final View notRelevantAction;

        final ImageView yesIcon;
        final ImageView noIcon;
        final ImageView notRelevantIcon;

        /**
         * Both colours are resolved once per holder, so bind only has to switch the summary
         * between error styling and normal styling.
         */
        final int errorColor;
        final ColorStateList summaryTextColor;

        public ViewHolder(View view) {
            super(view);
            Context context = view.getContext();

            this.title = (TextView) view.findViewById(com.lorvivio.android.survey.R.id.item_title);
            this.summary = (TextView) view.findViewById(com.lorvivio.android.survey.R.id.item_summary);

            this.yesAction = view.findViewById(com.lorvivio.android.survey.R.id.action_yes);
            this.noAction = view.findViewById(com.lorvivio.android.survey.R.id.action_no);
            this.notRelevantAction = view.findViewById(com.lorvivio.android.survey.R.id.action_not_relevant);

            this.yesIcon = (ImageView) view.findViewById(com.lorvivio.android.survey.R.id.icon_yes);
            this.noIcon = (ImageView) view.findViewById(com.lorvivio.android.survey.R.id.icon_no);
            this.notRelevantIcon = (ImageView) view.findViewById(com.lorvivio.android.survey.R.id.icon_not_relevant);

            this.errorColor = ThemeUtils.getErrorColor(context);
            // Resolves the theme's listTextSmall attribute to a style resource, then reads that
            // style's textColor as the normal summary colour. The TypedArray is recycled because
            // these arrays are pooled.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.listTextSmall, typedValue, true);
            int[] textSizeAttr = new int[]{ android.R.attr.textColor};
            TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
            this.summaryTextColor = a.getColorStateList(0);
            a.recycle();


        }

        @Override
        protected void bind(final SurveyAnswerItem item) {
            // Example: a mandatory title "X" is displayed as "X *".
            this.title.setText(item.mandatory ? item.title +" *" : item.title);
            if (item.mandatory) {
                this.summary.setTextColor(this.errorColor);
                this.summary.setText(item.errorText);
                // The error text stays visible only while the answer is ANSWER_UNKNOWN. Taps
                // refresh only the icons, so its visibility changes on the next bind.
                if (item.answer == ANSWER_UNKNOWN){
                    this.summary.setVisibility(View.VISIBLE);
                }
                else{
                    this.summary.setVisibility(View.GONE);
                }
            } else {
                this.summary.setVisibility(View.VISIBLE);
                this.summary.setTextColor(this.summaryTextColor);
                // TextUtils.isEmpty treats null and "" alike, so both fall back to defaultSummary.
                this.summary.setText(TextUtils.isEmpty(item.summary) ? item.defaultSummary : item.summary);
            }

            updateStatus(item);

            // Each tap stores the answer in the item first, so the choice survives rebinding, then
            // refreshes the icons and passes the new code to the listener.
            yesAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_YES;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null){
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });

            noAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_NO;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null){
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });

            notRelevantAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_NOT_RELEVANT;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null){
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });
        }

        /**
         * Called on bind and after every tap. Exactly one icon is activated for answers 1 to 3;
         * ANSWER_UNKNOWN, or any other value, deactivates all three, which also clears state left
         * on a recycled holder.
         */
        private void updateStatus(SurveyAnswerItem item){
            this.yesAction.setVisibility(item.showYes ? View.VISIBLE : View.GONE);
            this.noAction.setVisibility(item.showNo ? View.VISIBLE : View.GONE);
            this.notRelevantAction.setVisibility(item.showNotRelevant ? View.VISIBLE : View.GONE);

            switch (item.answer){
                case ANSWER_YES:
                    this.yesIcon.setActivated(true);
                    this.noIcon.setActivated(false);
                    this.notRelevantIcon.setActivated(false);
                    break;

                case ANSWER_NO:
                    this.yesIcon.setActivated(false);
                    this.noIcon.setActivated(true);
                    this.notRelevantIcon.setActivated(false);
                    break;


                case ANSWER_NOT_RELEVANT:
                    this.yesIcon.setActivated(false);
                    this.noIcon.setActivated(false);
                    this.notRelevantIcon.setActivated(true);
                    break;

                default:
                    this.yesIcon.setActivated(false);
                    this.noIcon.setActivated(false);
                    this.notRelevantIcon.setActivated(false);
                    break;
            }
        }


   }
}
