package com.lorvivio.shared.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that clears its content with a sideways swipe. While the finger moves a circle in
 * circleColor grows from the edge the swipe started at, and OnSwipeListener gets the direction (-1
 * to the left, 1 to the right) and how far the swipe got in percent of the width. Released at 50
 * percent or more, the layout turns refreshing and calls OnRefreshListener; otherwise it springs
 * back. setRefreshing(false) removes the circle again.
 */
public class SwipeClearLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnSwipeListener {
        void onSwipe(int direction, int percent);
    }

    private final int touchSlop;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener refreshListener;
    private OnSwipeListener swipeListener;
    private boolean refreshing;
    private boolean swiping;
    private float downX, downY;
    private int direction, percent;

    public SwipeClearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) {
            percent = 0;
            invalidate();
        }
    }

    /**
     * Whether the content can still scroll itself in the swipe's direction, in which case the
     * swipe is left to it. The direct child is asked here.
     */
    protected boolean canChildScrollHorizontally(int direction) {
        return getChildCount() > 0 && getChildAt(0).canScrollHorizontally(-direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !refreshing && detectSwipe(ev);
    }

    /**
     * A swipe starts once the finger moved further sideways than the touch slop and than it moved
     * up or down.
     */
    private boolean detectSwipe(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = ev.getX() - downX;
            swiping = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && !canChildScrollHorizontally(dx < 0 ? -1 : 1);
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The down event is taken so the following moves reach this layout.
        if (refreshing || !detectSwipe(ev))
            return !refreshing && ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                direction = dx < 0 ? -1 : 1;
                percent = Math.min(100, Math.round(Math.abs(dx) * 100 / Math.max(1, getWidth())));
                if (swipeListener != null)
                    swipeListener.onSwipe(direction, percent);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (percent >= 50 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (percent > 0) {
            // Grows from the start edge; at 100 percent it covers the whole layout.
            float x = direction < 0 ? getWidth() : 0;
            float radius = (float) Math.hypot(getWidth(), getHeight()) * percent / 100f;
            canvas.drawCircle(x, getHeight() / 2f, radius, circlePaint);
        }
    }
}
