/*
 * A filter list row supplies the layout id that FilterAdapter uses as its view type.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

public interface FilterItem {
    int getViewType();
}
