/*
 * Renders an action entry with a coloured stripe beside the icon, reusing the action item's data
 * and its action type code. getView inflates the coloured layout once and caches the stripe, icon,
 * title and description views in a holder kept as the view tag. On every call it reapplies the
 * enabled flag, the stripe colour and the texts.
 */
package com.lorvivio.shared.ui.navigation.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;

public class ColoredActionNavigationItem extends ActionNavigationItem {

    private static class ViewHolder {

        View stripe;
        ImageView icon;
        TextView title;
        TextView description;
    }

    public static final int COLOR_TYPE_GREEN = 1;
    public static final int COLOR_TYPE_ORANGE = 2;
    public static final int COLOR_TYPE_RED = 3;
    public static final int COLOR_TYPE_BLUE = 4;
    public static final int COLOR_TYPE_PURPLE = 5;

    /**
     * One of the COLOR_TYPE values; any other number leaves the stripe invisible.
     */
    private int colorType;

    public ColoredActionNavigationItem(int id, String title, String description, int iconId, int colorType) {
        super(id, title, description, iconId);
        this.colorType = colorType;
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

            view.setTag(holder);
        }
        else {
            // Recycled views must come from this class's getView, because the tag is cast to this
            // class's own holder rather than the parent's.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        view.setEnabled(enabled);
        holder.stripe.setEnabled(enabled);
        holder.icon.setEnabled(enabled);
        holder.title.setEnabled(enabled);
        holder.description.setEnabled(enabled);

        // The stripe is made visible first because a recycled row may have been hidden by an
        // earlier item with an unmatched colour type.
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
            default:
                // INVISIBLE keeps the stripe's space in the layout, unlike GONE; colorType 0 or 6,
                // for example, ends up here.
                holder.stripe.setVisibility(View.INVISIBLE);
                break;
        }

        holder.icon.setImageResource(iconId);
        holder.title.setText(title);
        holder.description.setText(description);

        return view;
    }

}
