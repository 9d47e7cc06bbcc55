/*
 * A list row model for a filter entry that can be toggled and may show an icon, plus a view holder
 * that draws it and flips its state on tap. The holder reads the item's fields directly and writes
 * the toggled state back into the item before redrawing. Only after that does it call the item's
 * listener, so the listener sees the new value. bind disables the row while no listener is set.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;

public class CheckBoxFilterItem implements FilterItem {

    /**
     * The layout resource id doubles as the value getViewType reports to the adapter.
     */
    public static final int TYPE = R.layout.filter_item_checkbox;

    private String id;
    /**
     * A drawable resource id; 0 means no icon, and bind then hides the image view.
     */
    private int iconId;
    private String title;
    private String code;
    protected boolean checked;
    /**
     * bind disables the row while this is null.
     */
    protected OnCheckedChangeListener listener;

    @Override
    public int getViewType() {
        return TYPE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<CheckBoxFilterItem> {

        final ImageView icon;
        final TextView title;
        final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.item_icon);
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
        }

        @Override
        protected void bind(final CheckBoxFilterItem item) {
            // Checked items get the secondary-colored icon and unchecked ones the default. When
            // hidden, the image is cleared so a recycled holder does not keep the previous item's
            // drawable.
            if (item.iconId != 0) {
                final Context context = itemView.getContext();
                if (item.checked) {
                    icon.setImageDrawable(ThemeUtils.createSecondaryColoredDrawable(context, item.iconId));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
                icon.setImageDrawable(null);
            }
            title.setText(item.title);
            checkBox.setChecked(item.checked);
            itemView.setEnabled(item.listener != null);
            // The click listener is replaced on every bind so it captures the item now bound, not
            // one from an earlier recycle.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flip happens in the model first, so updateView and the listener both
                    // read the new value. For example, false becomes true, the box ticks, the icon
                    // turns secondary, and then onCheckedChange runs.
                    item.checked = !item.checked;
                    updateView(item);
                    if (item.listener != null) {
                        // propagate new state
                        item.listener.onCheckedChange(item);
                    }
                }
            });
        }

        /**
         * Redraws only the checkbox and the icon tint after a tap. Visibility depends only on
         * iconId, which a tap does not change.
         */
        private void updateView(CheckBoxFilterItem item) {
            checkBox.setChecked(item.checked);
            if (item.iconId != 0) {
                final Context context = itemView.getContext();
                if (item.checked) {
                    icon.setImageDrawable(ThemeUtils.createSecondaryColoredDrawable(context, item.iconId));
                } else {
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                }
            }
        }
    }

    /**
     * Called after the item's checked field has already flipped.
     */
    public interface OnCheckedChangeListener {

        void onCheckedChange(CheckBoxFilterItem item);
    }
}
