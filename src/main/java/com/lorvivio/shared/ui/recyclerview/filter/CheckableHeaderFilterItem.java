/*
 * A header row model with a title and a checked flag, and a view holder that shows them and
 * toggles the flag when the row is tapped. The callback is a plain View click listener, so it gets
 * the tapped row view, not the item; it must read the new state from its own reference to the
 * item. bind disables the row while no listener is set.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvivio.shared.R;

@SuppressWarnings("unused")
public class CheckableHeaderFilterItem implements FilterItem {

    public static final int TYPE = R.layout.filter_item_header_checkable;

    private String title;
    protected boolean checked;
    /**
     * Called after the checked flag flips, with the row view as its argument.
     */
    protected View.OnClickListener listener;

    @Override
    public int getViewType() {
        return TYPE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<CheckableHeaderFilterItem> {

        final TextView title;
        final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_title);
            checkBox = (CheckBox) view.findViewById(R.id.item_checkBox);
        }

        @Override
        protected void bind(final CheckableHeaderFilterItem item) {
            title.setText(item.title);
            checkBox.setChecked(item.checked);
            itemView.setEnabled(item.listener != null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is updated before the checkbox and the callback, so both see the
                    // toggled value.
                    item.checked = !item.checked;
                    checkBox.setChecked(item.checked);
                    if (item.listener != null) {
                        // propagate new state
                        item.listener.onClick(v);
                    }
                }
            });
        }
    }
}
