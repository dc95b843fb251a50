package com.tormelin.mainutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats the app stores dates in (e.g. the day a tip was last shown).
 */
public final class DateUtils {

    public enum Formats {
        DAY("yyyy-MM-dd");

        private final String pattern;

        Formats(String pattern) {
            this.pattern = pattern;
        }

        public String format(Date date) {
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        }
    }

    private DateUtils() {
    }
}
