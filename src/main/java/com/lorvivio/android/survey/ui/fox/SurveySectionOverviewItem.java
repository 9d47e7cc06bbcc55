/*
 * A general list row with an optional tinted icon, a title, a summary and a trailing indicator,
 * rendered by the nested ViewHolder. The row is clickable only when it is enabled and has a click
 * listener. A mandatory row shows an error text in place of an empty summary only while it is
 * enabled. By default the indicator follows the click listener and appears exactly when one is
 * set; once setIndicatorVisible is called, it follows the flag set there instead. Every value is
 * read at bind time, so setter changes appear on the next bind.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;

public class SurveySectionOverviewItem extends FoxItem {
    public static final int TYPE = 606;

    private Context context;
    private int iconId;
    private int iconColor;
    private String title;
    private String summary;
    private String defaultSummary;
    private boolean enabled;
    private boolean mandatory;
    private boolean indicatorVisible;
    private boolean indicatorAutoHandling;
    private String errorText;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    /**
     * Rows start enabled, with automatic indicator handling and no icon color; errorText stays
     * null here and bind substitutes the field_required string for it.
     */
    public SurveySectionOverviewItem(Context context) {
        this.context = context;
        enabled = true;
        indicatorVisible = false;
        indicatorAutoHandling = true;
        // -1 marks "no color" and selects the default drawable; -1 is also opaque white as an ARGB
        // int (0xFFFFFFFF), so asking for that exact color gives the default drawable too.
        iconColor = -1;
    }

    /**
     * A value of 0 hides the icon view in bind.
     */
    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int title) {
        this.title = context.getString(title);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummary(String summary, String defaultSummary) {
        this.summary = summary;
        this.defaultSummary = defaultSummary;
    }

    public void setSummary(String summary, @StringRes int defaultSummary) {
        this.summary = summary;
        this.defaultSummary = context.getString(defaultSummary);
    }

    public String getDefaultSummary() {
        return defaultSummary;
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

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    /**
     * Switches the indicator to manual mode for good: no method turns indicatorAutoHandling back
     * on.
     */
    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        this.indicatorAutoHandling = false;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<SurveySectionOverviewItem> {
        final ImageView icon;
        final TextView title;
        final TextView summary;
        final ImageView indicator;

        final int errorColor;
        final ColorStateList summaryTextColor;
        /**
         * Fallback for rows whose errorText was never set.
         */
        final String defaultErrorText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Context context = itemView.getContext();
            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            indicator = itemView.findViewById(R.id.list_indicator);

            errorColor = ThemeUtils.getErrorColor(context);
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // Reads textColor from the style that listTextSmall points to, so the normal summary
            // color can be restored after the error color was used on a recycled holder.
            theme.resolveAttribute(com.lorvivio.shared.R.attr.listTextSmall, typedValue, true);
            int[] textSizeAttr = new int[]{android.R.attr.textColor};
            TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
            summaryTextColor = a.getColorStateList(0);
            a.recycle();
            defaultErrorText = context.getString(com.lorvivio.shared.R.string.field_required);
        }

        @Override
        protected void bind(final SurveySectionOverviewItem item) {
            // The row itself needs both enabled and a click listener to be enabled, while the
            // child views follow enabled alone, so an enabled row without a listener keeps
            // normal-looking text.
            itemView.setEnabled(item.enabled && item.onClickListener != null);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);
            // Listeners are set on every bind, null included, so a recycled holder drops the
            // previous row's handlers.
            itemView.setOnClickListener(item.onClickListener);
            itemView.setOnLongClickListener(item.onLongClickListener);

            // Example: an iconId with iconColor -1 gives the default drawable; iconId 0 hides the
            // icon whatever iconColor holds.
            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(), item.iconId, item.iconColor));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            title.setText(item.mandatory ? item.title + "*" : item.title);
            // A disabled mandatory row is treated like an optional one: e.g. enabled false,
            // mandatory true and summary "" shows defaultSummary in the normal color, not the
            // error.
            if (item.enabled && item.mandatory) {
                if (TextUtils.isEmpty(item.summary)) {
                    summary.setTextColor(errorColor);
                    summary.setText(item.errorText != null ? item.errorText : defaultErrorText);
                } else {
                    summary.setTextColor(summaryTextColor);
                    summary.setText(item.summary);
                }
            } else {
                summary.setTextColor(summaryTextColor);
                summary.setText(TextUtils.isEmpty(item.summary) ? item.defaultSummary : item.summary);
            }

            // Auto mode shows the indicator only when a click listener is set; e.g. a row with
            // only a long-click listener gets none.
            if (item.indicatorAutoHandling) {
                indicator.setVisibility(item.onClickListener == null ? View.GONE : View.VISIBLE);
            } else {
                indicator.setVisibility(!item.indicatorVisible ? View.GONE : View.VISIBLE);
            }
        }
    }
}
