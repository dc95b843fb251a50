/*
 * Scrolls pages vertically like a list. Drags and flings move a Scroller, and each draw copies its
 * y into offsetY, paints the current page shifted by it with the neighbour above or below, then
 * advances the animation. Once a moving scroll passes half a page toward an existing neighbour,
 * the page is switched and the offset shifted by one page height, so the picture stays put while
 * the motion goes on. A scroll toward a missing page is pulled back to 0 by settle, which locks
 * input until it ends.
 */
package app.reader.pageturn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import touch.RedrawCallback;
import app.canvas.touch.TouchCallback;
import app.contract.PageController;

/**
 * ScrollView like Page Turner, supports scroll and fling.
 */
public class VerticalPageTurner extends BasePageTurner {

    public int offsetY = 0;
    public boolean locked = false;

    public Rect clipRect = new Rect();

    public VerticalPageTurner(Context ctx, TouchCallback c, RedrawCallback r) {
        super(ctx, c, r);
    }

    @Override
    public void onDraw(Canvas canvas, PageController pc) {
        if (pageInfo == null) {
            return;
        }

        clipRect.set(0, 0, pageInfo.width, pageInfo.height);
        canvas.save();
        canvas.translate(0, offsetY);

        int scrollTop = Math.max(0, -offsetY);
        // These bounds, in shifted coordinates, keep only the on-screen part: with height 1000 and
        // offsetY -400 the clip 400 to 1000 lands at 0 to 600 on screen.
        int scrollBottom = Math.min(pageInfo.height - offsetY, pageInfo.height);

        canvas.clipRect(0, scrollTop, pageInfo.width, scrollBottom);
        drawPage(pc.getLeftPage(), canvas, clipRect, clipRect);
        canvas.restore();

        // With offsetY 300 the page above is placed so that its last 300 rows cover the top 300
        // rows of the view; the next block fills the strip under the current page in the same way
        // when offsetY is negative.
        if (offsetY > 0) {
            canvas.save();
            canvas.translate(0, -pageInfo.height + offsetY);
            canvas.clipRect(0, pageInfo.height - offsetY, pageInfo.width, pageInfo.height);
            drawPage(pc.getRightPage(), canvas, clipRect, clipRect);
            canvas.restore();
        }

        if (offsetY < 0) {
            canvas.save();
            canvas.translate(0, pageInfo.height + offsetY);
            canvas.clipRect(0, 0, pageInfo.width, -offsetY);
            drawPage(pc.getCurrentPage(), canvas, clipRect, clipRect);
            canvas.restore();
        }

        updateScroll();

    }

    public void updateScroll() {
        if (pageInfo == null) {
            return;
        }

        boolean n = scroller.computeScrollOffset();

        if (!n) {
            locked = false;
            // At rest, an offset toward a side with no page is animated back to 0.
            if (offsetY < 0 && !hasNext() || offsetY > 0 && !hasPrevious()) {
                settle();
                callback.onRedraw();
            }
            return;
        }

        // The sign of remain gives the direction still to travel: negative heads toward the next
        // page, positive toward the previous one.
        int remain = scroller.getFinalY() - scroller.getCurrY();

        int d = offsetY = scroller.getCurrY();

        if (!locked) {

            if (remain < 0) { // next page
                // Example with height 1000: at y -600 heading to -1500, remain is -900; the offset
                // becomes 400, the next page is selected, and the scroll resumes from 400 for -900
                // more, ending at -500.
                if (d < -pageInfo.height / 2 && hasNext()) {
                    scroller.forceFinished(true);
                    offsetY += pageInfo.height;
                    controller.onModeChanged(DIRECTION_NEXT);
                    scroller.startScroll(scroller.getCurrX(), offsetY, 0, remain);
                } else if (offsetY < -pageInfo.height && !hasNext()) {
                    scroller.forceFinished(true);
                }
            } else if (remain > 0) { // previous page
                if (d > pageInfo.height / 2 && hasPrevious()) {
                    scroller.forceFinished(true);
                    offsetY -= pageInfo.height;
                    controller.onModeChanged(DIRECTION_PREVIOUS);
                    scroller.startScroll(scroller.getCurrX(), offsetY, 0, remain);
                } else if (offsetY > pageInfo.height && !hasPrevious()) {
                    scroller.forceFinished(true);
                }
            }
        }
        callback.onRedraw();
    }

    public final void settle() {
        // locked stays set until the scroller finishes, so updateScroll skips page switching and
        // gestures are ignored during the return to 0.
        locked = true;
        scroller.forceFinished(true);
        scroller.startScroll(0, scroller.getCurrY(), 0, -scroller.getCurrY());
    }

    public void onOffsetChanged(float offset) {

    }

    public final boolean handleSwipeRelease(MotionEvent e, MotionEvent e2) {
        int deltaY = (int) (e2.getY() - e.getY());
        int action = e2.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (deltaY > 0 && !hasPrevious() || deltaY < 0 && !hasNext()) {
                settle();
                controller.onScrolled(deltaY > 0 ? DIRECTION_PREVIOUS : DIRECTION_NEXT);
                callback.onRedraw();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e, MotionEvent e2, float vX, float vY) {
        if (locked) {
            return false;
        }

        if (handleSwipeRelease(e, e2)) {
            return true;
        }

        scroller.forceFinished(true);
        // Flings vertically with twice the integer velocity and no limit on y; x stays fixed by
        // its 0 to 0 range.
        scroller.fling(scroller.getCurrX(), scroller.getCurrY(), (int) vX,
                (int) vY * 2, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        callback.onRedraw();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent e2, float dX, float dY) {
        if (locked) {
            return false;
        }

        if (handleSwipeRelease(e, e2)) {
            return true;
        }

        notifyPageChanged();

        scroller.abortAnimation();
        int targetY = scroller.getFinalY();
        int curY = scroller.getCurrY();
        // abortAnimation first moves the scroller to its previous end point, so each step adds the
        // finger's latest movement to where the last step was headed.
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), (int) -dX, (int) -dY);
        callback.onRedraw();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
