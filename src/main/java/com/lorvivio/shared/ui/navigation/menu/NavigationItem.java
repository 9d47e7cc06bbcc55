/*
 * Defines each menu entry's contract: an id, a row view that may reuse convertView, one of the
 * MENU type codes, and whether it is selectable.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface NavigationItem {

    public static final int MENU_SECTION = 0;
    public static final int MENU_CONTENT = 1;
    public static final int MENU_ACTION = 2;
    public static final int MENU_INFO = 3;

    public int getId();

    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    public int getType();

    public boolean isEnabled();
}
