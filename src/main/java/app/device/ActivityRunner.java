package app.device;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread on behalf of a host (an activity, fragment, view or context) or of
 * the app, and holds the application context and the campaign send id.
 * <p>
 * A task given with a host runs only while that host is alive: a null host (a weak reference that
 * was already cleared), a finishing or destroyed activity, or a detached fragment drops the task.
 * The host is held weakly while the task waits. Every task is queued with the runnable itself as
 * its token, so the remove/cancel forms find it again whatever host it was posted with.
 */
public final class ActivityRunner {

    /** The application context; set by {@link #init(Context)}. The three names are one object. */
    public static Context appContext;
    public static Context context;
    public static Context applicationContext;

    /** Main-thread handler. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Debug builds slow some work down to make timing visible. */
    public static boolean debug = false;

    /** Campaign send id attached to requests; set when an action carries one. */
    public static String sendId = "";
    /** Send id waiting for the next screen to take it over (see BaseActivity.setSendId). */
    public static String pendingSendId = "";

    private static volatile boolean background = false;

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ActivityRunner");
        t.setPriority(Thread.NORM_PRIORITY - 1);
        return t;
    });

    private ActivityRunner() {
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = app;
        context = app;
        applicationContext = app;
    }

    public static void sendId(String id) {
        sendId = id == null ? "" : id;
    }

    /** Called by the activity lifecycle controller when the app goes to or leaves the background. */
    public static void setBackground(boolean inBackground) {
        background = inBackground;
    }

    /** True while the app is in the foreground. */
    public static boolean isActive() {
        return !background;
    }

    /** Animations run only in the foreground and when the system has not switched them off. */
    public static boolean canAnimate() {
        if (background) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled();
    }

    public static boolean isAnimationEnabled() {
        return canAnimate();
    }

    // ---------------------------------------------------------------- background work

    public static Executor getExecutor() {
        return executor;
    }

    public static Executor executor() {
        return executor;
    }

    public static void execute(Runnable r) {
        if (r != null) {
            executor.execute(r);
        }
    }

    public static void runAsync(Runnable r) {
        execute(r);
    }

    /**
     * Runs r after the work in hand, on the main thread: its one caller, the end of a page the listen
     * player spoke, turns the reader's page and speaks the next, which touches views.
     */
    public static void runInBackground(Runnable r) {
        post(r);
    }

    // ---------------------------------------------------------------- host checks

    /** Whether a task posted for this host may still run. */
    public static boolean isAlive(Object host) {
        if (host == null) {
            return false;
        }
        if (host instanceof Activity) {
            Activity a = (Activity) host;
            return !a.isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed());
        }
        if (host instanceof Fragment) {
            Fragment f = (Fragment) host;
            return f.isAdded() && isAlive(f.getActivity());
        }
        if (host instanceof View) {
            Activity a = findActivity(((View) host).getContext());
            return a == null || isAlive(a);
        }
        if (host instanceof Context) {
            Activity a = findActivity((Context) host);
            return a == null || isAlive(a);
        }
        return true;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (c instanceof Application) {
                return null;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static void schedule(final boolean hosted, Object host, final Runnable r, long delay) {
        if (r == null || (hosted && host == null)) {
            return;
        }
        final WeakReference<Object> ref = hosted ? new WeakReference<>(host) : null;
        Message m = Message.obtain(handler, () -> {
            if (ref == null || isAlive(ref.get())) {
                r.run();
            }
        });
        m.obj = r;
        handler.sendMessageDelayed(m, Math.max(0L, delay));
    }

    private static void runNowOrPost(boolean hosted, Object host, Runnable r) {
        if (r == null || (hosted && !isAlive(host))) {
            return;
        }
        if (isMainThread()) {
            r.run();
        } else {
            schedule(hosted, host, r, 0L);
        }
    }

    // ---------------------------------------------------------------- app-wide main-thread posts

    public static void post(Runnable r) {
        schedule(false, null, r, 0L);
    }

    public static void postToMain(Runnable r) {
        post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        schedule(false, null, r, delayMillis);
    }

    public static void runDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    /** Runs at once when called on the main thread, otherwise posts. */
    public static void runOnUiThread(Runnable r) {
        runNowOrPost(false, null, r);
    }

    public static void runOnUi(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnMain(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    // ---------------------------------------------------------------- host-bound main-thread posts

    public static void post(Object host, Runnable r) {
        schedule(true, host, r, 0L);
    }

    public static void postToActivity(Object host, Runnable r) {
        post(host, r);
    }

    public static void postOnUi(Object host, Runnable r) {
        post(host, r);
    }

    public static void postToView(Object host, Runnable r) {
        post(host, r);
    }

    public static void postOnView(Object host, Runnable r) {
        post(host, r);
    }

    public static void runOnView(Object host, Runnable r) {
        post(host, r);
    }

    public static void runWithView(Object host, Runnable r) {
        post(host, r);
    }

    public static void runOnHost(Object host, Runnable r) {
        post(host, r);
    }

    /** Posts to the host's queue; {@link #unregister} takes it back before it runs. */
    public static void register(Object host, Runnable r) {
        post(host, r);
    }

    public static void unregister(Object host, Runnable r) {
        removeCallbacks(r);
    }

    /** Takes back a delayed run of {@code r} that is still waiting. */
    public static void register(Runnable r) {
        removeCallbacks(r);
    }

    public static void postDelayed(Object host, Runnable r, long delayMillis) {
        schedule(true, host, r, delayMillis);
    }

    public static void postTask(Object host, Runnable r, long delayMillis) {
        postDelayed(host, r, delayMillis);
    }

    public static void runDelayed(Object host, Runnable r, long delayMillis) {
        postDelayed(host, r, delayMillis);
    }

    public static void runOnUiDelayed(Object host, Runnable r, long delayMillis) {
        postDelayed(host, r, delayMillis);
    }

    /** Runs at once when called on the main thread and the host is alive, otherwise posts. */
    public static void runOnUiThread(Object host, Runnable r) {
        runNowOrPost(true, host, r);
    }

    public static void runOnUi(Object host, Runnable r) {
        runOnUiThread(host, r);
    }

    public static void runOnMainThread(Object host, Runnable r) {
        runOnUiThread(host, r);
    }

    public static void runOnActivity(Object host, Runnable r) {
        runOnUiThread(host, r);
    }

    public static void run(Object host, Runnable r) {
        runOnUiThread(host, r);
    }

    public static void runIfAlive(Object host, Runnable r) {
        runOnUiThread(host, r);
    }

    /** Like runOnUiThread, but an exception thrown by the task is caught and logged. */
    public static void runSafely(Object host, final Runnable r) {
        if (r == null) {
            return;
        }
        runOnUiThread(host, () -> {
            try {
                r.run();
            } catch (Throwable t) {
                android.util.Log.e("ActivityRunner", "task failed", t);
            }
        });
    }

    /** Runs once the host's window is set up: after the views already queued for it. */
    public static void runWhenReady(Object host, Runnable r) {
        if (host instanceof Activity && isAlive(host)) {
            ((Activity) host).getWindow().getDecorView().post(() -> {
                if (isAlive(host)) {
                    r.run();
                }
            });
        } else {
            post(host, r);
        }
    }

    /** Runs when the view is attached to a window (at once if it already is). */
    public static void runWhenAttached(View view, final Runnable r) {
        if (view == null || r == null) {
            return;
        }
        if (view.isAttachedToWindow()) {
            runOnUiThread(view, r);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Runs once the main thread has nothing else to do, if the host is still alive then. */
    public static void runWhenIdle(Object host, final Runnable r) {
        if (r == null || host == null) {
            return;
        }
        final WeakReference<Object> ref = new WeakReference<>(host);
        final MessageQueue.IdleHandler idle = () -> {
            if (isAlive(ref.get())) {
                r.run();
            }
            return false;
        };
        handler.post(() -> Looper.myQueue().addIdleHandler(idle));
    }

    public static void runOnIdle(Object host, Runnable r) {
        runWhenIdle(host, r);
    }

    /** Runs {@code r} on the main thread when the host's lifecycle reaches DESTROYED. */
    public static void runOnDestroy(Object host, final Runnable r) {
        if (!(host instanceof LifecycleOwner) || r == null) {
            return;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) host).getLifecycle();
        runOnUiThread(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                r.run();
                return;
            }
            lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    r.run();
                }
            });
        });
    }

    // ---------------------------------------------------------------- removal

    public static void removeCallbacks(Runnable r) {
        if (r != null) {
            handler.removeCallbacks(r);
            handler.removeCallbacksAndMessages(r);
        }
    }

    public static void removeCallbacks(Object host, Runnable r) {
        removeCallbacks(r);
    }

    public static void removeCallback(Object host, Runnable r) {
        removeCallbacks(r);
    }

    public static void removeTask(Runnable r) {
        removeCallbacks(r);
    }

    public static void removeTask(Object host, Runnable r) {
        removeCallbacks(r);
    }

    public static void removeRunnable(Runnable r) {
        removeCallbacks(r);
    }

    public static void remove(Runnable r) {
        removeCallbacks(r);
    }

    public static void cancel(Runnable r) {
        removeCallbacks(r);
    }

    public static void cancel(Object host, Runnable r) {
        removeCallbacks(r);
    }

    public static void cancelRunnable(Object host, Runnable r) {
        removeCallbacks(r);
    }
}
