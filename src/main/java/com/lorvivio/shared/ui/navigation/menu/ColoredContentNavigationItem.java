/*
 * Renders a content entry with a coloured stripe and an optional count label, keeping the content
 * type code inherited from its parent. The count is supplied separately through setCount and is
 * read only when getView binds the row, so a new count shows once the view is requested again.
 * getView inflates the coloured layout once and caches five child views in a holder kept as the
 * view tag. On every call it reapplies enabled state, stripe colour, texts and count.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class ColoredContentNavigationItem extends ContentNavigationItem {

    private static class ViewHolder {

        View stripe;
        ImageView icon;
        TextView title;
        TextView description;
        TextView count;
    }

    public static final int COLOR_TYPE_GREEN = 1;
    public static final int COLOR_TYPE_ORANGE = 2;
    public static final int COLOR_TYPE_RED = 3;
    public static final int COLOR_TYPE_BLUE = 4;
    public static final int COLOR_TYPE_PURPLE = 5;

    private int colorType;
    /**
     * Null until setCount is called, which keeps the count view hidden.
     */
    private String count;

    public ColoredContentNavigationItem(int id, String title, String description, int iconId, int colorType) {
        super(id, title, description, iconId);
        this.colorType = colorType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = inflater.inflate(R.layout.navigation_item_colored, parent, false);

            holder = new ViewHolder();

            holder.stripe = (View) view.findViewById(R.id.item_stripe);
            holder.icon = (ImageView) view.findViewById(R.id.item_icon);
            holder.title = (TextView) view.findViewById(R.id.item_label);
            holder.description = (TextView) view.findViewById(R.id.item_description);
            holder.count = (TextView) view.findViewById(R.id.item_count);

            view.setTag(holder);
        }
        else {
            // The recycled view's tag is cast to this class's holder, so the view must come from
            // this method.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        view.setEnabled(enabled);
        holder.stripe.setEnabled(enabled);
        holder.icon.setEnabled(enabled);
        holder.title.setEnabled(enabled);
        holder.description.setEnabled(enabled);

        // Reset to visible first so a row previously hidden by an unmatched colour type shows its
        // stripe again when reused.
        holder.stripe.setVisibility(View.VISIBLE);
        switch (colorType) {
            case COLOR_TYPE_GREEN:
                holder.stripe.setBackgroundResource(R.drawable.stripe_green);
                break;
            case COLOR_TYPE_BLUE:
                holder.stripe.setBackgroundResource(R.drawable.stripe_blue);
                break;
            case COLOR_TYPE_PURPLE:
                holder.stripe.setBackgroundResource(R.drawable.stripe_purple);
                break;
            case COLOR_TYPE_RED:
                holder.stripe.setBackgroundResource(R.drawable.stripe_red);
                break;
            case COLOR_TYPE_ORANGE:
                holder.stripe.setBackgroundResource(R.drawable.stripe_orange);
                break;
            // Codes outside 1 to 5 hide the stripe but keep its space.
            default:
                holder.stripe.setVisibility(View.INVISIBLE);
                break;
        }

        holder.icon.setImageResource(iconId);
        holder.title.setText(title);
        holder.description.setText(description);
        holder.count.setText(count);
        // GONE collapses the count's space when there is none; setCount("3") shows 3, and
        // setCount(null) removes the label.
        holder.count.setVisibility(count == null ? View.GONE : View.VISIBLE);

        return view;
    }

}
