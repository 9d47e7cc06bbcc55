/*
 * Supplies the slide-and-fade animator described below for Conductor controller changes, as the
 * mirror image of SlideChangeHandler2. The pager uses it whenever it moves to an earlier step.
 * getAnimator builds one AnimatorSet per change, resetFromView undoes what that set did to the
 * outgoing view, and copy rebuilds the handler with the same duration and push-removal setting.
 */
package com.lorvivio.android.survey.ui.inprogress;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;
import com.lorvivio.shared.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a short horizontal slide and fade animation for ControllerChangeHandlers. On push the
 * fromView slides to the right while the toView slides in from the left and fades in; on pop the
 * fromView slides to the left and fades out.
 */
public class ReverseSlideChangeHandler2 extends AnimatorChangeHandler {

    /**
     * Shared by all instances; a factor of 1.5 makes the slide slow down more sharply than the
     * default deceleration.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator(1.5f);

    public ReverseSlideChangeHandler2() {
        super();
    }

    public ReverseSlideChangeHandler2(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public ReverseSlideChangeHandler2(long animationDuration) {
        super(animationDuration);
    }

    public ReverseSlideChangeHandler2(long animationDuration, boolean removesFromViewOnPush) {
        super(animationDuration, removesFromViewOnPush);
    }

    @Override
    protected Animator getAnimator(ViewGroup container, View from, View to, boolean isPush, boolean toAddedToContainer) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animList = new ArrayList<>();
        if (isPush) {
            if (from != null) {
                // Offsets are 64 dp converted to pixels, so the views travel the same physical
                // distance on every screen density.
                animList.add(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, 0.0F, UiUtils.dpToPx(64.0f)));
            }
            if (to != null) {
                animList.add(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, UiUtils.dpToPx(-64.0f), 0.0F));
                animList.add(ObjectAnimator.ofFloat(to, View.ALPHA, 0, 1f));
            }
        } else {
            // On pop only the outgoing view is animated; the incoming view appears in place
            // without moving or fading.
            if (from != null) {
                animList.add(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, 0.0F, UiUtils.dpToPx(-64.0f)));
                animList.add(ObjectAnimator.ofFloat(from, View.ALPHA, 1f, 0));
            }
        }
        // If both views are null the list is empty and the set runs no animations.
        animatorSet.playTogether(animList);
        animatorSet.setInterpolator(INTERPOLATOR);
        // The duration is set on the set itself to 150 ms, independent of the value passed to a
        // constructor.
        animatorSet.setDuration(150);
        return animatorSet;
    }

    @Override
    protected void resetFromView(View from) {
        // Clears translation and alpha so the outgoing view, if it is kept or reused, does not
        // stay shifted or transparent.
        from.setTranslationX(0.0F);
        from.setAlpha(1f);
    }

    @Override
    public ControllerChangeHandler copy() {
        return new ReverseSlideChangeHandler2(getAnimationDuration(), removesFromViewOnPush());
    }

}
