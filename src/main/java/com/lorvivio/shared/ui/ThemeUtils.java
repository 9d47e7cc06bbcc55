/*
 * Reads colors from the current theme's attributes and builds color state lists and oval or tinted
 * drawables from them. Every built list or drawable has two entries: a dimmed color for the
 * disabled state, then a normal color for every other state. The dimming multiplies the color's
 * alpha by the theme's android:disabledAlpha. The disabled entry must come first because a state
 * list uses the first entry that matches, and the empty set matches any state.
 */
package com.lorvivio.shared.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvivio.shared.R;

/**
 * ColorUtils & Drawable functions (when resources colors/drawables are stylable via the current theme)
 */
public class ThemeUtils {

    /**
     * A negative attribute means the state must be off, so this set matches only views whose
     * enabled state is false.
     */
    private static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    /**
     * Matches any state, so it is the fallback after the disabled entry.
     */
    private static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * @param context to find theme
     * @param attr    of color
     * @return fetched color
     */
    public static int getThemeAttrColor(Context context, int attr) {
        // A null attribute set means the attr is resolved only against the context's theme;
        // getColor falls back to 0 (transparent) when the attr is not defined.
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            // Recycling in finally returns the TypedArray to its pool even if getColor throws.
            a.recycle();
        }
    }

    /**
     * @param context of the defined color
     * @param attr of the defined color
     * @param defaultAlpha alpha factor applied to the color
     * @return color computed with the alpha
     */
    private static int getThemeAttrColor(Context context, int attr, float defaultAlpha) {
        int color = getThemeAttrColor(context, attr);
        // Example: alpha 255 with a disabledAlpha of 0.5 gives round(127.5) = 128, and the RGB
        // values stay the same.
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * defaultAlpha));
    }

    /**
     * @param context of the defined color
     * @param attr of the defined color
     *
     * applies the theme's disabled alpha to the color
     *
     * @return disabled color
     */
    public static int getDisabledThemeAttrColor(Context context, int attr) {
        TypedValue ta = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, ta, true);
        return getThemeAttrColor(context, attr, ta.getFloat());
    }

    /**
     * @param context to find theme
     * @param attr    of color
     * @return colorStateList (state selector)
     */
    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            // getColorStateList returns null when the theme does not define the attr.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList createDefaultColorStateList(Context context) {
        return getThemeAttrColorStateList(context, R.attr.colorControlNormal);
    }

    public static ColorStateList createColoredStateList(Context context, int activeColor) {
        TypedValue ta = new TypedValue();
        // Returns null when the theme has no colorControlNormal, and callers pass that null on as
        // the tint.
        if (!context.getTheme().resolveAttribute(R.attr.colorControlNormal, ta, true)) {
            return null;
        }
        // Because references are resolved, resourceId points at the color resource;
        // AppCompatResources can then load a color state list as well as a plain color.
        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, ta.resourceId);
        int[][] states = {DISABLED_STATE_SET, EMPTY_STATE_SET};
        // The disabled color comes from colorControlNormal's own disabled state, or from its
        // default color if it has none; activeColor covers every other state.
        int[] colors = {colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor()), activeColor};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createPrimaryColorStateList(Context context) {
        return createColoredStateList(context, getPrimaryColor(context));
    }

    public static ColorStateList createSecondaryColorStateList(Context context) {
        return createColoredStateList(context, getSecondaryColor(context));
    }

    private static int getDisabledColor(Context context, int color) {
        TypedValue ta = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, ta, true);
        float alpha = ta.getFloat();
        // Same alpha scaling as the private getThemeAttrColor overload, but applied to a given
        // color value instead of a theme attribute.
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha));
    }

    public static StateListDrawable createCircleDrawable(Context context, int color) {
        ShapeDrawable disabledDrawable = new ShapeDrawable(new OvalShape());
        // Here the color parameter is used as a theme attribute id, not as a color value.
        disabledDrawable.getPaint().setColor(getDisabledThemeAttrColor(context, color));

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(getThemeAttrColor(context, color));

        StateListDrawable drawables = new StateListDrawable();
        // Added first so a disabled view matches this entry before the catch-all empty set.
        drawables.addState(DISABLED_STATE_SET, disabledDrawable);
        drawables.addState(EMPTY_STATE_SET, drawable);
        return drawables;
    }

    public static StateListDrawable createColoredCircleDrawable(Context context, int activeColor) {
        ShapeDrawable disabledDrawable = new ShapeDrawable(new OvalShape());
        // activeColor is an actual color value here, so it is dimmed directly without a theme
        // lookup.
        disabledDrawable.getPaint().setColor(getDisabledColor(context, activeColor));

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(activeColor);

        StateListDrawable drawables = new StateListDrawable();
        drawables.addState(DISABLED_STATE_SET, disabledDrawable);
        drawables.addState(EMPTY_STATE_SET, drawable);
        return drawables;
    }

    public static StateListDrawable createSecondaryColorCircleDrawable(Context context) {
        ShapeDrawable disabledDrawable = new ShapeDrawable(new OvalShape());
        // Fixed to colorSecondary; the result matches createCircleDrawable called with
        // R.attr.colorSecondary.
        disabledDrawable.getPaint().setColor(getDisabledThemeAttrColor(context, R.attr.colorSecondary));

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(getThemeAttrColor(context, R.attr.colorSecondary));

        StateListDrawable drawables = new StateListDrawable();
        drawables.addState(DISABLED_STATE_SET, disabledDrawable);
        drawables.addState(EMPTY_STATE_SET, drawable);
        return drawables;
    }

    public static Drawable createDefaultDrawable(Context context, int drawable) {
        Drawable icon = AppCompatResources.getDrawable(context, drawable);
        if (icon != null) {
            // wrap plus mutate gives this instance its own state, so the tint does not spread to
            // other drawables loaded from the same resource.
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, getThemeAttrColorStateList(context, R.attr.colorControlNormal));
        }
        // Null when the drawable resource cannot be loaded.
        return icon;
    }

    public static Drawable createColoredDrawable(Context context, int drawable, int activeColor) {
        Drawable icon = AppCompatResources.getDrawable(context, drawable);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            // The tint list may be null when the theme lacks colorControlNormal.
            DrawableCompat.setTintList(icon, createColoredStateList(context, activeColor));
        }
        return icon;
    }

    public static Drawable createPrimaryColoredDrawable(Context context, int drawable) {
        Drawable icon = AppCompatResources.getDrawable(context, drawable);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, createColoredStateList(context, getPrimaryColor(context)));
        }
        return icon;
    }

    public static Drawable createSecondaryColoredDrawable(Context context, int drawable) {
        Drawable icon = AppCompatResources.getDrawable(context, drawable);
        if (icon != null) {
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, createColoredStateList(context, getSecondaryColor(context)));
        }
        return icon;
    }

    /**
     * Button color state list, with a dimmed color for the disabled state
     */
    public static ColorStateList createdButtonColoreStateList(Context context, int activeBackgroundColor) {
        // The disabled entry comes first, so it wins over the empty set for disabled buttons.
        return new ColorStateList(
                new int[][]{
                        DISABLED_STATE_SET,
                        EMPTY_STATE_SET,
                },
                new int[]{
                        getDisabledButtonBackgroundColor(context),
                        activeBackgroundColor,
                }
        );
    }

    private static int getDisabledButtonBackgroundColor(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
        float alpha = outValue.getFloat();
        // The disabled background comes from colorButtonNormal, not from activeBackgroundColor.
        int buttonColor = getThemeAttrColor(context, R.attr.colorButtonNormal);
        return ColorUtils.setAlphaComponent(buttonColor, Math.round(Color.alpha(buttonColor) * alpha));
    }

    @ColorInt
    private static int getHighlightedBackgroundColor(Context context, int backgroundColor) {
        int highlightedEffectColor = getThemeAttrColor(context, R.attr.colorControlHighlight);
        // Lays the highlight color over the background, blending by the highlight's alpha.
        return ColorUtils.compositeColors(highlightedEffectColor, backgroundColor);
    }

    @ColorInt
    public static int getPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // resolveAttribute with resolveRefs true follows references, so data holds the final color
        // value.
        return typedValue.data;
    }

    @ColorInt
    public static int getPrimaryDarkColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getPrimaryVariantColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryVariant, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getSecondaryColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorSecondary, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getCardContainerColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cardContainerBackground, typedValue, true);
        return typedValue.data;
    }

    @ColorInt
    public static int getErrorColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorError, typedValue, true);
        return typedValue.data;
    }

    /**
     * The private constructor means the class is never instantiated; all use goes through static
     * methods.
     */
    private ThemeUtils() {
    }
}
