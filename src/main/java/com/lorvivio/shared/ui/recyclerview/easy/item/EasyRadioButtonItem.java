/*
 * Shows a boolean setting as a radio-button row. Its state is the inherited checked flag, mirrored
 * into the fragment's set object under key. Tapping the row toggles the value, so a checked button
 * can be unchecked again. No other items are unchecked here.
 */
package com.lorvivio.shared.ui.recyclerview.easy.item;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyAdapter;
import com.lorvivio.shared.ui.recyclerview.easy.create.EasyCreateFragment;

public class EasyRadioButtonItem extends EasyCompoundButtonItem {

    public EasyRadioButtonItem(@NonNull EasyCreateFragment fragment) {
        super(fragment);
    }

    @Override
    public int getViewType() {
        // TYPE_RADIO_BUTTON_SIMPLE is the title-only layout and TYPE_RADIO_BUTTON the layout with
        // a summary row; summary is bound only when not single-line.
        return singleLine ? EasyAdapter.TYPE_RADIO_BUTTON_SIMPLE : EasyAdapter.TYPE_RADIO_BUTTON;
    }

    @Override
    public void bindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemView.setEnabled(mEnabled);
        viewHolder.title.setEnabled(mEnabled);
        viewHolder.radioButton.setEnabled(mEnabled);

        // The row toggles only when the inherited readOnly flag is false. The stored boolean and
        // the radio button are updated before the optional l callback runs.
        if (!readOnly) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked = !checked;
                    mFragment.getSetObject().putBoolean(key, checked);
                    viewHolder.radioButton.setChecked(checked);
                    if (l != null) l.onClick(EasyRadioButtonItem.this, position);
                }
            });
        } else {
            // Clearing the listener stops a reused holder from keeping another item's toggle
            // handler.
            holder.itemView.setOnClickListener(null);
        }

        viewHolder.title.setText(mTitle);
        // The summary is only bound for the two-line layout chosen by getViewType.
        if (!singleLine) {
            viewHolder.summary.setEnabled(mEnabled);
            viewHolder.summary.setText(mSummary);
        }
        // Each bind sets the button from checked so a recycled view cannot show stale state.
        viewHolder.radioButton.setChecked(checked);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TextView summary;

        public RadioButton radioButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            radioButton = itemView.findViewById(R.id.listItem_radioButton);
        }

    }

}
