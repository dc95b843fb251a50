package com.cd.anr.hooker.checker;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;

import com.cd.anr.hooker.config.MyConfig;
import com.tormelin.shennong.ShennongLogGate;
import com.tencent.matrix.util.MatrixHandlerThread;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.ReflectUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves registered ContentObservers onto one dedicated background Handler by writing their private
 * mHandler field, so their onChange callbacks stop running on whatever looper the caller chose.
 */
public class ContentObserverHooker {

    private static final String TAG = "Matrix.ContentObserverHooker";

    private static Field mHandlerField;

    private static Handler contentObserverHandler;

    /**
     * Weak references let observers be collected while still listed; the list only grows, and
     * cleared entries are skipped rather than removed.
     */
    private static List<WeakReference<ContentObserver>> weakReferenceList = new CopyOnWriteArrayList<>();

    /**
     * Looked up once and cached; the lookup is not synchronized, so two threads may both resolve
     * it, which only repeats work.
     */
    private static Field getHandlerField() {
        if (mHandlerField == null) {
            mHandlerField = ReflectUtils.getField(ContentObserver.class, "mHandler");
        }
        return mHandlerField;
    }

    /**
     * Lazily creates one HandlerThread on first use; this check is not synchronized, so a race on
     * first call could start a second thread.
     */
    public static Handler getMyHandler() {
        if (null == contentObserverHandler) {
            HandlerThread newHandlerThread = MatrixHandlerThread.getNewHandlerThread("contentObserverHandler", 10);
            contentObserverHandler = new Handler(newHandlerThread.getLooper());
        }
        return contentObserverHandler;
    }

    /**
     * Every non-null observer is recorded for resetHandlers, whichever branch follows.
     */
    public static void resetHandler(Object obj) {
        if (obj == null) {
            return;
        }
        weakReferenceList.add(new WeakReference(obj));
        // With the log gate on, every observer is rewritten and its new handler logged; otherwise
        // only the listed class-name patterns are rewritten, and only when the config enables it.
        if (ShennongLogGate.Holder.INSTANCE.enabled()) {
            // The 100 ms delay runs after the ContentObserver constructor has returned and
            // assigned its own mHandler, so this write is not overwritten by it.
            getMyHandler().postDelayed(() -> {
                try {
                    getHandlerField().set(obj, getMyHandler());
                    MatrixLog.i(TAG, "resetHandler  ---> handler : " + getHandlerField().get(obj) + ", obj : " + obj + ", field : " + getHandlerField());
                    testHandler(obj);
                } catch (Throwable e) {
                    MatrixLog.e(TAG, "resetHandler  ---> error : " + e);
                }
            }, 100l);
        } else {
            if (MyConfig.INSTANCE.isProcessContentObserver()) {
                getMyHandler().postDelayed(() -> {
                    String clazzName = obj.getClass().getName();
                    MatrixLog.i(TAG, "resetHandler -> clazzName : " + clazzName);
                    // Substring match, so a pattern also hits any class whose name merely contains
                    // it.
                    if (clazzName.contains("com.google.android")
                            || clazzName.contains("com.iab.omid")
                            || clazzName.contains("com.sensorsdata.analytics")
                            || clazzName.contains("ya.d")
                            || clazzName.contains("s3.d")
                            || clazzName.contains("t3.d")
                            || clazzName.contains("ua.d")
                            || clazzName.contains("com.unity3d.")
                            || clazzName.contains("com.facebook.ads")) {
                        // A reflection failure is logged and leaves the observer on its original
                        // handler.
                        try {
                            getHandlerField().set(obj, getMyHandler());
                        } catch (Throwable e) {
                            MatrixLog.e(TAG, "resetHandler  ---> error : " + e);
                        }
                    }

                }, 100l);
            }
        }
    }

    /**
     * Re-applies the shared handler to every still-live observer recorded by resetHandler,
     * regardless of the class-name filter used there.
     */
    public static void resetHandlers() {
        for (WeakReference<ContentObserver> weakReference : weakReferenceList) {
            // get() is called again below; the observer could be collected in between, in which
            // case the reflective set throws and is logged.
            if (weakReference != null && weakReference.get() != null) {
                try {
                    if (ShennongLogGate.Holder.INSTANCE.enabled()) {
                        MatrixLog.i(TAG, "resetHandlers  ---> handler : " + getHandlerField().get(weakReference.get()) + ", obj : " + weakReference.get());
                    }
                    getHandlerField().set(weakReference.get(), getMyHandler());
                    if (ShennongLogGate.Holder.INSTANCE.enabled()) {
                        MatrixLog.i(TAG, "resetHandlers  ---> handler : " + getHandlerField().get(weakReference.get()) + ", obj : " + weakReference.get());
                    }
                } catch (Throwable e) {
                    MatrixLog.e(TAG, "resetHandlers  ---> error : " + e);
                }
            }
        }
    }

    /**
     * Logs only; failures are swallowed.
     */
    public static void testHandler(Object obj) {
        try {
            MatrixLog.i(TAG, "testHandler  ---> handler : " + getHandlerField().get(obj));
        } catch (Throwable e) {
            e.printStackTrace();
            MatrixLog.e(TAG, "testHandler  ---> error : " + e);
        }
    }
}
