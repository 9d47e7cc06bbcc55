package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * The generic row: icon, title, summary and an indicator arrow. The context is kept so the int
 * setters can resolve string resources later.
 */
public class EventItem extends FoxItem {

    protected Context context;

    boolean enabled = true;
    View.OnClickListener l;
    View.OnLongClickListener lo;
    boolean highlighted;
    /**
     * 0 means no icon; an iconColor of -1 means no tint.
     */
    int iconId;
    int iconColor = -1;
    String title;
    boolean mandatory;
    /**
     * -1 means no line limit, and multiLine then decides between one line and wrapping.
     */
    int maxLines = -1;
    boolean multiLine;
    String summary;
    String errorText;
    String defaultSummary;
    /**
     * 0 shows the default arrow. While indicatorAutoHandling is set the arrow is shown exactly
     * when the row has a click listener; setIndicatorVisible turns that off for good.
     */
    int indicatorIconId;
    boolean indicatorAutoHandling = true;
    boolean indicatorVisible;

    public EventItem(final Context context) {
        this.context = context;
    }

    public EventItem(final Context context, final int titleId) {
        this(context);
        this.title = context.getString(titleId);
    }

    public EventItem(final Context context, final int titleId, final String summary) {
        this(context, titleId);
        this.summary = summary;
    }

    public EventItem(final Context context, final int iconId, final int titleId, final String summary) {
        this(context, titleId, summary);
        this.iconId = iconId;
    }

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(int titleId) {
        this.title = context.getString(titleId);
    }

    public String getSummary() {
        return summary;
    }

    /**
     * null clears the value, so the row falls back to defaultSummary or, when mandatory, to the
     * error text.
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSummary(int summaryId) {
        this.summary = context.getString(summaryId);
    }

    public void setSummary(String summary, String defaultSummary) {
        this.summary = summary;
        this.defaultSummary = defaultSummary;
    }

    public void setSummary(String summary, int defaultSummaryId) {
        setSummary(summary, context.getString(defaultSummaryId));
    }

    public String getDefaultSummary() {
        return defaultSummary;
    }

    public void setDefaultSummary(int defaultSummaryId) {
        this.defaultSummary = context.getString(defaultSummaryId);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        this.indicatorAutoHandling = false;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.l = l;
    }

    public void setOnLongClickListener(View.OnLongClickListener lo) {
        this.lo = lo;
    }

    @Override
    public int getType() {
        // Mandatory rows always keep the summary line, where the missing value is reported.
        if (mandatory) {
            return FoxAdapter.TYPE_EVENT;
        }
        // Without any summary, default or error text the compact layout is used
        return (TextUtils.isEmpty(summary) && TextUtils.isEmpty(defaultSummary) && TextUtils.isEmpty(errorText))
                ? FoxAdapter.TYPE_EVENT_SIMPLE : FoxAdapter.TYPE_EVENT;
    }
}
