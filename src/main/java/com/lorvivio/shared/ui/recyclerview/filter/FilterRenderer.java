package com.lorvivio.shared.ui.recyclerview.filter;

import android.view.View;

/**
 * Creates holders for one view type. FilterAdapter keeps at most one renderer per type.
 */
public abstract class FilterRenderer {

    private final int viewType;

    /**
     * @param viewType {@link FilterItem#getViewType()} используется как viewHolderType в FilterAdapter
     */
    public FilterRenderer(int viewType) {
        this.viewType = viewType;
    }

    public int getType() {
        return viewType;
    }

    public abstract FilterAdapter.AbstractViewHolder createViewHolder(View view);

}
