/*
 * Builds the row for a tappable action entry. The first call inflates the action layout and caches
 * its icon, title and description views in a holder stored as the view tag, and later calls with a
 * recycled view reuse that holder. Each call then reapplies the enabled flag, icon, title and
 * description, and the item reports itself as an action entry.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class ActionNavigationItem extends AbstractNavigationItem {

    private static class ViewHolder {

        ImageView icon;
        TextView title;
        TextView description;
    }

    public ActionNavigationItem(int id, String title, String description, int iconId) {
        super(id, title, description, iconId);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.navigation_item_action, parent, false);

            holder = new ViewHolder();

            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.title = (TextView) view.findViewById(R.id.item_label);
            holder.description = (TextView) view.findViewById(R.id.item_description);

            view.setTag(holder);
        }
        else {
            // A recycled view must have come from this method, since its tag is cast to this
            // class's holder.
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
        return MENU_ACTION;
    }

}
