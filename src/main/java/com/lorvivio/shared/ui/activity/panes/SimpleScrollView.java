package com.lorvivio.shared.ui.activity.panes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller moved only by code (scrollTo, smoothScrollTo). It takes no touches, so
 * touches on its transparent parts reach the panes below.
 */
public class SimpleScrollView extends HorizontalScrollView {

    public SimpleScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
