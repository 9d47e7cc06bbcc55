package com.lorvivio.shared.ui.recyclerview.fox;

/**
 * Base of every FoxAdapter row. getType() chooses the view holder, so it must name a type whose
 * holder binds this class. key is optional and lets the adapter find the row again.
 */
public abstract class FoxItem {

    String key;

    public abstract int getType();

    public boolean isMandatory() {
        return false;
    }

    public interface OnClickListener {
        void onClick(FoxItem item, int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(FoxItem item, int position);
    }
}
