package com.tormelin.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads bitmaps for views off the main thread (the image picker's thumbnails). A view holds the
 * path of its newest task; a result for an older path is dropped, as a recycled view has moved on.
 */
public final class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Object, String> VIEW_PATHS = new WeakHashMap<>();
    private static final Map<Object, Future<?>> PENDING = new WeakHashMap<>();

    private ImageLoader() {
    }

    public static <V, P> void load(final ImageLoadTask<V, P> task) {
        final V view = task.view;
        synchronized (VIEW_PATHS) {
            VIEW_PATHS.put(view, task.path);
            Future<?> old = PENDING.remove(view);
            if (old != null) {
                old.cancel(true);
            }
        }
        task.resetView(view, task.path);
        Future<?> future = EXECUTOR.submit(() -> {
            final Bitmap bitmap = task.loadBitmap(view, task.path);
            MAIN.post(() -> {
                synchronized (VIEW_PATHS) {
                    if (!task.path.equals(VIEW_PATHS.get(view))) {
                        return;
                    }
                    PENDING.remove(view);
                }
                task.onBitmapLoaded(view, task.path, bitmap);
            });
        });
        synchronized (VIEW_PATHS) {
            PENDING.put(view, future);
        }
    }

    /** Cancels the loads not yet delivered. */
    public static void clear() {
        synchronized (VIEW_PATHS) {
            for (Future<?> future : PENDING.values()) {
                future.cancel(true);
            }
            PENDING.clear();
            VIEW_PATHS.clear();
        }
    }

    public abstract static class ImageLoadTask<V, P> {
        final String path;
        final V view;

        public ImageLoadTask(String path, V view) {
            this.path = path;
            this.view = view;
        }

        /** Runs on a worker thread. */
        public abstract Bitmap loadBitmap(V view, String path);

        /** Runs on the main thread when the view still shows this path. */
        public abstract void onBitmapLoaded(V view, String path, Bitmap bitmap);

        /** Runs before the load, on the caller's thread. */
        protected void resetView(V view, String path) {
        }
    }
}
