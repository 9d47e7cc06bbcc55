/*
 * Slides screens horizontally. On push the incoming view enters from one view-width to the right
 * and settles at zero offset; on pop the outgoing view slides right by its own width. One
 * decelerating interpolator and a fixed 150 ms set duration shape both cases. After the change,
 * the outgoing view's offset is cleared, and copies keep the duration and removal settings.
 */
package com.lorvivio.shared.ui.controller.changehandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

public class PushChangeHandler extends AnimatorChangeHandler {

    /**
     * Shared by every animator this class builds; a factor of 1.5 makes the slowdown toward the
     * end stronger than the default decelerate curve.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator(1.5f);

    public PushChangeHandler() {}

    public PushChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public PushChangeHandler(long duration) {
        super(duration);
    }

    public PushChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to, boolean isPush, boolean toAddedToContainer) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Setting the duration on the set applies 150 ms to each child animator added below.
        animatorSet.setDuration(150);

        if (isPush) {
            // The incoming view starts shifted by its full width, so it begins just off the right
            // edge. For a 1080-pixel-wide view, translationX runs from 1080 to 0.
            ObjectAnimator animTo = ObjectAnimator.ofFloat(to, View.TRANSLATION_X, to.getWidth(), 0f);
            animTo.setInterpolator(INTERPOLATOR);
            animatorSet.play(animTo);
        } else {
            // Only an end value is given, so the outgoing view slides from its current offset to
            // its width, ending off the right edge.
            ObjectAnimator animFrom = ObjectAnimator.ofFloat(from, View.TRANSLATION_X, from.getWidth());
            animFrom.setInterpolator(INTERPOLATOR);
            animatorSet.play(animFrom);
        }

        return animatorSet;
    }

    @Override
    protected void resetFromView(@NonNull View from) {
        // Clears the pop slide offset so the view does not stay shifted off-screen if it is shown
        // again.
        from.setTranslationX(0f);
    }

    @Override
    @NonNull
    public ControllerChangeHandler copy() {
        return new PushChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
