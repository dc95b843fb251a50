/*
 * Stores a year, month and day as shorts plus several text fields, and renders the date in two
 * ways. formatDate builds the string by hand and stops at the first field that is out of range.
 * formatWith lets Calendar and Android's DateFormat fill a pattern, taking any out-of-range field
 * from the current date instead.
 */
package parser.ndb.layer;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

public class DateInfo {
    public short year;
    public short month;
    public short day;
    public int flag;
    public String label;
    public String name;
    public String text;
    public String description;
    public String remark;
    public String note;

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public String formatDate() {
        StringBuilder builder = new StringBuilder();

        // The year must lie strictly between 1000 and 3000. The month is considered only when the
        // year passes, and the day only when the month passes, so 2020/13/5 gives just the year
        // followed by its fixed two-character separator.
        if (year > 1000 && year < 3000) {
            builder.append(year);
            builder.append("\ufffd\ufffd");

            if (month >= 1 && month <= 12) {
                builder.append(month);
                builder.append("\ufffd\ufffd");

                if (day >= 1 && day <= 31) {
                    builder.append(day);
                    builder.append("\ufffd\ufffd");
                }
            }
        }

        return builder.toString();
    }

    /**
     * A null pattern falls back to formatDate.
     */
    public String formatWith(String pattern) {
        if (pattern == null) {
            return formatDate();
        }

        Calendar calendar = Calendar.getInstance();

        // Starting from now means each invalid field keeps today's value, where formatDate would
        // drop it.
        calendar.setTime(new Date());

        if (year > 1000 && year < 3000) {
            calendar.set(Calendar.YEAR, year);
        }

        if (month >= 1 && month <= 12) {
            // Calendar months are zero-based, so month 3 becomes Calendar.MONTH 2.
            calendar.set(Calendar.MONTH, month - 1);
        }

        // The day is checked only against 1 to 31. The default lenient Calendar rolls an
        // impossible date forward, so month 2 with day 31 formats as a day in March.
        if (day >= 1 && day <= 31) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }

        return DateFormat.format(pattern, calendar).toString();
    }

    public short getDay() {
        return day;
    }

    public String getRemark() {
        return remark;
    }

    public short getMonth() {
        return month;
    }

    public int getFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public short getYear() {
        return year;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDay(short day) {
        this.day = day;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMonth(short month) {
        this.month = month;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(short year) {
        this.year = year;
    }
}
