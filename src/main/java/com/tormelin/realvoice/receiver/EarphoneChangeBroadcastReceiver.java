/*
 * Watches headset plug, audio-becoming-noisy and plain "keyup" broadcasts, and forwards each as a
 * call on one EarphoneListener. register builds the filter and registers through ReceiverRegistry,
 * swallowing any failure, and unregister undoes it. While no listener is set, onReceive drops
 * every broadcast.
 */
package com.tormelin.realvoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import app.receiver2.ReceiverRegistry;

public class EarphoneChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set through setListener; while it is null, onReceive returns before looking at the action.
     */
    public VoiceReceiver.EarphoneListener listener;

    public static void register(Context context, EarphoneChangeBroadcastReceiver receiver) {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        mIntentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // A plain action string rather than a system one; any broadcast with this action reaches
        // onMediaButton.
        mIntentFilter.addAction("keyup");

        try {
            // Failures are caught and dropped here, so the caller cannot tell whether registration
            // took place.
            ReceiverRegistry.registerReceiverCompat(context, receiver, mIntentFilter, true);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void unregister(Context context, EarphoneChangeBroadcastReceiver receiver) {
        // A null receiver is skipped, but a receiver that was never registered makes
        // unregisterReceiver throw IllegalArgumentException.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    public void setListener(VoiceReceiver.EarphoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (this.listener == null) return;
        if (action.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {// 耳机拔出的系统广播
            listener.onHeadsetUnplugged();
        } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            // A plug broadcast without the "state" extra is ignored; state 1 means plugged, and
            // any other value, including 0, counts as unplugged.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 1) {// 耳机插入广播
                    listener.onHeadsetPlugged();
                } else {// 耳机拔出广播
                    listener.onHeadsetUnplugged();
                }
            }
        } else if (action.equals("keyup")) {
            listener.onMediaButton();
        }
    }
}
