/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor that defaults to
 * NetExecutors.defaultExecutor(). A non-null active blocks any other task from starting. Each task
 * is wrapped so that, when it ends normally or by throwing, it clears active and starts the next
 * queued task. pause lets the running task finish but starts no new one until resume.
 */
package app.device;

import android.util.Log;

import analytics.CrashReporter;
import app.util.core.ErrorLogger;
import com.tormelin.net.utils.NetExecutors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * specified as a Executor
 */
public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    public final Executor             executor;

    public volatile Runnable active;

    public volatile boolean paused = false;

    public SerialExecutor() {
        this(NetExecutors.defaultExecutor());
    }

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Drops only the queued tasks; a task already running still completes and then finds the queue
     * empty.
     */
    public void clearTasks() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    /**
     * Synchronized so two threads cannot both see active as null and each start a task.
     */
    public synchronized void scheduleNext() {
        if (active != null) {
            return;
        }

        if (paused) {
            return;
        }

        Runnable r;

        try {
            synchronized (tasks) {
                active = tasks.poll();
            }

            r = active;

            if (r != null) {
                executor.execute(active);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public int taskCount() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    public static final String TAG = "SerialExecutor";

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        scheduleIfIdle();
    }

    public final void scheduleIfIdle() {
        if (active == null) {
            scheduleNext();
        }
    }

    @Override
    public void execute(Runnable r) {
        final Runnable runnable = r;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // A throwing task is logged and reported, not rethrown, so the chain goes on
                    // to the next task.
                    ErrorLogger.log(e);
                    CrashReporter.report(e, Log.WARN, TAG);
                } finally {
                    // active must be cleared before scheduleNext runs; otherwise scheduleNext
                    // would see the finished task as still running and no further task would
                    // start.
                    active = null;
                    scheduleNext();
                }
            }
        };

        synchronized (tasks) {
            tasks.offer(task);
        }

        scheduleIfIdle();
    }
}
