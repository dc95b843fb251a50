/*
 * Turns notification button broadcasts into player commands. An intent carrying
 * ACTION_BUTTON_CLICK and an int button id goes to the VoicePlayer given at construction, which
 * either toggles play/pause or stops.
 */
package com.tormelin.realvoice.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormelin.realvoice.service.VoicePlayer;

public class RealVoiceServiceReceiver extends BroadcastReceiver {
    public static final int BUTTON_PLAY_PAUSE = 2;
    public static final int BUTTON_STOP = 3;

    public static final String ACTION_BUTTON_CLICK = "com.reader.notifications.intent.action.ButtonClick";

    public static final String EXTRA_BUTTON_ID = "INTENT_BUTTONID_TAG";

    public VoicePlayer voiceService;

    public RealVoiceServiceReceiver(VoicePlayer voiceService) {
        this.voiceService = voiceService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra reads as 0, which matches neither button constant, so the default branch
        // ignores the intent.
        int buttonId = intent.getIntExtra(EXTRA_BUTTON_ID, 0);
        // The intent must carry an action, since equals is called on it directly.
        if (action.equals(ACTION_BUTTON_CLICK)) {
            switch (buttonId) {
                case BUTTON_PLAY_PAUSE:
                    voiceService.togglePlayPause();
                    break;
                case BUTTON_STOP:
                    voiceService.stop();
                    break;
                default:
                    break;
            }
        }
    }
}
