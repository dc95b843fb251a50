/*
 * Handles the answers to the Wi-Fi confirmation dialog that InfoCallback asks the screen to show.
 * Confirming requests audio focus and toggles playback through the service binder. Skipping
 * schedules the service's progress task with a 0 delay, and cancelling only closes the dialog.
 */
package com.tormelin.realvoice.service;

import android.app.Dialog;

import com.tormelin.realvoice.VoiceDialogs;

public class ConfirmDialogCallback implements VoiceDialogs.DialogCallback {
    public final InfoCallback callback;

    public ConfirmDialogCallback(InfoCallback infoCallback) {
        callback = infoCallback;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        VoiceManagerService service = callback.service;
        service.requestAudioFocus3();
        service.binder.togglePlayPause();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onSkip(Dialog dialog) {
        // Unlike onConfirm and onCancel, this path does not dismiss the dialog.
        callback.service.scheduleProgressTask(0L);
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
