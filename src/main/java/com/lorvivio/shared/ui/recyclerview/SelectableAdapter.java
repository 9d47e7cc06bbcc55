/*
 * Keeps a list of selected adapter positions for a RecyclerView adapter, with a mode that turns
 * selection off, allows one position, or allows many. Subclasses call toggleSelection from their
 * click handlers and read isSelected when binding, while clearSelection and selectAll notify each
 * changed row so it rebinds. The list can be saved to a Bundle and restored from it under the
 * class's simple name.
 */
package com.lorvivio.shared.ui.recyclerview;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = SelectableAdapter.class.getSimpleName();

    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    /**
     * Starts as MODE_NONE, in which toggleSelection, selectAll and clearSelection do nothing until
     * setMode is called.
     */
    private int mode = MODE_NONE;
    /**
     * Holds positions, not items, so an entry keeps pointing at a position after items are
     * inserted or removed.
     */
    private ArrayList<Integer> selectedItems = new ArrayList<>();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSelected(int position) {
        return selectedItems.contains(Integer.valueOf(position));
    }

    public void toggleSelection(int position) {
        toggleSelection(position, false);
    }

    public void toggleSelection(int position, boolean notifyChange) {

        if (MODE_NONE == mode) {
            return;
        }
        if (position < 0) {
            return;
        }
        if (MODE_SINGLE == mode) {
            // Because the list is cleared first, the lookup below never finds the position and it
            // is always added: toggling 3 with [3] selected gives [3], and with [5] selected also
            // gives [3].
            clearSelection();
        }

        int index = selectedItems.indexOf(Integer.valueOf(position));
        if (index != -1) {
            selectedItems.remove(index);
        } else {
            selectedItems.add(Integer.valueOf(position));
        }
        if (notifyChange) {
            notifyItemChanged(position);
        }

    }

    public void selectAll() {
        selectAll(-1);
    }

    public void selectAll(final int excludeViewType) {

        if (MODE_NONE == mode) {
            return;
        }

        // Assigns a new list, so a list returned earlier by getSelectedItems no longer tracks the
        // selection; the -1 passed by selectAll() excludes nothing unless some view type is -1.
        selectedItems = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) != excludeViewType) {
                selectedItems.add(i);
                notifyItemChanged(i);
            }
        }

    }

    public void clearSelection() {

        if (MODE_NONE == mode) {
            return;
        }

        // Removing through the iterator avoids a ConcurrentModificationException while each
        // removed position is notified.
        for (Iterator<Integer> iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            int position = iterator.next();
            iterator.remove();
            notifyItemChanged(position);
        }

    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        // Returns the internal list itself, so changes the caller makes alter the selection.
        return selectedItems;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putIntegerArrayList(TAG, selectedItems);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        selectedItems =  savedInstanceState.getIntegerArrayList(TAG);
    }

}
