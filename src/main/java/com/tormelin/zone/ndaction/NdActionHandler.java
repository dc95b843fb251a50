/*
 * Routes Message objects to an optional Handler.Callback and then to an NdActionListener, without
 * being an Android Handler itself. sendMessage posts each message through ActivityRunner, and the
 * posted task calls dispatchMessage, which hands it to handleMessage; dispatchTo calls
 * handleMessage directly with no posting. handleMessage gives the callback first refusal and
 * switches on what only when the callback is absent or returns false, so in this class listener
 * methods run only for MSG_RELOAD, MSG_HIDE_WAITING and MSG_DOWNLOAD_START.
 */
package com.tormelin.zone.ndaction;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.EmptySuper;

import app.device.ActivityRunner;

public class NdActionHandler implements
        HandlerFacade {
    private NdActionListener mOnNdActionListener;
    private Handler.Callback mCallback;
    public static final int MSG_DOWNLOAD_START = 3100;
    public static final int MSG_RELOAD = 3101;
    public static final int MSG_HIDE_WAITING = 3102;
    public static final int WHAT_AD_REWARD = 9088;
    public static final int WHAT_AD_CLOSE = 9087;
    public static final int WHAT_CHARGE_SUCCESS = 9089;//充值成功

    public static void dispatchTo(NdActionHandler handler, Message msg) {
        handler.handleMessage(msg);
    }

    /**
     * for override
     */
    @Override
    public void onError(Throwable throwable) {
    }

    public final void dispatchMessage(Message msg) {
        handleMessage(msg);
    }


    public static final int MSG_SUCCESS = 3322;


    /**
     * called on execute success
     */
    @EmptySuper
    public void onExecuteSuccess() {
    }

    @Override
    public void handleMessage(Message msg) {
        // A callback returning true consumes the message; otherwise codes without a case below,
        // such as MSG_SUCCESS or the ad and charge codes, get no action here, and a null listener
        // makes even the handled codes do nothing.
        if (mCallback != null && mCallback.handleMessage(msg)) {
            return;
        }

        switch(msg.what) {
            case MSG_RELOAD: {
                if (mOnNdActionListener != null) {
                    mOnNdActionListener.onReload();
                }
                break;
            }

            case MSG_HIDE_WAITING: {
                if (mOnNdActionListener != null) {
                    mOnNdActionListener.onHideWaiting();
                }
                break;
            }

            case MSG_DOWNLOAD_START:
                if (mOnNdActionListener != null) {
                    mOnNdActionListener.onDownloadStart(msg.obj);
                }
                break;
        }
    }

    @Override
    public final Message obtainMessage() {
        return Message.obtain();
    }

    @Override
    public void sendEmptyMessage(int what) {
        // Example: sendEmptyMessage(MSG_RELOAD) takes a pooled Message, sets what to 3101 and
        // posts it, so onReload later runs on whichever listener is set when the message is
        // handled.
        Message msg = obtainMessage();
        msg.what = what;
        sendMessage(msg);
    }

    @Override
    public void sendMessage(Message msg) {
        final Message msgSource = msg;

        ActivityRunner.post(() -> dispatchMessage(msgSource));
    }

    public void setOnNdActionListener(NdActionListener onNdActionListener) {
        this.mOnNdActionListener = onNdActionListener;
    }

    public static class NdActionListener {
        public void onReload() {
        }

        public void onHideWaiting() {
        }

        public void onDownloadStart(Object obj) {
        }
    }


    public NdActionHandler() {

    }

    public NdActionHandler(Handler.Callback cb) {
        mCallback = cb;
    }

    public NdActionHandler(int i) {
    }

    @Override
    public Message obtainMessage(int what) {
        // The message gets no target Handler; delivery goes through this class's sendMessage or
        // dispatchTo.
        return Message.obtain(null, what);
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {

    }
}
