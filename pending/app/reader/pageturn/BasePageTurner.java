/*
 * Common base for gesture-driven page turners. It owns a GestureDetector that reports back to this
 * object, so the host feeds raw events through onTouchEvent and subclasses react in the listener
 * methods such as onScroll and onFling. Drawing goes from draw to the onDraw hook, and subclasses
 * paint each page through drawPage, which passes the redraw callback on to the Drawer. Whether a
 * page exists on either side is asked of the TouchCallback, and the optional area-tap listener is
 * told of page changes.
 */
package app.reader.pageturn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.canvas.touch.Drawer;
import touch.RedrawCallback;
import app.canvas.touch.TouchCallback;
import app.canvas.touch.TouchController;
import app.canvas.touch.ViewSize;
import app.contract.PageController;

/**
 * Shared gesture handling and page drawing for page turners.
 */
public abstract class BasePageTurner implements PageTurner, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    public final GestureDetector gestureDetector;
    public RedrawCallback callback;
    public final TouchCallback controller;
    public Scroller scroller;
    public ViewSize pageInfo;
    public TouchController.OnAreaTapListener pageListener;

    public BasePageTurner(Context ctx, TouchCallback c, RedrawCallback r) {
        scroller = new Scroller(ctx);
        // The detector calls this object's listener methods, so subclasses only override those to
        // handle gestures.
        gestureDetector = new GestureDetector(ctx, this);
        controller = c;
        callback = r;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setPageInfo(ViewSize info) {
        pageInfo = info;
    }

    @Override
    public void setPageListener(TouchController.OnAreaTapListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void draw(Canvas canvas, PageController pc) {
        onDraw(canvas, pc);
    }

    public void notifyPageChanged() {
        // The listener is optional; with none set, page-change notices are dropped.
        if (pageListener != null) {
            pageListener.onPageChanged();
        }
    }

    /**
     * 2 and 1 are the values of DIRECTION_NEXT and DIRECTION_PREVIOUS, so the controller decides
     * whether a page exists on each side.
     */
    public boolean hasNext() {
        return controller.canHandle(2);
    }

    public boolean hasPrevious() {
        return controller.canHandle(1);
    }

    public void drawPage(Drawer v, Canvas canvas, Rect visible,
            Rect region) {
        v.drawRegion(canvas, visible, region, callback);
    }

    public void onDraw(Canvas canvas, PageController pc) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event: the detector returns this value from onTouchEvent,
        // and a view that returns false for a down event gets no further events of that gesture.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }
}
