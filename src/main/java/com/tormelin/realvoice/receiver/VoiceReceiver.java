/*
 * Wraps one EarphoneChangeBroadcastReceiver behind a registered flag, so register and unregister
 * can be called repeatedly without double registration. The receiver is created on the first
 * register, gets the listener then, and is reused afterwards. The interface and its no-op adapter
 * let callers handle only the headset events they need.
 */
package com.tormelin.realvoice.receiver;

import android.content.Context;

public class VoiceReceiver {

    public Context context;
    public EarphoneChangeBroadcastReceiver receiver;
    public EarphoneListener listener;
    /**
     * True between register and unregister; it is set even when registration threw, so unregister
     * still runs after a failed register.
     */
    public boolean registered;

    public VoiceReceiver(Context context, EarphoneListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        if (!registered) {
            // The listener is attached only when the receiver is first created, so a later change
            // to the listener field never reaches an existing receiver.
            if (receiver == null) {
                receiver = new EarphoneChangeBroadcastReceiver();
                if (listener != null) {
                    receiver.setListener(listener);
                }
            }
            try {
                EarphoneChangeBroadcastReceiver.register(context, receiver);
            } catch (Throwable e) {

            }
            registered = true;
        }
        registered = true;
    }

    public void unregister() {
        if (registered) {
            try {
                if (receiver != null) {
                    EarphoneChangeBroadcastReceiver.unregister(context, receiver);
                }
            } catch (Throwable e) {
            }
            // Reset even if unregistering threw, so the next register registers again.
            registered = false;
        }
    }

    /**
     * 耳机插拔监听
     *
     */
    public interface EarphoneListener {
        /**
         * 耳机插入
         */
        void onHeadsetPlugged();

        /**
         * 耳机拔出
         */
        void onHeadsetUnplugged();


        /**
         * 耳机按钮动作
         */
        void onMediaButton();
    }

    /**
     * Empty bodies for all three callbacks, so a subclass overrides only what it needs; the int
     * constructor argument is ignored.
     */
    public static class EarphoneListenerAdapter implements EarphoneListener {

        public EarphoneListenerAdapter() {
        }

        public EarphoneListenerAdapter(int i) {
        }

        @Override
        public void onHeadsetPlugged() {

        }

        @Override
        public void onHeadsetUnplugged() {

        }

        @Override
        public void onMediaButton() {

        }
    }
}
