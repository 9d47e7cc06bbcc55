package com.lorvivio.shared.ui.recyclerview.fox;

import android.text.TextUtils;

/**
 * Row with a primary action on the row itself and a secondary action on an icon button at its
 * end, e.g. a dismissible hint whose secondary action removes it.
 */
public class TwoActionItem extends FoxItem {

    boolean enabled = true;
    boolean mandatory;
    int iconId;
    int iconColor = -1;
    int secondaryIconId;
    String title;
    String summary;
    String defaultSummary;
    String errorText;
    OnClickListener primaryAction;
    OnLongClickListener primaryLongAction;
    OnClickListener secondaryAction;

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public void setSecondaryIcon(int secondaryIconId) {
        this.secondaryIconId = secondaryIconId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSecondaryAction(OnClickListener secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    @Override
    public int getType() {
        if (mandatory) {
            return FoxAdapter.TYPE_TWO_ACTION;
        }
        // Without any summary or error text the layout without a summary line is used
        return (TextUtils.isEmpty(summary) && TextUtils.isEmpty(defaultSummary) && TextUtils.isEmpty(errorText))
                ? FoxAdapter.TYPE_TWO_ACTION_SIMPLE : FoxAdapter.TYPE_TWO_ACTION;
    }
}
