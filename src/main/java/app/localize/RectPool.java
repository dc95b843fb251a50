/*
 * Keeps Rect instances for reuse in two FIFO lists picked by the calling thread: an unsynchronized
 * one for the main thread and one locked on itself for the rest. A recycled Rect is only handed
 * out again on the side that recycled it.
 */
package app.localize;

import android.graphics.Rect;

import java.util.LinkedList;
import java.util.List;

public class RectPool {
    // shared by background threads, guarded by its own lock
    public final static List<Rect> rectPool = new LinkedList<>();
    // only touched from the main thread, so no locking
    public final static List<Rect> mainRectPool = new LinkedList<>();

    public static Rect obtain() {
        Rect result = null;
        boolean isMainThread = ThreadUtil.isMainThread();
        if (isMainThread) {
            if (!mainRectPool.isEmpty()) {
                result = mainRectPool.remove(0);
            }
        } else {
            synchronized (rectPool) {
                if (!rectPool.isEmpty()) {
                    result = rectPool.remove(0);
                }
            }
        }

        // An empty pool gives a fresh Rect; reused ones keep their previous coordinates.
        return result == null ? new Rect() : result;
    }

    /**
     * Null is ignored, and nothing limits how many Rects pile up.
     */
    public static void recycle(Rect rect) {
        if (rect == null)
            return;
        boolean isMainThread = ThreadUtil.isMainThread();
        if (isMainThread) {
            mainRectPool.add(rect);
        } else {
            synchronized (rectPool) {
                rectPool.add(rect);
            }
        }
    }
}
