/*
 * Turns stored date-time strings into display text relative to the current day. sharedInstance
 * holds three SimpleDateFormat objects built once with the app locale. When the
 * is_use_utc_time_zone flag is set, the UTC and date-only formatters work in UTC, while
 * localDateTimeFormat keeps the device zone. formatDateTime parses its input, tests it with
 * isToday and isYesterday, and then picks either a today or yesterday resource string or a
 * month-day or full-date pattern, using 12-hour or 24-hour time depending on a product flag.
 * formatWithLandId instead takes its pattern from DateType by a numeric id.
 */
package com.tormelin.mainutil;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.text2.AppUtil2;
import app.util.ResourceExtractor;

public class DateFormatUtils {
	/**
	 * The locale is read from ApplicationInit.appContext once, when this instance is built, so the
	 * formatters do not follow a later locale change.
	 */
	public static DateFormatUtils sharedInstance = new DateFormatUtils();
	public SimpleDateFormat localDateTimeFormat;
    public SimpleDateFormat utcDateTimeFormat;
    public SimpleDateFormat dateFormat;
    public DateFormatUtils() {
        localDateTimeFormat = new SimpleDateFormat(DateConstants.dateTimePattern, TextFormatter.getLocale(ApplicationInit.appContext));
        utcDateTimeFormat = new SimpleDateFormat(DateConstants.dateTimePattern, TextFormatter.getLocale(ApplicationInit.appContext));
        dateFormat = new SimpleDateFormat(DateConstants.datePattern, TextFormatter.getLocale(ApplicationInit.appContext));
        // Only the UTC and date-only formatters get the UTC zone; localDateTimeFormat stays in the
        // default zone in both cases.
        if (ResourceExtractor.getBoolean2(R.bool.is_use_utc_time_zone)) {
            utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    /**
     * Compares the calendar year and day-of-year of date with the current time in the default
     * zone. Two instants in the same year with equal day-of-year give diffDay 0, whatever their
     * times of day.
     */
    public static boolean isToday(Date date) throws Exception {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }

        }
        return false;
    }

    /**
     * Yesterday requires the same year and a day-of-year exactly one lower: for example, date on
     * day 59 and today on day 60 give 59 - 60 = -1.
     */
    public static boolean isYesterday(Date date) throws Exception {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);



            if (diffDay == -1) {
                return true;
            }

        }
        return false;
    }

    /**
     * The numeric id picks TYPE1, TYPE2 or TYPE3, and a true flag drops the time part of the
     * pattern.
     */
    public static String getDatePattern(boolean showFootpoint, int landId) {
        return DateType.getDateType(landId).getDatePatternByLandId(showFootpoint);
    }
    /**
     * 格式化时间：今天、昨天，同一年内显示月日，否则显示年月日
     */
    public static String formatDate(String time, boolean isServerTime) {
        return formatDateTime(time, isServerTime,false);
    }

    public static String formatDateTime(String time, boolean isServerTime, boolean publishTime) {
        try {
            String returnDate = "";
            // The parsed Date drives only the today, yesterday and same-year decisions; the text
            // itself is reparsed from time with DateConstants.dateTimePattern through AppUtils.
            Date d = AppUtil2.parseDate(sharedInstance.localDateTimeFormat, time);
            // Day-first month-name dates and 12-hour time are used only when the product flag is
            // set and the device is not a special model; otherwise MM-dd and HH:mm are used.
            boolean isSpainPhoneLang = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product) && !AppUtils.isSpecialModel();

            String datePattern = isSpainPhoneLang ? "d MMM" : "MM-dd";
            String dateTimePattern = isSpainPhoneLang ? "d MMM yyyy" : "yyyy-MM-dd";
            String timePattern = isSpainPhoneLang ? "h:mm a" : "HH:mm";

            // With publishTime, the bare today or yesterday string is returned with no time.
            // Otherwise the time is lower-cased, so "PM" becomes "pm", and inserted into the
            // format resource.
            if (isToday(d)) {
                returnDate = publishTime ? ResourceExtractor.getString(R.string.today_string_new) :
                        ResourceExtractor.getFormattedString(R.string.date_format_today_new,
                        AppUtils.formatDate(timePattern, AppUtils.parseDate(DateConstants.dateTimePattern, time)).toLowerCase());

            } else if (isYesterday(d)) {
                returnDate = publishTime ? ResourceExtractor.getString(R.string.yesterday_string_new) :
                        ResourceExtractor.getFormattedString(R.string.date_format_yesterday_new,
                        AppUtils.formatDate(timePattern, AppUtils.parseDate(DateConstants.dateTimePattern, time)).toLowerCase());

            } else {

                Calendar c = Calendar.getInstance();
                c.setTime(d);

                Calendar now = Calendar.getInstance();
                String pattern;
                // Dates in the current year leave out the year, as in MM-dd; dates in any other
                // year use the full-date pattern.
                if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    pattern = datePattern;
                } else {
                    pattern = dateTimePattern;
                }
                String timeFormat = DateConstants.dateTimePattern;

                String dateText = AppUtils.formatDate(pattern, AppUtils.parseDate(timeFormat, time));
                // Server times return only the date text; other times have the time of day
                // appended through the day_string_at_new resource.
                if (isServerTime) {
                    returnDate = dateText;
                } else {
                    returnDate = ResourceExtractor.getFormattedString(R.string.day_string_at_new,
                            dateText,
                            AppUtils.formatDate(timePattern, AppUtils.parseDate(timeFormat, time)).toLowerCase());
                }

            }

            return returnDate;
        } catch (Throwable t) {
            // Any Throwable from parsing or formatting is logged and turned into an empty string.
            ErrorLogger.logError(t);
            return "";
        }
    }

    /**
     * isServerTime is passed on as showFootpoint, so server times get the date-only pattern; any
     * exception gives an empty string.
     */
    public static String formatWithLandId(String time, boolean isServerTime, int landId) {
        try {
            return AppUtils.formatDate(getDatePattern(isServerTime, landId), AppUtils.parseDate(DateConstants.dateTimePattern, time));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the date-only formatter, which parses in UTC when the UTC flag is set.
     */
    public static Date parseDate(String str) {
        return AppUtil2.parseDate(sharedInstance.dateFormat, str);
    }
}
