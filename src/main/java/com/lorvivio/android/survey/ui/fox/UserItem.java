/*
 * Holds one person's name, email address and circle colour as a list item, and its nested
 * ViewHolder draws them into a row. The row shows initials taken from the name in a coloured oval
 * icon, then the name, then the email line only when there is one. The setters fill the item
 * before it is bound.
 */
package com.lorvivio.android.survey.ui.fox;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvivio.android.survey.R;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.util.Utils;

public class UserItem extends FoxItem {

    /**
     * Constant returned by getType, so every instance reports the same item type.
     */
    public static final int TYPE = 608;

    private String fullName;
    private String emailAddress;
    private int circleColor;

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public boolean isMandatory() {
        return false;
    }

    public static class ViewHolder extends FoxAdapter.AbstractViewHolder<UserItem> {

        final TextView fullName;
        final TextView emailAddress;
        final TextView icon;
        /**
         * Created once per holder and installed as the icon background, so each bind only
         * recolours its paint instead of allocating a new shape.
         */
        final ShapeDrawable drawable;

        public ViewHolder(View view) {
            super(view);
            fullName = view.findViewById(R.id.text1);
            emailAddress = view.findViewById(R.id.text2);
            icon = view.findViewById(R.id.icon);
            drawable = new ShapeDrawable(new OvalShape());
            icon.setBackground(drawable);
        }

        @Override
        protected void bind(UserItem item) {
            // Load user data into view
            icon.setText(Utils.getShortFormOfString(item.fullName, 2));
            fullName.setText(item.fullName);
            // A holder can be reused for another item, so the empty case hides the line and the
            // other case must make it visible again.
            if (TextUtils.isEmpty(item.emailAddress)) {
                emailAddress.setVisibility(View.GONE);
            } else {
                emailAddress.setText(item.emailAddress);
                emailAddress.setVisibility(View.VISIBLE);
            }
            drawable.getPaint().setColor(item.circleColor);
        }

    }

}
