/*
 * Models a filter-list header row that inserts its radio-button options directly beneath itself in
 * the FilterAdapter when tapped, and removes them again on the next tap. The item holds the option
 * list, the current selection and the expanded flag. Its ViewHolder reads these in bind and
 * changes them from click and check callbacks. Expanding puts a listener on each option that keeps
 * at most one option checked, re-checks the current one when it is unchecked, refreshes the
 * affected rows and forwards the change to the listener set through setOnCheckedChangeListener.
 * Expanding and collapsing both rely on the options sitting in the rows right after the header.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;

import java.util.ArrayList;

public class SingleExpandableFilterItem implements FilterItem {

    /**
     * The layout resource id serves as the view type that getViewType returns.
     */
    public static final int TYPE = R.layout.filter_item_expandable_single;

    // The FilterItem needs to know the FilterAdapter to
    // add and remove the Item when it's expanded or collapsed
    protected FilterAdapter adapter;

    protected int iconId;

    protected String title;

    protected boolean enabled;

    /**
     * Flipped by the ViewHolder's click handler and read in bind to pick the arrow. It lives on
     * the item, not the holder, so it outlasts view recycling.
     */
    private boolean expanded;

    /**
     * The order here is also the row order beneath the header, which the check listener uses to
     * turn an option into a row position.
     */
    private ArrayList<RadioButtonFilterItem> allItems;

    /**
     * May be null, in which case the summary stays empty. It is replaced whenever another option
     * is checked.
     */
    private RadioButtonFilterItem selectedItem;

    /**
     * Receives each check change after the single-selection rules have already adjusted the
     * options.
     */
    private RadioButtonFilterItem.OnCheckedChangeListener listener;

    public SingleExpandableFilterItem(FilterAdapter adapter, ArrayList<RadioButtonFilterItem> allItems,
                                      RadioButtonFilterItem selectedItem) {
        this.adapter = adapter;
        this.allItems = allItems;
        this.selectedItem = selectedItem;
        // A null or empty option list leaves the header disabled, so bind never gives it a click
        // listener and it cannot expand.
        this.enabled = allItems != null && allItems.size() > 0;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public int getIconId() {
        return iconId;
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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnCheckedChangeListener(RadioButtonFilterItem.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<SingleExpandableFilterItem> {

        final ImageView icon, indicator;

        final TextView title, summary;

        final ColorStateList summaryDefaultTextColor;

        final int summaryAccentTextColor;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
            summary = itemView.findViewById(R.id.item_summary);
            indicator = itemView.findViewById(R.id.list_indicator);

            Context context = itemView.getContext();
            TypedValue textAppearanceSmall = new TypedValue();
            // Resolves the theme's small list text appearance so that its text color can be read
            // below.
            context.getTheme().resolveAttribute(R.attr.listTextSmall, textAppearanceSmall, true);

            int[] textColorAppearanceSmallAttr = new int[]{android.R.attr.textColor};
            TypedArray array = context.obtainStyledAttributes(textAppearanceSmall.resourceId,
                    textColorAppearanceSmallAttr);
            summaryDefaultTextColor = array.getColorStateList(0);
            array.recycle();
            summaryAccentTextColor = ThemeUtils.getSecondaryColor(context);
        }

        @Override
        protected void bind(SingleExpandableFilterItem item) {
            // Enabled state is applied to each child on every bind, since a recycled holder may
            // still carry the previous item's state.
            itemView.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);

            if (item.enabled) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the options land under the
                        // header's current position even if rows above it moved since bind.
                        if (item.expanded) {
                            item.expanded = false;
                            indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(),
                                    R.drawable.ic_arrow_more_grey));
                            // Remove the Item that has been expanded
                            collapse(item, getAdapterPosition());
                        } else {
                            item.expanded = true;
                            indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(),
                                    R.drawable.ic_arrow_less_grey));
                            // Expand the Item
                            expand(item, getAdapterPosition());
                        }
                    }
                });
            } else {
                // Holders are reused, so clearing the listener stops a disabled header from
                // toggling through a listener left over from an earlier item.
                itemView.setOnClickListener(null);
            }

            // An iconId of 0 means no icon. The view is hidden rather than left showing a recycled
            // drawable.
            if (item.iconId != 0) {
                icon.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), item.iconId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            // General text
            title.setText(item.title);
            // Summary (selected item title)
            if (item.selectedItem != null) {
                // The summary shows the chosen option's title. The check listener keeps it current
                // by refreshing this header row.
                summary.setText(item.selectedItem.getTitle());
            } else {
                summary.setText(null);
            }
            // List indicator (arrow more/less)
            if (item.expanded) {
                // The arrow is redrawn from the item's flag on every bind, because a recycled
                // holder may be showing the other arrow.
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(),
                        R.drawable.ic_arrow_less_grey));
            } else {
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(),
                        R.drawable.ic_arrow_more_grey));
            }
        }

        /**
         * Inserts every option right below the header. Option i goes to startPosition + i + 1,
         * e.g. header at 4 with three options fills 5, 6 and 7. The listeners look up the
         * header's position when they run, since headers above may have expanded or collapsed
         * since.
         */
        private void expand(SingleExpandableFilterItem filterItem, int startPosition) {
            // Prepare the listener for each radio item and add it below this one
            for (int i = 0; i < filterItem.allItems.size(); i++) {
                RadioButtonFilterItem radioItem = filterItem.allItems.get(i);
                radioItem.setOnCheckedChangeListener(new RadioButtonFilterItem.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChange(RadioButtonFilterItem item) {
                        int position = filterItem.adapter.getItems().indexOf(filterItem);
                        // Handle single select behaviour
                        if (item.isChecked()) {
                            // Uncheck the selected item
                            if (filterItem.selectedItem != null) {
                                // Example: the header is at 4, options A, B and C are at 5 to 7,
                                // and A is selected. Checking C unchecks A, refreshes row 4 + 0 +
                                // 1 = 5 and makes C the selection. The header at 4 is then
                                // refreshed so its summary reads C.
                                filterItem.selectedItem.setChecked(false);

                                // Same offset as the insertion: option index sits at the header's
                                // position + index + 1.
                                int index = filterItem.allItems.indexOf(filterItem.selectedItem);
                                // An index of -1 means the stored selection is not one of this
                                // header's options, so there is no option row to refresh.
                                if (index != -1) {
                                    filterItem.adapter.notifyItemChanged(position + index + 1);
                                }
                            }
                            // New selected item
                            filterItem.selectedItem = item;
                        } else {    // When unchecking say the selected item
                            // if the new selected item is the one that we wanted to uncheck then check it again
                            if (filterItem.selectedItem != null) {
                                // Unchecking the current selection is undone by checking it again,
                                // so once something is selected the group does not end up with
                                // nothing checked.
                                filterItem.selectedItem.setChecked(true);

                                int index = filterItem.allItems.indexOf(filterItem.selectedItem);
                                if (index != -1) {
                                    filterItem.adapter.notifyItemChanged(position + index + 1);
                                }
                            }
                        }

                        // Trigger external listener
                        if (filterItem.listener != null) {
                            // Runs after the options' checked flags have been adjusted, so the
                            // external listener sees the final state.
                            filterItem.listener.onCheckedChange(item);
                        }

                        // notify layout to update
                        filterItem.adapter.notifyItemChanged(position);   // layout base view
                    }
                });
                // Rows are added to the adapter's list one at a time, and the view is told about
                // all of them once, after the loop.
                filterItem.adapter.addItem(startPosition + i + 1, radioItem);
            }
            filterItem.adapter.notifyItemRangeInserted(startPosition + 1, filterItem.allItems.size());
        }

        private void collapse(SingleExpandableFilterItem item, int position) {
            // Remove the added items while expanding
            for (int i = position + item.allItems.size(); i > position; i--) {
                item.adapter.remove(i);
            }
            // One range notification covers all removed rows, with start 5 and count 3 in the
            // example above.
            item.adapter.notifyItemRangeRemoved(position + 1, item.allItems.size());
        }
    }
}
