package com.tormelin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A SocialApi serving the one platform getSocialPlatform names; the hooks do nothing.
 */
public abstract class SimpleSocialApi implements SocialApi {

    public abstract int getSocialPlatform();

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isInstall(Activity context, int platform) {
        return platform == getSocialPlatform();
    }

    @Override
    public boolean isSupportAuth(int platform) {
        return platform == getSocialPlatform();
    }

    @Override
    public boolean isSupportShare(int platform) {
        return platform == getSocialPlatform();
    }

    @Override
    public void onActivityResult(int platform, int requestType, int requestCode, int responseCode, Intent data) {
    }

    @Override
    public void onCreate(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }
}
