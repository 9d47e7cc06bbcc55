package com.lorvivio.shared.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose content may sit deeper than its direct child. The pull starts only
 * when none of the given scrollable children can scroll up any further.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private View[] scrollableChildren;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChildren(View... views) {
        scrollableChildren = views;
    }

    /**
     * Without scrollable children the default check of the direct child applies. Hidden children
     * are skipped.
     */
    @Override
    public boolean canChildScrollUp() {
        if (scrollableChildren == null)
            return super.canChildScrollUp();
        for (View view : scrollableChildren) {
            if (view != null && view.isShown() && view.canScrollVertically(-1))
                return true;
        }
        return false;
    }
}
