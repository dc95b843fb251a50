package com.tormelin.frame.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-thread scheduler owned by a screen: plain, delayed and idle work. A {@link ManagedRunnable}
 * is marked pending while queued. After {@link #release()} everything queued is dropped and new
 * work is refused.
 */
public class HandlerHelper {

    /**
     * A screen or object that owns a HandlerHelper (null once released).
     */
    public interface HandlerCallbackHolder {
        HandlerHelper getHandlerHelper();
    }

    private final Handler handler;

    /**
     * Idle work waiting for its delay to pass or for the queue to go idle, by runnable.
     */
    private final Map<Runnable, IdleTask> idleTasks = new HashMap<>();

    private boolean released = false;

    public HandlerHelper(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * The holder's helper when it has one, else a new helper.
     */
    public static HandlerHelper obtain(Object owner) {
        if (owner instanceof HandlerCallbackHolder) {
            HandlerHelper helper = ((HandlerCallbackHolder) owner).getHandlerHelper();
            if (helper != null) {
                return helper;
            }
        }
        return new HandlerHelper(null);
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null || released) {
            return;
        }
        markPending(runnable);
        handler.postDelayed(runnable, Math.max(0, delayMillis));
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public void runOn(Runnable runnable) {
        if (runnable == null || released) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        handler.removeCallbacks(runnable);
        if (runnable instanceof ManagedRunnable) {
            ((ManagedRunnable) runnable).cancel();
        }
    }

    public void removeCallbacks(Runnable runnable) {
        remove(runnable);
    }

    /**
     * Runs the work at the first idle moment of the main queue once delayMillis have passed; the
     * same runnable queued again replaces the earlier request.
     */
    public void postIdle(Runnable runnable, long delayMillis) {
        if (runnable == null || released) {
            return;
        }
        removeIdle(runnable);
        IdleTask task = new IdleTask(runnable);
        idleTasks.put(runnable, task);
        markPending(runnable);
        handler.postDelayed(task, Math.max(0, delayMillis));
    }

    public void removeIdle(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        IdleTask task = idleTasks.remove(runnable);
        if (task != null) {
            task.cancel();
        }
        if (runnable instanceof ManagedRunnable) {
            ((ManagedRunnable) runnable).cancel();
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        for (IdleTask task : idleTasks.values()) {
            task.cancel();
            if (task.work instanceof ManagedRunnable) {
                ((ManagedRunnable) task.work).cancel();
            }
        }
        idleTasks.clear();
    }

    private static void markPending(Runnable runnable) {
        if (runnable instanceof ManagedRunnable) {
            ((ManagedRunnable) runnable).start();
        }
    }

    private final class IdleTask implements Runnable, MessageQueue.IdleHandler {
        final Runnable work;
        boolean cancelled;
        boolean waitingIdle;

        IdleTask(Runnable work) {
            this.work = work;
        }

        /** The delay has passed: wait for the queue to go idle. */
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            waitingIdle = true;
            Looper.getMainLooper().getQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            waitingIdle = false;
            if (!cancelled) {
                idleTasks.remove(work);
                work.run();
            }
            return false;
        }

        void cancel() {
            cancelled = true;
            handler.removeCallbacks(this);
            if (waitingIdle) {
                Looper.getMainLooper().getQueue().removeIdleHandler(this);
                waitingIdle = false;
            }
        }
    }
}
