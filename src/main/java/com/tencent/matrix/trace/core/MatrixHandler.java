/*
 * Records which main-thread message is being dispatched right now, so that it can later be
 * described or have its target's queue cleared, and tells registered listeners in debug builds
 * when messages are enqueued or dispatched. Two paths feed the shared record in
 * setDispatchMessage. One is instances of this Handler subclass through dispatchMessage. The other
 * is the process's ActivityThread handler, whose Handler.Callback is swapped by reflection for a
 * HackCallback that records each message and then hands it to the previous callback. The record
 * and the listener list are static, so they are shared by every instance and by the hooked system
 * handler.
 */
package com.tencent.matrix.trace.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.matrix.trace.util.AppUtil;
import com.tencent.matrix.util.MatrixLog;
import com.tencent.matrix.util.MatrixUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatrixHandler extends Handler {

    private static final String TAG = "Matrix.MatrixHandler";

    /**
     * Weak, so holding the record does not keep the Message or its target and obj alive. It is
     * null until the first main-thread dispatch is recorded.
     */
    private static volatile WeakReference<Message> runningMessage;
    /**
     * Copy-on-write, so the loops in setDispatchMessage and sendMessageAtTime iterate a snapshot
     * and listeners added or removed from other threads meanwhile cause no
     * ConcurrentModificationException.
     */
    private static List<IMessageListener> messageListenerList = new CopyOnWriteArrayList<>();

    public MatrixHandler() {
        super();
    }

    public MatrixHandler(Looper looper) {
        super(looper);
    }

    public MatrixHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    /**
     * Null is ignored, and a listener already present by equals is not added twice.
     */
    public static void addListener(IMessageListener messageListener) {
        if (messageListener != null) {
            if (!messageListenerList.contains(messageListener)) {
                messageListenerList.add(messageListener);
            }
        }
    }

    /**
     * Synchronized with setDispatchMessage, so the record cannot change between the checks and the
     * read. The null token removes every pending callback and message on the running message's
     * target Handler, not just that one message. It returns parseMessage's text, or null when
     * nothing is recorded or the referent is gone.
     */
    public static synchronized String cancelMessage() {
        if (runningMessage != null && runningMessage.get() != null) {
            Message message = runningMessage.get();
            if (message.getTarget() != null) {
                message.getTarget().removeCallbacksAndMessages(null);
            }
            return parseMessage(message);
        } else {
            return null;
        }
    }

    public static void hack() {
    }

    /**
     * Hook {@link Handler#mCallback} of the system MH
     *
     * 此处就是通过 hack 的方式在一个 Handler Message 处理之前插入 {@link Handler.Callback}
     */
    public static void hackSysHandlerCallback() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");

            Field currentActivityThreadField = clazz.getDeclaredField("sCurrentActivityThread");
            currentActivityThreadField.setAccessible(true);
            // The field is static, so Field.get ignores its receiver argument and passing clazz
            // works.
            Object activityThread = currentActivityThreadField.get(clazz);

            Field mHField = clazz.getDeclaredField("mH");
            mHField.setAccessible(true);
            Object handler = mHField.get(activityThread);
            hookHandler(handler);

        } catch (Exception e) {
            MatrixLog.e(TAG, "hook system handler err! %s", e.getCause() != null ? e.getCause().toString() : e.toString());
        }
    }

    /**
     * 插入我们的 Hook Callback，取代系统的 {@link Handler.Callback}
     * 最后还要调用回原来的 mCallback
     */
    private static void hookHandler(Object handler) {
        try {
            // mCallback is declared on Handler, so this looks one level above mH's runtime class;
            // a null superclass leaves the handler untouched.
            Class<?> handlerClass = handler.getClass().getSuperclass();
            if (null == handlerClass) {
                return;
            }
            Field callbackField = handlerClass.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            // The original may be null; HackCallback then only records.
            Handler.Callback origCallback = (Handler.Callback) callbackField.get(handler);
            callbackField.set(handler, new HackCallback(origCallback));
        } catch (Exception e) {
            MatrixLog.e(TAG, "hook system handler err! %s", e.getCause() != null ? e.getCause().toString() : e.toString());
        }
    }

    /**
     * Uses class names only for target and callback, e.g. "target=android.os.Handler what=1 arg1=0
     * arg2=0 }" when both callback and obj are null.
     */
    static String msgToString(Message message) {
        StringBuilder builder = new StringBuilder();
        if (message.getTarget() != null) {
            builder.append("target=");
            builder.append(message.getTarget().getClass().getName());
        }
        if (message.getCallback() != null) {
            builder.append(" callback=");
            builder.append(message.getCallback().getClass().getName());
        }
        builder.append(" what=");
        builder.append(message.what);
        builder.append(" arg1=");
        builder.append(message.arg1);
        builder.append(" arg2=");
        builder.append(message.arg2);
        if (message.obj != null) {
            builder.append(" obj=");
            builder.append(message.obj);
        }
        builder.append(" }");
        return builder.toString();
    }

    public static String parseMessage(Message message) {
        // Relies on string concatenation of target and callback, so a missing callback prints as
        // "null", e.g. "Handler (...) null: 5".
        return message.getTarget() + " " + message.getCallback() + ": " + message.what;
    }

    public static void removeListener(IMessageListener messageListener) {
        if (messageListener != null) {
            messageListenerList.remove(messageListener);
        }
    }

    private static synchronized void setDispatchMessage(Message message) {
        // Messages from other threads are dropped, so runningMessage only ever names main-thread
        // work; listeners hear of dispatch only when the debug flag is set.
        if (!MatrixUtil.isMainThread()) {
            return;
        }
        runningMessage = new WeakReference<>(message);

        if (AppUtil.INSTANCE.isDebug()) {
            for (IMessageListener listener : messageListenerList) {
                listener.onDispatchMessage(message);
            }
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Handler's send and post variants that take a delay or time funnel into this method, so
        // listeners see the message on the sender's thread before it is queued.
        if (AppUtil.INSTANCE.isDebug()) {
            for (IMessageListener listener : messageListenerList) {
                listener.onEnqueueMessage(msg);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Recorded before super so that, while msg is being handled, cancelMessage reports and
        // clears this message's target.
        setDispatchMessage(msg);
        super.dispatchMessage(msg);
    }

    public static interface IMessageListener {

        public void onDispatchMessage(Message message);

        public void onEnqueueMessage(Message message);

    }

    /**
     * Callback installed into the system handler; it only records the message and delegates, so
     * system handling stays as before.
     */
    private static final class HackCallback implements Handler.Callback {
        private static final int LAUNCH_ACTIVITY = 100;
        private static final int RELAUNCH_ACTIVITY = 126;
        private static final int SLEEPING = 137;
        private static final int STOP_ACTIVITY_SHOW = 103;
        private static final int STOP_ACTIVITY_HIDE = 104;
        private static final int EXECUTE_TRANSACTION = 159;


        private static final int RECEIVER = 113;
        private static final int SERIVCE_ARGS = 115;
        private static final int STOP_SERVICE = 116;
        private static final int CREATE_SERVICE = 114;

        private final Handler.Callback mOriginalCallback;
        private static int hasPrint = Integer.MAX_VALUE;
        private static boolean isCreated = false;

        HackCallback(Handler.Callback originalCallback) {
            this.mOriginalCallback = originalCallback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            setDispatchMessage(msg);

            // Returning false when there is no original callback (or it declines) makes
            // Handler.dispatchMessage fall through to the handler's own handleMessage.
            return mOriginalCallback != null && mOriginalCallback.handleMessage(msg);
        }
    }

}
