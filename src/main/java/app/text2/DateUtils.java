/*
 * Builds the current local date and time as a "yyyy-MM-dd HH:mm:ss" string from the default
 * Calendar, padding month, day, hour, minute and second to two digits.
 */
package app.text2;

import java.util.Calendar;

public class DateUtils {

    public static String formatCurrentTime() {
        // One Calendar is read for every field, so all parts of the string come from the same
        // instant.
        Calendar cal = Calendar.getInstance();
        String time = "";
        int tempYear = cal.get(Calendar.YEAR);
        time = time + tempYear;
        time += "-";

        // Calendar.MONTH is zero-based
        int tempMonth = cal.get(Calendar.MONTH) + 1;
        // Values below ten get a leading zero, so month 7 becomes "07"; the year is appended
        // without padding.
        if (tempMonth < 10) {
            time += ("0" + tempMonth);
        } else {
            time += tempMonth;
        }

        time += "-";
        int tempDate = cal.get(Calendar.DAY_OF_MONTH);
        if (tempDate < 10) {
            time += ("0" + tempDate);
        } else {
            time += tempDate;
        }

        time += " ";
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, so three in the afternoon is written as "15".
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            time += ("0" + hour);
        } else {
            time += hour;
        }

        time += ":";
        int minute = cal.get(Calendar.MINUTE);
        if (minute < 10) {
            time += ("0" + minute);
        } else {
            time += minute;
        }

        time += ":";
        int second = cal.get(Calendar.SECOND);
        if (second < 10) {
            time += ("0" + second);
        } else {
            time += second;
        }
        return time;
    }
}
