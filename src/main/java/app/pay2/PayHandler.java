/*
 * Dispatches payment and account messages by their what code to the listener registered for that
 * code, on the thread of the Looper the handler is bound to. Each case passes msg.obj to its
 * listener unchanged and does nothing when that listener is null. Several codes can share one
 * listener, and one code reaches two output listeners. Every code without a case goes to
 * errorListener. Listeners are set through the setters or the public fields, and passing null to a
 * setter clears that slot.
 */
package app.pay2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PayHandler extends Handler {

    /**
     * One slot per kind of message; each slot holds at most one listener, so setting a new one
     * replaces the previous one.
     */
    public ChargeListener chargeListener;
    public BuyListener buyListener;
    public LoginListener loginListener;
    public ExitListener exitListener;
    public ResultCallback resultCallback;
    public QueryCallback queryCallback;
    public InitCallback initCallback;
    public NoticeListener noticeListener;
    public UpdateListener updateListener;
    public ProgressListener progressListener;
    public CancelListener cancelListener;
    public DataListener dataListener;
    public NetListener netListener;
    public SyncListener syncListener;
    public StatusListener statusListener;
    public ResponseListener responseListener;
    public OutputListener outputListener;
    /**
     * Called after outputListener for code 120006, so both receive the same object.
     */
    public OutputListener fallbackOutputListener;

    public PurchaseListener purchaseListener;
    public PayStateListener payStateListener;
    public AckListener ackListener;
    public ConfirmCallback confirmCallback;
    public PushListener pushListener;
    public ShowListener showListener;
    public ErrorListener errorListener;

    /**
     * Callbacks run on this looper's thread, so UI work is possible here only when it is the main
     * looper.
     */
    public PayHandler(Looper looper) {
        super(looper);
    }

    /**
     * A Handler.Callback that returns true from its handleMessage stops the message before the
     * switch below runs.
     */
    public PayHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    /**
     * Binds to the calling thread's Looper, so it must be created on a thread that has one.
     */
    public PayHandler() {
    }

    /**
     * Setting the primary listener does not touch fallbackOutputListener; the two slots are
     * independent.
     */
    public void setOutputListener(OutputListener listener) {
        outputListener = listener;
    }

    public void setFallbackOutputListener(OutputListener listener) {
        fallbackOutputListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    public void setNetListener(NetListener listener) {
        this.netListener = listener;
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    public void setNoticeListener(NoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * A code that has a case but no listener is dropped; it is not passed on to errorListener.
     */
    @Override
    public void handleMessage(Message msg) {
        // Only the what value selects the case; arg1, arg2 and the other Message fields are
        // ignored.
        switch (msg.what) {
            case 10000:
                if(chargeListener != null) {
                    chargeListener.onMessage(msg.obj);
                }
                break;
            case 9999:
                if(purchaseListener != null) {
                    purchaseListener.onMessage(msg.obj);
                }
                break;
            case 130002:
                if(confirmCallback != null) {
                    confirmCallback.onResult(msg.obj);
                }
                break;
            case 11000:
                if(exitListener != null) {
                    exitListener.onMessage(msg.obj);
                }
                break;
            case 110001:
                if(loginListener != null) {
                    loginListener.onMessage(msg.obj);
                }
                break;
            case 110002:
                if(cancelListener != null) {
                    cancelListener.onMessage(msg.obj);
                }
                break;
            case 110008:
                if(dataListener != null) {
                    dataListener.onMessage(msg.obj);
                }
                break;
            case 110006:
                if(netListener != null) {
                    netListener.onMessage(msg.obj);
                }
                break;
            case 110004:
                if(progressListener != null) {
                    progressListener.onMessage(msg.obj);
                }
                break;
            // 120008 shares resultCallback with 120010, 120012 and 120013 below; the callback
            // receives only msg.obj and not the code, so its argument alone does not tell these
            // four codes apart.
            case 120008:
                if(resultCallback != null) {
                    resultCallback.onResult(msg.obj);
                }
                break;
            case 9998:
                if(noticeListener != null) {
                    noticeListener.onMessage(msg.obj);
                }
                break;
            case 110005:
                if(syncListener != null) {
                    syncListener.onMessage(msg.obj);
                }
                break;
            case 110003:
                if(updateListener != null) {
                    updateListener.onMessage(msg.obj);
                }
                break;
            case 1017:
                if(payStateListener != null) {
                    payStateListener.onMessage(msg.obj);
                }
                break;
            case 110010:
                if(ackListener != null) {
                    ackListener.onMessage(msg.obj);
                }
                break;

            case 120010:
            case 120012:
            case 120013:
                if(resultCallback != null) {
                    resultCallback.onResult(msg.obj);
                }
                break;

            // Both query codes reach the same queryCallback with only the object, as with the
            // result group above.
            case 120009:
            case 120011:
                if(queryCallback != null) {
                    queryCallback.onResult(msg.obj);
                }
                break;
            case 110007:
                if(statusListener != null) {
                    statusListener.onMessage(msg.obj);
                }
                break;
            case 120003:
                if(responseListener != null) {
                    responseListener.onMessage(msg.obj);
                }
                break;
            case 130001:
                if(initCallback != null) {
                    initCallback.onResult(msg.obj);
                }
                break;
            case 120017:
                if(buyListener != null) {
                    buyListener.onMessage(msg.obj);
                }
                break;
            // The two output listeners run in turn; if the first one throws, the second is skipped
            // for this message.
            case 120006:
                if(outputListener != null) {
                    outputListener.onMessage(msg.obj);
                }
                if(fallbackOutputListener != null) {
                    fallbackOutputListener.onMessage(msg.obj);
                }
                break;
            case 120007:
                if(pushListener != null) {
                    pushListener.onMessage(msg.obj);
                }
                break;

            default:
                // 其余消息均交给 errorListener
                if(errorListener != null) {
                    // Any code not matched above lands here; for example, 120014 reaches
                    // errorListener even though the nearby 120012 and 120013 go to resultCallback.
                    errorListener.onMessage(msg.obj);
                }
                break;
        }
    }

    /**
     * The setters only assign the field; they do not replay messages that arrived while the slot
     * was null.
     */
    public void setConfirmCallback(ConfirmCallback listener) {
        confirmCallback = listener;
    }

    public void setAckListener(AckListener listener) {
        ackListener = listener;
    }

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    public void setResultCallback(ResultCallback listener) {
        resultCallback = listener;
    }

    public void setPayStateListener(PayStateListener listener) {
        payStateListener = listener;
    }

    public void setChargeListener(ChargeListener listener) {
        chargeListener = listener;
    }

    public void setShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    public void setBuyListener(BuyListener listener) {
        buyListener = listener;
    }

    public void setQueryCallback(QueryCallback listener) {
        queryCallback = listener;
    }

    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    public void setInitCallback(InitCallback listener) {
        initCallback = listener;
    }

    /**
     * errorListener receives every unmatched code, so it also sees messages for codes that have no
     * slot here.
     */
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setSyncListener(SyncListener listener) {
        syncListener = listener;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    public void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    /**
     * Each listener takes msg.obj as a plain Object, so receivers must check or cast it
     * themselves.
     */
    public interface ChargeListener {
        void onMessage(Object payResult);
    }

    public interface ErrorListener {
        void onMessage(Object message);
    }

    public interface PushListener {
        void onMessage(Object notify);
    }

    /**
     * The Callback interfaces differ from the listeners only in naming their method onResult.
     */
    public interface ConfirmCallback {
        void onResult(Object result);
    }

    public interface PurchaseListener {
        void onMessage(Object msg);

    }
    public interface AckListener {
        void onMessage(Object msg);
    }
    public interface PayStateListener {
        void onMessage(Object msg);
    }
    public interface DataListener {
        void onMessage(Object msg);
    }

    public interface ProgressListener {
        void onMessage(Object msg);
    }

    public interface UpdateListener {
        void onMessage(Object msg);
    }
    public interface NoticeListener {

        void onMessage(Object res);
    }

    public interface InitCallback {

        void onResult(Object res);

    }

    public interface QueryCallback {
        void onResult(Object res);
    }

    public interface ResultCallback {
        void onResult(Object res);
    }

    public interface ExitListener {
        void onMessage(Object msg);
    }

    public interface LoginListener {
        void onMessage(Object msg);
    }

    public interface BuyListener {
        void onMessage(Object msg);
    }

    public interface CancelListener {
        void onMessage(Object msg);
    }

    public interface SyncListener {
        void onMessage(Object msg);
    }

    public interface StatusListener {
        void onMessage(Object msg);
    }

    public interface ShowListener {
        void onMessage(Object msg);
    }

    public interface ResponseListener {
        void onMessage(Object msg);
    }

    public interface NetListener {
        void onMessage(Object msg);
    }

    /**
     * Used by both the primary and the fallback output slots.
     */
    public interface OutputListener {
        void onMessage(Object msg);
    }
}
