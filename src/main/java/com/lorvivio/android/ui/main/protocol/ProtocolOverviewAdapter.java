/*
 * Shows protocol overview tiles in a RecyclerView, each built from a ProtocolOverviewItem. The
 * item's type is used as an index into two parallel resource arrays, one of names and one of icon
 * drawables, which the constructor loads once. Each tile shows its icon on a tinted oval, its name
 * and its item count. Taps go to an optional listener along with the row's current position.
 */
package com.lorvivio.android.ui.main.protocol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.R;
import com.lorvivio.shared.ui.ThemeUtils;

import java.util.List;

public class ProtocolOverviewAdapter extends RecyclerView.Adapter<ProtocolOverviewAdapter.ViewHolder> {

    /**
     * Backing list, held by reference. It may be null, in which case the adapter reports zero
     * rows.
     */
    protected List<ProtocolOverviewItem> list;
    private String[] itemNames;
    private TypedArray itemDrawables;
    /**
     * Resource ids copied out of itemDrawables and indexed by item type. An entry that is not a
     * resource gets -1.
     */
    private int[] itemDrawableIds;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ProtocolOverviewItem item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ProtocolOverviewAdapter(Context context, List<ProtocolOverviewItem> list) {
        this.list = list;

        itemNames = context.getResources().getStringArray(R.array.protocol_summary_item_names);
        itemDrawables = context.getResources().obtainTypedArray(R.array.protocol_summary_item_drawables);
        itemDrawableIds = new int[itemDrawables.length()];
        for (int i = 0; i < itemDrawableIds.length; i++) {
            itemDrawableIds[i] = itemDrawables.getResourceId(i, -1);
        }
        // A TypedArray must not be read after recycle, so the ids are copied into itemDrawableIds
        // before this call.
        itemDrawables.recycle();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public ProtocolOverviewItem getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item_protocol_summary, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProtocolOverviewItem item = getItem(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The item is captured at bind time, but the position is read at click time so
                    // it reflects any moves since binding. It can be RecyclerView.NO_POSITION if
                    // the row has been removed.
                    onItemClickListener.onItemClick(holder.getBindingAdapterPosition(), item);
                }
            }
        });

        // getType must be a valid index into both itemDrawableIds and itemNames; for example, type
        // 0 picks the first name and the first drawable.
        holder.icon.setImageResource(itemDrawableIds[item.getType()]);
        holder.text1.setText(itemNames[item.getType()]);

        if (item.getItemCount() == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so tiles with and without a
            // count keep the same layout.
            holder.count.setVisibility(View.INVISIBLE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(item.getItemCount()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text1, count;
        final ShapeDrawable drawable;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            // Each holder gets its own oval drawable, tinted with the theme's secondary color, as
            // the icon background.
            drawable = new ShapeDrawable(new OvalShape());
            drawable.getPaint().setColor(ThemeUtils.getSecondaryColor(itemView.getContext()));
            icon.setBackground(drawable);

            text1 = (TextView) itemView.findViewById(R.id.text1);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
