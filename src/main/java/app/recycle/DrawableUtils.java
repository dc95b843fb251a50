/*
 * Factory helpers that build GradientDrawables (rounded rectangles, lines, ovals, gradients) and
 * StateListDrawables in code. Most overloads funnel into a few core builders: createDrawable,
 * createCornerRadiiDrawable, createGradientDrawableWithStroke, createStateListDrawable and
 * applyGradient, so defaults such as a zero stroke width or a centred gradient are set in one
 * place. Only createDisabledDrawable and tintDrawableRes read their Context argument. Every
 * builder returns a new drawable, except tintDrawable, which mutates and returns the one it is
 * given.
 */
package app.recycle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class DrawableUtils {
    public static final GradientDrawable createRoundedDrawable(Context context, @ColorInt int color, int cornerRadius) {
        // A stroke width of 0 makes createDrawable skip the border, leaving a plain filled rounded
        // rectangle.
        return createDrawable(context, color, 0, 0, cornerRadius);
    }

    /** A line of the given thickness in color, dashed when dashWidth is above 0 (solid otherwise). */
    public static final GradientDrawable createDashLineOnSolid(Context context, @ColorInt int color, int dashWidth, int dashGap, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.LINE);
        // For the LINE shape the stroke is the only thing drawn, so height becomes the line's
        // thickness.
        drawable.setStroke(height, color, dashWidth, dashGap);
        return drawable;
    }

    public static final GradientDrawable createDrawable(Context context, @ColorInt int color, @ColorInt int stroke, int strokeWidth, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((float) cornerRadius);
        drawable.setColor(color);
        // The stroke color is only applied when the width is positive. With width 0 or less it is
        // ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, stroke);
        }

        return drawable;
    }

    /**
     * setCornerRadii expects eight values, an x/y pair for each corner in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public static final GradientDrawable createCornerRadiiDrawable(Context context, @ColorInt int color, @ColorInt int stroke, int strokeWidth, float[] cornorRadii) {
        GradientDrawable drawable = new GradientDrawable();
        setCornerRadii2(drawable, cornorRadii);
        drawable.setColor(color);
        // Unlike createDrawable, the stroke is set unconditionally, including width 0 when called
        // from createRadiiDrawable.
        drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }

    public static final GradientDrawable createRadiiDrawable(Context context, @ColorInt int color, float[] radii) {
        return createCornerRadiiDrawable(context, color,0, 0, radii);
    }

    public static final GradientDrawable createGradientDrawable(
            Context context,
            @ColorInt int[] colors, GradientDrawable.Orientation orientation) {
        // Passes stroke width 0 and radius 0, so the result has no border and square corners.
        return createGradientDrawableWithRadius(context, colors, orientation, 0, 0, 0);
    }

    public static final GradientDrawable createGradientDrawableWithStroke(
            Context context,
            @ColorInt int[] colors,
            GradientDrawable.Orientation orientation,
            float gradientX,
            float gradientY,
            @ColorInt int stroke,
            int strokeWidth,
            int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius of 0 or less leaves the corners square.
        if (radius > 0)
            drawable.setCornerRadius((float) radius);

        // applyGradient also handles a one-color array by falling back to a solid fill.
        applyGradient(drawable, colors, orientation, gradientX, gradientY);

        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, stroke);
        }
        return drawable;
    }

    public static final GradientDrawable createGradientDrawableWithRadius(Context context,
                                                                          @ColorInt int[] colors,
                                                                          GradientDrawable.Orientation orientation,
                                                                          @ColorInt int stroke,
                                                                          int strokeWidth,
                                                                          int radius){
        // The gradient center is fixed at the middle of the bounds, (0.5, 0.5).
        return createGradientDrawableWithStroke(context,colors,orientation,0.5f,0.5f,stroke,strokeWidth,radius);
    }

    /**
     * A button background with rounded corners (radius in px); the caller sets its colours. A
     * disabled one is drawn at half opacity.
     */
    public static final GradientDrawable createDefaultButtonBg(Context context, boolean enabled, int radius) {
        // No fill color is set here, so the drawable shows nothing until the caller colors it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setAlpha(enabled ? 255 : 128);
        return drawable;
    }

    public static final Drawable createDisabledDrawable(Context context, @DrawableRes int resource) {
        Drawable currentDrawable = ContextCompat.getDrawable(context, resource);
        Drawable disabledDrawable = currentDrawable.mutate();
        disabledDrawable.setAlpha((int) (255 * 0.5f));
        // The half-alpha drawable becomes the wildcard fallback, and currentDrawable becomes the
        // state_enabled entry.
        return createEnabledStateDrawable(disabledDrawable, currentDrawable);
    }

    //button
    public static final Drawable createPressedStateDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        // StateListDrawable uses the first entry that matches. The pressed entry must precede
        // WILD_CARD, or the fallback would always win.
        return createStateListDrawable(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        StateSet.WILD_CARD},
                new Drawable[]{pressedDrawable, normalDrawable}
        );
    }

    /**
     * Same first-match ordering as the pressed variant, keyed on state_enabled.
     */
    public static final Drawable createEnabledStateDrawable(Drawable normalDrawable, Drawable enabledDrawable) {
        return createStateListDrawable(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        StateSet.WILD_CARD},
                new Drawable[]{enabledDrawable, normalDrawable}
        );
    }

    public static final Drawable createOvalDrawable(@ColorInt int color) {
        // A stroke width of 0 means no border is added.
        return createOvalDrawableWithStroke(color, 0, 0);
    }


    public static final Drawable createOvalDrawableWithStroke(@ColorInt int color, @ColorInt int stroke, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, stroke);
        }
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    public static final Drawable createSelectedStateDrawable(Drawable normalDrawable, Drawable selectedDrawable) {
        return createStateListDrawable(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        StateSet.WILD_CARD},
                new Drawable[]{selectedDrawable, normalDrawable}
        );
    }

    public static final Drawable createStateListDrawable(int[][] states, Drawable[] drawableList) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The loop runs over states, so drawableList must be at least as long as states, or an
        // ArrayIndexOutOfBoundsException is thrown. Entries are added in array order, which sets
        // their matching priority.
        for (int x = 0; x < states.length; x++) {
            stateListDrawable.addState(states[x], drawableList[x]);
        }
        return stateListDrawable;
    }

    public static Drawable tintDrawable(@ColorInt int color, Drawable drawable) {
        // A null drawable passes through unchanged, so callers can tint optional icons without
        // checking first.
        if (null == drawable)
            return null;

        // mutate lets this drawable stop sharing its constant state, so the color filter does not
        // spread to other drawables loaded from the same resource.
        drawable = drawable.mutate(); // 先复制一份
        // SRC_ATOP paints the color only where the drawable already has pixels, keeping its shape
        // and transparency.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable tintDrawableRes(Context context, @ColorInt int color, @DrawableRes int drawableRes) {
        Resources resources = context.getResources();
        // Resources.getDrawable(int) loads the drawable without a theme, then the result is tinted
        // as above.
        Drawable drawable = resources.getDrawable(drawableRes);
        return tintDrawable(color, drawable);
    }

    public static void setCornerRadii2(Drawable drawable, float[] cornerRadii) {
        // Drawables that are not GradientDrawables are silently left unchanged.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadii(cornerRadii);
        }
    }

    public static void setCornerRadius(GradientDrawable drawable, int cornerRadius) {
        drawable.setCornerRadius((float) cornerRadius);
    }

    public static void setGradientColors(GradientDrawable drawable, int[] colorArray, GradientDrawable.Orientation orientation) {
        // Centres the gradient at the middle of the bounds.
        applyGradient(drawable, colorArray, orientation, 0.5f, 0.5f);
    }

    public static void applyGradient(GradientDrawable drawable, int[] colorArray, GradientDrawable.Orientation orientation, float gradientX, float gradientY) {
        // Two or more colors form a gradient along the orientation. A single color becomes a solid
        // fill. An empty array throws ArrayIndexOutOfBoundsException at colorArray[0].
        if (colorArray.length > 1) {
            drawable.setColors(colorArray);
            drawable.setOrientation(orientation);
        } else {
            drawable.setColor(colorArray[0]);
        }

        // The center is given as fractions of the bounds and is set in both branches.
        drawable.setGradientCenter(gradientX, gradientY);
    }
}
