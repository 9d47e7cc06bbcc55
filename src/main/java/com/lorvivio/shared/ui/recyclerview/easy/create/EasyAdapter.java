/*
 * Builds a form-like list from EasyItem objects: each item reports its view type,
 * onCreateViewHolder inflates the matching layout and holder, and the item binds itself in
 * bindViewHolder. addItem links each item to the adapter, runs its build step and, when the item
 * has a key, records it in a map used by findItem and by validation. addDividers runs after the
 * items are added, inserting separator rows between items and a footer divider at the end.
 */
package com.lorvivio.shared.ui.recyclerview.easy.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyCheckBoxItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyDividerItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyEventItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyFooterDividerItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasyRadioButtonItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasySectionDividerItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasySectionItem;
import com.lorvivio.shared.ui.recyclerview.easy.item.EasySwitchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by EasyItem.getViewType; each type handled below picks a layout and a
     * holder class, and a plain type and its _SIMPLE variant share the holder class but use
     * different layouts.
     */
    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_DIVIDER_SECTION = 1;
    public static final int TYPE_DIVIDER_FOOTER = 2;
    public static final int TYPE_SECTION = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_SWITCH = 5;
    public static final int TYPE_CHECK_BOX = 6;
    public static final int TYPE_RADIO_BUTTON = 7;
    public static final int TYPE_EVENT_SIMPLE = 8;
    public static final int TYPE_SWITCH_SIMPLE = 9;
    public static final int TYPE_CHECK_BOX_SIMPLE = 10;
    public static final int TYPE_RADIO_BUTTON_SIMPLE = 11;
    public static final int TYPE_CUSTOM = 12;
    /**
     * Items by key: a later item with the same key replaces the earlier map entry while both stay
     * in the list, and divider rows never enter the map.
     */
    protected Map<String, EasyItem> map;
    private List<EasyItem> items;
    private LayoutInflater inflater;
    public EasyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.map = new HashMap<>();
    }

    public List<EasyItem> getItems() {
        return items;
    }

    public EasyItem getItem(int i) {
        return items.get(i);
    }

    public void addItem(EasyItem item) {
        // Items without a key still appear in the list but cannot be reached through findItem or
        // checked by validation.
        if (item.key != null) {
            this.map.put(item.key, item);
        }
        // The adapter is set before build, so build can already use it.
        item.setAdapter(this);
        item.build();
        items.add(item);
    }

    public void addItem(int position, EasyItem item) {
        if (item.key != null) {
            this.map.put(item.key, item);
        }
        item.setAdapter(this);
        item.build();
        // Same as addItem above but inserts at position, shifting later items; no change is
        // notified here.
        items.add(position, item);
    }

    public Map<String, EasyItem> getMap() {
        return map;
    }

    public EasyItem findItem(String key) {
        return this.map.get(key);
    }

    public void addDividers() {
        // Trace: [Section, Event, Event, Section, Switch] becomes [Section, Event, Divider, Event,
        // SectionDivider, Section, Switch, Footer]; no separator follows a section header or
        // divider, and a section divider is used before a header.
        for (int i = 0; i < items.size(); i++) {
            final int viewType = items.get(i).getViewType();
            if (viewType != EasyAdapter.TYPE_DIVIDER && viewType != EasyAdapter.TYPE_DIVIDER_SECTION &&
                    viewType != EasyAdapter.TYPE_SECTION && (i + 1) < items.size()) {
                final int nextViewType = items.get(i + 1).getViewType();
                if (nextViewType != EasyAdapter.TYPE_DIVIDER) {
                    if (nextViewType != EasyAdapter.TYPE_SECTION) {
                        // Separator rows are inserted directly, with no setAdapter or build call
                        // and no key.
                        items.add(i + 1, new EasyDividerItem());
                    } else {
                        items.add(i + 1, new EasySectionDividerItem());
                    }
                    // Steps over the row just inserted, so the loop resumes at the item that
                    // followed it.
                    i++;
                }
            }
        }
        // An empty list gets no footer; otherwise a footer divider is appended unless the last row
        // is a TYPE_DIVIDER row.
        if (!items.isEmpty() && items.get(items.size() - 1).getViewType() != EasyAdapter.TYPE_DIVIDER) {
            items.add(new EasyFooterDividerItem());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        switch (viewType) {
            // The separators that addDividers inserts bind nothing, so a plain holder serves them.
            case TYPE_DIVIDER:
                view = inflater.inflate(R.layout.list_item_divider, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            case TYPE_DIVIDER_SECTION:
            case TYPE_DIVIDER_FOOTER:
                view = inflater.inflate(R.layout.list_item_divider_section, parent, false);
                return new RecyclerView.ViewHolder(view) {};
            case TYPE_SECTION:
                view = inflater.inflate(R.layout.list_item_header, parent, false);
                return new EasySectionItem.ViewHolder(view);
            case TYPE_EVENT:
                view = inflater.inflate(R.layout.list_item_event, parent, false);
                return new EasyEventItem.ViewHolder(view);
            case TYPE_SWITCH:
                view = inflater.inflate(R.layout.list_item_switch, parent, false);
                return new EasySwitchItem.ViewHolder(view);
            case TYPE_CHECK_BOX:
                view = inflater.inflate(R.layout.list_item_checkbox, parent, false);
                return new EasyCheckBoxItem.ViewHolder(view);
            case TYPE_RADIO_BUTTON:
                view = inflater.inflate(R.layout.list_item_radiobutton, parent, false);
                return new EasyRadioButtonItem.ViewHolder(view);
            case TYPE_EVENT_SIMPLE:
                view = inflater.inflate(R.layout.list_item_event_simple, parent, false);
                return new EasyEventItem.ViewHolder(view);
            case TYPE_SWITCH_SIMPLE:
                view = inflater.inflate(R.layout.list_item_switch_simple, parent, false);
                return new EasySwitchItem.ViewHolder(view);
            case TYPE_CHECK_BOX_SIMPLE:
                view = inflater.inflate(R.layout.list_item_checkbox_simple, parent, false);
                return new EasyCheckBoxItem.ViewHolder(view);
            case TYPE_RADIO_BUTTON_SIMPLE:
                view = inflater.inflate(R.layout.list_item_radiobutton_simple, parent, false);
                return new EasyRadioButtonItem.ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item at position does the binding and casts holder to its own holder type, which
        // matches because the holder was created in the case for that same view type.
        items.get(position).bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

}
