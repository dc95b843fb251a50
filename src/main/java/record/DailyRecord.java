package record;

import prefs.PreferenceHelper;

/** The day ("yyyy-MM-dd") of the last daily record, kept in the preferences; "" before the first. */
public final class DailyRecord {
    public static final String STORE = "daily_record";
    public static final String KEY_DATE = "date";

    private DailyRecord() {
    }

    public static String getDate() {
        return PreferenceHelper.getByName(STORE).getString(KEY_DATE, "");
    }
}
