package app.speechconfig;

import java.util.List;

import app.speech.SpeechType;
import app.speech.SpeechTypes;
import prefs.PreferenceHelper;

/**
 * The speech engine chosen in the settings, stored by its type code; the first engine until one
 * is chosen or when the stored one is gone.
 */
public class SpeechTypeConfig {

    private static final String STORE = "sp_name";
    private static final String KEY = "speech_type";

    public static SpeechType getCurrent() {
        List<SpeechType> all = SpeechTypes.getAll();
        if (all.isEmpty()) {
            return null;
        }
        int type = PreferenceHelper.get(STORE).getInt(KEY, all.get(0).getType());
        for (SpeechType speechType : all) {
            if (speechType.getType() == type) {
                return speechType;
            }
        }
        return all.get(0);
    }

    public static void setCurrent(int type) {
        PreferenceHelper.get(STORE).putInt(KEY, type);
    }
}
