// Stand-in for chrisbanes PhotoView (com.github.chrisbanes.photoview.PhotoView), written for this
// project: only the members the app calls.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with two fingers (up to 3x, around the fingers' focus), pans while zoomed
 * and goes back to fit on a double tap. While zoomed, parents such as a ViewPager do not get the
 * touches.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The drawing is shown at translate + scale * point.
     */
    private float scale = 1f;
    private float translateX, translateY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // Keeps the point under the fingers in place.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * newScale / scale;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * newScale / scale;
                scale = newScale;
                applyTransform();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f)
                    return false;
                translateX -= distanceX;
                translateY -= distanceY;
                applyTransform();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                applyTransform();
                return true;
            }
        });
    }

    /**
     * Keeps the zoomed drawing covering the view, then redraws.
     */
    private void applyTransform() {
        translateX = Math.max(getWidth() * (1 - scale), Math.min(0, translateX));
        translateY = Math.max(getHeight() * (1 - scale), Math.min(0, translateY));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restore();
    }
}
