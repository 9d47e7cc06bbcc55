/*
 * Adds a footer divider row with the TYPE_DIVIDER_FOOTER layout. It is disabled, has no context or
 * state, and its build and bind do nothing, so the layout alone decides how it appears.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasyFooterDividerItem extends EasyItem {

    public EasyFooterDividerItem() {
        super(null);
    }

    /**
     * Returning false makes the adapter treat this row as non-interactive.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    protected void build() {
    }

    @Override
    public int getViewType() {
        return EasyAdapter.TYPE_DIVIDER_FOOTER;
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

}
