/*
 * Extends EventItem with a checked flag for rows backed by a compound button, and turns the
 * indicator on in each of its three constructors. The constructors differ in whether a title
 * resource and an initial checked state are given.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;

public abstract class CompoundButtonItem extends EventItem {

    boolean checked;

    public CompoundButtonItem(final Context context) {
        super(context);
        this.indicatorVisible = true;
    }

    public CompoundButtonItem(final Context context, final int titleId) {
        super(context, titleId);
        this.indicatorVisible = true;
    }

    public CompoundButtonItem(final Context context, final int titleId, final boolean checked) {
        super(context, titleId);
        this.indicatorVisible = true;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
