/*
 * Plain holder for one overview row: a type code, an enabled flag and an item count, each set by
 * callers, with getters for type and count.
 */
package com.lorvivio.android.ui.main.protocol;

/**
 * One row of the protocol overview. type indexes the protocol_summary_item_* arrays.
 */
public class ProtocolOverviewItem {

    private int type;
    private boolean enabled;
    private int itemCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
