package com.tormelin.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

import com.tormelin.setting.ReadSettings;

import app.cyrovio.ScreenMargins;

/**
 * Geometry of the reader's page: the screen size, the margins around the text, the insets of a
 * display cutout, and the touch distances that start a drag or turn a page.
 */
public final class PageTurnHelper {
    /** Movement in pixels before a touch counts as a drag. */
    public static int TOUCH_SLOP = 16;
    /** Horizontal movement in pixels that turns the page at the end of a swipe. */
    public static int SWIPE_DISTANCE = 48;
    /** Drag distance in pixels that decides whether a curl goes on or falls back. */
    public static int dragThreshold = 100;

    private static int screenWidth;
    private static int screenHeight;
    private static float density = 1f;

    private PageTurnHelper() {
    }

    /** The three points of one quadratic edge of a curled page, and the curve's vertex. */
    public static class CurvePoints {
        public final PointF start = new PointF();
        public final PointF control = new PointF();
        public final PointF end = new PointF();
        public final PointF vertex = new PointF();
    }

    /** Takes the screen size and scales the touch distances to the screen's density. */
    public static void setDisplayMetrics(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        TOUCH_SLOP = Math.round(8 * density);
        SWIPE_DISTANCE = Math.round(24 * density);
        dragThreshold = screenWidth / 6;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /** Insets of a display cutout: left, top, right, bottom. */
    public static Rect getSafeInsets() {
        int[] insets = ScreenMargins.getRotationInsets();
        return new Rect(insets[0], insets[1], insets[2], insets[3]);
    }

    /** The part of the screen left and right of the page that a cutout takes. */
    public static Rect getContentInsets() {
        Rect safe = getSafeInsets();
        return new Rect(safe.left, 0, safe.right, 0);
    }

    /** Margins of the text from the screen edges, cutout included. */
    public static Rect getPageMargins() {
        return new Rect(ScreenMargins.getLeftMargin(), ScreenMargins.getLineSpacing(),
                ScreenMargins.getRightMargin(), ScreenMargins.getBottomMargin());
    }

    /** Margins without any cutout inset. */
    public static Rect getDefaultModeMargins() {
        Rect margins = getPageMargins();
        Rect safe = getSafeInsets();
        return new Rect(Math.max(0, margins.left - safe.left), Math.max(0, margins.top - safe.top),
                Math.max(0, margins.right - safe.right), Math.max(0, margins.bottom - safe.bottom));
    }

    /** Left and right margins only. */
    public static Rect getMarginRect() {
        return new Rect(ScreenMargins.getLeftMargin(), 0, ScreenMargins.getRightMargin(), 0);
    }

    public static Rect getPagePadding() {
        return getPageMargins();
    }

    public static Rect getPaddingRect() {
        return getPageMargins();
    }

    public static Rect getDrawPaddingRect() {
        return getPageMargins();
    }

    public static Rect getDefaultPaddingRect() {
        return getDefaultModeMargins();
    }

    public static Rect getHorizontalPaddingRect() {
        return getMarginRect();
    }

    /** The screen area that holds text. */
    public static Rect getPageRect() {
        Rect margins = getPageMargins();
        return new Rect(margins.left, margins.top, screenWidth - margins.right, screenHeight - margins.bottom);
    }

    public static int getPageWidth() {
        Rect margins = getPageMargins();
        return screenWidth - margins.left - margins.right;
    }

    /** x where drawing starts for a rectangle whose left is given, moved right of a cutout. */
    public static int getDrawLeft(int left) {
        return left + getSafeInsets().left;
    }

    /** The chapter-end shop item takes too much room on a landscape screen. */
    public static boolean shouldHideShop() {
        return screenWidth > screenHeight;
    }

    /** Shades the margins of a page of the given size, as the settings preview shows them. */
    public static void drawPaddingArea(Canvas canvas, int width, int height) {
        Rect margins = getPageMargins();
        Paint paint = new Paint();
        paint.setColor(Color.argb(40, 0, 0, 0));
        canvas.drawRect(0, 0, width, margins.top, paint);
        canvas.drawRect(0, height - margins.bottom, width, height, paint);
        canvas.drawRect(0, margins.top, margins.left, height - margins.bottom, paint);
        canvas.drawRect(width - margins.right, margins.top, width, height - margins.bottom, paint);
    }

    public static void setPoint(PointF point, float x, float y) {
        point.set(x, y);
    }

    public static void movePoint(PointF point, float dx, float dy) {
        point.offset(dx, dy);
    }

    // ---- the page curl (PageCurlView): a page folds along a line from its corner ("anchor") to the
    // touch point; the fold's two edges are quadratic curves (CurvePoints).

    /**
     * Puts the point at (x, y). A touch in the middle third of the page's height (of the reference
     * point when given: where the gesture began) turns the page as a flat flip instead of a curl, and
     * so does flip style; returns whether the turn is a flip.
     */
    public static boolean updateTouchPoint(ScreenSize size, PointF point, PointF reference, float x, float y, boolean flipStyle) {
        point.set(x, y);
        float decidingY = reference == null ? y : reference.y;
        return flipStyle || (decidingY > size.height / 3f && decidingY < size.height * 2f / 3f);
    }

    /** The corner that curls: the page's right edge, at the bottom or the top as the gesture began in the lower or upper half. */
    public static void computeCorner(PointF corner, PointF down, PointF touch, ScreenSize size) {
        float y = down.x == 0 && down.y == 0 ? touch.y : down.y;
        corner.set(size.width, y <= size.height / 2f ? 0 : size.height);
    }

    /** The corner for a touch on the whole screen (see computeCorner). */
    public static void computeCornerFromTouch(PointF corner, PointF touch) {
        corner.set(screenWidth, touch.y <= screenHeight / 2f ? 0 : screenHeight);
    }

    /** Whether the corner is the top right or the bottom left one: the shadows then fall the other way. */
    public static boolean isReversedCorner(ScreenSize size, PointF corner) {
        return (corner.x == 0 && corner.y == size.height) || (corner.x == size.width && corner.y == 0);
    }

    /**
     * A turn back to the previous page curls that page in from the left: the fold's touch point runs
     * from a whole page left of the screen (finger at the left edge) to the right edge (finger there).
     */
    public static void computeCurlCorner(PointF out, ScreenSize size, PointF down, PointF touch) {
        out.set(Math.min(size.width - 0.1f, 2 * touch.x - size.width), touch.y);
    }

    /** Keeps the touch point off the corner, where the fold's line would be undefined. */
    public static void computeAnchorPoint(PointF touch, PointF corner) {
        if (Math.abs(corner.x - touch.x) < 1f) {
            touch.x = corner.x - 1f;
        }
    }

    /** The angle in degrees of the vector (y, x) as Math.atan2 takes them: atan2(dy, dx). */
    public static float calculateAngle(float dy, float dx) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /** Where the line through a1 and a2 crosses the line through b1 and b2. */
    public static void calculateBezierDivisions(PointF out, PointF a1, PointF a2, PointF b1, PointF b2) {
        float k1 = (a2.y - a1.y) / (a2.x - a1.x);
        float c1 = (a1.x * a2.y - a2.x * a1.y) / (a1.x - a2.x);
        float k2 = (b2.y - b1.y) / (b2.x - b1.x);
        float c2 = (b1.x * b2.y - b2.x * b1.y) / (b1.x - b2.x);
        out.x = (c2 - c1) / (k1 - k2);
        out.y = k1 * out.x + c1;
    }

    /** The closed outline a-b-c-d into the path. */
    public static void buildPath(Path path, PointF a, PointF b, PointF c, PointF d) {
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.close();
    }

    public static Path createQuadPath(PointF a, PointF b, PointF c, PointF d) {
        Path path = new Path();
        buildPath(path, a, b, c, d);
        return path;
    }

    public static Path createPentagonPath(PointF a, PointF b, PointF c, PointF d, PointF e) {
        Path path = new Path();
        path.moveTo(a.x, a.y);
        path.lineTo(b.x, b.y);
        path.lineTo(c.x, c.y);
        path.lineTo(d.x, d.y);
        path.lineTo(e.x, e.y);
        path.close();
        return path;
    }

    /** The part of the page that has curled over: from the front curve through the touch point to the back curve and the corner. */
    public static Path createCurlPath(CurvePoints front, CurvePoints back, PointF touch, PointF corner) {
        Path path = new Path();
        path.moveTo(front.start.x, front.start.y);
        path.quadTo(front.control.x, front.control.y, front.end.x, front.end.y);
        path.lineTo(touch.x, touch.y);
        path.lineTo(back.end.x, back.end.y);
        path.quadTo(back.control.x, back.control.y, back.start.x, back.start.y);
        path.lineTo(corner.x, corner.y);
        path.close();
        return path;
    }

    /** The curled page's back: its picture reflected on the fold line (the line through the two control points). */
    public static Matrix getCurlMatrix(PointF corner, CurvePoints front, CurvePoints back) {
        float distance = (float) Math.hypot(corner.x - front.control.x, back.control.y - corner.y);
        float cos = (corner.x - front.control.x) / distance;
        float sin = (back.control.y - corner.y) / distance;
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{1 - 2 * sin * sin, 2 * cos * sin, 0, 2 * cos * sin, 1 - 2 * cos * cos, 0, 0, 0, 1});
        matrix.preTranslate(-front.control.x, -front.control.y);
        matrix.postTranslate(front.control.x, front.control.y);
        return matrix;
    }

    /** The extra transform of the back's picture: none (its reflection is the curl matrix). */
    public static void setMirrorMatrix(Matrix matrix, boolean landscape, int canvasWidth) {
        matrix.reset();
    }

    /** A flipped strip's back: the page mirrored on the vertical fold at the corner's x. */
    public static Matrix getFlipMatrix(ScreenSize size, PointF fold, boolean reversed) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1, fold.x, 0);
        return matrix;
    }

    /** The back of a page is seen through a wash of the page colour. */
    public static int getBackMaskColor() {
        return (ReadSettings.getInstance().getBackgroundColor() & 0x00FFFFFF) | 0x99000000;
    }

    /** Dims the back's picture. */
    public static ColorFilter getBackColorFilter() {
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.55f, 0, 0, 0, 80,
                0, 0.55f, 0, 0, 80,
                0, 0, 0.55f, 0, 80,
                0, 0, 0, 0.2f, 0}));
    }

    public static boolean isShadowDisabled() {
        return false;
    }

    private static GradientDrawable shadow(GradientDrawable.Orientation orientation, int from, int to) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{from, to});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /** The shadow the curling page casts on the page under it, falling right (reversed corner) or left. */
    public static GradientDrawable getFrontShadow() {
        return shadow(GradientDrawable.Orientation.RIGHT_LEFT, 0xff111111, 0x111111);
    }

    public static GradientDrawable getFrontShadowReversed() {
        return shadow(GradientDrawable.Orientation.LEFT_RIGHT, 0xff111111, 0x111111);
    }

    /** The shadow in the fold of the curled page's back. */
    public static GradientDrawable getBackShadow() {
        return shadow(GradientDrawable.Orientation.RIGHT_LEFT, 0x333333, 0xb0333333);
    }

    public static GradientDrawable getBackShadowReversed() {
        return shadow(GradientDrawable.Orientation.LEFT_RIGHT, 0x333333, 0xb0333333);
    }

    /** The shadows the curled part casts on the page itself, along its two edges. */
    public static GradientDrawable getEdgeShadow() {
        return shadow(GradientDrawable.Orientation.RIGHT_LEFT, 0x80111111, 0x111111);
    }

    public static GradientDrawable getEdgeShadowReversed() {
        return shadow(GradientDrawable.Orientation.LEFT_RIGHT, 0x80111111, 0x111111);
    }

    public static GradientDrawable getSideShadow() {
        return shadow(GradientDrawable.Orientation.BOTTOM_TOP, 0x80111111, 0x111111);
    }

    public static GradientDrawable getSideShadowReversed() {
        return shadow(GradientDrawable.Orientation.TOP_BOTTOM, 0x80111111, 0x111111);
    }

    /** The shadow strip on the page under the curl, beside the front curve's start, a quarter of the drag wide. */
    public static void setFrontShadowBounds(boolean reversed, CurvePoints front, float length, float dragDistance, Rect rect) {
        int start = (int) front.start.x;
        int width = (int) (dragDistance / 4);
        rect.set(reversed ? start : start - width, (int) front.start.y, reversed ? start + width : start, (int) (front.start.y + length));
    }

    /** The strip in the fold of the back, as wide as the curve's nearer half. */
    public static void setBackShadowBounds(Rect rect, boolean reversed, CurvePoints front, CurvePoints back, float length) {
        float f1 = Math.abs((front.start.x + front.control.x) / 2 - front.control.x);
        float f2 = Math.abs((back.start.y + back.control.y) / 2 - back.control.y);
        float width = Math.min(f1, f2);
        int start = (int) front.start.x;
        rect.set(reversed ? start - 1 : (int) (start - width - 1), (int) front.start.y,
                reversed ? (int) (start + width + 1) : start + 1, (int) (front.start.y + length));
    }

    /** The corner of the edge shadows: shadowSize from the touch point, away from the fold. */
    public static void computeShadowCorner(CurvePoints front, PointF touch, boolean reversed, float shadowSize, PointF out) {
        double degree = reversed
                ? Math.PI / 4 - Math.atan2(front.control.y - touch.y, touch.x - front.control.x)
                : Math.PI / 4 - Math.atan2(touch.y - front.control.y, touch.x - front.control.x);
        double d1 = shadowSize * 1.414 * Math.cos(degree);
        double d2 = shadowSize * 1.414 * Math.sin(degree);
        out.x = (float) (touch.x + d1);
        out.y = (float) (reversed ? touch.y + d2 : touch.y - d2);
    }

    public static void setEdgeShadowBounds(boolean reversed, CurvePoints front, float length, float shadowSize, Rect rect) {
        int x = (int) front.control.x;
        rect.set(reversed ? x : (int) (x - shadowSize), (int) (front.control.y - length), reversed ? (int) (x + shadowSize) : x + 1, (int) front.control.y);
    }

    public static void setSideShadowBounds(boolean reversed, CurvePoints back, float length, float shadowSize, ScreenSize size, Rect rect) {
        int top = reversed ? (int) back.control.y : (int) (back.control.y - shadowSize);
        int bottom = reversed ? (int) (back.control.y + shadowSize) : (int) (back.control.y + 1);
        float y = back.control.y < 0 ? back.control.y - size.height : back.control.y;
        int hypot = (int) Math.hypot(back.control.x, y);
        if (hypot > length) {
            rect.set((int) (back.control.x - shadowSize) - hypot, top, (int) (back.control.x + length) - hypot, bottom);
        } else {
            rect.set((int) (back.control.x - length), top, (int) back.control.x, bottom);
        }
    }

    /** Flip style: the shade on the strip's back, from the fold to the strip's end. */
    public static void setFlipBackShadowBounds(Rect rect, PointF fold, PointF stripEnd, ScreenSize size) {
        rect.set((int) Math.min(fold.x, stripEnd.x), 0, (int) Math.max(fold.x, stripEnd.x), size.height);
    }

    /** Flip style: the shadow the strip casts past its end. */
    public static void setFlipShadowBounds(PointF fold, PointF stripEnd, float shadowSize, ScreenSize size, Rect rect) {
        rect.set((int) stripEnd.x, 0, (int) (stripEnd.x + shadowSize), size.height);
    }

    /** Flip style: the shadow on the page under the strip, half the strip wide. */
    public static void setFlipFrontShadowBounds(PointF fold, PointF stripEnd, ScreenSize size, Rect rect) {
        int width = (int) Math.abs(stripEnd.x - fold.x) / 2;
        rect.set((int) stripEnd.x, 0, (int) stripEnd.x + width, size.height);
    }

    /** Slide style: the shadow at the sliding page's edge, a 25th of the page wide. */
    public static void setSlideShadowBounds(Rect rect, PointF edge, ScreenSize size) {
        rect.set((int) edge.x, 0, (int) edge.x + size.width / 25, size.height);
    }

    /** Slide style, back to the previous page: that page's right edge follows the finger. */
    public static void computeFoldCorner(PointF out, ScreenSize size, PointF down, PointF touch) {
        out.set(Math.max(0, Math.min(touch.x, size.width)), touch.y);
    }

    private static int cornerY(PointF corner, ScreenSize size) {
        return corner.y > 0 ? size.height : 1;
    }

    /**
     * How far (dx, dy) the curl's animation runs from its start: to a page wholly turned off the left
     * (next page, mode 2) or wholly back at the right edge (previous page, mode 1), at the corner's row.
     */
    public static void computeCurlTarget(Point out, PointF start, PointF corner, ScreenSize size, int mode) {
        out.x = (int) ((mode == 1 ? size.width : -size.width) - start.x);
        out.y = (int) (cornerY(corner, size) - start.y);
    }

    /** Slide style: the page slides a whole width, left for the next page (mode 2), right for the previous one. */
    public static void computeSlideTarget(Point out, PointF start, ScreenSize size, int mode) {
        out.x = mode == 1 ? (int) (size.width - start.x) : -size.width;
        out.y = 0;
    }

    /** A turn given up (mode 65 back, 66 next): the page returns to where it lay, hidden left or flat at the right edge. */
    public static void computeFlipTarget(Point out, PointF start, PointF corner, ScreenSize size, int mode) {
        out.x = (int) ((mode == 65 || mode == 1 ? 0 : size.width) - start.x);
        out.y = (int) (cornerY(corner, size) - start.y);
    }
}
