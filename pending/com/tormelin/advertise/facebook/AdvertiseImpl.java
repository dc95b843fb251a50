/*
 * Routes Facebook Audience Network ad requests to one handler per ad position, after init has read
 * the app id from manifest meta-data and started the SDK. init builds all four handlers, so it
 * must run before configAdvertise or loadFaceBookNativeAd, which call them without null checks.
 * configAdvertise ignores any platform other than FACEBOOK, then picks a handler by position and
 * returns that handler's result, or false for a position with no case. isSupport answers
 * separately and does not consult configAdvertise. Many of the other adapter methods are empty or
 * throw RuntimeException.
 */
package com.tormelin.advertise.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.AppConfig;
import com.tormelin.advertise.AdListener;
import com.tormelin.advertise.AdListener2;
import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdPlatform;
import com.tormelin.advertise.AdPosition;
import com.tormelin.advertise.AdvertiseApiAdapter;
import com.tormelin.advertise.SplashAdCallback;
import com.facebook.ads.AdSettings;

/**
 * Facebook脸书广告统一入口，按广告位置分派给各实现类
 */
public class AdvertiseImpl extends AdvertiseApiAdapter {
    private static final String TAG = "AdvertiseImpl";
    private static final String FACEBOOK_APP_ID = "FACEBOOK_APP_ID";

    private FacebookSplashImpl splashImpl;
    private FacebookRewardImpl rewardImpl;
    private FacebookNativeImpl nativeImpl;
    private FacebookBannerImpl bannerImpl;


    @Override
    public void init(Context context, String from, String channelid) {
        // The id comes from the manifest meta-data key com.facebook.sdk.ApplicationId and is
        // stored before FacebookInit.init runs.
        FacebookConfig.appId = AppConfig.getMetaData(context,"com.facebook.sdk.ApplicationId");
        FacebookInit.init(context);
        // This debug mode makes SDK integration errors crash debug builds rather than pass
        // silently.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        // The native and banner handlers take the context here, while splash and reward are built
        // without one.
        splashImpl = new FacebookSplashImpl();
        nativeImpl = new FacebookNativeImpl(context);
        bannerImpl = new FacebookBannerImpl(context);
        rewardImpl = new FacebookRewardImpl();
    }

    @Override
    public boolean configAdvertise(ViewGroup adParent, AdPlatform platform, AdPosition position, String PlacementID, Object unitbean, AdListener2 listener) {
        // Returning false tells the caller this adapter did not take the request, so any other
        // platform falls through.
        if(platform != AdPlatform.FACEBOOK){
            return false;
        }

        switch (position){
            case NATIVE:
            // Both native positions share one handler, and position is passed on so it can tell
            // them apart; the banner and reward handlers are not given it.
            case NATIVE_VIDEO:
                return nativeImpl.loadAd(adParent,position,PlacementID,unitbean,listener);
            case BANNER:
            case NORMAL_BANNER:
                return bannerImpl.loadAd(adParent,PlacementID,unitbean,listener);
            case REWARDED_VIDEO:
                return rewardImpl.loadAd(adParent,PlacementID,unitbean,listener);
            case SPLASH:
                // The listener is cast down, so for SPLASH the caller must pass an AdListener or a
                // ClassCastException is thrown.
                return splashImpl.loadAd(adParent, PlacementID,unitbean, (AdListener) listener);
        }
        return false;
    }

    @Override
    public boolean isSupport(AdPlatform platform, AdPosition position) {
        // SPLASH and any other position fall to false, even though configAdvertise has a SPLASH
        // branch.
        if(platform == AdPlatform.FACEBOOK){
            switch (position){
                case NATIVE:
                case NATIVE_VIDEO:
                case BANNER:
                case NORMAL_BANNER:
                case REWARDED_VIDEO:
                    return true;
            }
        }
        return false;
    }


    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public String getAAId() {
        // Each method that throws here must not be called on this implementation.
        throw  new RuntimeException("unsupport!!!");
    }

    @Override
    public boolean isSupportGoogleAds() {
        throw  new RuntimeException("unsupport!!!");
    }

    @Override
    public void hideAd() {

    }

    @Override
    public View getAdView(Context context, int pos, String contentCode, int singleValue) {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public void bindView(View contentView, int pos, String placementId) {
        throw new RuntimeException("unsupport!!!");
    }

    @Override
    public com.tormelin.advertise.RewardAd loadRewardAd(Context context, String idsString, AdPlatform platform, AdLoadListener adLoadListener, boolean debug) {
        throw new RuntimeException("nosupport!!!!");
    }

    @Override
    public void loadFaceBookNativeAd(Context context, String placementId, ViewGroup adParent) {
        // Passes null for both unitbean and listener, so the native handler gets no callback for
        // this load.
        nativeImpl.loadAd(adParent,AdPosition.NATIVE,placementId,null,null);
    }

    @Override
    public void requestAd(AdPlatform map, AdPosition quality, String sourceCode, AdListener2 adListener) {

    }

    @Override
    @Deprecated
    public void fetchSplashAD(Activity activity, ViewGroup adParent, View adSkipView, String posId, SplashAdCallback adListener, AdPlatform platform) {

    }
}
