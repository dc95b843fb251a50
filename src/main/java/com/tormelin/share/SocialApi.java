package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * One share or sign-in platform, found through ServiceLoader by ChangduShareApi.
 * requestType is 0 for share and 1 for auth.
 */
public interface SocialApi {
    void init(Context context);

    boolean isInstall(Activity context, int platform);

    boolean isSupportAuth(int platform);

    boolean isSupportShare(int platform);

    void onActivityResult(int platform, int requestType, int requestCode, int responseCode, Intent data);

    void onCreate(Activity context);

    void onDestroy(Activity context);

    interface SocialAuthApi extends SocialApi {
        void getPlatformInfo(Activity context, int platform, AuthCallback listener);
    }

    interface SocialShareApi extends SocialApi {
        void share(Activity context, String title, String body, String url, String image, int platform,
                ShareCallback shareCallback, Object extra);
    }
}
