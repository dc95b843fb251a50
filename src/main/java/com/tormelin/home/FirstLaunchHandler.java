package com.tormelin.home;

import com.tormelin.analytics.AnalyticsManager;

import prefs.PreferenceHelper;

/**
 * The home screen's first entry after the guide: reports the gender picked there (3, unknown,
 * when none was picked) as the FirstLaunch event.
 */
final class FirstLaunchHandler {

    void handle(Changdu changdu) {
        int gender = PreferenceHelper.getDefault().getInt("first_select_gender", 3);
        AnalyticsManager.getInstance().logEvent("FirstLaunch", String.valueOf(gender));
    }
}
