/*
 * Shows the reader's footer banner ad from a chapters response inside an AsyncViewStubHolder.
 * isDataValid decides whether the banner should show, setupView binds the layout, and bindData2
 * reports one exposure and asks the warehouse for an ad when none is held; the loaded ad arrives
 * in showAd, which places it in the banner frame. updateForChapter and setSuppressed change the
 * show conditions and call refresh2, and release destroys the ad, cancels any pending request and
 * empties the frame.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tormelin.ActivityUtils;
import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.WareHouseProvider;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.databinding.LayoutTextViewerBannerBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import app.data.AppUtils;
import com.tormelin.changdulib.AppContext;
import analytics.AdEventReporter;
import analytics.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.List;

public class TextViewBannerHolder extends AsyncViewStubHolder<ProtocolData.GetChaptersResponse> {
    public LayoutTextViewerBannerBinding binding;

    /**
     * Recomputed by updateForChapter; false makes isDataValid reject any data.
     */
    public boolean enabled = true;
    /**
     * Guards bindData2 so the position exposure is reported once, until updateForChapter changes
     * enabled and resets it.
     */
    public boolean exposureReported = false;
    /**
     * Set by setSuppressed; true hides the banner even when every other check passes.
     */
    public boolean suppressed = false;
    public final BannerCloseListener closeListener;

    public interface BannerCloseListener {
        void onClose();
    }

    public TextViewBannerHolder(AsyncViewStub viewRef, BannerCloseListener closeListener) {
        super(viewRef);
        this.closeListener = closeListener;

        // Ads can only be loaded when the hosting activity implements WareHouseProvider; otherwise
        // wareHouse stays null and loadFooterAds does nothing.
        Activity activity = ActivityUtils.getActivity(viewRef);
        wareHouse = null;
        if (activity instanceof WareHouseProvider) {
            wareHouse = ((WareHouseProvider) activity).getWareHouse();
        }
    }

    /**
     * Static pass-throughs to the close listener, showBannerView and showAd.
     */
    public static BannerCloseListener accessCloseListener(TextViewBannerHolder holder) {
        return holder.closeListener;
    }

    public static void accessShowBannerView(TextViewBannerHolder holder) {
        holder.showBannerView();
    }

    public static void accessShowAd(TextViewBannerHolder holder, NormalAdvertise advertise) {
        holder.showAd(advertise);
    }

    /**
     * The flag is stored before refresh2 so that the refresh sees the new value.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        refresh2();
    }

    @Override
    public boolean isDataValid(ProtocolData.GetChaptersResponse data) {
        if (!enabled) return false;
        if (data == null) return false;

        List<ProtocolData.AdmobAdDto> footerAdList = data.footerAdList;
        if (footerAdList == null || footerAdList.isEmpty()) return false;

        ProtocolData.WatchVideoDelAdVo watchVideoDelAd = data.watchVideoDelAd;
        if (watchVideoDelAd != null) {
            if (watchVideoDelAd.noAdEndTime > System.currentTimeMillis()) {
                return false;
            }
        }

        return !suppressed;
    }

    public void applyTheme() {
        if (binding == null) return;

        // The background follows the reader's colour, and the views get night styling when day
        // mode is off.
        boolean dayMode = ReadSettings.getInstance().isDayMode();

        View view = binding.rootView;
        view.setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());
        ViewStyleUtils.applyStyleRecursive(view, !dayMode);
    }

    @Override
    public void bindData2(View view, ProtocolData.GetChaptersResponse data) {
        if (data == null) return;
        List<ProtocolData.AdmobAdDto> admobAdDtos = data.footerAdList;

        // 广告曝光触发
        if (!exposureReported) {
            Activity activity = ActivityUtils.getActivity(view);
            AdEventReporter.reportPositionExposure(activity, data.footerAdPositionId);
            exposureReported = true;
        }

        if (admobAdDtos != null && admobAdDtos.size() > 0) {
            if (loadedAd == null) {
                loadFooterAds(admobAdDtos, data.footerAdPositionId);
            }
        }
    }

    public final void showBannerView() {
        if (binding != null) {
            binding.defaultAdvertise.setVisibility(View.VISIBLE);
        }
    }

    public final void showAd(NormalAdvertise advertise) {
        // view not inflated yet, drop the ad
        if (binding == null) {
            AdvertiseHelper.destroyAd(advertise);
            return;
        }

        // The ad is stored before it is shown so release can destroy it and bindData2 will not
        // load another.
        loadedAd = advertise;

        // Callbacks hold the holder weakly so a pending ad callback does not keep it alive; each
        // callback does nothing once it is gone.
        final WeakReference<TextViewBannerHolder> weakRef = new WeakReference<>(this);

        Bundle args = new Bundle();
        // Banner height handed to the ad: 50 dp converted to pixels.
        args.putInt("AD_HEIGHT", AppUtils.dpToPxPlain(50.0F));

        FrameLayout adView = binding.bannerAd;
        final ChangduNormalAdvertiseAdapter adapter = new ChangduNormalAdvertiseAdapter(ActivityUtils.getActivity(adView), data.footerAdPositionId, "readFooter") {

            @Override
            public void onAdClose(AdvertiseInfo advertiseInfo) {
                super.onAdClose(advertiseInfo);

                TextViewBannerHolder self = weakRef.get();
                if (self == null) return;

                // A close from the ad is forwarded to the owner's BannerCloseListener, if one was
                // given.
                if (self.closeListener != null) {
                    self.closeListener.onClose();
                }
            }

            @Override
            public void onAdError(AdvertiseError error) {
                super.onAdError(error);

                TextViewBannerHolder self = weakRef.get();
                if (self == null) return;

                // On a display error the default advertise view is made visible instead.
                self.showBannerView();
            }
        };
        advertise.showAd(adView, args, adapter);
    }

    // 脚部Banner广告
    public NormalAdvertise loadedAd;
    public ViewAdvertiseWareHouse wareHouse;
    /**
     * The warehouse request in flight, if any, kept so the next load or release can cancel it.
     */
    public ViewAdvertiseWareHouse.PendingRequest adRequest;

    /**
     * 加载脚部广告
     */
    public final void loadFooterAds(List<ProtocolData.AdmobAdDto> data, int id) {
        if (binding == null) return;
        if (wareHouse == null) return;

        // Cancelling the previous request first keeps at most one pending request per holder.
        wareHouse.cancelRequest(adRequest);
        adRequest = null;

        final WeakReference<TextViewBannerHolder> weakRef = new WeakReference<>(this);
        List<AdvertiseHelper.AdvertiseItem> adInfos = AdvertiseConverter.toAdmobConfigs(data);
        Bundle args = new Bundle();
        args.putString("position", "readFooter");
        args.putString("AD_POSITION_ID", String.valueOf(id));
        adRequest = wareHouse.enqueueRequest(adInfos, args, new AdLoadListener<NormalAdvertise>() {

            @Override
            public void onAdLoad(NormalAdvertise advertise) {
                TextViewBannerHolder self = weakRef.get();
                if (self == null) return;

                // A loaded ad goes straight to showAd, which destroys it if the layout is not
                // bound.
                self.showAd(advertise);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onAdError(AdvertiseError error) {
                TextViewBannerHolder self = weakRef.get();
                if (self == null) return;

                // Load errors are only reported; the default view is not shown here, unlike a
                // display error in showAd.
                CrashReporter.reportAdError(error, "readFooter");
            }

            @Override
            public void onEvent(String event, Bundle params) {

            }
        });
    }

    /**
     * 章节变化
     *
     * @param bookChapterInfo 当前章节
     */
    public void updateForChapter(BookChapterInfo bookChapterInfo) {
        // Banners are enabled only when chapter ads are not turned off in ChapterAdInserter, the
        // chapter exists and supports banner injection, and the app has ads enabled.
        boolean enabled = !ChapterAdInserter.adsDisabled && bookChapterInfo != null && bookChapterInfo.isSupportBannerInjectOnContent() && !AppContext.getInstance().isAdDisabled();

        // Nothing happens unless the computed state changes; on a change the exposure flag is
        // reset so the next bind reports again, and refresh2 is called.
        if (this.enabled != enabled) {
            this.exposureReported = false;
            this.enabled = enabled;
            this.refresh2();
        }
    }

    @Override
    public void setupView(View view) {
        // Binding is set before applyTheme, which returns early without it.
        binding = LayoutTextViewerBannerBinding.bind(view);
        applyTheme();
    }

    /**
     * 释放资源
     */
    public void release() {
        if (loadedAd != null) {
            AdvertiseHelper.destroyAd(loadedAd);
            loadedAd = null;
        }

        if (wareHouse != null) {
            wareHouse.cancelRequest(adRequest);
            adRequest = null;
            wareHouse = null;
        }

        if (binding != null) {
            binding.bannerAd.removeAllViews();
        }
    }
}
