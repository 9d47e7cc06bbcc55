/*
 * Provides a section header row. getView inflates the section layout once, caches its label in a
 * holder on the view tag, and sets the title on each call, including calls with a recycled view.
 * The header reports the section type code and is never enabled.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class SectionNavigationItem implements NavigationItem {

    private static class ViewHolder {

        TextView title;
    }

    protected int id;
    protected String title;

    public SectionNavigationItem(int id, String title) {
        super();
        this.id = id;
        this.title = title;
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
            view = inflater.inflate(R.layout.navigation_item_section, parent, false);

            holder = new ViewHolder();

            holder.title = (TextView) view.findViewById(R.id.item_label);

            view.setTag(holder);
        }
        else {
            // The recycled view must come from this method, since its tag is cast to this class's
            // holder.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(title);

        return view;
    }

    @Override
    public int getType() {
        return MENU_SECTION;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
