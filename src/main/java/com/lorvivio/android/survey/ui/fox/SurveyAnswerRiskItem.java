/*
 * Models a survey row whose answer is one of four choices, and renders it through the nested
 * ViewHolder. The item keeps the texts, the mandatory flag and the chosen answer code. bind copies
 * these into the views, then installs click handlers on the four action views. A tap writes the
 * matching code back onto the item, calls updateStatus so that only that view is activated, and
 * then notifies the optional listener. The answer is stored on the item rather than the holder, so
 * a recycled holder restores the right selection on its next bind; changes made through the
 * setters show only after the item is bound again.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;

public class SurveyAnswerRiskItem extends FoxItem {
    public static final int TYPE = 604;

    /**
     * Answer codes stored in answer. Only 0, 1, 4, 5 and 6 are named here; updateStatus treats any
     * other value, such as 2, the same as ANSWER_UNKNOWN and leaves all four action views
     * deactivated.
     */
    public static final int ANSWER_UNKNOWN = 0;
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_RISK_G = 4;
    public static final int ANSWER_RISK_M = 5;
    public static final int ANSWER_RISK_H = 6;

    private String title;
    private String summary;
    private String defaultSummary;
    private String errorText;
    protected Context context;
    private boolean mandatory;
    private int answer;
    private OnAnswerChangedListener onAnswerChangedListener;

    public interface OnAnswerChangedListener {

        void onAnswerChanged(int answer);
    }

    /**
     * Presets errorText from the shared field_required string, so a mandatory row with an empty
     * summary shows a message even if setErrorText is never called.
     */
    public SurveyAnswerRiskItem(Context context) {
        this.context = context;
        errorText = context.getString(R.string.field_required);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int title) {
        this.title = context.getString(title);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * defaultSummary is shown only for a non-mandatory row whose summary is null or empty; a
     * mandatory row shows errorText instead.
     */
    public void setSummary(String summary, String defaultSummary) {
        this.summary = summary;
        this.defaultSummary = defaultSummary;
    }

    public void setSummary(String summary, @StringRes int defaultSummary) {
        this.summary = summary;
        this.defaultSummary = context.getString(defaultSummary);
    }

    public void setDefaultSummary(String defaultSummary) {
        this.defaultSummary = defaultSummary;
    }

    public void setDefaultSummary(@StringRes int defaultSummary) {
        this.defaultSummary = context.getString(defaultSummary);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorText(@StringRes int errorText) {
        this.errorText = context.getString(errorText);
    }

    public String getErrorText() {
        return errorText;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * Only stores the code: the listener is not called and the action views are not refreshed
     * until the item is bound again.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    /**
     * The listener fires after every tap on an action view, with the new code already stored and
     * the views already updated, and it fires again when the same choice is tapped twice.
     */
    public void setOnAnswerChangedListener(OnAnswerChangedListener onAnswerChangedListener) {
        this.onAnswerChangedListener = onAnswerChangedListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /**
     * Binds a SurveyAnswerRiskItem to a row layout holding item_title, item_summary, icon_info,
     * action_yes and the three icon_risk views.
     */
    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<SurveyAnswerRiskItem> {
        final TextView title;
        final TextView summary;
        final View info;
        final View yesAction;
        final View gAction;
        final View mAction;
        final View hAction;

        final int errorColor;
        final ColorStateList summaryTextColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            title = itemView.findViewById(com.lorvivio.android.survey.R.id.item_title);
            summary = itemView.findViewById(com.lorvivio.android.survey.R.id.item_summary);
            info = itemView.findViewById(com.lorvivio.android.survey.R.id.icon_info);
            yesAction = itemView.findViewById(com.lorvivio.android.survey.R.id.action_yes);
            gAction = itemView.findViewById(com.lorvivio.android.survey.R.id.icon_risk_g);
            mAction = itemView.findViewById(com.lorvivio.android.survey.R.id.icon_risk_m);
            hAction = itemView.findViewById(com.lorvivio.android.survey.R.id.icon_risk_h);

            errorColor = ThemeUtils.getErrorColor(context);
            // Resolves the theme's listTextSmall attribute to its style resource and reads that
            // style's textColor, so bind can restore the normal summary color after a recycled row
            // showed the error color.
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.listTextSmall, typedValue, true);
            int[] textSizeAttr = new int[]{android.R.attr.textColor};
            TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
            summaryTextColor = a.getColorStateList(0);
            // Returns the TypedArray to the framework; it must not be read after this.
            a.recycle();
        }

        @Override
        protected void bind(final SurveyAnswerRiskItem item) {
            // A mandatory title gets a trailing asterisk, e.g. "Risk" becomes "Risk*".
            title.setText(item.mandatory ? item.title + "*" : item.title);
            // Every branch sets color, text and info visibility explicitly, because a recycled
            // holder would otherwise keep them from the row it showed before. Example: mandatory
            // with summary "" shows errorText in errorColor and hides info; with summary "Low" it
            // shows "Low" in the normal color with info visible.
            if (item.mandatory) {
                if (TextUtils.isEmpty(item.summary)) {
                    summary.setTextColor(errorColor);
                    summary.setText(item.errorText);
                    info.setVisibility(View.GONE);
                } else {
                    summary.setTextColor(summaryTextColor);
                    summary.setText(item.summary);
                    info.setVisibility(View.VISIBLE);
                }
            } else {
                // Not mandatory: an empty summary falls back to defaultSummary, which may itself
                // be null and leave the text empty.
                summary.setTextColor(summaryTextColor);
                if (TextUtils.isEmpty(item.summary)) {
                    summary.setText(item.defaultSummary);
                    info.setVisibility(View.GONE);
                } else {
                    summary.setText(item.summary);
                    info.setVisibility(View.VISIBLE);
                }
            }
            // Sets the activated states from the stored answer before the handlers are installed,
            // so the row shows the saved choice right after binding.
            updateStatus(item);
            // Handlers are replaced on every bind and capture this item, so taps on a recycled
            // holder write into the item now shown, not an earlier one.
            yesAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_YES;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null) {
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });
            gAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_RISK_G;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null) {
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });
            mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_RISK_M;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null) {
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });
            hAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.answer = ANSWER_RISK_H;
                    updateStatus(item);
                    if (item.onAnswerChangedListener != null) {
                        item.onAnswerChangedListener.onAnswerChanged(item.answer);
                    }
                }
            });
        }

        /**
         * Each branch sets all four views, leaving at most one activated; e.g. ANSWER_RISK_M
         * activates only mAction, while ANSWER_UNKNOWN or an unnamed code clears all four.
         */
        private void updateStatus(SurveyAnswerRiskItem item) {
            switch (item.answer) {
                case ANSWER_YES -> {
                    yesAction.setActivated(true);
                    gAction.setActivated(false);
                    mAction.setActivated(false);
                    hAction.setActivated(false);
                }
                case ANSWER_RISK_G -> {
                    yesAction.setActivated(false);
                    gAction.setActivated(true);
                    mAction.setActivated(false);
                    hAction.setActivated(false);
                }
                case ANSWER_RISK_M -> {
                    yesAction.setActivated(false);
                    gAction.setActivated(false);
                    mAction.setActivated(true);
                    hAction.setActivated(false);
                }
                case ANSWER_RISK_H -> {
                    yesAction.setActivated(false);
                    gAction.setActivated(false);
                    mAction.setActivated(false);
                    hAction.setActivated(true);
                }
                default -> {
                    yesAction.setActivated(false);
                    gAction.setActivated(false);
                    mAction.setActivated(false);
                    hAction.setActivated(false);
                }
            }
        }
    }
}
