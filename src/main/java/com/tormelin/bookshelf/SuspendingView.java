/*
 * A floating LinearLayout placed straight into a WindowManager window, with its position held in
 * the LayoutParams x and y. Moves either jump through setPosition or glide with a Scroller.
 * startScrollTo starts the scroller, and a background thread calls stepScroll repeatedly.
 * stepScroll posts the next position to the UI thread and waits on the view's monitor until
 * setPosition applies it and calls notifyAll. A callback supplies the edge coordinates used to
 * tuck the view away or bring it back, and a negative x counts as hidden.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SuspendingView extends LinearLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View.OnClickListener clickListener;
    private SuspendingCallback callback;

    private float touchX;
    private float touchY;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    private final long frameInterval = 30L / (Runtime.getRuntime().availableProcessors() + 1);

    private final float speedFactor = 2.0F;
    private volatile boolean waiting = true;
    private boolean dragging;
    private Context context;
    Scroller scroller;

    public SuspendingView(Context context, WindowManager windowManager, WindowManager.LayoutParams layoutParams, SuspendingCallback callback) {
        super(context);
        this.context = context;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.scroller = new Scroller(context);
        this.callback = callback;
    }

    private void updatePosition() {
        // Places the view so its origin sits offsetX and offsetY away from the last touch point.
        layoutParams.x = (int) (touchX - offsetX);
        layoutParams.y = (int) (touchY - offsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void startScrollTo(int x, int y) {
        int dx = x - layoutParams.x;
        int dy = y - layoutParams.y;
        // Duration grows with the distance along both axes: a move by (100, -50) takes (100 + 50)
        // * 2 = 300 ms.
        int duration = (int) ((Math.abs(dx) + (Math.abs(dy))) * speedFactor);
        scroller.startScroll(layoutParams.x, layoutParams.y, dx, dy, duration);
        startScrollAnimation();
    }

    public synchronized void animateToEdge() {
        // Returns early when the view is not shown, a scroll is still running, or the view is
        // already at a negative x.
        if (getVisibility() != View.VISIBLE)
            return;
        if (scroller.computeScrollOffset())
            return;
        if (isHidden())
            return;

        int dx = 0;
        int dy = 0;
        if (callback != null) {
            // The edge x is negated so the target lies left of the origin, which isHidden then
            // reports as hidden; without a callback the target is (0, 0).
            dx = -callback.getEdgeX();
            dy = callback.getEdgeY();
        }

        startScrollTo(dx, dy);
    }

    /**
     * Same target as animateToEdge, but it jumps there at once and skips the visibility,
     * running-scroll and hidden checks.
     */
    public void moveToEdge() {
        int dx = 0;
        int dy = 0;
        if (callback != null) {
            dx = -callback.getEdgeX();
            dy = callback.getEdgeY();
        }
        setPosition(dx, dy);
    }

    public boolean isWaiting() {
        return waiting;
    }

    public boolean isHidden() {
        return layoutParams.x < 0;
    }

    public synchronized void resume() {
        // Wakes one thread waiting on this view, and only once until setWait(true) sets the flag
        // again.
        if (waiting) {
            waiting = false;
            try {
                notify();
            } catch (Exception e) {
            }
        }
    }

    public void startScrollAnimation() {
        new Thread() {
            @Override
            public void run() {
                // computeScrollOffset advances the scroller to the current time and returns false
                // once the scroll has finished, which ends the thread.
                while (scroller.computeScrollOffset()) {
                    stepScroll();
                }
            }
        }.start();
    }

    /**
     * Brings a hidden view back to x = 0 at the callback's edge y, unless a scroll is already
     * running.
     */
    public synchronized void restoreFromEdge() {
        if (scroller.computeScrollOffset())
            return;
        if (!isHidden())
            return;

        int dy = 0;
        if (callback != null) {
            dy = callback.getEdgeY();
        }
        startScrollTo(0, dy);
    }

    public synchronized void stepScroll() {
        final int x = scroller.getCurrX();
        final int y = scroller.getCurrY();
        // The window update runs on the UI thread, so the position is posted and this worker
        // thread waits until setPosition's notifyAll releases it, giving one frame per step.
        post(new Runnable() {
            @Override
            public void run() {
                setPosition(x, y);
            }
        });
        try {
            // wait releases the monitor, which lets the posted setPosition enter its synchronized
            // block.
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void setPosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wakes any scroll thread waiting in stepScroll so it can compute the next frame.
        notifyAll();
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
        super.setOnClickListener(l);
    }

    public void setWait(boolean waiting) {
        this.waiting = waiting;
    }

    public interface SuspendingCallback {
        int getEdgeX();

        int getEdgeY();

        void onProgress(float x);
    }
}
