/*
 * Computes month facts for a calendar grid: the day count, the weekday of day 1 and how many week
 * rows the month spans. Each method also stores its results in the shared days, firstWeekday and
 * leapYear fields, so callers can read them afterwards.
 */
package com.tormelin.bookshelf.usergrade;

import java.util.Calendar;

public class CalendarMonth {

    public int days = 0;
    public int firstWeekday = 0;
    public boolean leapYear = false;

    /**
     * A month outside 1..12 matches no case, so days keeps the value from an earlier call and that
     * value is returned.
     */
    public int daysInMonth(boolean isLeapYear, int month) {

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                this.days = 31;
                break;
            case 2:
                this.days = isLeapYear ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                this.days = 30;
                break;
        }

        return this.days;
    }

    public int computeDays(int year, int month) {
        leapYear = isLeapYear(year);
        return days = daysInMonth(leapYear, month);
    }

    public int weekCount(int year, int month) {
        leapYear = isLeapYear(year);
        days = daysInMonth(leapYear, month);

        firstWeekday = firstWeekdayOf(year, month);
        // Counts cells, with firstWeekday blank cells before day 1, and rounds up to whole weeks:
        // 31 days starting on Wednesday (3) gives 34 cells, so 4 full rows plus 1.
        return (days + firstWeekday) % 7 == 0 ? (days + firstWeekday) / 7 : (days + firstWeekday) / 7 + 1;
    }

    public int firstWeekdayOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. DAY_OF_WEEK runs from 1 (Sunday) to 7,
        // so the result is 0 for Sunday through 6 for Saturday.
        calendar.set(year, month - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    public boolean isLeapYear(int year) {
        // Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
        if (year % 100 == 0 && year % 400 == 0)
            return true;
        else if (year % 100 != 0 && year % 4 == 0)
            return true;
        else
            return false;
    }
}
