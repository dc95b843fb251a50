/*
 * Slides pages sideways. Drags and flings move a Scroller, and each draw copies its x into
 * offsetX, paints the current page shifted by that amount with the neighbour showing beside it,
 * then advances the animation and asks for another frame while it runs. When the scroller stops,
 * the position decides the outcome: a shift under half a page springs back, one past half a page
 * is carried to a full page and committed, and a committed fling (locked) switches the page once
 * it lands. Taps in the outer thirds turn pages or report the edge.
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
 * Horizontal Page Turner
 */
public class HorizontalPageTurner extends BasePageTurner {

    /**
     * Horizontal shift of the page content in pixels; negative reveals the next page, positive the
     * previous one.
     */
    public float offsetX;
    /**
     * Full-width end point of the flip begun by startFlip; its sign picks the page committed when
     * the flip lands.
     */
    public int targetOffset = 0;
    /**
     * locked is set while a committed fling animates and makes onScroll and onFling ignore input;
     * pendingFlip marks a flip from startFlip that is still to be committed.
     */
    public boolean locked = false, pendingFlip = false;
    public Rect clipRect = new Rect();

    public HorizontalPageTurner(Context ctx, TouchCallback c, RedrawCallback a) {
        super(ctx, c, a);
    }

    private void updateScrollAnimation() {
        if (pageInfo == null) {
            return;
        }

        if (!scroller.computeScrollOffset()) {
            if (locked) {
                finishDrag();
                resetScroll();
                return;
            }

            if (isPartiallyDragged()) {
                rollback();
                return;
            }

            // Example with width 1080: offsetX -700 is past 540, so startFlip(true) targets -1080;
            // when that flip lands, -1080 % 1080 is 0, this test fails, and the pendingFlip branch
            // below commits the next page.
            if (Math.abs(offsetX % clipRect.width()) > clipRect.width() /
                    2) {
                startFlip(offsetX < 0);
                return;
            }

            if (pendingFlip) {
                pendingFlip = false;
                if (targetOffset < 0 && hasNext()) {
                    controller.onModeChanged(DIRECTION_NEXT);
                }
                if (targetOffset > 0 && hasPrevious()) {
                    controller.onModeChanged(DIRECTION_PREVIOUS);
                }
                resetScroll();
                targetOffset = 0;
            }
            return;
        }
        offsetX = scroller.getCurrX();
        callback.onRedraw();
    }

    private boolean handleHorizontalFling(MotionEvent e, MotionEvent e2) {
        final int deltaX = (int) (e2.getX() - e.getX());
        final int action = e2.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Applies only on release toward a side with no page: the drag is undone and the
            // controller is told which edge was hit.
            if (deltaX > 0 && !hasPrevious() || deltaX < 0 && !hasNext()) {
                rollback();
                controller.onScrolled(deltaX > 0 ? DIRECTION_PREVIOUS : DIRECTION_NEXT);
                callback.onRedraw();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, PageController pc) {
        if (pageInfo == null) {
            return;
        }

        clipRect.set(0, 0, pageInfo.width, pageInfo.height);
        canvas.save();
        canvas.clipRect(0, 0, pageInfo.width, pageInfo.height);
        canvas.translate(offsetX, 0);

        drawCurrentPage(canvas, pc);

        if (offsetX > 0) {
            drawPreviousPage(canvas, pc);
        }

        if (offsetX < 0) {
            drawNextPage(canvas, pc);
        }

        canvas.restore();
        updateScrollAnimation();
    }

    public final void startFlip(boolean leftToRight) {
        if (offsetX == 0) {
            return;
        }

        // leftToRight true means the content moves left, toward the next page, so the target is
        // minus one page width.
        targetOffset = leftToRight ? -clipRect.width() : clipRect.width();
        scroller.startScroll(scroller.getCurrX(), 0, (int) (targetOffset - offsetX), 0);
        pendingFlip = true;

        callback.onRedraw();
    }

    public final boolean canScrollFrom(int delta, int x) {
        // Allows the drag unless it moves left with no next page and the content is already more
        // than a third of a width to the left; with width 900, x -300 still moves but -301 stops.
        return hasNext() || delta >= 0 || x >= -clipRect.width() / 3;
    }

    public final boolean canScrollBack(int delta, int x) {
        // Mirror of canScrollFrom for rightward drags with no previous page, blocking once x
        // reaches a third of the width.
        return delta <= 0 || hasPrevious() || x < clipRect.width() / 3;
    }

    public final boolean isFlingSettled(MotionEvent e, MotionEvent e2,
            float velocity) {
        int delta = (int) (e2.getX() - e.getX());
        int action = e2.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Commits when the drag passed half a width or the speed passes 1.5 widths per second;
            // with width 1000, a 300 px drag flung at -2000 px/s commits.
            if (Math.abs(delta) > clipRect.width() / 2 || Math.abs(velocity) > clipRect.width() * 1.5) {
                int curX;
                locked = true;

                scroller.forceFinished(true);
                curX = scroller.getCurrX();
                // A position already at a full page counts as 0, so the new scroll still covers a
                // whole width.
                if (Math.abs(curX) == clipRect.width()) {
                    curX = 0;
                }

                if (delta < 0) {
                    // to left
                    scroller.startScroll(curX, 0, -clipRect.width() - curX, 0);
                }

                if (delta > 0) {
                    // to right
                    scroller.startScroll(curX, 0, clipRect.width() - curX, 0);
                }

                return true;
            }
        }

        return false;
    }

    public final void rollback() {
        int curX = scroller.getCurrX();
        scroller.startScroll(curX, 0, -curX, 0);
        callback.onRedraw();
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

        if (handleHorizontalFling(e, e2)) {
            return true;
        }

        if (isFlingSettled(e, e2, vX)) {
            callback.onRedraw();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent e2, float dX, float dY) {
        if (locked) {
            return false;
        }

        int delta = (int) (e2.getX() - e.getX());

        notifyPageChanged();

        // abortAnimation jumps the scroller to its last end point, so each step starts where the
        // previous step was headed and the page keeps up with the finger.
        scroller.abortAnimation();
        int x = scroller.getCurrX();

        // A blocked direction restarts the scroller at x with zero distance, which freezes the
        // page; otherwise it moves by -dX, the finger's movement since the last event.
        if (!canScrollBack(delta, x)) {
            scroller.startScroll(x, 0, 0, 0);
        } else if (!canScrollFrom(delta, x)) {
            scroller.startScroll(x, 0, 0, 0);
        } else
            scroller.startScroll(x, 0, (int) -dX, 0);

        callback.onRedraw();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean b = false;
        if (controller != null && pageInfo != null) {
            int x = (int) e.getX();
            int y = (int) e.getY();

            // pageInfo supplies the page size used to split the view into tap zones.
            int w = pageInfo.width;
            int h = pageInfo.height;

            // Tap zones are thirds of the width: with w 1080, x below 360 goes back, x above 720
            // goes forward, and a tap in the middle is left unhandled, so false is returned.
            int a = w / 3;

            if (x < a) {
                b = true;
                if (hasPrevious())
                    controller.onModeChanged(PageTurner.DIRECTION_PREVIOUS);
                else
                    controller.onScrolled(PageTurner.DIRECTION_PREVIOUS);
            } else if (x > w * 2 / 3) {
                b = true;
                if (hasNext())
                    controller.onModeChanged(PageTurner.DIRECTION_NEXT);
                else
                    controller.onScrolled(PageTurner.DIRECTION_NEXT);
            }
        }
        return b;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public final void drawCurrentPage(Canvas canvas, PageController pc) {
        canvas.save();
        // Clips the current page to the part still inside the view: with width 1080 and offsetX
        // -300 the clip is 300 to 1080, which lands on screen at 0 to 780.
        canvas.clipRect(offsetX < 0 ? (0 - offsetX) : 0, 0, offsetX < 0 ? pageInfo.width : (pageInfo.width - offsetX), pageInfo.height);
        drawPage(pc.getLeftPage(), canvas, clipRect, clipRect);
        canvas.restore();
    }

    public final void drawNextPage(Canvas canvas, PageController pc) {
        canvas.save();
        canvas.translate(pageInfo.width, 0);
        // The next page sits one width to the right; its clip of 0 to -offsetX shows only the
        // strip that has slid in, 780 to 1080 on screen for offsetX -300.
        canvas.clipRect(0, 0, 0 - offsetX, pageInfo.height);
        drawPage(pc.getCurrentPage(), canvas, clipRect, clipRect);
        canvas.restore();
    }

    public final void drawPreviousPage(Canvas canvas, PageController pc) {
        canvas.save();
        canvas.translate(-pageInfo.width, 0);
        // Mirror of drawNextPage: with offsetX 300 the clip of 780 to 1080 appears on screen at 0
        // to 300.
        canvas.clipRect(pageInfo.width - offsetX, 0, pageInfo.width, pageInfo.height);
        drawPage(pc.getRightPage(), canvas, clipRect, clipRect);
        canvas.restore();
    }

    public final void finishDrag() {
        locked = false;
        if (offsetX < 0 && hasNext()) {
            controller.onModeChanged(DIRECTION_NEXT);
        }

        if (offsetX > 0 && hasPrevious()) {
            controller.onModeChanged(DIRECTION_PREVIOUS);
        }
    }

    public final boolean isPartiallyDragged() {
        return offsetX != 0 && Math.abs(offsetX) < clipRect.width() / 2;
    }

    public final void resetScroll() {
        scroller.startScroll(0, 0, 0, 0);
        offsetX = 0;
    }
}
