package task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's small tasks: on the main thread (now or later) or on a background worker.
 */
public final class TaskExecutor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    /** The application context, for tasks that have no screen at hand. */
    public static Context appContext;

    /** Log name the ad code writes its task messages under. */
    public static String logName = "task";

    /** A task waiting for the current screen; dropped when the screen pauses. */
    public static Runnable pendingTask;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "task-executor");
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    public void postToMain(Runnable runnable) {
        post(runnable);
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        main.removeCallbacks(runnable);
    }

    public static void removeCallback(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public static void execute(Runnable runnable) {
        worker.execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }
}
