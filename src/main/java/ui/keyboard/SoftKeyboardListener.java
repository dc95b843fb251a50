/*
 * Watches the activity's content view for layout passes and reports large changes in visible
 * window height as keyboard shown or hidden. Each pass cancels the earlier pending check, measures
 * the visible frame on a background executor, then posts the height through ActivityRunner to run
 * onHeightChanged against contentView. lastHeight carries the previous height between calls and
 * starts at the screen height.
 */
package ui.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.WorkerThread;

import app.device.ActivityRunner;
import app.data.AppUtils;
import app.util.core.ErrorLogger;

import com.tormelin.net.utils.NetExecutors;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public int lastHeight = -1;
    public View contentView;
    public final int screenHeight;
    public Future<?> pendingTask;
    public KeyboardCallback listener;
    public Rect visibleFrame = new Rect();

    public interface KeyboardCallback {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    public SoftKeyboardListener(Activity activity) {

        // Climbs to the top parent activity, so the outermost window's content view is the one
        // watched.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }

        // First child of the content frame. If it is null, no layout listener is registered and
        // the height methods return early.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);

        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        screenHeight = AppUtils.getScreenSize()[1];
        lastHeight = screenHeight;
    }

    public void detach() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @WorkerThread
    public final int computeVisibleHeight() {
        if (contentView == null) return 0;

        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom - visibleFrame.top;
    }

    public final void onHeightChanged(int height) {
        if (contentView == null) return;

        int delta = Math.abs(height - lastHeight);
        // Only a jump of more than a quarter of the screen fires. With screenHeight 2000, going
        // from 2000 to 1200 is a change of 800, and 1200 is not above 1500, so onKeyboardHidden
        // runs; going back to 2000 calls onKeyboardShown.
        if (delta > screenHeight / 4 && listener != null) {
            if (height > screenHeight * 3/4) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }

        // Updated even when nothing fires, so a series of steps that each stay under a quarter
        // never triggers a callback.
        lastHeight = height;
    }

    public void setListener(KeyboardCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (pendingTask != null) {
            try {
                // Cancels the previous check and interrupts it if it is running. A height it has
                // already posted still reaches onHeightChanged.
                pendingTask.cancel(true);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        WeakReference<SoftKeyboardListener> ref = new WeakReference<>(this);
        pendingTask = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final int height = computeVisibleHeight();
                    // Both the background step and the posted step read the listener back from ref
                    // and stop if it has been cleared.
                    SoftKeyboardListener listener = ref.get();
                    if (listener == null) return;


                    ActivityRunner.post(listener.contentView, new Runnable() {
                        @Override
                        public void run() {
                            SoftKeyboardListener listener = ref.get();
                            if (listener == null) return;

                            listener.onHeightChanged(height);
                        }
                    });
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }
}
