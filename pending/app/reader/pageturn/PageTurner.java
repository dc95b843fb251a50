/*
 * Contract between a page turner and its host: enable flag, page size, page-change listener,
 * drawing through a PageController and raw touch input, plus shared mode, direction and tap-event
 * codes.
 */
package app.reader.pageturn;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.canvas.touch.TouchController;
import app.canvas.touch.ViewSize;
import app.contract.PageController;

/**
 * Turns reader pages in response to touch gestures.
 */
public interface PageTurner {

    int MODE_HORIZONTAL = 100;
    int MODE_VERTICAL = 101;
    /**
     * Direction codes given to TouchCallback's onModeChanged and onScrolled and used for its
     * canHandle queries.
     */
    int DIRECTION_PREVIOUS = 1, DIRECTION_NEXT = 2;

    int EVENT_TAP_NEXT = 11, EVENT_TAP_PREVIOUS = 12;

    boolean isEnabled();

    void setPageInfo(ViewSize info);

    void setPageListener(TouchController.OnAreaTapListener listener);

    void draw(Canvas canvas, PageController d);

    boolean onTouchEvent(MotionEvent e);
}
