/*
 * A footer row: the item's text is fixed when it is built, and its view holder copies that text
 * into the text view on each bind.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.view.View;
import android.widget.TextView;

import com.lorvivio.shared.R;

/**
 * Plain text row closing a list, shown with list_item_footer.
 */
public class FooterItem extends FoxItem {

    /**
     * A fixed number that the adapter maps to this holder, above the built-in types 0 to 11 that
     * ViewRenderer names.
     */
    public static final int TYPE = 12;

    private final String text;

    public FooterItem(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<FooterItem> {

        final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }

        @Override
        protected void bind(FooterItem item) {
            text.setText(item.text);
        }
    }
}
