/*
 * Builds the row for a content entry from the content layout, caching its icon, title and
 * description views in a holder stored as the view tag so a recycled view skips the lookups. Every
 * call reapplies the enabled flag, icon, title and description, since a recycled row still shows
 * whatever item used it last. The entry reports the content type code.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class ContentNavigationItem extends AbstractNavigationItem {

    private static class ViewHolder {

        ImageView icon;
        TextView title;
        TextView description;
    }

    public ContentNavigationItem(int id, String title, String description, int iconId) {
        super(id, title, description, iconId);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.navigation_item_content, parent, false);

            holder = new ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.title = (TextView) view.findViewById(R.id.item_label);
            holder.description = (TextView) view.findViewById(R.id.item_description);

            view.setTag(holder);
        }
        else {
            // The tag is cast to this class's holder, so the recycled view must have been built
            // here.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        view.setEnabled(enabled);
        holder.icon.setEnabled(enabled);
        holder.title.setEnabled(enabled);
        holder.description.setEnabled(enabled);

        holder.icon.setImageResource(iconId);
        holder.title.setText(title);
        holder.description.setText(description);

        return view;
    }

    @Override
    public int getType() {
        return MENU_CONTENT;
    }

}
