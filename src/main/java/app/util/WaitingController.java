/*
 * Per-activity controller that tracks whether input should be blocked and drives a WaitingWindow
 * it creates on first use. Showing sets the active flag that isBlockingInput reports and posts
 * hideTask to clear it after defaultTimeout. Hiding clears the flag, cancels any deferred task and
 * asks the window to hide. Blocking state is mirrored to the parent AbsActivityGroup's controller.
 * suspend shows the waiting view and then sets stopped, after which show and hide calls are
 * ignored until resume clears stopped and hides.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.InputEvent;

import androidx.annotation.StringRes;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import com.tormelin.frame.activity.AbsActivityGroup;
import com.tormelin.frame.activity.ManagedRunnable;

import java.lang.ref.WeakReference;

public class WaitingController {
    public static final String TAG = "WaitingController";
    public static int defaultTimeout = WaitingWindow.DEFAULT_TIMEOUT;
    public final Activity activity;
    /**
     * Posted by applyBlocking as a timeout that only clears active. It does not remove the window.
     */
    public final ManagedRunnable hideTask = new ManagedRunnable() {
        @Override
        public void execute() {
            active = false;
        }
    };
    public boolean stopped = false;
    /**
     * Only set by postDelayedTask on Android 9 and later, so cancelPendingTask has something to
     * remove only then.
     */
    public ManagedRunnable deferredTask;
    public boolean active = false;

    public WaitingWindow waitingWindow;

    public WaitingController(Activity activity) {
        this.activity = activity;
    }

    public void resumeIfStopped() {
        if (stopped)
            resume();
    }

    public final WaitingWindow ensureWaitingWindow() {
        if (this.waitingWindow == null) {
            this.waitingWindow = new WaitingWindow(this.activity);
        }
        return this.waitingWindow;
    }

    public void hideWaiting() {
        if (stopped) {
            return;
        }
        setBlocking(false);
        cancelPendingTask();
        if (waitingWindow != null)
            waitingWindow.scheduleHide();
    }

    public void resume() {
        stopped = false;
        hideWaiting();
    }

    /**
     * The event is not inspected, so every event counts as blocked while active is true.
     */
    public boolean isBlockingInput(InputEvent event) {
        return active;
    }

    public boolean isWaitingShown() {
        if (waitingWindow == null)
            return false;
        else
            return waitingWindow.isShown();
    }

    public void setBlocking(boolean block) {
        applyBlocking(block, defaultTimeout);
    }

    public void applyBlocking(boolean blocking, int timeout) {
        // Removing the task first restarts the timer on each call. Two calls 10 s apart clear
        // active 15 s after the second call, not the first.
        ActivityRunner.removeCallbacks(activity, hideTask);
        active = blocking;
        if (blocking) {
            ActivityRunner.postDelayed(activity, hideTask, timeout);
        }

        // The same state and timeout are passed up to the hosting group's controller.
        Activity parent = this.activity.getParent();
        if (parent instanceof AbsActivityGroup)
            ((AbsActivityGroup) parent).getWaitingController().applyBlocking(blocking, timeout);
    }

    /**
     * Runs the task after 800 ms on Android 9 and later, otherwise runs it at once.
     *
     * @param runnable may be {@code null}, then nothing happens
     */
    @Deprecated
    public final void postDelayedTask(ManagedRunnable runnable) {
        if (null == runnable)
            return;

        // Only one deferred task is kept: a new one cancels the previous one.
        cancelPendingTask();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                deferredTask = runnable;
                ActivityRunner.postDelayed(this.activity, runnable, 800);
            } else {
                runnable.run();
            }
        } catch (Throwable t) {
            // If posting fails, the task runs at once instead.
            runnable.run();
        }
    }

    public void releaseWaiting() {
        cancelPendingTask();
        ActivityRunner.removeCallbacks(activity, hideTask);
        if (waitingWindow != null) {
            waitingWindow.release();
            // Setting the field to null makes the next show build a fresh window.
            waitingWindow = null;
        }
    }

    public final void cancelPendingTask() {
        try {
            if (null != deferredTask) {
                ActivityRunner.removeCallbacks(activity, deferredTask);
                deferredTask = null;
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

    public void showWaiting(int mode) {
        // Passes notFocusable false, no title and a wait of -1, so the window uses its own
        // showDelay of 800 ms.
        showWaitingWindow(false, mode, 0, -1L);
    }

    @Deprecated
    public void runWithWaiting(final Runnable runnable) {
        if (stopped) {
            return;
        }
        // The posted task holds the controller weakly so it does not keep the controller alive.
        WeakReference selfRef = new WeakReference<>(this);
        // On Android 9 and later this adds 800 ms before the window's own 800 ms show delay, so
        // the view appears about 1600 ms after the call.
        postDelayedTask(new ManagedRunnable() {
            @Override
            public void execute() {
                WaitingController p = (WaitingController) selfRef.get();
                if (p != null) {
                    Activity a = p.activity;
                    if (!DeviceUtils2.isActivityDestroyed(a)) {
                        WaitingWindow w = p.ensureWaitingWindow();
                        w.runWithWaiting(runnable);
                    }
                }
            }
        });
    }

    public void showWaitingWindow(boolean notFocusable, int mode, final @StringRes int title, long wait) {
        if (stopped) {
            return;
        }
        // Blocking starts at once, before the window appears after its delay.
        setBlocking(true);
        WaitingWindow window = ensureWaitingWindow();
        // A window that is already shown is not added again, and its focus setting is left as it
        // was.
        if (!window.isShown())
            window.setNotFocusable(notFocusable).showDelayed(mode, title, wait);
    }

    public void suspend() {
        // Shows before setting stopped, because showWaitingWindow returns early once stopped is
        // true.
        showWaiting(0);
        this.stopped = true;
    }
}
