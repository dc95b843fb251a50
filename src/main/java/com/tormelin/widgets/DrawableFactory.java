package com.tormelin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds shape backgrounds in code: a fill colour, a stroke colour and width (no stroke when the
 * width is 0), and one corner radius or eight corner radii; gradients, selected-state selectors
 * and layers.
 */
public final class DrawableFactory {

    private DrawableFactory() {
    }

    private static void stroke(GradientDrawable drawable, int strokeColor, float strokeWidth) {
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(strokeWidth), strokeColor);
        }
    }

    /** A rectangle filled with {@code color}, stroked, with rounded corners. */
    public static GradientDrawable create(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        stroke(drawable, strokeColor, strokeWidth);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createDrawable(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRoundRect(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createRectDrawable(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable createShape(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable getRoundRectDrawable(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable rounded(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    public static GradientDrawable solidRoundRect(Context context, int color, int strokeColor, float strokeWidth, float radius) {
        return create(context, color, strokeColor, strokeWidth, radius);
    }

    /** Like {@link #create} with eight radii: x,y pairs from top-left clockwise. */
    public static GradientDrawable createCornerDrawable(Context context, int color, int strokeColor, float strokeWidth, float[] radii) {
        GradientDrawable drawable = create(context, color, strokeColor, strokeWidth, 0);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static GradientDrawable createRoundRectWithRadii(Context context, int color, int strokeColor, float strokeWidth, float[] radii) {
        return createCornerDrawable(context, color, strokeColor, strokeWidth, radii);
    }

    public static void setCornerRadii(GradientDrawable drawable, float... radii) {
        drawable.setCornerRadii(radii);
    }

    public static GradientDrawable gradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(context, colors, orientation);
    }

    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation) {
        return gradient(context, colors, orientation);
    }

    public static GradientDrawable createGradient(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                  int strokeColor, float strokeWidth, float radius) {
        return strokeGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
    }

    /** A stroked, rounded gradient whose centre is at (centerX, centerY), as fractions of the bounds. */
    public static GradientDrawable createGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                          float centerX, float centerY, int strokeColor, float strokeWidth, float radius) {
        GradientDrawable drawable = strokeGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    /** A gradient with a stroke and rounded corners. */
    public static GradientDrawable strokeGradient(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                  int strokeColor, float strokeWidth, float radius) {
        GradientDrawable drawable = gradient(context, colors, orientation);
        stroke(drawable, strokeColor, strokeWidth);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createStrokeGradientDrawable(Context context, int[] colors, GradientDrawable.Orientation orientation,
                                                                int strokeColor, float strokeWidth, float radius) {
        return strokeGradient(context, colors, orientation, strokeColor, strokeWidth, radius);
    }

    /** {@code selected} while the view is selected, {@code normal} otherwise. */
    public static Drawable createSelector(Drawable normal, Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static Drawable createSelectorDrawable(Drawable normal, Drawable selected) {
        return createSelector(normal, selected);
    }

    public static Drawable getSelectorDrawable(Drawable normal, Drawable selected) {
        return createSelector(normal, selected);
    }

    public static Drawable createSelectedDrawable(Drawable normal, Drawable selected) {
        return createSelector(normal, selected);
    }

    /** {@code top} drawn over {@code bottom}. */
    public static Drawable layer(Drawable bottom, Drawable top) {
        return new LayerDrawable(new Drawable[]{bottom, top});
    }

    public static Drawable layered(Drawable bottom, Drawable top) {
        return layer(bottom, top);
    }
}
