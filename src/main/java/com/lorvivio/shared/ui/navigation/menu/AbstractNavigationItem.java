/*
 * Holds the id, title, description, icon resource and enabled flag shared by content and action
 * menu items. View creation and the type code are left to subclasses, which read these protected
 * fields each time they bind a row.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractNavigationItem implements NavigationItem {

    protected int id;
    protected String title;
    protected String description;
    protected int iconId;

    /**
     * New items start enabled; subclasses copy this flag onto their row views on every getView
     * call.
     */
    protected boolean enabled = true;

    public AbstractNavigationItem() {
        super();
    }

    public AbstractNavigationItem(int id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    public AbstractNavigationItem(int id, String title, String description, int iconId) {
        super();
        this.id = id;
        this.title = title;
        this.description = description;
        this.iconId = iconId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public abstract View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
