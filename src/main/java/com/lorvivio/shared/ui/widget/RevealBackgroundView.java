/*
 * Draws a fill that spreads as a circle from a given point and then stays as a full rectangle,
 * driven by a ValueAnimator. startFromLocation switches to filling and animates currentRadius,
 * invalidating each frame so onDraw paints the circle; the animator's end, or setToFinishedFrame,
 * switches to finished. Every state switch goes through changeState, which drops repeats and tells
 * the listener.
 */
package com.lorvivio.shared.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Background filled by a circle that grows from a start point until it covers the view. States:
 * 0 not started, 1 filling, 2 finished; each change is reported to OnStateChangeListener.
 */
public class RevealBackgroundView extends View {

    private static final int STATE_NOT_STARTED = 0;
    private static final int STATE_FILL_STARTED = 1;
    private static final int STATE_FINISHED = 2;

    /**
     * Length of the fill animation in milliseconds.
     */
    private static final int FILL_TIME = 400;

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStateChangeListener onStateChangeListener;
    private int state = STATE_NOT_STARTED;
    /**
     * Circle centre; both stay 0 until startFromLocation receives a point.
     */
    private int startX, startY;
    private float currentRadius;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * xy is the start point in this view's coordinates; null starts from the top left corner.
     */
    public void startFromLocation(int[] xy) {
        if (xy != null) {
            startX = xy[0];
            startY = xy[1];
        }
        changeState(STATE_FILL_STARTED);
        // The end radius is twice the diagonal measured now, so the circle covers the view from
        // any start point inside it: a 300 x 400 view has a diagonal of 500 and gets an end radius
        // of 1000. Before layout both sizes are 0, so the circle stays at radius 0 until the
        // finished state draws the rectangle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()) * 2);
        animator.setDuration(FILL_TIME);
        // The circle grows slowly at first and fastest near the end.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        animator.start();
    }

    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
    }

    private void changeState(int state) {
        // A repeated state is neither redrawn nor reported, so setToFinishedFrame followed by the
        // animation's end reports finished only once.
        if (this.state == state)
            return;
        this.state = state;
        invalidate();
        if (onStateChangeListener != null)
            onStateChangeListener.onStateChange(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else if (state == STATE_FILL_STARTED) {
            canvas.drawCircle(startX, startY, currentRadius, fillPaint);
        }
    }
}
