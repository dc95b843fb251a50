package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds drawn in code: rounded rectangles with a fill, an optional border and either one
 * corner radius or a radius for each corner ({x, y} pairs clockwise from top-left), and gradients.
 * A border width of 0 draws no border. All sizes are in pixels. The shapes are DrawableFactory's, under the
 * names and int sizes this class's callers use.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static GradientDrawable createRounded(Context context, int fillColor, int strokeColor, int strokeWidth, int radius) {
        return DrawableFactory.create(context, fillColor, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRoundDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, int radius) {
        return createRounded(context, fillColor, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, int radius) {
        return createRounded(context, fillColor, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable getRoundDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, int radius) {
        return createRounded(context, fillColor, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createShapeDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, int radius) {
        return createRounded(context, fillColor, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createWithRadii(Context context, int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        return DrawableFactory.createCornerDrawable(context, fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createShape(Context context, int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        return createWithRadii(context, fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable getShapeDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        return createWithRadii(context, fillColor, strokeColor, strokeWidth, radii);
    }

    public static GradientDrawable createCornersDrawable(Context context, int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        return createWithRadii(context, fillColor, strokeColor, strokeWidth, radii);
    }

    /** An outline of the given shape: no fill, a border of strokeWidth in strokeColor. */
    public static GradientDrawable createDrawable(Context context, int shape, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = createRounded(context, Color.TRANSPARENT, strokeColor, strokeWidth, radius);
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return DrawableFactory.gradient(context, colors, orientation);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                  int strokeColor, int strokeWidth, int radius) {
        return DrawableFactory.strokeGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                          int strokeColor, int strokeWidth, int radius) {
        return createGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable getGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                       int strokeColor, int strokeWidth, int radius) {
        return createGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
    }

    public static void setCornerRadii(GradientDrawable drawable, float[] radii) {
        drawable.setCornerRadii(radii);
    }

    /** The first drawable normally, the second when the view is selected. */
    public static StateListDrawable createSelector(Drawable normal, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
