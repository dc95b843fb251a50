/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * helpers; the user agent for HTTP requests.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    private Util() {
    }

    /** "name/versionName (Linux;Android release)"; the version is "?" when it cannot be read. */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
