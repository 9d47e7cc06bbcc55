/*
 * Animates a short rightward slide combined with a fade. On push the incoming view moves from 48
 * dp right of its place to zero while fading in; on pop the outgoing view moves 48 dp right while
 * fading out. All parts play together for 200 ms on a decelerating curve. The outgoing view's
 * offset and alpha are reset afterwards so it shows normally if reused.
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
import com.lorvivio.shared.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideChangeHandler extends AnimatorChangeHandler {

    /**
     * Shared decelerate curve; a factor of 1.5 strengthens the slowdown near the end.
     */
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator(1.5f);

    public SlideChangeHandler() {}

    public SlideChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public SlideChangeHandler(long duration) {
        super(duration);
    }

    public SlideChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to, boolean isPush, boolean toAddedToContainer) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Animators are gathered in a list so a missing view simply contributes nothing; with no
        // views the set has no children.
        List<Animator> animatorList = new ArrayList<>();
        if (isPush) {
            if (to != null) {
                // The positive start offset puts the view to the right of its resting spot; it
                // slides left into place as its alpha goes from 0 to 1.
                animatorList.add(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, UiUtils.dpToPx(48f), 0f));
                animatorList.add(ObjectAnimator.ofFloat(to, View.ALPHA, 0f, 1f));
            }
        }
        else {
            if (from != null) {
                // The outgoing view drifts 48 dp to the right while going from opaque to
                // transparent.
                animatorList.add(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, 0f, UiUtils.dpToPx(48f)));
                animatorList.add(ObjectAnimator.ofFloat(from, View.ALPHA, 1f, 0f));
            }
        }

        animatorSet.playTogether(animatorList);
        // Set on the whole set, the interpolator and the 200 ms duration override those of each
        // child.
        animatorSet.setInterpolator(INTERPOLATOR);
        animatorSet.setDuration(200);
        return animatorSet;
    }

    @Override
    protected void resetFromView(@NonNull View from) {
        // Both properties are reset because the pop animation leaves the view shifted right and
        // fully transparent.
        from.setTranslationX(0f);
        from.setAlpha(1f);
    }

    @Override
    @NonNull
    public ControllerChangeHandler copy() {
        return new SlideChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
