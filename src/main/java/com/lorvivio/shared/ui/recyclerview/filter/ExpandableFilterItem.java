/*
 * Models one collapsible filter section whose child checkbox rows live in the adapter's flat list
 * only while it is expanded. A tap on the section row inserts an "any" header at the next position
 * with all children after it, and a second tap removes that same block, so the code relies on that
 * block sitting directly under the section row. Checked children are kept in selectedItems, the
 * list reference passed in, which the handlers here add to, remove from and clear. The bound row
 * shows the joined titles of that selection, or the "any" string when it is empty, and a long
 * press clears the selection and collapses the section.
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
import java.util.Iterator;

public class ExpandableFilterItem implements FilterItem {

    /**
     * The layout resource id doubles as the view type, so FilterAdapter inflates exactly this
     * value and maps it to this class's holder.
     */
    public final static int TYPE = R.layout.filter_item_expandable;

    protected FilterAdapter adapter;
    /**
     * Children inserted on expand. Their count fixes how many rows collapse removes, so it must
     * not change while the section is expanded.
     */
    private ArrayList<ChildCheckBoxFilterItem> allItems;
    /**
     * Subset of allItems that is currently checked. The holder reads its size to choose between
     * the "any" text and a joined list, and to tint the icon.
     */
    private ArrayList<ChildCheckBoxFilterItem> selectedItems;

    protected boolean enabled;
    protected int iconId;
    protected String title;

    /**
     * Set by the click handlers in the same step that inserts or removes the child rows, and read
     * on rebind to pick the arrow drawable.
     */
    private boolean expanded;
    private OnAnySelectedListener anySelectedListener;
    private ChildCheckBoxFilterItem.OnCheckedChangeListener checkedChangeListener;

    public interface OnAnySelectedListener {
        void onSelectAny(ArrayList<ChildCheckBoxFilterItem> allItems);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public ExpandableFilterItem(FilterAdapter adapter, ArrayList<ChildCheckBoxFilterItem> allItems,
                                ArrayList<ChildCheckBoxFilterItem> selectedItems) {
        this.adapter = adapter;
        this.allItems = allItems;
        this.selectedItems = selectedItems;
        // A null or empty child list starts the section disabled, so bind attaches no click
        // handlers; with three children it starts enabled.
        enabled = allItems != null && allItems.size() > 0;
    }

    /** Иконка в начале строки */
    public int getIconId() {
        return iconId;
    }

    /** Иконка в начале строки */
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return (title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Доступность секции */
    public boolean isEnabled() {
        return enabled;
    }

    /** Доступность секции */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnAnySelectedListener(OnAnySelectedListener anySelectedListener) {
        this.anySelectedListener = anySelectedListener;
    }

    public void setOnCheckedChangeListener(ChildCheckBoxFilterItem.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public ArrayList<ChildCheckBoxFilterItem> getAllItems() {
        return allItems;
    }

    public ArrayList<ChildCheckBoxFilterItem> getSelectedItems() {
        return selectedItems;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<ExpandableFilterItem> {

        final ImageView icon;
        final TextView title, summary;
        final ImageView indicator;

        /**
         * Resolved once per holder in the constructor, so rebinding only swaps between these two
         * colours.
         */
        final ColorStateList summaryDefaultTextColor;
        final int summaryAccentTextColor;

        public ViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.item_icon);
            title = (TextView) view.findViewById(R.id.item_title);
            summary = (TextView) view.findViewById(R.id.item_summary);
            indicator = (ImageView) view.findViewById(R.id.list_indicator);

            Context context = view.getContext();

            TypedValue outValue = new TypedValue();
            // Resolves the theme attribute to a style resource, then reads that style's text
            // colour as the summary's colour when nothing is selected.
            context.getTheme().resolveAttribute(R.attr.listTextSmall, outValue, true);
            int[] attribute = new int[]{ android.R.attr.textColor };
            TypedArray array = context.obtainStyledAttributes(outValue.resourceId, attribute);
            summaryDefaultTextColor = array.getColorStateList(0);
            // The styled array has to be released once the colour has been read from it.
            array.recycle();

            summaryAccentTextColor = ThemeUtils.getSecondaryColor(context);
        }

        @Override
        protected void bind(final ExpandableFilterItem item) {
            // Every subview gets the section's enabled state, so their state-based drawables and
            // colours show it too.
            itemView.setEnabled(item.enabled);
            icon.setEnabled(item.enabled);
            title.setEnabled(item.enabled);
            summary.setEnabled(item.enabled);
            indicator.setEnabled(item.enabled);

            if(item.enabled) {
                // The section row is not rebound on toggle, so the arrow is swapped directly here
                // and the position is read at click time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.expanded) {
                            item.expanded = false;
                            indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_arrow_more_grey));
                            collapse(item, getAdapterPosition());
                        }
                        else {
                            item.expanded = true;
                            indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_arrow_less_grey));
                            expand(itemView.getContext(), item, getAdapterPosition());
                        }
                    }
                });

                // Holders are reused across rows, so the else branch clears a long-click handler
                // left over from an earlier bind.
                if(item.anySelectedListener != null) {
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Unchecks every selected child, empties the shared list, reports the
                            // full child list to the listener, and rebinds the row so the summary
                            // returns to "any". It then collapses if expanded; that removes rows
                            // only below this one, so the row's own position stays valid.
                            if(item.selectedItems.size() != 0) {
                                for(ChildCheckBoxFilterItem it : item.selectedItems) {
                                    it.setChecked(false);
                                }

                                item.selectedItems.clear();

                                if(item.anySelectedListener != null)
                                    item.anySelectedListener.onSelectAny(item.allItems);

                                item.adapter.notifyItemChanged(getAdapterPosition());
                            }

                            if(item.expanded) {
                                item.expanded = false;
                                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_arrow_more_grey));
                                collapse(item, getAdapterPosition());
                            }

                            return true;
                        }
                    });
                }
                else
                    itemView.setOnLongClickListener(null);
            }
            else {
                // A reused holder could still hold handlers from an enabled section, so both are
                // cleared.
                itemView.setOnClickListener(null);
                itemView.setOnLongClickListener(null);
            }

            // An iconId of 0 means no icon and hides the view. Otherwise the icon is drawn in the
            // secondary colour while anything is selected.
            if(item.iconId != 0) {
                Context context = itemView.getContext();
                if(item.selectedItems.size() == 0)
                    icon.setImageDrawable(ThemeUtils.createDefaultDrawable(context, item.iconId));
                else
                    icon.setImageDrawable(ThemeUtils.createSecondaryColoredDrawable(context, item.iconId));
                icon.setVisibility(View.VISIBLE);
            }
            else
                icon.setVisibility(View.GONE);

            title.setText(item.title);

            if(item.selectedItems.size() == 0) {
                summary.setText(R.string.filter_any);
                summary.setTextColor(summaryDefaultTextColor);
            }
            else {
                // Titles are joined with ", " and the trailing separator is cut; "Red" and "Blue"
                // build "Red, Blue, " and show "Red, Blue". The selection is non-empty here, so
                // the builder holds at least two characters.
                StringBuilder sb = new StringBuilder();
                for(ChildCheckBoxFilterItem it : item.selectedItems) {
                    sb.append(it.getTitle()).append(", ");
                }

                summary.setText(sb.substring(0, sb.length() - 2));
                summary.setTextColor(summaryAccentTextColor);
            }

            if(item.expanded) {
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_arrow_less_grey));
            } else {
                indicator.setImageDrawable(ThemeUtils.createDefaultDrawable(itemView.getContext(), R.drawable.ic_arrow_more_grey));
            }
        }

        /**
         * Inserts the "any" header at adapterPosition + 1 and the children from adapterPosition +
         * 2, then sends one insert notification for allItems.size() + 1 rows. The listeners look
         * up the section row's position when they run, since sections above may have expanded or
         * collapsed since.
         */
        private void expand(Context context, final ExpandableFilterItem item, final int adapterPosition) {
            // A new header is built on every expand, and it starts checked only when the selection
            // is empty. Child listeners created below capture this instance.
            final CheckableHeaderFilterItem allItem = new CheckableHeaderFilterItem();
            allItem.setTitle(context.getString(R.string.filter_any));
            allItem.setChecked(item.selectedItems.size() == 0);
            if(item.anySelectedListener != null) {
                allItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = item.adapter.getItems().indexOf(item);
                        // When the header is checked at the time the listener runs, the selection
                        // is cleared and the section, header and all children are rebound. For 3
                        // children that is 5 rows from the section's position. Otherwise the
                        // header is only marked checked and rebound, and selectedItems is left as
                        // it is.
                        if (allItem.isChecked()) {
                            for (ChildCheckBoxFilterItem it : item.selectedItems) {
                                it.setChecked(false);
                            }

                            item.selectedItems.clear();

                            if (item.anySelectedListener != null)
                                item.anySelectedListener.onSelectAny(item.allItems);

                            item.adapter.notifyItemRangeChanged(position, item.allItems.size() + 2);
                        }
                        else {
                            allItem.setChecked(true);
                            item.adapter.notifyItemChanged(position + 1);
                        }
                    }
                });
            }
            // The header always sits directly under the section row, which is why the listeners
            // rebind it at position + 1.
            item.adapter.addItem(adapterPosition + 1, allItem);

            for (int i = 0; i < item.allItems.size(); i++) {
                ChildCheckBoxFilterItem child = item.allItems.get(i);
                // Each expand replaces the child's listener. Without a checkedChangeListener,
                // children get none, and their checks are then not mirrored into selectedItems or
                // the header.
                if(item.checkedChangeListener != null) {
                    child.setOnCheckedChangeListener(new ChildCheckBoxFilterItem.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChange(ChildCheckBoxFilterItem checkedItem) {
                            int position = item.adapter.getItems().indexOf(item);
                            if(checkedItem.isChecked()) {
                                item.selectedItems.add(checkedItem);

                                // The first checked child unchecks the "any" header.
                                if(allItem.isChecked()) {
                                    allItem.setChecked(false);
                                    item.adapter.notifyItemChanged(position + 1);
                                }
                            }
                            else {
                                // Only a child that is in the selection is removed. When the
                                // selection becomes empty, the header is checked again.
                                if (item.selectedItems.contains(checkedItem)) {
                                    item.selectedItems.remove(checkedItem);

                                    if (!allItem.isChecked() && item.selectedItems.size() == 0) {
                                        allItem.setChecked(true);
                                        item.adapter.notifyItemChanged(position + 1);
                                    }
                                }
                            }

                            // The section row is rebound so that its summary text and icon tint
                            // follow the new selection.
                            item.adapter.notifyItemChanged(position);

                            // The outer listener runs only after selectedItems and the header have
                            // been updated.
                            if(item.checkedChangeListener != null)
                                item.checkedChangeListener.onCheckedChange(checkedItem);
                        }
                    });
                }
                else
                    child.setOnCheckedChangeListener(null);

                item.adapter.addItem(adapterPosition + 2 + i, child);
            }
            // With the section at 4 and 3 children, the header goes to 5 and the children to 6, 7
            // and 8, and one insert of 4 rows starting at 5 is sent.
            item.adapter.notifyItemRangeInserted(adapterPosition + 1, item.allItems.size() + 1);
        }

        /**
         * Removes from the last child back to the header, highest index first, so each removal
         * leaves the indices still to be removed unchanged. With the section at 4 and 3 children,
         * it removes 8, 7, 6 and 5, then reports 4 rows removed from 5.
         */
        private void collapse(ExpandableFilterItem item, int adapterPosition) {
            for (int i = adapterPosition + item.allItems.size() + 1; i > adapterPosition; i--) {
                item.adapter.remove(i);
            }
            item.adapter.notifyItemRangeRemoved(adapterPosition + 1, item.allItems.size() + 1);
        }
    }

}
