package com.lorvivio.shared.ui.recyclerview.fox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates holders for one view type outside FoxAdapter's built-in types 0 to 11. FoxAdapter keeps
 * at most one renderer per type.
 */
public abstract class ViewRenderer {

    private final int viewType;

    public ViewRenderer(int viewType) {
        this.viewType = viewType;
    }

    public int getType() {
        return viewType;
    }

    public abstract FoxAdapter.AbstractViewHolder createViewHolder(ViewGroup parent);

    /**
     * Inflates with the parent's layout params but without attaching, as RecyclerView requires.
     */
    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }
}
