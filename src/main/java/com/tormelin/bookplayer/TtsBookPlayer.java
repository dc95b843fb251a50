/*
 * Text-to-speech player that stores the text buffer and speech settings it is given. It adds
 * helpers for download dialogs, installed-app checks and broadcast receivers, each acting through
 * the weakly held activity. When the activity is gone, these helpers do nothing or return false,
 * except registerDownloadReceiver, which hands whatever the reference holds to ReceiverRegistry.
 */
package com.tormelin.bookplayer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.tormelin.download.DownloadData;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.zone.ndaction.NdActionHelper;

import app.data.AppUtils;

import app.receiver2.ReceiverRegistry;
import tts.SpeakListener;

public class TtsBookPlayer extends BookPlayController {

    public TtsBookPlayer(BaseActivity activity) {
        super(activity);
    }

    /**
     * The int argument is ignored.
     */
    public TtsBookPlayer(BaseActivity activity, int unused) {
        super(activity);
    }

    /**
     * Set through setListener; dispatchProgress calls onProgress.
     */
    public interface PlayListener {

        void onProgress(int progress);

        void onComplete();
    }

    public TtsTextBuffer textBuffer;

    public SpeakListener speechParams;

    @Override
    public TtsTextBuffer getTextBuffer() {
        return textBuffer;
    }

    @Override
    public void setTextBuffer(TtsTextBuffer textBuffer) {
        this.textBuffer = textBuffer;
    }

    @Override
    public void setSpeechConfig(SpeakListener speechParams) {
        this.speechParams = speechParams;
    }

    public final void showDownloadDialog(boolean show, DownloadData data) {
        if (null!=activityRef.get()) {
            NdActionHelper.show(activityRef.get(), show, data);
        }
    }

    /**
     * Returns whether the package is installed, as AppUtils.isAppInstalled reports it, or false
     * when the activity is gone.
     */
    public final boolean hasPermission(@NonNull String packageName) {
        if (null!=activityRef.get()) {
            return AppUtils.isAppInstalled(activityRef.get(), packageName);
        }
        return false;
    }

    public final Intent registerDownloadReceiver(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
        return ReceiverRegistry.registerReceiverCompat(activityRef.get(), receiver, filter, false);
    }

    /**
     * Must be a receiver that registerDownloadReceiver registered; Android's unregisterReceiver
     * throws IllegalArgumentException for one that was never registered.
     */
    public final void unregisterDownloadReceiver(@NonNull BroadcastReceiver receiver) {
        BaseActivity activity = activityRef.get();
        if (null != activity) {
            activity.unregisterReceiver(receiver);
        }
    }
}
