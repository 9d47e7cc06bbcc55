package com.lorvivio.shared.ui.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.UiUtils;

/**
 * Round badge showing a count in white on the theme's error colour; it widens to a pill for
 * longer numbers.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = UiUtils.dpToPx(20);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThemeUtils.getErrorColor(context));
        background.setCornerRadius(size / 2f);
        setBackground(background);
        setMinWidth(size);
        setMinHeight(size);
        setPadding(UiUtils.dpToPx(6), 0, UiUtils.dpToPx(6), 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * With goneWhenZero a count of 0 or less hides the badge; otherwise the count is shown.
     */
    public void setBadgeCount(int count, boolean goneWhenZero) {
        if (goneWhenZero && count <= 0) {
            setVisibility(GONE);
        } else {
            setText(String.valueOf(count));
            setVisibility(VISIBLE);
        }
    }
}
