package listen;

import android.content.Context;

import prefs.PreferenceHelper;
import tts.SpeakerRegistry;
import tts.SpeechEngine;

/**
 * The listen panel's remembered choices: play mode (2 = keep listening when the reader opens),
 * the speed level, the screen mode and the engine chosen.
 */
public class ListenPrefs {

    public static final String KEY_MODE = "listen_mode";
    public static final String KEY_SPEED_LEVEL = "listen_speed_level";
    public static final String KEY_SCREEN_MODE = "listen_screen_mode";
    public static final int DEFAULT_SPEED_LEVEL = 6;

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getMode() {
        return PreferenceHelper.getInstance().getInt(KEY_MODE, 0);
    }

    public static void setMode(int mode) {
        PreferenceHelper.getInstance().putInt(KEY_MODE, mode);
    }

    /** The speed level, counted from 1. */
    public static int getCurrentPage() {
        return PreferenceHelper.getInstance().getInt(KEY_SPEED_LEVEL, DEFAULT_SPEED_LEVEL);
    }

    public static void setCurrentPage(int level) {
        PreferenceHelper.getInstance().putInt(KEY_SPEED_LEVEL, level);
    }

    public static int getScreenMode() {
        return PreferenceHelper.getInstance().getInt(KEY_SCREEN_MODE, 0);
    }

    /** The engine last chosen, or null when none was. */
    public static SpeechEngine getSavedSpeaker() {
        int type = PreferenceHelper.getInstance().getInt(ListenSettings.KEY_ENGINE, -1);
        for (SpeechEngine engine : SpeakerRegistry.getVoiceTypes()) {
            if (engine.getType() == type) {
                return engine;
            }
        }
        return null;
    }

    public static String getSelectedSpeaker(int engineType, boolean online) {
        return ListenSettings.getSpeaker(engineType, online);
    }
}
