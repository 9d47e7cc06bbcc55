/*
 * Moves the attached view up by the height of a showing Snackbar so the snackbar never covers it.
 * CoordinatorLayout asks layoutDependsOn which views to track, calls onDependentViewChanged on
 * each move of the snackbar, and calls onDependentViewRemoved once it is gone.
 */
package com.lorvivio.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Behavior which move up the attached view when the dependent's height change
 */
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehavior() {
        super();
    }

    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                                          View dependency) {
        // Example: a 120px snackbar at rest gives 0 - 120 = -120, and while it is still 120px
        // below its rest spot it gives 0; min caps the result at 0 so the view is never pushed
        // down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        // Stops any running reset animation from onDependentViewRemoved so it cannot overwrite the
        // translation set below.
        ViewCompat.animate(child).cancel();
        child.setTranslationY(translationY);
        // True tells CoordinatorLayout that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        ViewCompat.animate(child).translationY(0).start();
    }
}
