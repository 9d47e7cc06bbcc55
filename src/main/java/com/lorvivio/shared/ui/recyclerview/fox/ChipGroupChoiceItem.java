/*
 * Describes a titled row holding a set of choice chips, built up one chip at a time through
 * addItem. Four parallel lists store each chip's title, checked state, enabled state and change
 * listener at the same index. bind rebuilds the ChipGroup from these lists on every call,
 * inflating one chip per entry.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class ChipGroupChoiceItem extends FoxItem {

    public static final int TYPE = 150;

    private int iconId;

    /**
     * A value of -1 means no tint, so bind uses the default drawable for the icon.
     */
    private int iconColor = -1;

    private String title;

    /**
     * The four lists are parallel: index i in each one describes chip i. Adding entries only
     * through addItem keeps their sizes equal.
     */
    private List<String> chipTitles = new ArrayList<>();

    private List<Boolean> chipChecked = new ArrayList<>();

    private List<Boolean> chipEnabled = new ArrayList<>();

    private List<CompoundButton.OnCheckedChangeListener> chipListeners = new ArrayList<>();

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A chip added with a non-null listener starts enabled and is made checkable in bind.
     */
    public void addItem(String title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        chipTitles.add(title);
        chipChecked.add(checked);
        chipEnabled.add(true);
        chipListeners.add(listener);
    }

    /**
     * A chip added this way has no listener, so bind leaves its checkable setting as the
     * chip_choice layout defines it.
     */
    public void addItem(String title, boolean isChecked, boolean isEnabled) {
        chipTitles.add(title);
        chipChecked.add(isChecked);
        chipEnabled.add(isEnabled);
        chipListeners.add(null);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<ChipGroupChoiceItem> {

        final ImageView icon;

        final TextView text;

        final ChipGroup chipGroup;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.item_title);
            chipGroup = itemView.findViewById(R.id.chip_group);
        }

        @Override
        protected void bind(ChipGroupChoiceItem item) {
            Context context = itemView.getContext();
            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(context,
                            item.getIconId(), item.getIconColor()));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            text.setText(item.getTitle());

            // Old chips are dropped first, since the holder may last have been bound to an item
            // with a different number of chips.
            chipGroup.removeAllViews();
            for (int counter = 0; counter < item.chipTitles.size(); counter++) {
                Chip chip = (Chip) LayoutInflater.from(chipGroup.getContext()).inflate(R.layout.chip_choice, chipGroup, false);
                if (item.chipListeners.get(counter) != null) {
                    chip.setCheckable(true);
                }
                chip.setTextColor(AppCompatResources.getColorStateList(context, R.color.chip_choice_text_color));
                chip.setText(item.chipTitles.get(counter));
                chip.setChecked(item.chipChecked.get(counter));
                chip.setEnabled(item.chipEnabled.get(counter));
                // The listener is attached after setChecked, so restoring the stored checked state
                // on a freshly inflated chip does not fire the callback.
                chip.setOnCheckedChangeListener(item.chipListeners.get(counter));
                chipGroup.addView(chip);
            }
        }
    }
}
