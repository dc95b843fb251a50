/*
 * Adds a waiting view to the activity's WindowManager after a delay and removes it on hide or
 * after a timeout. Showing posts pendingTask, which after showDelay or a given delay inflates the
 * small or full layout and adds it, then posts autoHideTask for timeoutMillis. Hiding cancels both
 * posted tasks before removing the views, so a hide that arrives before the delay ends means
 * nothing is ever shown. Posted tasks hold the window and activity weakly, and each step stops
 * once the activity is destroyed.
 */
package app.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;
import com.tormelin.frame.R;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.kotlin.KotlinUtils;

import java.lang.ref.WeakReference;

/**
 * Shows a blocking 'waiting' view on top of the current Activity. This serves
 * as an overlay while e.g. a lengthy background activity is taking place.
 */
public class WaitingWindow {
    public static final int MODE_NORMAL = 0;
    /**
     * showView uses the small layout only for MODE_SMALL. Every other mode, MODE_NORMAL included,
     * takes the full layout with its label.
     */
    public static final int MODE_SMALL = 1;
    /** 自动隐藏的默认超时时间（毫秒） */
    public static int DEFAULT_TIMEOUT = 15000;
    /**
     * Holds the window weakly so the posted timeout does not keep it alive. Its only job is to
     * call scheduleHide.
     */
    public final ManagedRunnable autoHideTask;
    /**
     * Used when showDelayed gets a negative delay. show and showWithTitle pass -1, so they wait
     * 800 ms.
     */
    public long showDelay = 800;
    /**
     * Copied from DEFAULT_TIMEOUT (15000 ms) at construction. A value of 0 or less stops the
     * auto-hide from being posted.
     */
    public long timeoutMillis = 0;

    public View smallView, fullView;
    public ManagedRunnable pendingTask;
    public View overlayView;

    public final WindowManager windowManager;
    public final WeakReference<Activity> activityRef;
    public boolean notFocusable;
    public boolean fullScreen;
    /**
     * Set only after a successful addView, and cleared only when removeAllViews reaches its end.
     */
    public boolean shown;

    public WaitingWindow(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.notFocusable = true;
        this.shown = false;
        this.windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        this.timeoutMillis = DEFAULT_TIMEOUT;
        WeakReference selfRef = new WeakReference<>(this);
        autoHideTask = new ManagedRunnable() {
            @Override
            public void execute() {
                WaitingWindow ww = (WaitingWindow) selfRef.get();
                if (ww != null) {
                    ww.scheduleHide();
                }
            }
        };
    }

    /**
     * The reference is kept when removal fails.
     */
    public final void removeOverlayView() {
        if (overlayView != null) {
            try {
                windowManager.removeView(overlayView);
            } catch (Exception error) {
                ErrorLogger.logError(error);
                CrashReporter.logException(error);
                return;
            }
            overlayView = null;
        }
    }

    public void scheduleHide() {
        // View changes are made on the main thread. Calls from other threads are posted to the
        // activity.
        if (DeviceUtils2.isMainThread()) {
            hideInternal();
        } else {
            ActivityRunner.postToActivity(activityRef.get(), new Runnable() {
                @Override
                public void run() {
                    hideInternal();
                }
            });
        }
    }

    @MainThread
    public final void removeAllViews() {
        try {
            Activity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity))
                return;

            // fullView is removed only when it is attached, while smallView is removed whenever it
            // exists. A failing removal returns at once, leaving shown unchanged and the remaining
            // views in place.
            if (fullView != null && fullView.getParent() != null) {

                try {
                    windowManager.removeView(fullView);
                } catch (Exception error) {
                    ErrorLogger.logError(error);
                    CrashReporter.logException(error);
                    return;
                }
                fullView = null;
            }

            if (smallView != null) {

                try {
                    windowManager.removeView(smallView);
                } catch (Exception error) {
                    ErrorLogger.logError(error);
                    CrashReporter.logException(error);
                    return;
                }
                smallView = null;
            }

            removeOverlayView();

            shown = false;
            fullScreen = false;
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            CrashReporter.logException(throwable);
        }
    }

    public final void hideInternal() {
        try {
            Activity activity = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(activity))
                return;
            // Cancelling the pending show first stops a delayed show from adding a view after this
            // hide.
            if (pendingTask != null) {
                ActivityRunner.removeCallbacks(activity, pendingTask);
                pendingTask = null;
            }
            ActivityRunner.removeCallbacks(activity, autoHideTask);
            removeAllViews();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            CrashReporter.logException(throwable);
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Only cancels the posted tasks; views already added stay.
     */
    public void release() {
        Activity activity = activityRef.get();
        if (DeviceUtils2.isActivityDestroyed(activity))
            return;

        ActivityRunner.removeCallbacks(activity, autoHideTask);
        ActivityRunner.removeCallbacks(activity, pendingTask);
    }

    public WaitingWindow setNotFocusable(boolean notFocusable) {
        this.notFocusable = notFocusable;
        return this;
    }

    public WaitingWindow setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public WaitingWindow setTimeout(long millis) {
        this.timeoutMillis = millis;
        return this;
    }

    public void show(int mode) {
        showWithTitle(mode, 0);
    }

    public void showWithTitle(int mode, @StringRes int title) {
        showDelayed(mode, title, -1L);
    }

    public void showDelayed(int mode, @StringRes int title, long milliseconds) {
        // A new request replaces the previous one rather than stacking, so only the latest show
        // runs.
        ActivityRunner.removeCallbacks(activityRef.get(), this.pendingTask); // 清空最后一条待定任务

        WeakReference selfRef = new WeakReference<>(this);
        pendingTask = new ManagedRunnable() {
            @Override
            public void execute() {
                WaitingWindow ww = (WaitingWindow) selfRef.get();
                if (ww != null && !DeviceUtils2.isActivityDestroyed(ww.activityRef.get())) {
                    ww.showView(mode, title);
                }
            }
        };
        // Example: a delay of -1 waits 800 ms, while a delay of 0 posts with no wait.
        ActivityRunner.postDelayed(activityRef.get(), this.pendingTask, milliseconds < 0 ? showDelay : milliseconds);
    }

    public final void showView(int mode, @StringRes int title) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null)
            return;

        if (DeviceUtils2.isActivityDestroyed(activity))
            return;

        try {
            // When notFocusable is true only the layout-in-screen flag is set. When it is false,
            // the not-touchable and not-focusable flags are added.
            int flag = this.notFocusable ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN : (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            if (mode == MODE_SMALL) {
                if (smallView == null) {
                    smallView = LayoutInflater.from(activity).inflate(R.layout.small_waiting_layout, null);
                }
                WindowManager.LayoutParams normalParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, flag, PixelFormat.TRANSLUCENT);
                // Full screen uses its own fixed flags, so notFocusable has no effect in that
                // case.
                WindowManager.LayoutParams m = this.fullScreen ? new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT) : normalParams;

                windowManager.addView(smallView, m);
            } else {
                if (fullView == null) {
                    fullView = LayoutInflater.from(activity).inflate(R.layout.waiting_layout, null);
                }

                TextView labelView = (TextView) fullView.findViewById(R.id.identify_label);

                // A title of 0, or one that resolves to an empty string, hides the label.
                String titleContent = title == 0 ? "" : ResourceExtractor.getString(title);

                labelView.setVisibility(StringUtils.isEmpty(titleContent) ? View.GONE : View.VISIBLE);

                labelView.setText(titleContent);

                WindowManager.LayoutParams normalParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, flag, PixelFormat.TRANSLUCENT);
                WindowManager.LayoutParams m = this.fullScreen ? new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT) : normalParams;

                windowManager.addView(fullView, m);
            }

            shown = true;
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.logException(e);
        }

        // This is posted after the try, so the timeout is set whether or not the add succeeded.
        if (timeoutMillis > 0)
            ActivityRunner.postDelayed(activity, this.autoHideTask, timeoutMillis);
    }

    public void runWithWaiting(Runnable runnable) {
        if (runnable == null)
            return;

        // show only schedules the view. With the 800 ms delay, a task that finishes sooner hides
        // first, which cancels the show so nothing appears.
        show(MODE_NORMAL);

        WeakReference selfRef = new WeakReference<>(this);
        WeakReference activityRef = this.activityRef;
        // The runnable runs off the main thread. Its exceptions are logged, and the hide below is
        // still posted.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    ErrorLogger.logError(throwable);
                    CrashReporter.logException(throwable);
                }

                // The hide is posted back to the activity through weak references, and it is
                // skipped if the window has been collected.
                ActivityRunner.postToActivity((Activity) activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        WaitingWindow ww = (WaitingWindow) selfRef.get();
                        if (ww != null)
                            ww.scheduleHide();
                    }
                });
            }
        });
    }
}
