/*
 * Runs drawing tasks one at a time from a FIFO queue and owns one off-screen bitmap and canvas
 * that the tasks draw into. enqueue adds a task and dispatches it if nothing is running. runNext
 * polls the next task into currentTask, and runTask executes it after making sure the bitmap
 * matches the current read mode. currentTask stays set until onTaskDone is called, so each task
 * reports its own completion, as drawTask does; runTask itself releases it only when an exception
 * escapes. pause stops dispatch without clearing the queue, and scheduleTimeout queues drawTask,
 * which frees the bitmap, 15 seconds later unless cancelTimeout runs first.
 */
package app.bookread.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tormelin.common.BitmapUtil;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.setting.ReadSettings;

import app.device.ActivityRunner;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class DrawExecutor {

    public static final String TAG = "DrawExecutor";
    public static final boolean DEBUG_LOG = false;

    /**
     * Pending tasks in FIFO order; every access in this class locks on the list itself.
     */
    public final LinkedList<Task2> queue = new LinkedList<>();
    /**
     * Non-null while a task is running; dispatchIfIdle and runNext start nothing else until
     * onTaskDone clears it.
     */
    public volatile Task2 currentTask;
    public volatile boolean paused = false;

    /**
     * Frees the bitmap and canvas, then reports itself done so the next queued task can start;
     * runTask skips ensureBitmap for this task, so no bitmap is allocated just to be freed.
     */
    public final Task2 drawTask = new Task2() {
        @Override
        public void execute() {
            try {
                recycleBitmap();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
            onTaskDone(this);
        }
    };

    /**
     * Fires 15000 ms after scheduleTimeout and queues drawTask, which releases the bitmap.
     */
    public final ManagedRunnable resumeTask = new ManagedRunnable() {
        @Override
        public void execute() {
            enqueue(drawTask);
        }
    };

    /**
     * Held weakly so the activity can be collected; get() may then return null when the timeout is
     * posted or removed.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Shared target for all tasks, created lazily by ensureBitmap and replaced when the read mode
     * changes its pixel format.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public int width;
    public int height;

    public DrawExecutor(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * Clears the fields before recycling so no later reader picks up a recycled bitmap; only the
     * local copy is recycled.
     */
    public final void recycleBitmap() {
        canvas = null;
        final Bitmap bmp = bitmap;
        bitmap = null;
        if (bmp != null) {
            KotlinUtils.INSTANCE.runSafely(null, new Runnable() {
                @Override
                public void run() {
                    BitmapUtil.recycleBitmap(bmp);
                }
            });
        }
    }

    /**
     * Read mode 1 wants RGB_565 and any other mode ARGB_8888; e.g. an ARGB_8888 bitmap is recycled
     * and replaced once read mode becomes 1. createBitmap picks the format from the same setting
     * and falls back to screen size when width or height is not positive, e.g. before setSize.
     */
    @WorkerThread
    public final void ensureBitmap() {
        Bitmap.Config cfg = ReadSettings.getInstance().readMode == 1 ?
                Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        if (bitmap == null || bitmap.getConfig() != cfg) {
            BitmapUtil.recycleBitmap(bitmap);
            bitmap = PageBitmapHolder.createBitmap(width, height);
            canvas = new Canvas(bitmap);
        }
    }

    /**
     * Appends at the tail and dispatches at once when idle; otherwise the task waits until the
     * running one calls onTaskDone.
     */
    public void enqueue(Task2 task) {
        synchronized (queue) {
            queue.add(task);
        }
        dispatchIfIdle();
    }

    /**
     * A failure in ensureBitmap is logged and the task still runs. When execute throws, the error
     * is logged and onTaskDone is called so the queue does not stall. A normal return leaves
     * currentTask set until the task reports done itself.
     */
    public final void runTask(@NonNull final Task2 task) {
        try {
            KotlinUtils.INSTANCE.runSafely(null, new Runnable() {
                @Override
                public void run() {
                    try {
                        if (task != drawTask) {
                            ensureBitmap();
                        }
                    } catch (Throwable e) {
                        try {
                            ErrorLogger.log(e);
                            CrashReporter.report(e);
                        } catch (Throwable reportError) {
                            // the task still runs before the reporting error propagates
                            try {
                                task.execute();
                            } catch (Exception ex) {
                                ErrorLogger.log(ex);
                                CrashReporter.report(ex);
                                onTaskDone(task);
                            }
                            throw reportError;
                        }
                        try {
                            task.execute();
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                            CrashReporter.reportWithLevel(ex, 5);
                            onTaskDone(task);
                        }
                        return;
                    }
                    try {
                        task.execute();
                    } catch (Exception ex) {
                        ErrorLogger.log(ex);
                        CrashReporter.report(ex);
                        onTaskDone(task);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            onTaskDone(task);
        }
    }

    /**
     * Clears currentTask whatever the argument and dispatches the next queued task unless paused.
     */
    public void onTaskDone(Task2 task) {
        currentTask = null;
        dispatchIfIdle();
    }

    /**
     * Unlocked quick check; runNext repeats it under the instance lock, so two callers cannot both
     * start a task.
     */
    public final void dispatchIfIdle() {
        if (currentTask == null) {
            runNext();
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * Removes the first queued occurrence only; a task that is already running is not affected.
     */
    public void removeTask(Task2 drawTask) {
        synchronized (queue) {
            queue.remove(drawTask);
        }
    }

    /**
     * Tasks queued during the pause keep their order, and the first one starts here if nothing is
     * running.
     */
    public void resume() {
        paused = false;
        dispatchIfIdle();
    }

    /**
     * The instance lock makes the checks and the poll one step, so only one caller claims the next
     * task. A Throwable from runTask is only logged here.
     */
    synchronized public void runNext() {
        if (currentTask != null) {
            return;
        }
        if (paused) {
            return;
        }
        try {
            synchronized (queue) {
                // poll returns null on an empty queue, which leaves the executor idle.
                currentTask = queue.poll();
            }
            if (currentTask == null) {
                return;
            }
            runTask(currentTask);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return;
        }
    }

    public void release() {
        recycleBitmap();
    }

    /**
     * Only stores the size for ensureBitmap's next allocation; a bitmap that already has the right
     * format is kept.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Posts the resumeTask instance that cancelTimeout removes, so both calls must reach the same
     * activity.
     */
    public void scheduleTimeout() {
        ActivityRunner.postDelayed(activityRef.get(), resumeTask, 15000);
    }

    public void cancelTimeout() {
        ActivityRunner.removeCallbacks(activityRef.get(), resumeTask);
    }

    public int queueSize() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public interface Task2 {
        void execute();
    }
}
