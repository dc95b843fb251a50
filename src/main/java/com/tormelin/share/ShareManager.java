package com.tormelin.share;

import android.app.Activity;
import android.content.Context;

/**
 * The app's one share and sign-in api: a ChangduShareApi, made and set up on first use. The
 * social platforms it routes to are the SocialApi implementations found at run time.
 */
public class ShareManager extends ChangduShareApi {

    private static ShareManager instance;

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            ShareManager manager = new ShareManager();
            manager.init(context);
            instance = manager;
        }
        return instance;
    }

    public static ShareManager create(Activity activity) {
        return getInstance(activity);
    }

    public static ShareManager createShareApi(Activity activity) {
        return getInstance(activity);
    }

    public static ShareManager getShareApi(Context context) {
        return getInstance(context);
    }

    /** Whether a platform that signs in is there. */
    public static boolean isAuthEnabled(Context context) {
        return getInstance(context).hasAuthImpl();
    }

    public static boolean isInstalled(Activity activity) {
        return isAuthEnabled(activity);
    }
}
