/*
 * Describes a clickable form-style field whose values are shown as a group of display-only chips,
 * one per title added with addItem. bind shows the summary text when there are no chips and the
 * chips otherwise. For an enabled mandatory field with no chips, the summary becomes an error
 * message in the theme's error color. Click and long-click go to the item's listeners with the
 * current adapter position, and both the arrow indicator and the row's clickability depend on
 * whether a click listener is set.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class ChipGroupEventItem extends FoxItem {

    public static final int TYPE = 400;

    private int iconId;

    /**
     * A value of -1 means no tint, so the icon is drawn with the default drawable.
     */
    private int iconColor = -1;

    private String title, defaultSummary;

    private List<String> chipTitles = new ArrayList<>();

    /**
     * Shown only for an enabled, mandatory field without chips. If null, the holder's
     * field_required string is shown instead.
     */
    private String errorText;

    private boolean enabled = true;

    private boolean mandatory;

    private OnClickListener onClickListener;

    private OnLongClickListener onLongClickListener;

    public void addItem(String title) {
        chipTitles.add(title);
    }

    public int getCount() {
        return chipTitles != null ? chipTitles.size() : 0;
    }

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

    public String getDefaultSummary() {
        return defaultSummary;
    }

    public void setDefaultSummary(String defaultSummary) {
        this.defaultSummary = defaultSummary;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void clear() {
        chipTitles.clear();
        chipTitles = new ArrayList<>();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<ChipGroupEventItem> {

        final ImageView icon;

        final TextView title, summary;

        final ChipGroup chipGroup;

        final View listIndicator;

        /**
         * Resolved once per holder rather than on each bind.
         */
        final int errorColor;

        final ColorStateList summaryTextColor;

        final String defaultErrorText;

        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();

            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            chipGroup = itemView.findViewById(R.id.chip_group);
            listIndicator = itemView.findViewById(R.id.list_indicator);

            errorColor = ThemeUtils.getErrorColor(context);

            TypedValue textAppearanceSmall = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.listTextSmall, textAppearanceSmall, true);
            int[] textColorAppearanceSmallAttr = new int[]{android.R.attr.textColor};
            // Reads the text color of the theme's small list text appearance, which is used for
            // the non-error summary and for the chip text.
            TypedArray array = context.obtainStyledAttributes(textAppearanceSmall.resourceId, textColorAppearanceSmallAttr);
            summaryTextColor = array.getColorStateList(0);
            array.recycle();

            defaultErrorText = context.getString(R.string.field_required);
        }

        @Override
        protected void bind(ChipGroupEventItem item) {
            Context context = this.itemView.getContext();
            // The row is enabled only when the item is enabled and has a click listener, while the
            // child views follow just the enabled flag. For example, an enabled field with no
            // listener looks normal, but its row is disabled.
            itemView.setEnabled(item.enabled && item.onClickListener != null);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            listIndicator.setEnabled(item.enabled);

            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(this.itemView.getContext(),
                            item.getIconId(), item.getIconColor()));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(this.itemView.getContext(), item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            // For example, a mandatory field titled "Tags" is shown as "Tags *".
            title.setText(item.mandatory ? item.title + " *" : item.title);

            // A disabled mandatory field never shows the error, even when it has no chips.
            if (item.enabled && item.mandatory) {
                // Missing value
                if (item.chipTitles.size() == 0) {
                    summary.setTextColor(errorColor);
                    // Show the missing mandatory field error, instead of the default summary
                    summary.setText(item.errorText != null ? item.errorText : defaultErrorText);
                } else {
                    summary.setTextColor(summaryTextColor);
                    // Show the default summary
                    summary.setText(item.defaultSummary);
                }
            } else {
                // Every branch sets the text color again, since a recycled holder may still carry
                // the error color.
                summary.setTextColor(summaryTextColor);
                // Show the default summary
                summary.setText(item.defaultSummary);
            }

            // Show the summary only while there are no chips
            summary.setVisibility(item.chipTitles.size() == 0 ? View.VISIBLE : View.GONE);
            // The summary and the chips are mutually exclusive. With two titles, for instance, the
            // chip group is shown and the summary is gone.
            chipGroup.setVisibility(item.chipTitles.size() > 0 ? View.VISIBLE : View.GONE);

            // Add chips to show options title
            chipGroup.removeAllViews();
            for (int counter = 0; counter < item.chipTitles.size(); counter++) {
                // Chips are built in code and made display-only: always checked, with no check
                // icon, no click listener, no state animation and no enlarged touch area.
                Chip chip = new Chip(context);
                chip.setTextColor(summaryTextColor);
                chip.setStateListAnimator(null);
                chip.setEnsureMinTouchTargetSize(false);
                chip.setCheckedIconVisible(false);
                chip.setOnClickListener(null);
                chip.setText(item.chipTitles.get(counter));
                chip.setChecked(true);
                chip.setEnabled(true);
                chipGroup.addView(chip);
            }

            // The arrow is shown only when tapping the row does something.
            listIndicator.setVisibility(item.onClickListener == null ? View.GONE : View.VISIBLE);

            // The handler reads the listener at tap time and does nothing when none is set.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.onClickListener != null) {
                        item.onClickListener.onClick(item, getAdapterPosition());
                    }
                }
            });

            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false when there is no listener, so the long press is not consumed.
                    return (item.onLongClickListener != null && item.onLongClickListener.onLongClick(item, getAdapterPosition()));
                }
            });
        }
    }
}
