package com.tormelin.common.guide;

import android.app.Activity;
import android.app.AlertDialog;

import com.tormelin.R;

import prefs.PreferenceHelper;

/**
 * One-time hints shown over a screen: the first game download points the user to the download center.
 */
public final class GuideManager {

    public enum GuideType {
        download_game
    }

    private GuideManager() {
    }

    /** Shows the hint of the type once; later calls do nothing. */
    public static void showGuide(Activity activity, GuideType type, int offset) {
        String key = type.name() + "_guide_shown";
        if (activity == null || activity.isFinishing()
                || PreferenceHelper.getByName("guide").getBoolean(key, false)) {
            return;
        }
        PreferenceHelper.getByName("guide").putBoolean(key, true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.guide_download_game)
                .setPositiveButton(R.string.common_btn_confirm, null)
                .show();
    }
}
