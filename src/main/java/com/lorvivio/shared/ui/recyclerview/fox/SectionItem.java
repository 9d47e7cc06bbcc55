package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;

/**
 * Header row that starts a section of the list.
 */
public class SectionItem extends FoxItem {

    String title;

    public SectionItem(final Context context, final int titleId) {
        this(context.getString(titleId));
    }

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return FoxAdapter.TYPE_SECTION;
    }
}
