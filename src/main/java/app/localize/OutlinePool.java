/*
 * Reuses Outline objects through two FIFO pools chosen by the calling thread. The main thread uses
 * an unlocked list and other threads use a list locked on itself, so an Outline recycled on one
 * side is only handed out on that side.
 */
package app.localize;

import android.graphics.Outline;

import java.util.LinkedList;
import java.util.List;

public class OutlinePool {
    // shared by background threads, guarded by its own lock
    public final static List<Outline> outlinePool = new LinkedList<>();
    // only touched from the main thread, so no locking
    public final static List<Outline> mainOutlinePool = new LinkedList<>();

    public static Outline obtain() {
        Outline result = null;
        boolean isMainThread = ThreadUtil.isMainThread();
        if (isMainThread) {
            if (!mainOutlinePool.isEmpty()) {
                result = mainOutlinePool.remove(0);
            }
        } else {
            synchronized (outlinePool) {
                if (!outlinePool.isEmpty()) {
                    result = outlinePool.remove(0);
                }
            }
        }

        // An empty pool gives a new Outline; pooled ones keep whatever values they held.
        return result == null ? new Outline() : result;
    }

    /**
     * Null is ignored, and the pools have no size cap.
     */
    public static void recycle(Outline outline) {
        if (outline == null)
            return;
        boolean isMainThread = ThreadUtil.isMainThread();
        if (isMainThread) {
            mainOutlinePool.add(outline);
        } else {
            synchronized (outlinePool) {
                outlinePool.add(outline);
            }
        }
    }
}
