// Stand-in for flipboard bottomsheet-commons (com.flipboard.bottomsheet.commons.MenuSheetView),
// written for this project: only the members the app calls.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

/**
 * A menu shown as a sheet: a title over one row per visible item. A tap on a row hands the item to
 * the OnMenuItemClickListener. After changing items through getMenu(), updateMenu() redraws the
 * rows.
 */
public class MenuSheetView extends LinearLayout {

    public enum MenuType {
        LIST
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /**
     * Holds the menu and inflates menu resources into it; it is never shown as a popup.
     */
    private final PopupMenu popupMenu;
    private final OnMenuItemClickListener listener;
    private final int rowHeight;
    private final int padding;

    public MenuSheetView(Context context, MenuType menuType, int titleRes, OnMenuItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
        popupMenu = new PopupMenu(context, this);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = Math.round(48 * density);
        padding = Math.round(16 * density);

        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        setBackgroundColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(padding, 0, padding, 0);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
    }

    public void inflateMenu(int menuRes) {
        popupMenu.inflate(menuRes);
        updateMenu();
    }

    public Menu getMenu() {
        return popupMenu.getMenu();
    }

    /**
     * Rebuilds the rows below the title from the menu's visible items.
     */
    public void updateMenu() {
        removeViews(1, getChildCount() - 1);
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, 0, padding, 0);
            row.setCompoundDrawablePadding(padding * 2);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setBackgroundResource(background);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onMenuItemClick(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
