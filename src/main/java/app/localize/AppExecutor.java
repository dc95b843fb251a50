/*
 * Runs background work on a settable Executor, falling back to a new Thread per task when none is
 * set. It also forwards reported errors to a shared handler that LocaleHelper.init assigns.
 */
package app.localize;

import java.util.concurrent.Executor;

import org.json.JSONObject;

import app.screen.AutoSizeListener;

public class AppExecutor {
    public static Executor executor;

    public static void execute(Runnable runnable) {
        if (runnable == null)
            return;

        // With no executor set, each task gets its own thread.
        if (executor == null) {
            new Thread(runnable).start();
        } else {
            executor.execute(runnable);
        }
    }

    public static void report(Throwable th) {
        reportWithExtras(th, null);
    }

    /**
     * With no handler set, the error is dropped.
     */
    public static void reportWithExtras(Throwable th, JSONObject param) {
        if (null != errorHandler) {
            errorHandler.onErrorReported(th, param);
        }
    }

    public static void setExecutor(Executor executor) {
        AppExecutor.executor = executor;
    }

    public static AutoSizeListener errorHandler;
}
