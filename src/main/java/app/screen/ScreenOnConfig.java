package app.screen;

import prefs.PreferenceHelper;

/**
 * The chosen keep-screen-on option of the reader: an index into R.array.options_keep_screen_on
 * (system, 5 minutes, 10 minutes, always); 1 until the reader chooses.
 */
public class ScreenOnConfig {

    private static final String STORE = "SYSTEM_SETTING";
    private static final String KEY = "keep_screen_on_index";
    public static final int DEFAULT_INDEX = 1;

    public static int getKeepScreenOnIndex() {
        return PreferenceHelper.get(STORE).getInt(KEY, DEFAULT_INDEX);
    }

    public static void setKeepScreenOnIndex(int index) {
        PreferenceHelper.get(STORE).putInt(KEY, index);
    }
}
