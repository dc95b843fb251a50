package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.ActivityRunner;
import com.tormelin.ump.UmpConsentHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertiseHelperTest {

    private final List<String> requested = new ArrayList<>();
    private AdvertiseProvider provider;

    @Before
    public void setUp() {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        AdvertiseFactory.setChecker(null); // a start run by an earlier test leaves its consent checker
        // an SDK that fills only the unit "filled" and refuses every other one with an error
        provider = new AdvertiseApiAdapter() {
            @Override
            public boolean isSupport(AdSdkType sdkType, AdType adType) {
                return sdkType == AdSdkType.SELF;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends AdvertiseBase> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String pos, Bundle bundle, AdLoadListener<T> listener) {
                requested.add(pos);
                if ("filled".equals(pos)) {
                    listener.onAdLoad((T) new NormalAdvertise() {
                        @Override
                        public void showAd(ViewGroup container, Bundle bundle, NormalAdvertiseListener<NormalAdvertise> l) {
                        }
                    });
                } else {
                    listener.onAdError(new AdvertiseError(adSdkType, adType, null, pos, 3, "no fill"));
                }
                return true;
            }
        };
        AdvertiseHelper.getProviders().add(provider);
    }

    @After
    public void tearDown() {
        AdvertiseHelper.getProviders().remove(provider);
        AdvertiseFactory.setChecker(null);
    }

    private static AdvertiseHelper.AdvertiseItem unit(AdSdkType sdk, AdType type, String id) {
        AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem();
        item.sdkType = sdk;
        item.adType = type;
        item.unitId = id;
        return item;
    }

    @Test
    public void splashNoFillLetsTheStartGoOnAtOnce() {
        final AdvertiseError[] error = new AdvertiseError[1];
        final boolean[] loaded = new boolean[1];
        List<AdvertiseHelper.AdvertiseItem> items = Arrays.asList(unit(AdSdkType.ADMOB, AdType.SPLASH, "splash-unit"));

        // the AdMob provider (found through ServiceLoader) serves splash units; its SDK stand-in fills none
        assertTrue(AdvertiseHelper.hasSupportedAd(items));
        AdvertiseHelper.loadSplashAd(items, AdvertiseHelper.buildEventParams("splashAdLoad"), new SplashAdvertiseListener() {
            @Override public void onADDismissed() { }
            @Override public void onADTick(long millisUntilFinished) { }
            @Override public void onADClicked(AdvertiseInfo advInfo) { }
            @Override public void onAdClose(AdvertiseInfo advInfo) { }
            @Override public void onAdExposure(AdvertiseInfo advInfo) { }
            @Override public void onAdLoad(AbstractAdvertise ad) { loaded[0] = true; }
            @Override public void onPayEvent(AdvertiseInfo advInfo) { }
            @Override public void onAdLoaded(AdvertiseInfo info) { }
            @Override public void onEvent(String eventId, Bundle bundle) { }
            @Override public void onAdError(AdvertiseError e) { error[0] = e; }
        });

        // heard at once, without waiting for a timeout: only the tasks already due run
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdSdkType.ADMOB, error[0].sdkType);
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, error[0].errorCode);
        assertFalse(loaded[0]);
    }

    @Test
    public void bannerNoFillIsHeardAsAnErrorNotALoad() {
        final AdvertiseError[] error = new AdvertiseError[1];
        final boolean[] loaded = new boolean[1];
        AdvertiseHelper.loadAdvertise(Arrays.asList(unit(AdSdkType.ADMOB, AdType.BANNER, "banner-unit")), null, new NormalAdvertiseAdapter() {
            @Override public void onAdLoad(NormalAdvertise a) { loaded[0] = true; }
            @Override public void onAdError(AdvertiseError e) { error[0] = e; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loaded[0]);
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, error[0].errorCode);
    }

    @Test
    public void unitsAreTriedInOrderAndOnlyTheFinalFailureIsReported() {
        final List<Object> heard = new ArrayList<>();
        NormalAdvertiseListener<NormalAdvertise> slot = new ChangduNormalAdvertiseAdapter(null, 7, "readFooter") {
            @Override public void onAdError(AdvertiseError e) { heard.add(e); }
        };
        AdvertiseHelper.loadAdvertise(Arrays.asList(
                unit(AdSdkType.SELF, AdType.BANNER, "first"),
                unit(null, AdType.BANNER, "dropped"),
                unit(AdSdkType.SELF, AdType.BANNER, "second")), null, slot);

        assertEquals(Arrays.asList("first", "second"), requested);
        assertEquals(1, heard.size());
        assertEquals("second", ((AdvertiseError) heard.get(0)).unitId);

        requested.clear();
        heard.clear();
        final Object[] ad = new Object[1];
        AdvertiseHelper.loadAdvertise(Arrays.asList(unit(AdSdkType.SELF, AdType.NATIVE, "first"),
                unit(AdSdkType.SELF, AdType.NATIVE, "filled"), unit(AdSdkType.SELF, AdType.NATIVE, "never")), null,
                new NormalAdvertiseAdapter() {
                    @Override public void onAdLoad(NormalAdvertise a) { ad[0] = a; }
                    @Override public void onAdError(AdvertiseError e) { heard.add(e); }
                });
        assertEquals(Arrays.asList("first", "filled"), requested);
        assertTrue(heard.isEmpty());
        assertTrue(ad[0] instanceof NormalAdvertise);
    }

    @Test
    public void noRequestGoesOutWhileConsentHoldsAdsBack() {
        // the checker ApplicationInit sets; the consent server is unreachable, so consent stays unknown
        UmpConsentHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        AdvertiseFactory.setChecker(new AdvertiseChecker() {
            @Override public boolean isNonPersonalized() { return !UmpConsentHelper.INSTANCE.isPersonalizedAllowed(); }
            @Override public boolean canRequestAds() { return UmpConsentHelper.INSTANCE.canRequestAds(); }
        });
        final AdvertiseError[] error = new AdvertiseError[1];
        AdvertiseHelper.loadAdvertise(Arrays.asList(unit(AdSdkType.SELF, AdType.NATIVE, "filled")), null, new NormalAdvertiseAdapter() {
            @Override public void onAdError(AdvertiseError e) { error[0] = e; }
        });
        assertTrue(requested.isEmpty());
        assertEquals(AdvertiseHelper.ERROR_NO_FILL, error[0].errorCode);
    }

    @Test
    public void adSlotStaysHiddenAfterNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        AdvertiseHelper.loadAdvertise(Arrays.asList(unit(AdSdkType.ADMOB, AdType.NATIVE, "shelf-native")), new Bundle(),
                new ChangduNormalAdvertiseAdapter(activity, 3, "bookshelfNativeAdShow") {
                    @Override
                    public void onAdLoad(NormalAdvertise ad) {
                        container.setVisibility(View.VISIBLE);
                        ad.showAd(container, null, this);
                    }

                    @Override
                    public void onAdError(AdvertiseError error) {
                        AdvertiseHelper.clearAdContainer(container);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardedUnlockStaysLockedAfterNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] unlocked = new boolean[1];
        final AdvertiseError[] error = new AdvertiseError[1];
        RewardVediolAdvertiseListener chapter = new RewardVideoAdvertiseAdapter() {
            @Override public void onAdReward(AdvertiseInfo info) { unlocked[0] = true; }
            @Override public void onAdError(AdvertiseError e) { error[0] = e; }
        };
        AdvertiseHelper.showRewardAd(activity, Arrays.asList(unit(AdSdkType.ADMOB, AdType.REWARDED_VIDEO, "reward")), null,
                new ChangduRewardVideoAdvertiseAdapter(activity, 11, chapter));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(unlocked[0]);
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, error[0].errorCode);
    }
}
