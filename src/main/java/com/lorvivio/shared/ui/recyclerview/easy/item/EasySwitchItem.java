/*
 * Shows a boolean setting as a SwitchCompat row. The inherited checked flag holds the state and is
 * mirrored into the fragment's set object under key. Each tap on an editable row flips it, and the
 * inherited singleLine picks the title-only or summary layout.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;

public class EasySwitchItem extends EasyCompoundButtonItem {

    public EasySwitchItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

    @Override
    public int getViewType() {
        // TYPE_SWITCH_SIMPLE is the title-only layout and TYPE_SWITCH the layout with a summary
        // row; summary is bound only when not single-line.
        return singleLine ? EasyAdapter.TYPE_SWITCH_SIMPLE : EasyAdapter.TYPE_SWITCH;
    }

    @Override
    public void bindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setEnabled(mEnabled);
        viewHolder.title.setEnabled(mEnabled);
        viewHolder.switchCompat.setEnabled(mEnabled);

        // A tap flips checked, persists it, updates the switch directly, then notifies l with this
        // item and position.
        if (!readOnly) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked = !checked;
                    mFragment.getSetObject().putBoolean(key, checked);
                    viewHolder.switchCompat.setChecked(checked);
                    if (l != null) l.onClick(EasySwitchItem.this, position);
                }
            });
        } else {
            // The listener is cleared so a recycled holder does not keep the toggle of the item
            // bound before.
            holder.itemView.setOnClickListener(null);
        }

        viewHolder.title.setText(mTitle);
        // The summary row exists only in the TYPE_SWITCH layout, so it is bound only then.
        if (!singleLine) {
            viewHolder.summary.setEnabled(mEnabled);
            viewHolder.summary.setText(mSummary);
        }
        // Setting the switch on every bind keeps reused views in step with checked.
        viewHolder.switchCompat.setChecked(checked);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TextView summary;

        public SwitchCompat switchCompat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            switchCompat = itemView.findViewById(R.id.item_switch_compat);
        }

    }

}
