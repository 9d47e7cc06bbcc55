package com.lorvivio.shared.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * SwipeClearLayout whose content may sit deeper than its direct child. The swipe starts only when
 * none of the given scrollable children can scroll further in its direction.
 */
public class MultiSwipeClearLayout extends SwipeClearLayout {

    private View[] scrollableChildren;

    public MultiSwipeClearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChildren(View... views) {
        scrollableChildren = views;
    }

    @Override
    protected boolean canChildScrollHorizontally(int direction) {
        if (scrollableChildren == null)
            return super.canChildScrollHorizontally(direction);
        for (View view : scrollableChildren) {
            if (view != null && view.isShown() && view.canScrollHorizontally(-direction))
                return true;
        }
        return false;
    }
}
