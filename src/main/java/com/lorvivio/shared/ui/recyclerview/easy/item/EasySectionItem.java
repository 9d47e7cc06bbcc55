/*
 * Shows a section header with a title and no value. The title comes from a string resource or is
 * set later. The row reports itself as enabled but always read-only, and binding only writes the
 * title into the item_header view.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyItem;

public class EasySectionItem extends EasyItem {

    public EasySectionItem(@NonNull Context context) {
        super(context);
    }

    /**
     * The title is resolved once here from the resource, using the given context.
     */
    public EasySectionItem(@NonNull Context context, @StringRes int resId) {
        super(context);
        mTitle = context.getString(resId);
    }

    /**
     * Enabled so it is drawn normally, while isReadOnly keeps it from being edited.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * There is nothing to restore or compute for a header.
     */
    @Override
    protected void build() {
    }

    @Override
    public int getViewType() {
        // TYPE_SECTION selects the header layout whose holder reads item_header.
        return EasyAdapter.TYPE_SECTION;
    }

    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).title.setText(mTitle);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_header);
        }

    }

}
