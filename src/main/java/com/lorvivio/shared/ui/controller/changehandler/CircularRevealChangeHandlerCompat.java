/*
 * Picks the transition animator by platform level. Below Lollipop it builds a plain alpha fade of
 * the two views; otherwise it passes every argument unchanged to the inherited circular-reveal
 * animator.
 */
package com.lorvivio.shared.ui.controller.changehandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Uses the circular reveal on Lollipop and newer; older versions fade the views instead.
 */
public class CircularRevealChangeHandlerCompat extends CircularRevealChangeHandler {

    public CircularRevealChangeHandlerCompat() { }

    public CircularRevealChangeHandlerCompat(View fromView, View containerView) {
        super(fromView, containerView);
    }

    @Override
    protected Animator getAnimator(
            @NonNull ViewGroup container,
            View from,
            @Nullable View to,
            boolean isPush,
            boolean toAddedToContainer) {
        // Below API 21 the inherited reveal path is skipped entirely, and no duration is set on
        // the fade set here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AnimatorSet animatorSet = new AnimatorSet();

            // The incoming view fades in from fully transparent only when it was just added to the
            // container; if it was already there, its alpha is left as is.
            if (to != null && toAddedToContainer) {
                animatorSet.play(ObjectAnimator.ofFloat(to, View.ALPHA, 0.0f, 1.0f));
            }
            // With only an end value, the outgoing view fades from its current alpha to zero; both
            // play calls have no ordering, so the two fades start together.
            if (from != null) {
                animatorSet.play(ObjectAnimator.ofFloat(from, View.ALPHA, 0.0f));
            }
            return animatorSet;
        } else {
            return super.getAnimator(container, from, to, isPush, toAddedToContainer);
        }
    }
}
