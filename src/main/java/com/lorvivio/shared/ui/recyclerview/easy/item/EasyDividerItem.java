/*
 * Adds a plain divider row to the list. It is disabled, needs no context, has no state to build
 * and binds nothing, so the adapter's TYPE_DIVIDER layout alone decides how it looks.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasyDividerItem extends EasyItem {

    public EasyDividerItem() {
        super(null);
    }

    /**
     * Returning false keeps the divider from acting as an enabled item.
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
        return EasyAdapter.TYPE_DIVIDER;
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

}
