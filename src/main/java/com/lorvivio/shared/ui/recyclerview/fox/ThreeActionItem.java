package com.lorvivio.shared.ui.recyclerview.fox;

import android.view.View;

/**
 * Row of three action buttons; the arrays are indexed 0 to 2, one entry per button.
 */
public class ThreeActionItem extends FoxItem {

    String[] titles = new String[3];
    int[] iconIds = new int[3];
    boolean[] enabled = new boolean[3];
    View.OnClickListener[] listeners = new View.OnClickListener[3];

    @Override
    public int getType() {
        return FoxAdapter.TYPE_THREE_ACTION;
    }
}
