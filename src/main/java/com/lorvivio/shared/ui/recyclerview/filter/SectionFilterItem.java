/*
 * A filter list's section header: the item carries only a title, and its view holder copies that
 * title into the header's text view each time the row is bound.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.view.View;
import android.widget.TextView;

import com.lorvivio.shared.R;

/**
 * Section header row of a filter list. It shares the Fox lists' header layout.
 */
public class SectionFilterItem implements FilterItem {

    /**
     * The header layout's resource id serves as this row's view type.
     */
    public static final int TYPE = R.layout.list_item_header;

    private String title;

    @Override
    public int getViewType() {
        return TYPE;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ViewHolder extends FilterAdapter.AbstractViewHolder<SectionFilterItem> {

        final TextView title;

        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.item_header);
        }

        @Override
        protected void bind(SectionFilterItem item) {
            // title stays null until setTitle is called, and setText then shows an empty header.
            title.setText(item.title);
        }
    }
}
