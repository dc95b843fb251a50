/*
 * Event ids for ad analytics, passed as the event argument of AdEventDispatcher.dispatchEvent.
 * Most come in load/show pairs per placement: chapter end, splash, launch, page insert,
 * interstitial, reward, bookshelf and for-you.
 */
package com.tormelin.advertise;

public interface AdEventNames {
    /**
     * Stands alone, with no matching load or show id.
     */
    String READ_FOOTER = "readFooter";
    String CHAPTER_END_NATIVE_AD_LOAD = "chapterEndNativeAdLoad";
    String CHAPTER_END_NATIVE_AD_SHOW = "chapterEndNativeAdShow";

    String SPLASH_AD_LOAD = "splashAdLoad";
    String SPLASH_AD_SHOW = "splashAdShow";

    String LAUNCH_AD_LOAD = "launchAdLoad";
    String LAUNCH_AD_SHOW = "launchAdShow";

    String PAGE_INSERT_LOAD = "pageInsertLoad";
    String PAGE_INSERT_SHOW = "pageInsertShow";


    String INTERSTITIAL_AD_SHOW = "interstitialAdShow";
    String INTERSTITIAL_AD_LOAD = "interstitialAdLoad";

    String REWARD_AD_SHOW = "rewardAdShow";
    String REWARD_AD_LOAD = "rewardAdLoad";

    String BOOKSHELF_NATIVE_AD_SHOW = "bookshelfNativeAdShow";
    String BOOKSHELF_NATIVE_AD_LOAD = "bookshelfNativeAdLoad";

    String FORYOU_NATIVE_AD_SHOW = "foryouNativeAdShow";
    String FORYOU_NATIVE_AD_LOAD = "foryouNativeAdLoad";
}
