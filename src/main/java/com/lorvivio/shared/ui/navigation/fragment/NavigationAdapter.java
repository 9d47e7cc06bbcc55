/*
 * Feeds NavigationItem entries to a ListView and lets each item supply its own row view and view
 * type, and decide whether it can be clicked.
 */
package com.lorvivio.shared.ui.navigation.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorvivio.shared.ui.navigation.menu.NavigationItem;

import java.util.List;

public class NavigationAdapter extends ArrayAdapter<NavigationItem>
{
    private LayoutInflater inflater;

    /**
     * ListView recycles rows per view type, so every value getType returns must lie between 0 and
     * 3.
     */
    private static final int TYPE_COUNT = 4;

    public NavigationAdapter(Context context, int resource, List<NavigationItem> entries)
    {
        super(context, resource, entries);
        // One inflater, built from the constructor's context, is handed to every item's getView.
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).getType();
    }

    @Override
    public boolean isEnabled(int position)
    {
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItem(position).getView(inflater, convertView, parent);
    }

    @Override
    public int getViewTypeCount()
    {
        return TYPE_COUNT;
    }
}
