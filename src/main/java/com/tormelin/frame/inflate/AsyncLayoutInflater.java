/*
 * Queues layout inflation requests and inflates them one at a time on the supplied Executor, then
 * posts each result to the activity's UI thread for delivery. enqueue fills a pooled
 * InflateRequest and appends it to requestQueue, and scheduleNext picks the first request whose
 * owner is still reachable and that is not cancelled, records it as inflatingRequest and runs an
 * InflateTask. The task inflates with a cloned LayoutInflater, calls onBackgroundInflate and posts
 * inflateRequest, which retries on the main thread if no view was produced. It then either
 * delivers the request or parks it in pendingRequests while paused. deliver invokes the listener,
 * clears inflatingRequest, schedules the next request and returns the finished request to the
 * pool.
 */
package com.tormelin.frame.inflate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pools;

import com.tormelin.common.data.Recyclable;

import app.device.ActivityRunner;
import app.localize.ThreadUtil;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

// 异步布局加载器: 请求排队后在线程池中逐个生成view, 再回到主线程分发结果
public final class AsyncLayoutInflater {
    public static final String TAG = "AsyncLayoutInflater";
    public static final boolean DEBUG_ENABLED = true;

    public final WeakReference<Activity> activityRef;
    /**
     * Finished requests are reset and reused from here; at most 30 idle requests are kept, and any
     * extra releases are not retained.
     */
    public final Pools.SynchronizedPool<InflateRequest> requestPool = new Pools.SynchronizedPool<>(30);
    /**
     * Shared by every request: worker threads inflate through its lazily cloned inflater, and the
     * main thread uses the base inflater.
     */
    public InflaterHolder inflater;
    public final Executor executor;

    public interface AsyncInflaterProvider {
        AsyncLayoutInflater getAsyncLayoutInflater();
    }

    public interface OnInflateListener {
        /**
         * Called on a UI thread when the inflation couldn't be completed.
         * This will be invoked if an error occurred trying to inflate the specified layout.
         *
         * @param resid  The layout resource ID that failed to inflate
         * @param parent 短view的父容器(有可能为空), 用于复写. the ViewGroup to be the parent of the inflated hierarchy(wrapped in a View)
         */
        void onInflateFailed(@LayoutRes int resid, @Nullable ViewGroup parent);

        /**
         * Called on a UI thread when the inflation has been completed.
         * The object is ready to use.
         *
         * @param view     The inflated view.
         * @param resid    The resource ID of the inflated view.
         * @param parent   The parent the view will be attached to.
         *                 This argument does not mean this view *is* attached to this parent, as
         *                 it is not possible to determine this at this point.
         */
        void onInflateFinished(@NonNull View view, @LayoutRes int resid, @Nullable ViewGroup parent);

        /**
         * Called right after the view has been inflated, on a worker thread or on the UI thread.
         * Not called when the inflation failed.
         *
         * @param inflated inflated view that was returned from {@link AsyncLayoutInflater}
         * @param resid    The resource ID of the inflated view.
         * @param parent   The parent the view will be attached to.
         *                 This argument does not mean this view *is* attached to this parent, as
         *                 it is not possible to determine this at this point.
         */
        @AnyThread
        void onBackgroundInflate(@NonNull View inflated, @LayoutRes int resid, @Nullable ViewGroup parent);
    }

    public static class InflateTask implements Runnable {
        /**
         * Held weakly so a queued task does not keep the inflater alive; if it has been collected,
         * the result is never posted back.
         */
        public final WeakReference<AsyncLayoutInflater> inflaterRef;
        public final InflateRequest request;

        public InflateTask(AsyncLayoutInflater inflater, InflateRequest request) {
            inflaterRef = new WeakReference<>(inflater);
            this.request = request;
        }

        @Override
        public void run() {
            final InflateRequest request = this.request;
            final ViewGroup parent = request.getParentGroup();
            try {
                // When this throws, request.view stays null, and inflateRequest treats that as the
                // signal to retry on the main thread.
                request.view = request.holder.inflate(request.layoutRes, parent, false);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                reportInflateError(e, request);
            }

            // When ActivityRunner.debug is set, each background inflation is held back for 150 ms
            // before its callback.
            if (ActivityRunner.debug) {
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                }
            }
            try {
                // Runs the listener's background hook on the worker thread; exceptions are caught
                // so the result is still posted to the UI thread.
                if (request.view != null) {
                    request.callback.onBackgroundInflate(request.view, request.layoutRes, parent);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.reportException(e, 5, TAG);
            }

            final AsyncLayoutInflater inflater = inflaterRef.get();
            if (inflater == null) {
                return;
            }

            // The inflater is looked up again inside the posted runnable because it may be
            // collected between posting and running.
            ActivityRunner.runOnUiThread(inflater.activityRef.get(), new Runnable() {
                @Override
                public void run() {
                    final AsyncLayoutInflater inflater = inflaterRef.get();
                    if (inflater == null) {
                        return;
                    }
                    inflater.inflateRequest(request);
                }
            });
        }
    }

    /**
     * Pooled: after deliver, onRelease wipes every field and the object may be handed out by a
     * later enqueue, so a caller-held request reflects whichever request currently uses it.
     */
    public static class InflateRequest implements Recyclable {
        public InflaterHolder holder;
        public WeakReference<Object> ownerRef;
        @LayoutRes
        public int layoutRes;
        public WeakReference<ViewGroup> parentRef;
        public OnInflateListener callback;
        public View view;
        /**
         * Checked only when scheduleNext selects a request; a cancelled request stays queued and
         * becomes eligible again once the flag is cleared.
         */
        public volatile boolean cancelled = false;

        public ViewGroup getParentGroup() {
            return parentRef == null ? null : parentRef.get();
        }

        @Override
        public void onRelease() {
            callback = null;
            holder = null;
            parentRef = null;
            layoutRes = 0;
            view = null;
            cancelled = false;
            ownerRef=null;
        }
    }

    /**
     * Scratch list reused by scheduleNext under the requestQueue lock to collect requests whose
     * owner is gone.
     */
    public final List<InflateRequest> orphanedRequests = new ArrayList<>();
    public final ArrayDeque<InflateRequest> requestQueue = new ArrayDeque<>();
    /**
     * Completed requests held while paused; they are only read and written by the main-thread
     * methods setPaused, flushPending and inflateRequest.
     */
    public final ArrayDeque<InflateRequest> pendingRequests = new ArrayDeque<>();
    /**
     * Volatile because dispatchNext reads it without a lock, while scheduleNext sets it and the
     * delivery path clears it.
     */
    public volatile InflateRequest inflatingRequest;
    /**
     * paused holds back finished results without stopping inflation, and stopped blocks new
     * inflations without affecting delivery; the two flags are independent.
     */
    public boolean paused;
    public boolean stopped = false;
    /**
     * Creates an inflater bound to the given activity. Layouts are inflated on the given executor
     * and the results are delivered on the activity's UI thread.
     *
     * @param activity 结果回调所在的页面
     * @param executor 自定义的线程池
     */
    public AsyncLayoutInflater(@NonNull Activity activity, Executor executor) {
        LayoutInflater baseInflater = LayoutInflater.from(activity);
        this.inflater = new InflaterHolder(this, baseInflater);
        this.activityRef = new WeakReference<>(activity);
        this.executor = executor;
    }

    @UiThread
    public InflateRequest inflate(@LayoutRes int resid, @Nullable ViewGroup parent, @NonNull OnInflateListener callback) {
        // The inflater itself is the owner, so these requests are never dropped as orphaned while
        // this inflater is still reachable.
        return enqueue(this, resid, parent, callback);
    }

    @UiThread
    public InflateRequest enqueue(Object owner, @LayoutRes int resid, @Nullable ViewGroup parent, @NonNull OnInflateListener callback) {
        InflateRequest request = obtainRequest();
        request.holder = this.inflater;
        // Held weakly: once the owner is collected, scheduleNext discards the request and deliver
        // skips its callback.
        request.ownerRef = new WeakReference<>(owner);
        request.layoutRes = resid;
        request.parentRef = parent == null ? null : new WeakReference<>(parent);
        request.callback = callback;
        synchronized (requestQueue) {
            requestQueue.add(request);
        }

        // Starts the request at once if nothing is in flight; otherwise it waits for the current
        // request to finish.
        dispatchNext();
        return request;
    }

    public InflateRequest obtainRequest() {
        InflateRequest obj = requestPool.acquire();
        if (obj == null) {
            obj = new InflateRequest();
        }

        return obj;
    }

    public void stop() {
        // Only prevents new requests from being scheduled; a request already in flight still
        // completes and is delivered.
        this.stopped = true;
    }

    public void start() {
        this.stopped = false;
        dispatchNext();
    }

    public void dispatchNext() {
        // Unsynchronized fast path; scheduleNext repeats the check under its own lock.
        if (inflatingRequest != null) {
            return;
        }

        scheduleNext();
    }

    public final synchronized void scheduleNext() {
        if (inflatingRequest != null) {
            return;
        }

        if (this.stopped) {
            return;
        }

        try {
            synchronized (requestQueue) {
                InflateRequest obtained = null;
                orphanedRequests.clear();
                // Example: for a queue [A with collected owner, B cancelled, C, D], A is collected
                // as orphaned, B is skipped but kept, C is chosen, and D waits.
                for (InflateRequest request : requestQueue) {
                    if (request.ownerRef == null || request.ownerRef.get() == null) {
                        orphanedRequests.add(request);
                        continue;
                    }

                    if (obtained == null && !request.cancelled) {
                        obtained = request;
                    }
                }

                if (obtained != null) {
                    // Only the chosen request and the orphans leave the queue; cancelled requests
                    // stay in place until they are uncancelled or cleared.
                    requestQueue.remove(obtained);
                    inflatingRequest = obtained;
                }

                if (!orphanedRequests.isEmpty()) {
                    requestQueue.removeAll(orphanedRequests);
                    orphanedRequests.clear();
                }
            }

            if (inflatingRequest != null) {
                // Submitted after the requestQueue lock is released, but while the instance lock
                // is still held.
                executeAsync(inflatingRequest);
            }
        } catch (Throwable e) {
            // Any failure while selecting or submitting is logged and not rethrown.
            ErrorLogger.log(e);
        }
    }

    @MainThread
    public void setPaused(boolean value) {
        paused = value;
        // Unpausing delivers the parked results immediately, in the order they completed.
        if (!value) {
            flushPending();
        }
    }

    @MainThread
    public final void flushPending() {
        if (!pendingRequests.isEmpty()) {
            Iterator<InflateRequest> iterable = pendingRequests.iterator();
            while (iterable.hasNext()) {
                InflateRequest request = iterable.next();
                // Each request is removed from the deque before it is delivered, so the loop
                // leaves pendingRequests empty and delivers in FIFO order.
                iterable.remove();
                deliver(request);
            }
        }
    }

    /**
     * Attaches the layout's resource name and the context class name when a context is available;
     * any failure while building or sending the report is swallowed.
     */
    public static void reportInflateError(Throwable e, InflateRequest request){
        try {
            String s = Log.getStackTraceString(e);
            JSONObject ext=new JSONObject();
            Context c=request.holder.getContext();
            if(c!=null){
                ext.put("inflate_layout",c.getResources().getResourceName(request.layoutRes));
                ext.put("inflate_activity",c.getClass().getName());
            }
            CrashReporter.reportStackTrace(s,ext, 5, TAG);
        } catch (Throwable ignored) {
        }
    }

    public final void deliver(InflateRequest request) {
        try {
            final ViewGroup parent = request.getParentGroup();
            final OnInflateListener callback = request.callback;
            final Reference<Object> ownerRef = request.ownerRef;

            // The listener runs only while the owner is reachable; a null view means every
            // inflation attempt failed, so the listener receives onInflateFailed.
            if (ownerRef != null && ownerRef.get() != null && callback != null) {
                if (request.view == null) {
                    callback.onInflateFailed(request.layoutRes, parent);
                } else {
                    callback.onInflateFinished(request.view, request.layoutRes, parent);
                }
            }

            // Compared by identity so that delivering a parked request does not clear a different
            // request that has since started.
            if (inflatingRequest == request) {
                inflatingRequest = null;
            }

            dispatchNext();
        } catch (Exception e) {
            ErrorLogger.log(e);
            reportInflateError(e, request);
        }
        // Released even after an exception, so the request always returns to the pool after one
        // delivery attempt.
        releaseRequest(request);

    }

    /**
     * Only clears queued requests; the request in flight and any parked in pendingRequests are
     * unaffected, and cleared requests are not returned to the pool.
     */
    public void cancelAll() {
        synchronized (requestQueue) {
            requestQueue.clear();
        }
    }

    public void releaseRequest(InflateRequest request) {
        if (request != null) {
            request.onRelease();
            requestPool.release(request);
        }
    }

    public final void executeAsync(InflateRequest request) {
        // A new task is created per request, and the task holds the inflater weakly.
        InflateTask task = new InflateTask(this, request);
        executor.execute(task);
    }

    @MainThread
    public final void inflateRequest(InflateRequest request) {
        try {
            final ViewGroup parent = request.getParentGroup();
            // Second attempt, made on the main thread through the base inflater, when the worker
            // produced no view; in that case onBackgroundInflate also runs on the main thread.
            if (request.view == null) {
                try {
                    request.view = inflater.inflate(request.layoutRes, parent, false);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    reportInflateError(e, request);
                }
                if (request.view != null) {
                    request.callback.onBackgroundInflate(request.view, request.layoutRes, parent);
                }
            }

            // While paused, the result waits in pendingRequests until setPaused(false) flushes it.
            if (paused) {
                pendingRequests.add(request);
            } else {
                deliver(request);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            reportInflateError(e, request);
        }

        // This matters mainly on the paused path, where deliver has not run: clearing the
        // in-flight marker lets the next request start while this one waits.
        if (inflatingRequest == request) {
            inflatingRequest = null;
        }
        dispatchNext();
    }

    public static class InflaterHolder {
        public final LayoutInflater baseInflater; // Base inflater
        public LayoutInflater asyncInflater; // Background async inflater
        public AsyncLayoutInflater owner;

        public InflaterHolder(AsyncLayoutInflater owner, LayoutInflater inflater) {
            this.owner = owner;
            this.baseInflater = inflater;
        }

        @WorkerThread
        public final synchronized LayoutInflater getAsyncInflater() {
            if (asyncInflater == null) {
                this.asyncInflater = baseInflater.cloneInContext(baseInflater.getContext());
            }

            return asyncInflater;
        }

        public View inflate(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
            LayoutInflater inflater;
            // The thread decides the inflater: the main thread uses the base one, and any other
            // thread uses the clone.
            if (ThreadUtil.isMainThread()) {
                inflater = baseInflater;
            } else {
                inflater = getAsyncInflater();
            }

            View result = inflater.inflate(resource, root, attachToRoot);
            return result;
        }

        public Context getContext() {
            return baseInflater.getContext();
        }
    }
}
