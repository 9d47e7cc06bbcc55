/*
 * Describes a non-mandatory list row with an optional icon, a message and up to two action
 * buttons, together with a ViewHolder that renders it. Setters fill the item. bind reads the
 * fields, loads the icon tinted or plain, optionally places it on a colored oval, and wires each
 * button to the matching item listener along with the row's current adapter position. The second
 * button is shown only when it has text.
 */
package com.lorvivio.shared.ui.recyclerview.fox;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.ThemeUtils;
import com.google.android.material.button.MaterialButton;

public class BannerItem extends FoxItem {

    /**
     * Returned by getType to identify this kind of row to the FoxAdapter.
     */
    public static final int TYPE = 13;

    /**
     * An iconId of 0 hides the icon. A value of -1 in iconColor loads the icon untinted, and -1 in
     * circularIconColor gives it no oval background.
     */
    private int iconId, iconColor= -1, circularIconColor = -1;

    private String text;

    private String primaryActionText, secondaryActionText;

    /**
     * Called with the item and its adapter position when the matching button is tapped. If null,
     * the tap does nothing.
     */
    private OnClickListener primaryActionListener, secondaryActionListener;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getCircularIconColor() {
        return circularIconColor;
    }

    public void setCircularIconColor(int circularIconColor) {
        this.circularIconColor = circularIconColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPrimaryActionText() {
        return primaryActionText;
    }

    public void setPrimaryActionText(String actionText) {
        this.primaryActionText = actionText;
    }

    public void setSecondaryActionText(String actionText) {
        this.secondaryActionText = actionText;
    }

    public void setPrimaryActionListener(OnClickListener listener) {
        this.primaryActionListener = listener;
    }

    public void setSecondaryActionListener(OnClickListener listener) {
        this.secondaryActionListener = listener;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<BannerItem> {

        final ImageView icon;

        final TextView text;

        final MaterialButton firstButton;

        final MaterialButton secondButton;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.text);
            firstButton = itemView.findViewById(R.id.button_first);
            secondButton = itemView.findViewById(R.id.button_second);
        }

        @Override
        protected void bind(BannerItem item) {
            if (item.iconId != 0) {
                if (item.iconColor != -1) {
                    icon.setImageDrawable(ThemeUtils.createColoredDrawable(itemView.getContext(),
                            item.getIconId(), item.getIconColor()));
                } else {
                    icon.setImageResource(item.iconId);
                }
                if (item.circularIconColor != -1) {
                    // The oval is filled with circularIconColor and drawn as the icon's
                    // background, so the icon appears on a colored circle.
                    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                    shapeDrawable.getPaint().setColor(item.circularIconColor);
                    icon.setBackground(shapeDrawable);
                } else {
                    // Clearing the background matters for a recycled holder that last showed a
                    // banner with a colored oval.
                    icon.setBackground(null);
                }
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            text.setText(item.getText());
            firstButton.setText(item.primaryActionText);
            // The click listener is set even when the item has none, because the null check runs
            // at tap time. A listener assigned after bind therefore still takes effect.
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.primaryActionListener != null) {
                        // The position is taken at tap time, so it reflects any row moves since
                        // bind.
                        item.primaryActionListener.onClick(item, getAdapterPosition());
                    }
                }
            });
            secondButton.setText(item.secondaryActionText);
            secondButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.secondaryActionListener != null) {
                        item.secondaryActionListener.onClick(item, getAdapterPosition());
                    }
                }
            });
            // The first button is always visible. The second is hidden when its text is null or
            // empty.
            secondButton.setVisibility(TextUtils.isEmpty(item.secondaryActionText) ? View.GONE : View.VISIBLE);
        }
    }
}
