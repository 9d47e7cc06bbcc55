/*
 * Describes a non-editable list row with a round icon, a title and a summary, shown by a
 * FoxAdapter under view type 601. The item only holds values set through its setters. Its
 * ViewHolder reads them in bind and shows either a white-tinted drawable or a short text form of
 * the title inside a circle. The circle's colour comes from the item or, by default, from the
 * theme's secondary colour.
 */
package com.lorvivio.android.survey.ui.fox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.util.Utils;

public class ReadOnlyStatusItem extends FoxItem {

    public static final int TYPE = 601;

    private String title;
    private String summary;
    private int iconId;
    /**
     * White doubles as the "not set" marker: bind replaces it with the theme's secondary colour,
     * so a white circle cannot be requested.
     */
    private int circleColor = Color.WHITE;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconId(@DrawableRes int iconId) {
        this.iconId = iconId;
    }

    public void setCircleColor(@ColorInt int color) {
        this.circleColor = color;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<ReadOnlyStatusItem> {
        final TextView textIcon;
        final ImageView imageIcon;
        final TextView title;
        final TextView summary;
        /**
         * A single oval drawable is the background of both icon views, so recolouring its paint in
         * bind changes whichever of the two is visible.
         */
        final ShapeDrawable drawable;

        public ViewHolder(View view) {
            super(view);
            this.textIcon = (TextView) view.findViewById(R.id.text_icon);
            this.imageIcon = (ImageView) view.findViewById(R.id.image_icon);
            this.title = (TextView) view.findViewById(R.id.text1);
            this.summary = (TextView) view.findViewById(R.id.text2);

            this.drawable = new ShapeDrawable(new OvalShape());
            textIcon.setBackground(drawable);
            imageIcon.setBackground(drawable);
        }

        @Override
        protected void bind(ReadOnlyStatusItem item) {
            Context context = itemView.getContext();
            // An iconId of 0 means no icon was set; the row then falls back to text built from the
            // title with a length argument of 2.
            if (item.iconId != 0) {
                imageIcon.setImageDrawable(ThemeUtils.createColoredDrawable(context, item.iconId, Color.WHITE));
                imageIcon.setVisibility(View.VISIBLE);
                textIcon.setVisibility(View.GONE);
            } else {
                textIcon.setText(Utils.getShortFormOfString(item.title, 2));
                imageIcon.setVisibility(View.GONE);
                textIcon.setVisibility(View.VISIBLE);
            }

            if (item.circleColor != Color.WHITE) {
                // The paint colour is set on every bind because the holder, and with it the
                // drawable, is reused for other items.
                this.drawable.getPaint().setColor(item.circleColor);
            } else {
                this.drawable.getPaint().setColor(ThemeUtils.getSecondaryColor(itemView.getContext()));
            }

            this.title.setText(item.title);
            this.summary.setText(item.summary);
        }
    }
}
