/*
 * Backs a ListView whose rows show several text columns per item, and filters those rows by text.
 * Subclasses supply each cell's string through getColumnValue, and the column count is the length
 * of the id array given to the constructor. getView fills one TextView per column; the TextViews
 * are looked up once per inflated row and kept in a ViewHolder tag. The filter keeps the
 * unfiltered items in originalList and swaps a filtered copy into list, which getCount, getItem
 * and getView read. Once originalList exists the mutators write to it, and before that they write
 * to list, always under one shared lock.
 */
package com.lorvivio.shared.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class MultipleColumnAdapter<T> extends BaseAdapter implements Filterable
{
    /**
     * Accepts an item when any of its column values contains the constraint, ignoring case;
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    private class MultipleColumnFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();

            /*
             * If no original list present -> create one
             */
            if (originalList == null)
            {
                synchronized (lock)
                {
                    // Snapshot of the unfiltered items, taken on the first filter pass; later
                    // passes always filter from this snapshot and not from the previous result, so
                    // both narrowing and widening the text work.
                    originalList = new ArrayList<>(list);
                }
            }

            if (constraint != null && constraint.length() != 0)
            {
                // Both sides are lower-cased, so the match ignores case: the constraint "Ab"
                // becomes "ab" and matches a column value "Cable".
                String constraintString = constraint.toString().toLowerCase();

                List<T> values;
                synchronized (lock)
                {
                    // The loop below runs over a copy taken under the lock, so the mutators, which
                    // also hold the lock, can change originalList while the loop runs.
                    values = new ArrayList<>(originalList);
                }

                //noinspection unchecked
                List<T> filteredItems = new ArrayList<>(values.size());

                for (T item : values)
                {
                    boolean accept = false;

                    for (int c = 0; c < getColumnCount(); c++)
                    {
                        String itemValue = getColumnValue(item, c);

                        // A null cell becomes the empty string, which never contains the non-empty
                        // constraint, so a null column never causes a match.
                        if (itemValue == null)
                            itemValue = "";
                        else
                            itemValue = itemValue.toLowerCase();

                        if (itemValue.contains(constraintString))
                        {
                            accept = true;
                            // One matching column is enough, so the remaining columns of this item
                            // are skipped.
                            break;
                        }
                    }

                    if (accept)
                        filteredItems.add(item);
                }

                results.values = filteredItems;
                results.count = filteredItems.size();
            }
            else
            {
                synchronized (lock)
                {
                    // An empty or null constraint brings back every item, as a new copy of
                    // originalList.
                    ArrayList<T> all = new ArrayList<>(originalList);

                    results.values = all;
                    results.count = all.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // list is replaced by the filter's new list, so after any filter pass it no longer
            // refers to the list passed to set or to the constructor.
            list = (List<T>) results.values;

            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    }

    /**
     * Caches the TextViews of one inflated row, one slot per column, so findViewById runs only
     * when a new row is inflated.
     */
    static class ViewHolder
    {
        TextView[] textView;

        public ViewHolder(int columnCount)
        {
            textView = new TextView[columnCount];
        }
    }

    /**
     * Null until the first filter pass and again after set; while it is non-null it holds every
     * item and list holds only the filtered ones.
     */
    protected List<T> originalList;

    protected int resource;
    protected int[] textViewIds;
    /**
     * The items currently shown; every read by position goes to this list.
     */
    protected List<T> list;
    protected MultipleColumnFilter filter;

    /**
     * False after the constructor without data; true after the constructor with data or after set.
     */
    protected boolean initialized;
    protected final Object lock = new Object();
    /**
     * When this is false the mutators skip notifyDataSetChanged; any later call to
     * notifyDataSetChanged sets it back to true, so the suppression lasts only until the next
     * notification.
     */
    protected boolean notifyOnChange = true;

    /**
     * Constructor
     *
     * @param textViewResourceId The resource ID for a layout file containing a TextView to use when
     *                           instantiating views.
     * @param textViewIds        The ids to the textViews in the textViewResource file.
     */
    public MultipleColumnAdapter(int textViewResourceId, int[] textViewIds)
    {
        this.resource = textViewResourceId;
        this.textViewIds = textViewIds;
        this.list = new ArrayList<>();
    }

    /**
     * Constructor
     *
     * @param textViewResourceId The resource ID for a layout file containing a TextView to use when
     *                           instantiating views.
     * @param textViewIds        The ids to the textViews in the textViewResource file.
     * @param data               The items to represent in the ListView.
     */
    public MultipleColumnAdapter(int textViewResourceId, int[] textViewIds, List<T> data)
    {
        this.resource = textViewResourceId;
        this.textViewIds = textViewIds;
        // A null data list is replaced by an empty one, so getCount never sees null; a non-null
        // list is kept and later edited in place by the mutators.
        this.list = (data == null) ? new ArrayList<T>() : data;
        this.initialized = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public List<T> getAll()
    {
        // Returns the full set even while a filter shows fewer items.
        return originalList != null ? originalList : list;
    }

    public void set(List<T> data)
    {
        synchronized (lock)
        {
            this.list = (data == null) ? new ArrayList<T>() : data;
            // With the snapshot dropped, the next filter pass starts from the new data; until then
            // the new data is shown unfiltered.
            this.originalList = null;
            initialized = true;
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void add(T object)
    {
        synchronized (lock)
        {
            // While a filter is active, additions go to the full list and show up in the rows only
            // after the filter runs again.
            if (originalList != null)
                originalList.add(object);
            else
                list.add(object);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection)
    {
        synchronized (lock)
        {
            if (originalList != null)
                originalList.addAll(collection);
            else
                list.addAll(collection);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void addAll(T... items)
    {
        synchronized (lock)
        {
            if (originalList != null)
                Collections.addAll(originalList, items);
            else
                Collections.addAll(list, items);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void insert(T object, int index)
    {
        synchronized (lock)
        {
            if (originalList != null)
                originalList.add(index, object);
            else
                list.add(index, object);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void remove(T object)
    {
        synchronized (lock)
        {
            if (originalList != null)
                originalList.remove(object);
            else
                list.remove(object);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    /**
     * While a filter is active the index counts positions in originalList, not the shown rows; an
     * index outside the list's range makes the list throw.
     */
    public void remove(int index)
    {
        synchronized (lock)
        {
            if (originalList != null)
                originalList.remove(index);
            else
                list.remove(index);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void clear()
    {
        synchronized (lock)
        {
            if (originalList != null)
                originalList.clear();
            else
                list.clear();
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator)
    {
        synchronized (lock)
        {
            if (originalList != null)
                Collections.sort(originalList, comparator);
            else
                Collections.sort(list, comparator);
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    public void setNotifyOnChange(boolean notifyOnChange)
    {
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    public T getItem(int position)
    {
        return list.get(position);
    }

    public int getPosition(T item)
    {
        return list.indexOf(item);
    }

    /**
     * The column count comes from the id array, so getColumnValue is called with columns 0 to
     * textViewIds.length - 1.
     */
    public int getColumnCount()
    {
        return textViewIds.length;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, so an item's id changes when filtering or sorting moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        /*
         * Check if convertView is null
         */
        if (convertView == null)
        {
            /*
             * Inflate new view
             */
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the ListView attaches the row itself; parent is passed
            // only so the row gets its layout params.
            convertView = inflater.inflate(resource, parent, false);

            /*
             * Create new view holder
             */
            holder = new ViewHolder(getColumnCount());
            for (int column = 0; column < getColumnCount(); column++)
            {
                // Each TextView is found by the id at the same index, so the order of textViewIds
                // sets the column order.
                holder.textView[column] = convertView.findViewById(textViewIds[column]);
            }

            /*
             * Set tag
             */
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);

        /*
         * Update view information
         */
        for (int column = 0; column < getColumnCount(); column++)
        {
            holder.textView[column].setText(getColumnValue(item, column));
        }

        return convertView;
    }

    /**
     * Subclasses should override this method and implement the way to get the value of a single
     * cell. This method should simply return that value as a String and not perform any assignment
     * to WidgetView.
     *
     * @param item   The item representing the data set for the row in question.
     * @param column The column of the cell whose value we want.
     * @return The value to be used for <code>column</code> and <code>item</code>.
     */
    public abstract String getColumnValue(T item, int column);

    @Override
    public Filter getFilter()
    {
        // Created on the first call and reused, so every filter request goes through the same
        // Filter instance.
        if (filter == null)
            filter = new MultipleColumnFilter();

        return filter;
    }
}
