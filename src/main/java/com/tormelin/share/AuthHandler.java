package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Signs in through another app's account: builds the platform panel, asks the platform for the
 * user and hands the activity result back to it.
 */
public interface AuthHandler extends ShareViewConfigurer {
    void doOauthVerify(Activity context, int platformID, AuthCallback authCallback);

    void getPlatformInfo(Activity context, int platformID, AuthCallback authCallback);

    void init(Context context);

    void onActivityResult(int requestCode, int responseCode, Intent data);

    boolean isAuthorize(Activity context, int platformID);
}
