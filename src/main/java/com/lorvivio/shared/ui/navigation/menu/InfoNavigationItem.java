/*
 * Shows a non-selectable two-line informational entry. getView inflates the info layout once,
 * keeps its title and description views in a holder on the view tag, and rebinds both texts on
 * each call. The item reports the info type code, is always disabled, and applies no enabled state
 * to its views.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class InfoNavigationItem implements NavigationItem {

    private static class ViewHolder {

        TextView title;
        TextView description;
    }

    protected int id;
    protected String title;
    protected String description;

    public InfoNavigationItem(int id, String title, String description) {
        super();
        this.id = id;
        this.title = title;
        this.description = description;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.navigation_item_info, parent, false);

            holder = new ViewHolder();

            // This layout names its text views text1 and text2 rather than item_label and
            // item_description.
            holder.title = (TextView) view.findViewById(R.id.text1);
            holder.description = (TextView) view.findViewById(R.id.text2);

            view.setTag(holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(title);
        holder.description.setText(description);

        return view;
    }

    @Override
    public int getType() {
        return MENU_INFO;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
