/*
 * Binds a flat, mutable list of filter rows to a RecyclerView. Each row's view type is a layout
 * resource id: the adapter inflates it and hands the view to the FilterRenderer registered under
 * that id, which builds the matching holder. The constructor registers renderers for eight row
 * types. addItem and remove change the list without notifying RecyclerView, so callers must send
 * the matching notifications themselves, as the expandable section does after inserting or
 * removing its children.
 */
package com.lorvivio.shared.ui.recyclerview.filter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.AbstractViewHolder<FilterItem>> {

    /**
     * getItems returns this same list, so callers can search or change it directly.
     */
    private List<FilterItem> items = new ArrayList<>();
    /**
     * Keyed by view type, with at most one renderer per type.
     */
    private final SparseArray<FilterRenderer> renderers = new SparseArray<>();

    public FilterAdapter() {
        registerRenderer(new FilterRenderer(SectionFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new SectionFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(ExpandableFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new ExpandableFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(CheckableHeaderFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new CheckableHeaderFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(ChildCheckBoxFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new ChildCheckBoxFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(SingleExpandableFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new SingleExpandableFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(RadioButtonFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new RadioButtonFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(CheckBoxFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new CheckBoxFilterItem.ViewHolder(view);
            }
        });
        registerRenderer(new FilterRenderer(DateRangeFilterItem.TYPE) {
            @Override
            public AbstractViewHolder createViewHolder(View view) {
                return new DateRangeFilterItem.ViewHolder(view);
            }
        });
    }

    /**
     * A second renderer for a type that is already registered throws, including any of the eight
     * that the constructor registers.
     */
    public void registerRenderer(FilterRenderer renderer) {
        int type = renderer.getType();
        if (renderers.get(type) != null) {
            throw new RuntimeException("ViewRenderer already exist with this type: " + type);
        }
        renderers.put(type, renderer);
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public FilterItem getItem(int position) {
        return items.get(position);
    }

    /**
     * None of the three mutators notify RecyclerView. The caller pairs them with notifyItem* calls
     * that cover the same positions.
     */
    public void addItem(FilterItem item) {
        items.add(item);
    }

    public void addItem(int position, FilterItem item) {
        items.add(position, item);
    }

    public void remove(int position) {
        items.remove(position);
    }

    /**
     * bind receives the row's own model. The holder and model match because both were chosen by
     * the same view type.
     */
    public abstract static class AbstractViewHolder<M extends FilterItem> extends RecyclerView.ViewHolder {
        protected abstract void bind(M item);

        protected AbstractViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public AbstractViewHolder<FilterItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is inflated as a layout id before the renderer is looked up, so an unknown
        // type fails only after inflating.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        FilterRenderer renderer = renderers.get(viewType);
        if (null == renderer) {
            throw new RuntimeException("Not supported item view type: " + viewType);
        }
        return (renderer.createViewHolder(view));
    }

    @Override
    public void onBindViewHolder(FilterAdapter.AbstractViewHolder<FilterItem> holder, int position) {
        // Binding runs on every rebind, so holders must reset any state left over from an earlier
        // row.
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        FilterItem item = items.get(position);
        return item.getViewType();
    }

}
