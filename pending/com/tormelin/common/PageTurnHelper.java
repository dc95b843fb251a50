package com.tormelin.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;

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
}
