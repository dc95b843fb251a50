/*
 * Finds a screen position for a popup next to an anchor view and shows it there. showPopupAt reads
 * the anchor's screen location and size on the calling thread. It then moves to a NetExecutors
 * worker, where it builds the popup through PopupCreator.create, measures it, decides whether it
 * fits above the anchor, and clamps x to the screen. Popups that implement PopupLayoutCallback are
 * told about these steps. Finally it posts to the main thread to call showAtLocation and then
 * PopupCreator.onShown. showPopup and showPopupAligned call showPopupAt with offsetX 0.
 */
package com.tormelin.frame.window;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.ActivityUtils;
import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.AppUtil2;
import app.util.core.ErrorLogger;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.view.ViewMeasureUtils;
import com.tormelin.net.utils.NetExecutors;

import java.lang.ref.WeakReference;

/**
 * Popup positioning helper — computes popup location relative to anchor views,
 * handling screen bounds, cutout insets, and above/below placement.
 */
public abstract class PopupPositioner {

    /**
     * create runs on the worker thread, before any measuring; onShown runs on the main thread only
     * after showAtLocation succeeds.
     */
    public interface PopupCreator<P extends PopupWindow> {
        @WorkerThread
        P create(@NonNull Context context);

        @MainThread
        void onShown(P popupWindow);
    }

    /**
     * Called on the worker thread. prepareMeasure runs only when placing the popup above the
     * anchor is tried, onPlaceBelow runs when it is not placed above, and setOffset always runs
     * last.
     */
    public interface PopupLayoutCallback {
        /** Called before the content view is measured for placement above the anchor. */
        void prepareMeasure();

        /** Horizontal offset of the anchor inside the popup, and the anchor width. */
        void setOffset(int xOffset, int anchorWidth);

        /** Popup is being placed below the anchor. */
        void onPlaceBelow();
    }

    /**
     * x is added to the computed left edge, and gap is the vertical distance from the anchor.
     * offsetX is added only to the offset reported through setOffset. allowTop tries placing the
     * popup above the anchor even when the anchor is in the top half of the screen.
     */
    public static <P extends PopupWindow> void showPopupAt(View anchorView, int x, int gap, int offsetX, boolean allowTop, PopupCreator<P> handler) {
        if (handler == null) {
            return;
        }

        if (anchorView == null) {
            return;
        }

        // The location is taken now, on the calling thread, because the worker task uses it later
        // and does not read the view again.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        Activity activity = ActivityUtils.getActivity(anchorView);
        if (activity == null) {
            return;
        }
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        // When the anchor lives in another window, such as a dialog, the cutout height is later
        // subtracted from y.
        boolean inDecorView = anchorView.getRootView() == activity.getWindow().getDecorView();

        // The weak reference keeps the queued task from holding the view alive; if the view has
        // been collected, the task ends without showing anything.
        WeakReference<View> refRootView = new WeakReference<>(anchorView);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int x0 = x, y = 0;
                P popupWindow;
                View rootView = refRootView.get();
                if (rootView == null) {
                    return;
                }
                try {
                    Activity activity = ActivityUtils.getActivity(rootView);
                    if (activity == null) {
                        return;
                    }

                    popupWindow = handler.create(activity);
                    if (null == popupWindow) {
                        return;
                    }

                    int[] screenSize = AppUtil2.getScreenSize(activity);
                    View contentView = popupWindow.getContentView();
                    boolean placeBelow = false;
                    // The callback stays null unless the popup itself implements
                    // PopupLayoutCallback.
                    PopupLayoutCallback callback = (PopupLayoutCallback) (popupWindow instanceof PopupLayoutCallback ? popupWindow : null);

                    // Resolve popup width
                    int popupWidth = popupWindow.getWidth();
                    // Zero or negative widths, which include MATCH_PARENT and WRAP_CONTENT, are
                    // treated as full screen width; only MATCH_PARENT also resets the caller's x
                    // to 0.
                    if (popupWidth <= 0) {
                        if (popupWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
                            x0 = 0;
                        }
                        popupWidth = screenSize[0];
                    }

                    int[] cutOutSize = SmartBarUtils.getDisplayCutOutSize(activity);

                    // Placing above is tried when allowTop is set or the anchor's top is below
                    // mid-screen, for example y 1200 on a 2000-pixel-high screen.
                    if (allowTop || location[1] > screenSize[1] / 2) {
                        if (callback != null) {
                            callback.prepareMeasure();
                        }

                        int measuredHeight = ViewMeasureUtils.measureHeightForWidth(contentView, popupWidth);

                        // The popup fits above only if the room left above the anchor is positive,
                        // e.g. 800 − 500 measured − 80 cutout − 20 gap = 200, which gives y = 800
                        // − 500 − 20 = 280. placeBelow is set true in exactly this above case, and
                        // the later branches depend on that.
                        if (location[1] - measuredHeight - cutOutSize[1] - gap > 0) {
                            y = location[1] - measuredHeight - gap;
                            placeBelow = true;
                        }
                    }

                    if (!placeBelow && callback != null) {
                        callback.onPlaceBelow();
                    }

                    // The popup's right edge lines up with the anchor's right edge, and x is added
                    // after the left edge is clamped at 0. The result is capped so the popup stays
                    // on screen: with a 1080 screen, anchor x 900 and width 100, and a 400-wide
                    // popup, x2 = 600 and x0 = min(600 + x, 680).
                    if (popupWidth < screenSize[0]) {
                        int x1 = location[0] + anchorWidth;
                        int x2 = x1 - popupWidth;
                        x0 = Math.min(Math.max(0, x2) + x0, screenSize[0] - popupWidth);
                    } else {
                        x0 = 0;
                    }


                    // Reports where the anchor starts inside the popup, for example so an arrow
                    // can point at it; with the numbers above and offsetX 0 that is 900 − 600 =
                    // 300.
                    if (callback != null) {
                        // Horizontal offset of the anchor relative to the popup
                        callback.setOffset(location[0] - x0 + offsetX, anchorWidth);
                    }

                    // When not placed above, y is the anchor's bottom plus the gap. The cutout is
                    // taken off y in either case, but only when the anchor is outside the decor
                    // view.
                    if (!placeBelow) {
                        y = location[1] + anchorHeight + gap - (inDecorView ? 0 : cutOutSize[1]);
                    } else if (!inDecorView) {
                        y -= cutOutSize[1];
                    }

                } catch (Throwable e) {
                    // Any failure while creating or measuring the popup is logged and reported,
                    // and the popup is not shown.
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                    return;
                }

                // These are copied into effectively final locals so the main-thread runnable can
                // capture them.
                int finalX = x0;
                int finalY = y;
                ActivityRunner.runOnMainThread(refRootView.get(), new Runnable() {
                    @Override
                    public void run() {
                        View rootView = refRootView.get();
                        // The view may have been destroyed while the worker ran, so showing is
                        // skipped in that case.
                        if (DeviceUtils2.isViewDestroyed(rootView)) {
                            return;
                        }
                        try {
                            // TOP|LEFT gravity makes finalX and finalY absolute screen
                            // coordinates.
                            popupWindow.showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, finalX, finalY);
                            handler.onShown(popupWindow);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            CrashReporter.report(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * With allowTop false, the popup goes above the anchor only when the anchor is in the lower
     * half of the screen.
     */
    public static <P extends PopupWindow> void showPopup(View anchorView, int x, int padding, PopupCreator<P> handler) {
        showPopupAt(anchorView, x, padding, 0, false, handler);
    }

    /**
     * flDown is passed as allowTop, so true lets the popup go above even an anchor in the top
     * half.
     */
    public static <P extends PopupWindow> void showPopupAligned(View anchorView, int x, int padding, boolean flDown, PopupCreator<P> handler) {
        showPopupAt(anchorView, x, padding, 0, flDown, handler);
    }
}
