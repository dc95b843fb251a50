/*
 * Runs the app's launch splash screen: on creation it marks the splash as showing and asks the
 * presenter to load ads, whose data arrives in showAdList. A third-party splash ad is tried first
 * through AdvertiseHelper. If no item is supported or loading fails, the image ad described by the
 * PandaAdvInfo is decoded off the main thread and shown with a countdown. One reusable timeout
 * runnable on the main handler ends the splash, and every exit shown here goes through
 * navigateToMain. Callbacks reach the fragment only through weak references and the static
 * helpers, while isFinished and pendingFinish decide what late callbacks may still do.
 */
package com.tormelin.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdContract;
import app.ad.SplashAdPresenter;

import app.data.AppUtils;
import app.launch.PageListener;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdItemConverter;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.SplashAdvertiseListener;
import com.tormelin.common.BitmapUtil;
import com.tormelin.frame.fragment.BaseFragment;
import com.tormelin.frame.fragment.BaseMvpFragment;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.AppConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏界面
 */
public class SplashFragment extends BaseMvpFragment<AdContract.AdPresenter, SplashFragment.SplashViewHolder> implements AdContract.AdView, View
        .OnClickListener {

    /**
     * Called from the SDK dismiss callback. When the user has clicked the ad, pendingFinish is
     * set, so leaving is put off until onResume instead of navigating now.
     */
    public static void handleAdDismissed(final SplashFragment fragment) {
        fragment.finishIfNotPending();
    }

    /**
     * Looks up the splash views once from the inflated layout; the fragment reads them back
     * through getViewBinding.
     */
    public static class SplashViewHolder implements BaseFragment.FragmentViewState {
        public ImageView loadingImage; // 背景图
        public ViewGroup adContainer; // 广点通容器
        public TextView skipButton;// 出去按钮
        public View platformIcon; // 标识

        public SplashViewHolder(View rootView) {
            adContainer = (ViewGroup) rootView.findViewById(R.id.gdtad);
            loadingImage = (ImageView) rootView.findViewById(R.id.loading);
            skipButton = (TextView) rootView.findViewById(R.id.et_adv_timer);
            // The skip button gets a translucent dark background built with a 16dp value converted
            // to pixels.
            skipButton.setBackground(DrawableUtils.createDrawable(skipButton.getContext(), Color.parseColor("#66000000"), 0, 0, AppUtils.dpToPxPlain(16.0F)));
            platformIcon = rootView.findViewById(R.id.plathform_icon);
        }
    }

    public static final int MAX_RETRY_COUNT = 4;

    /**
     * Set only by onAdClicked, which runs when the timeout fires or the skip button is pressed.
     * Once it is true, incoming ad data is ignored, decoded images are recycled and a late SDK ad
     * view is cleared from the container.
     */
    public boolean isFinished = false;

    /**
     * Runs when the SDK reports the ad as exposed; see handleDismiss for what follows.
     */
    public static void handleAdExposure(final SplashFragment fragment) {
        fragment.handleDismiss();
    }

    /**
     * Runs when the SDK ad has loaded. It only has an effect if the splash has already finished,
     * in which case the container is emptied.
     */
    public static void handleAdLoad(final SplashFragment fragment) {
        fragment.handleExposureDismiss();
    }

    /**
     * Set when the SDK ad is clicked, so the dismiss callback does not navigate while the click
     * target is in front; onResume navigates once the user returns.
     */
    public static void markPendingFinish(final SplashFragment fragment) {
        fragment.pendingFinish = true;
    }

    /**
     * Created lazily by scheduleTimeout and reused, so removeCallbacks always finds the pending
     * post.
     */
    public Runnable dismissRunnable;
    /**
     * Fallback delay in ms (3000). It is the first timeout set by showAdList and stands in for any
     * non-positive delay passed to scheduleTimeout.
     */
    public final long defaultDelay;
    public boolean pendingFinish;

    /**
     * The bitmap shown in loadingImage. This fragment owns it and recycles it in releaseBitmap,
     * both when it is replaced and when the view is destroyed.
     */
    public Bitmap splashBitmap;

    public static void applyLoadingBitmap(final SplashFragment fragment, Bitmap bitmap) {
        fragment.setSplashBitmap(bitmap);
    }

    public SplashFragment() {
        defaultDelay = 3000;
        pendingFinish = false;
    }

    /**
     * Main-thread landing point for the bitmap that preloadAdImage decodes.
     */
    public static void applyAdBitmap(final SplashFragment fragment, Bitmap bitmap, final ProtocolData.PandaAdvInfo info) {
        fragment.showBitmapAd(bitmap, info);
    }

    /**
     * Releases the current bitmap before hiding the image, so its memory is freed as soon as an
     * SDK ad covers the screen.
     */
    private void hideLoadingImage(){
        releaseBitmap();
        SplashViewHolder viewHolder = getViewBinding();
        if(null != viewHolder && null != viewHolder.loadingImage){
            viewHolder.loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * 广告曝光时处理相关的清理资源操作
     */
    private void handleDismiss(){
        // If the splash has already ended, the ad was exposed too late and its view is removed.
        // Otherwise the ad now owns the screen: the pending timeout is cancelled and the splash
        // image and platform icon are hidden, leaving the SDK's dismiss callback to end the
        // splash.
        if(this.isFinished){
            SplashViewHolder viewHolder = getViewBinding();
            if(null != viewHolder){
                AdvertiseHelper.clearAdContainer(viewHolder.adContainer);
            }
        }else{
            cancelTimeout();
            hideLoadingImage();
            hideSkipButton();
        }
    }

    /**
     * The timeout ends the splash through onAdClicked, which marks it finished, cancels the
     * presenter's ad work and navigates.
     */
    public static void handleTimeout(final SplashFragment fragment) {
        fragment.onAdClicked();
    }

    /**
     * An SDK load error falls back to the image ad described by the PandaAdvInfo.
     */
    public static void handleAdError(final SplashFragment fragment, final ProtocolData.PandaAdvInfo info) {
        fragment.preloadAdImage(info);
    }

    /**
     * Shows a decoded image ad. A bitmap that arrives after the splash finished is recycled here,
     * since nothing else holds it. A null bitmap returns without touching the timeout, so the one
     * already scheduled still ends the splash. The info is tagged onto loadingImage for onClick,
     * and the new timeout uses the ad's duration in seconds: duration 5 gives 5000 ms, while
     * duration 0 gives 0 and scheduleTimeout swaps in defaultDelay.
     */
    public final void showBitmapAd(final Bitmap bitmap, final ProtocolData.PandaAdvInfo info) {
        if (this.isFinished) {
            BitmapUtil.recycleBitmap(bitmap);
            return;
        }
        if (null == bitmap) {
            return;
        }
        final SplashViewHolder viewHolder = getViewBinding();
        if (null == viewHolder) {
            return;
        }
        cancelTimeout();
        setSplashBitmap(bitmap);
        viewHolder.loadingImage.setTag(R.id.style_click_wrap_data, info);
        if (null != viewHolder.platformIcon) {
            // An isFllScreen value of 1 hides the platform icon; any other value shows it.
            viewHolder.platformIcon.setVisibility(info.isFllScreen == 1 ? View.GONE : View.VISIBLE);
        }
        if (null != viewHolder.skipButton) {
            viewHolder.skipButton.setText(R.string.jump_to);
        }
        getPresenter().startCountdown(info.duration);
        setSkipVisible(true);
        scheduleTimeout(info.duration * 1000L);
    }

    public final void cancelTimeout() {
        if (null != this.dismissRunnable) {
            ApplicationInit.mainHandler.removeCallbacks(this.dismissRunnable);
        }
    }

    /**
     * Reached from the timeout runnable and from the skip button. It is the only place that sets
     * isFinished, which it does before cancelling the presenter's ad work and navigating.
     */
    public final void onAdClicked() {
        this.isFinished = true;
        getPresenter().cancelAd();
        navigateToMain();
    }

    @Override
    public AdContract.AdPresenter createPresenter() {
        return new SplashAdPresenter(this);
    }

    /**
     * 跳转首页
     */
    public final void navigateToMain() {
        // The timeout is cancelled first, so its runnable is no longer pending once navigation has
        // been requested. A host activity that is not a PageListener gets no navigation call.
        cancelTimeout();
        getPresenter().cancelAd();
        if (getActivity() instanceof PageListener) {
            ((PageListener) getActivity()).onModeChanged(3);
        }
    }

    /**
     * Looks up the ad image path and decodes it on a NetExecutors thread, then posts the bitmap
     * back to the main handler. The bitmap is null when no path is found or decoding fails.
     * Because the fragment is held weakly, a collected fragment simply drops the result.
     * showBitmapAd checks isFinished again, since the splash may end while decoding runs.
     */
    public final void preloadAdImage(final ProtocolData.PandaAdvInfo a) {
        if (this.isFinished) {
            return;
        }
        if (null == a) {
            return;
        }
        final WeakReference<SplashFragment> b = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String s = SplashAdvHelper.findSplashAd(a);
                final Bitmap bitmap = StringUtils.isEmpty(s) ? null : BitmapFactory.decodeFile(s);
                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashFragment fragment = b.get();
                        if (null == fragment) {
                            return; // 已回收
                        }
                        applyAdBitmap(fragment, bitmap, a);
                    }
                });
            }
        });
    }

    /**
     * Hides only platformIcon; the skip button's visibility is not changed here.
     */
    public final void hideSkipButton() {
        SplashViewHolder viewHolder = getViewBinding();
        if (null != viewHolder) {
            if (viewHolder.platformIcon != null) {
                viewHolder.platformIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.splash_layout;
    }

    @Override
    public SplashViewHolder createViewBinding(View rootView) {
        // The skip button starts hidden and is shown only when an image ad is displayed. The
        // splash image is clickable so that a tagged ad can be opened. The background decode
        // starts here, and its result is applied later through a post to the main handler.
        SplashViewHolder splashViewHolder = new SplashViewHolder(rootView);
        splashViewHolder.skipButton.setOnClickListener(this);
        splashViewHolder.adContainer.setKeepScreenOn(true);
        splashViewHolder.skipButton.setVisibility(View.GONE);
        splashViewHolder.loadingImage.setOnClickListener(this);
        loadBackgroundImage();
        return splashViewHolder;
    }

    /**
     * Decodes the bundled placeholder on a worker thread. A null decode is dropped without
     * posting, and the bitmap is discarded if the fragment has been collected.
     */
    public final void loadBackgroundImage(){
        final WeakReference<SplashFragment> a = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeResource(ApplicationInit.appContext.getResources(), R.drawable.bg_bookshelf_load);
                if (bitmap == null) {
                    return;
                }
                ApplicationInit.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SplashFragment fragment = a.get();
                        if (null == fragment) {
                            return; // 已回收
                        }
                        applyLoadingBitmap(fragment, bitmap);
                    }
                });
            }
        });
    }

    /**
     * Same effect as markPendingFinish, but called on an instance.
     */
    public final void setPendingFinish() {
        this.pendingFinish = true;
    }

    public final void finishIfNotPending() {
        if (!this.pendingFinish) {
            navigateToMain();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When AppUtils.isClickAllowed rejects the click for this view id (passed 2000), the click
        // is still reported to the analytics tracker but is not acted on.
        if (!AppUtils.isClickAllowed(v.getId(), 2000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.loading:
                // Only an image ad tags loadingImage, so clicks on the plain placeholder do
                // nothing. The ad's href is stored under splash_key before leaving the splash.
                Object ad = v.getTag(R.id.style_click_wrap_data);
                if (ad instanceof ProtocolData.PandaAdvInfo) {
                    ProtocolData.PandaAdvInfo info = (ProtocolData.PandaAdvInfo) ad;
                    PreferenceHelper.getDefault().putString("splash_key", info.href);
                    navigateToMain();
                }
                break;
            case R.id.et_adv_timer:
                // A 1 ms delay reuses the timeout path, so skipping ends the splash the same way a
                // timeout does, including setting isFinished.
                scheduleTimeout(1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The showing flag is raised before loading and lowered in onDestroy, so it covers the
        // fragment's whole life.
        AdvertiseFactory.setSplashShowing(true);
        getPresenter().loadAd();
    }

    @Override
    public void onDestroy() {
        AdvertiseFactory.setSplashShowing(false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The bitmap is released together with the view because it is only ever displayed through
        // loadingImage.
        releaseBitmap();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is back from an ad's click target: navigate now and clear the flag, so a later
        // resume does not navigate again.
        if (this.pendingFinish) {
            navigateToMain();
            pendingFinish = false;
        }
    }


    /**
     * 广告加载后若开屏已结束则清理广告容器
     */
    public final void handleExposureDismiss(){
        if(this.isFinished){
            SplashViewHolder viewHolder = getViewBinding();
            if(null != viewHolder){
                AdvertiseHelper.clearAdContainer(viewHolder.adContainer);
            }
        }
    }


    @Override
    public void showAdList(final ProtocolData.PandaAdvInfo info, List<ProtocolData.Response_1019_AdItem> ads) {
        if (this.isFinished) {
            return;
        }

        SplashViewHolder viewHolder = getViewBinding();
        if (null == viewHolder) {
            return;
        }

        // 调整超时时间
        scheduleTimeout(defaultDelay);

        List<AdvertiseHelper.AdvertiseItem> ad = AdItemConverter.buildSplashItems(ads);

        // mock data
        if (AppConfig.debug) {
            if (null == ad) {
                ad = new ArrayList<>();
            }
            AdvertiseHelper.AdvertiseItem item = new AdvertiseHelper.AdvertiseItem(0);
            item.sdkType = AdSdkType.SDK_101;
            item.adType = AdType.SPLASH;

            item.adId = "YOUR_SPLASH_AD_UNIT_ID";
            ad.add(item);
        }

        // Every listener callback reads the fragment through the weak reference, so the SDK's
        // listener does not keep it alive, and each forwards through a static helper.
        if (null != ad && AdvertiseHelper.hasSupportedAd(ad)) {
            final WeakReference<SplashFragment> weakReference = new WeakReference<>(this);
            AdvertiseHelper.loadSplashAd(ad, AdvertiseHelper.buildEventParams("splashAdLoad"), new SplashAdvertiseListener() {
                @Override
                public void onAdError(AdvertiseError error) {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    handleAdError(fragment, info);
                }

                @Override
                public void onAdLoaded(AdvertiseInfo info) {

                }

                @Override
                public void onEvent(String event, Bundle bundle) {

                }

                @Override
                public void onADDismissed() {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    handleAdDismissed(fragment);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    // Integer division floors the remaining seconds, so one is added: 2500 ms
                    // shows 3 and 999 ms shows 1.
                    fragment.showCountdown((int) (millisUntilFinished / 1000) + 1);
                }

                @Override
                public void onAdLoad(AbstractAdvertise adSupport) {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    handleAdLoad(fragment);
                }

                @Override
                public void onAdExposure(AdvertiseInfo advertiseInfo) {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    handleAdExposure(fragment);
                }

                @Override
                public void onADClicked(AdvertiseInfo advertiseInfo) {
                    SplashFragment fragment = weakReference.get();
                    if (null == fragment) {
                        return;
                    }
                    markPendingFinish(fragment);
                }
            });
        } else {
            // info may be null here; in that case preloadAdImage returns early and the timeout
            // scheduled above ends the splash.
            preloadAdImage(info);
        }
    }

    public void startDefaultTimer() {
        scheduleTimeout(defaultDelay);
    }

    /**
     * Keeps at most one timeout pending: the runnable is created once, any earlier post is
     * removed, and then it is posted again. A delay of 0 or less falls back to defaultDelay, so 0
     * gives 3000 ms while 1 gives 1 ms.
     */
    public void scheduleTimeout(long delay) {
        if (null == this.dismissRunnable) {
            final WeakReference<SplashFragment> a = new WeakReference<>(this);
            this.dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    SplashFragment fragment = a.get();
                    if (null == fragment) {
                        return;
                    }
                    handleTimeout(fragment);
                }
            };
        }

        ApplicationInit.mainHandler.removeCallbacks(this.dismissRunnable);
        ApplicationInit.mainHandler.postDelayed(this.dismissRunnable, delay <= 0 ? defaultDelay : delay);
    }

    /**
     * 释放广告图片
     */
    public final void releaseBitmap() {
        // The image view is cleared before the bitmap is recycled so it never draws a recycled
        // bitmap. The field is then nulled, so a second call only clears the view.
        SplashViewHolder view = getViewBinding();
        if (null != view && null != view.loadingImage) {
            view.loadingImage.setImageBitmap(null);
        }
        if (this.splashBitmap != null) {
            BitmapUtil.recycleBitmap(this.splashBitmap);
            this.splashBitmap = null;
        }
    }

    public final void setSkipVisible(boolean visible) {
        SplashViewHolder viewHolder = getViewBinding();
        if (null == viewHolder) {
            return;
        }
        if (viewHolder.skipButton != null) {
            viewHolder.skipButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showCountdown(int seconds) {
        SplashViewHolder viewHolder = getViewBinding();
        if (null == viewHolder) {
            return;
        }

        // The label is rebuilt from the jump_to string on each tick; for example, seconds 3 gives
        // that string followed by a space and 3.
        String text = getString(R.string.jump_to) + " " + seconds;
        viewHolder.skipButton.setText(text);
    }

    /**
     * A null bitmap is ignored and the current one kept. releaseBitmap must run before the field
     * is assigned, because it recycles and nulls whatever the field holds. With no view yet, the
     * bitmap is only stored.
     */
    public final void setSplashBitmap(Bitmap splashBitmap) {
        SplashViewHolder viewHolder = getViewBinding();
        if (null != splashBitmap) {
            releaseBitmap();
            this.splashBitmap = splashBitmap;
            if (null != viewHolder) {
                if (null != viewHolder.loadingImage) {
                    viewHolder.loadingImage.setImageBitmap(splashBitmap);
                }
            }
        }
    }
}
