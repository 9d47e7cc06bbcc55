/*
 * An action row: the item holds a title and an optional action, and its view holder binds both,
 * enabling the row only while an action is set and passing each click on with the item and the
 * holder's position.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.view.View;
import android.widget.TextView;

import com.lorvivio.shared.R;

/**
 * Row with a single action title, shown with list_item_action. A click runs the action with the
 * row's adapter position.
 */
public class ActionItem extends FoxItem {

    /**
     * A fixed number that the adapter maps to this holder, so it must not clash with another Fox
     * type; FooterItem uses 12.
     */
    public static final int TYPE = 14;

    String title;

    OnClickListener action;

    @Override
    public int getType() {
        return TYPE;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<ActionItem> {

        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
        }

        @Override
        protected void bind(final ActionItem item) {
            title.setText(item.title);
            // A row without an action is shown disabled.
            itemView.setEnabled(item.action != null);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action and the position are read at click time, so a row that has moved
                    // since binding reports its current position.
                    if (item.action != null) {
                        item.action.onClick(item, getAdapterPosition());
                    }
                }
            });
        }
    }
}
