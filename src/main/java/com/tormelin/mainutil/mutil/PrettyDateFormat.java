package com.tormelin.mainutil.mutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats a date with the short pattern when it falls on today, else with the full pattern.
 */
public class PrettyDateFormat {

    private final String todayPattern;
    private final String fullPattern;

    public PrettyDateFormat(String todayPattern, String fullPattern) {
        this.todayPattern = todayPattern;
        this.fullPattern = fullPattern;
    }

    public String format(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? todayPattern : fullPattern).format(date);
    }
}
