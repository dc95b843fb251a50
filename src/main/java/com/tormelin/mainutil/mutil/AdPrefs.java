/*
 * Keeps ad-related flags in the "sp_name" preference store: a saved splash-ad date string and a
 * choice-play switch. getTodayDate gives the current local date as "yyyy/MM/dd", the form a caller
 * can save with setSplashAdDate.
 */
package com.tormelin.mainutil.mutil;

import prefs.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdPrefs {
    public static String splashAdKey = "splash_ad";
    public static String choicePlayKey = "choice_play";

    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        String date = format.format(calendar.getTime());
        return date;
    }

    public static String getSplashAdDate() {
        // Gives an empty string when no date has been saved yet.
        return PreferenceHelper.getStore("sp_name").getString(splashAdKey, "");
    }

    public static boolean isChoicePlayEnabled() {
        // Choice play counts as enabled until disableChoicePlay has stored false.
        return PreferenceHelper.getStore("sp_name").getBoolean(choicePlayKey, true);
    }

    public static void disableChoicePlay() {
        PreferenceHelper.getStore("sp_name").putBoolean(choicePlayKey, false);
    }

    public static void setSplashAdDate(String date) {
        PreferenceHelper.getStore("sp_name").putString(splashAdKey, date);
    }
}
