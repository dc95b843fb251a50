package com.tormelin.mainutil.mutil;

import android.speech.tts.TextToSpeech;

import com.tormelin.ApplicationInit;

import prefs.PreferenceHelper;

/** Whether the voice-mode question is still to be asked: the phone speaks, and it was not asked yet. */
public final class TtsSwitch {
    private static final String KEY_SHOWN = "tts_mode_dialog_shown";

    private TtsSwitch() {
    }

    public static boolean isSupported() {
        if (PreferenceHelper.get().getBoolean(KEY_SHOWN, false)) {
            return false;
        }
        return ApplicationInit.appContext != null && ApplicationInit.appContext.getPackageManager()
                .queryIntentServices(new android.content.Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0)
                .size() > 0;
    }

    public static void markShown() {
        PreferenceHelper.get().putBoolean(KEY_SHOWN, true);
    }
}
