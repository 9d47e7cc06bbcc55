package com.lorvivio.shared.ui.controller.changehandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

/**
 * Push reveals the new view in a circle growing from the centre of the clicked view; pop shrinks
 * the old view back into that point.
 */
public class CircularRevealChangeHandler extends AnimatorChangeHandler {

    private static final String KEY_CX = "CircularRevealChangeHandler.cx";
    private static final String KEY_CY = "CircularRevealChangeHandler.cy";

    private int cx;
    private int cy;

    public CircularRevealChangeHandler() { }

    /**
     * fromView is the clicked view; its centre is taken relative to containerView, the router's
     * container.
     */
    public CircularRevealChangeHandler(View fromView, View containerView) {
        int[] fromLocation = new int[2];
        fromView.getLocationInWindow(fromLocation);
        int[] containerLocation = new int[2];
        containerView.getLocationInWindow(containerLocation);
        cx = fromLocation[0] - containerLocation[0] + fromView.getWidth() / 2;
        cy = fromLocation[1] - containerLocation[1] + fromView.getHeight() / 2;
    }

    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to, boolean isPush, boolean toAddedToContainer) {
        final float radius = (float) Math.hypot(container.getWidth(), container.getHeight());
        if (isPush && to != null) {
            return ViewAnimationUtils.createCircularReveal(to, cx, cy, 0, radius);
        } else if (!isPush && from != null) {
            return ViewAnimationUtils.createCircularReveal(from, cx, cy, radius, 0);
        }
        // Nothing to reveal: an empty set ends at once.
        return new AnimatorSet();
    }

    @Override
    protected void resetFromView(@NonNull View from) {
    }

    @Override
    public void saveToBundle(@NonNull Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt(KEY_CX, cx);
        bundle.putInt(KEY_CY, cy);
    }

    @Override
    public void restoreFromBundle(@NonNull Bundle bundle) {
        super.restoreFromBundle(bundle);
        cx = bundle.getInt(KEY_CX);
        cy = bundle.getInt(KEY_CY);
    }
}
