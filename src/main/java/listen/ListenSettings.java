package listen;

import prefs.PreferenceHelper;

/** The speech settings kept for the next time: speed, engine and the speaker of each engine. */
public class ListenSettings {

    public static final String KEY_SPEED = "listen_speed";
    public static final String KEY_ENGINE = "listen_engine";
    public static final String KEY_SPEAKER = "listen_speaker_";
    public static final int DEFAULT_SPEED = 50;

    public static int getSpeed() {
        return PreferenceHelper.getInstance().getInt(KEY_SPEED, DEFAULT_SPEED);
    }

    public static void setSpeed(int speed) {
        PreferenceHelper.getInstance().putInt(KEY_SPEED, speed);
    }

    public static void setEngineType(int type) {
        PreferenceHelper.getInstance().putInt(KEY_ENGINE, type);
    }

    public static String getSpeaker(int engineType, boolean online) {
        return PreferenceHelper.getInstance().getString(KEY_SPEAKER + engineType + (online ? "_online" : ""), null);
    }

    public static void setSpeaker(int engineType, boolean online, String speaker) {
        PreferenceHelper.getInstance().putString(KEY_SPEAKER + engineType + (online ? "_online" : ""), speaker);
    }
}
