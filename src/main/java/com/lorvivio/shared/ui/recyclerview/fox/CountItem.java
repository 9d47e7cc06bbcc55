/*
 * A counting row's data: the constructors keep a context that the title setters use to resolve
 * string ids, and the other setters fill in the icon, count and listeners. getType sends the row
 * to the adapter's count holder.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.view.View;

/**
 * Row with an icon, a title and a count badge; the badge is hidden while the count is 0.
 */
public class CountItem extends FoxItem {

    protected Context context;

    boolean enabled = true;
    View.OnClickListener l;
    View.OnLongClickListener lo;
    int iconId;
    int iconColor = -1;
    String title;
    boolean mandatory;
    /**
     * Starts at 0, so a new row shows no badge until setCount is given, e.g., 3.
     */
    int count;

    public CountItem(final Context context) {
        this.context = context;
    }

    /**
     * The string is resolved at once, in the context's current configuration.
     */
    public CountItem(final Context context, final int titleId) {
        this(context);
        this.title = context.getString(titleId);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(int iconId) {
        this.iconId = iconId;
    }

    public void setTitle(int titleId) {
        this.title = context.getString(titleId);
    }

    public void setOnClickListener(View.OnClickListener l) {
        this.l = l;
    }

    public void setOnLongClickListener(View.OnLongClickListener lo) {
        this.lo = lo;
    }

    @Override
    public int getType() {
        return FoxAdapter.TYPE_COUNT;
    }
}
