/*
 * Service that, when created, adds a one-by-one pixel OutKeepLayer as a system overlay window and
 * removes it again when destroyed. The overlay view and the running flag are static, so
 * showOverlay can be called from other classes, but it does nothing until onCreate has built the
 * view.
 */
package com.tormelin.bookread.text;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class OutKeepService extends Service {
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean running = false;

    static WindowManager windowManager;

    public static final int DEFAULT_POSITION = 90;

    private static OutKeepLayer overlayView = null;

    static LayoutParams layoutParams;

    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    public static void showOverlay() {
        if (overlayView == null)
            return;
        if (overlayView != null) {
            // Black at alpha 1 out of 255 leaves the pixel almost fully transparent.
            overlayView.setColor(1, 0, 0, 0);
            overlayView.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public void onCreate() {
        super.onCreate();
        running = true;

        overlayView = new OutKeepLayer(this);

        try {
            showOverlay();
            // Flags value 280 is passed as-is; if addView throws, for example without overlay
            // permission, the error is printed and the service keeps running without its overlay.
            LayoutParams params = new LayoutParams(1, 1,
                    LayoutParams.TYPE_SYSTEM_OVERLAY, 280,
                    PixelFormat.TRANSPARENT);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(overlayView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onDestroy() {
        running = false;
        try {
            if (overlayView != null) {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(overlayView);
                // Clearing the static reference makes showOverlay return early again and releases
                // the view.
                overlayView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
