/*
 * Renders one advertisement slot inside the reader's paragraph layout, either inserted between
 * pages or placed at a chapter's end, depending on the flags checked by isPageInsertMode. bindView
 * sizes the row and decides whether the reward-video panel shows, while attachToView and expose
 * schedule a single load through registerActivityCallback. That load takes the ad warehouse from
 * the hosting activity, reuses a cached ad in page-insert mode, or else requests the configured
 * ads one after another until one loads. showAd renders the result, and its exposure callback
 * switches the slot to its shown look. onStart tears everything down, and the attached, binding
 * and loadScheduled fields gate every asynchronous step.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AdContainerProvider;
import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.NativeAdView2;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.WareHouseProvider;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutChapterAdvertiseBinding;
import com.tormelin.databinding.LayoutReadNativeAdBinding;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;

import analytics.AdEventReporter;
import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextLayoutBase;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.core.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdvertiseParagraph extends ParagraphItemView<ViewGroup> implements View.OnClickListener {

    public static final int DEFAULT_AD_WIDTH = 390;

    public static final String TAG = "AdvertiseParagraph";

    // 标记广告是否已展示
    public boolean fallbackShown = false;
    // 广告高度
    public int pageInsertWidth = 420;
    /**
     * Not read by getMaxBottom, which declares a local of the same name and derives its own
     * height.
     */
    public int adHeight = 270;

    // 当前视图
    public LayoutChapterAdvertiseBinding binding;
    /**
     * Set only by the first constructor; loadAd and bindView read it without a null check.
     */
    public ParagraphData data; // 存储广告数据
    /**
     * Held so onStart can release it through AdvertiseHelper; showAd overwrites it even when
     * passed null.
     */
    public NormalAdvertise nativeAd; // 负责管理广告加载和展示
    public ViewAdvertiseWareHouse wareHouse; // 处理广告缓存与请求
    /**
     * Replaced by each loadAdAt call, so onStart cancels only the most recent request.
     */
    public ViewAdvertiseWareHouse.PendingRequest wareHouseListener; // 待取消的广告请求

    // 标记 当前行是否绑定到视图
    public boolean attached = false;
    // 标记 是否已经安排过广告加载，用于防止重复请求
    public boolean loadScheduled = false;
    // 注册到 Activity 上的广告加载任务
    public ManagedRunnable activityCallback = null;

    // 标记当前广告是否为 竖向布局
    public boolean vertical = false;

    /**
     * Binds the inflated layout, wires the reward panel click and starts with the non-fallback
     * background. The remove-ad panel gets a 65% black fill with 3dp rounded corners.
     */
    public AdvertiseParagraph(Context context, StringBuffer content, ParagraphData data, TextLayoutBase pageWidget) {
        super(context, content, pageWidget.getWidth(), null);
        this.data = data;

        binding = LayoutChapterAdvertiseBinding.bind(contentView);
        binding.panelReward.setOnClickListener(this);
        updateBackground(false);

        View panelRemoveAd = binding.panelRemoveAd;
        int backgroundColor = ColorUtils.withAlpha(Color.BLACK, 0.65f);
        Drawable shapeDrawable = DrawableUtils.createDrawable(panelRemoveAd.getContext(), backgroundColor, Color.TRANSPARENT, 0, AppUtils.dpToPxPlain(3f));
        ViewCompat.setBackground(panelRemoveAd, shapeDrawable);
    }

    /**
     * Shares the source's binding rather than inflating a new one; data and the ad state fields
     * are not copied here.
     */
    public AdvertiseParagraph(AdvertiseParagraph data) {
        super(data);
        this.binding = data.binding;
    }

    /**
     * With pageStyle 0 no offset is used. Otherwise the ad height is 420dp in page-insert mode or
     * 390dp at chapter end, and half the remaining space centres it, with a floor of 20dp.
     * Example: max 2000px, 390dp = 1170px at density 3, so (2000 - 1170) / 2 = 415px; if max were
     * below the ad height the result turns negative and the 20dp floor wins.
     */
    @Override
    public int getMaxBottom(float max) {
        if (ReadSettings.getInstance().pageStyle == 0) {
            return 0;
        }
        int adHeight = AppUtils.dpToPxPlain(isPageInsertMode() ? pageInsertWidth : 390.0F);
        return Math.max(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 20.0F), (int) ((max - adHeight) / 2f));
    }

    /**
     * Reports the reward-panel view and deep link only when bindView made that panel visible,
     * reports the slot's position exposure (0 without data), and makes sure a load is scheduled.
     */
    @Override
    public void expose() {
        super.expose();

        if (binding == null)
            return;

        if (binding.panelReward.getVisibility() == View.VISIBLE) {
            setRewardPanelVisible(true);

            String link = "";
            if (data != null && data.watchVideoAdInfo != null) {
                link = data.watchVideoAdInfo.adNdaction;
            }

            AdEventReporter.reportViewDeepLink(binding.panelReward, link);
        }

        AdEventReporter.reportPositionExposure(ActivityUtils.getActivity(getContentView()), data == null ? 0 : data.adPosition);

        registerActivityCallback();
    }

    /**
     * Reapplies the background so it matches whether the ad has already been shown, for example
     * after a night-mode change.
     */
    @Override
    public void execute2() {
        if (binding == null)
            return;

        updateBackground(fallbackShown);
    }

    /**
     * attached is set before the binding check so that pending loads can tell the row is live;
     * with a recycled binding nothing further happens.
     */
    @Override
    public void attachToView(ViewGroup viewGroup) {
        attached = true;

        if (binding == null) {
            // 布局已被回收 广告不用加载了
            return;
        }

        super.attachToView(viewGroup);
        execute2();

        BookChapterInfo chapterInfo = getChapter();

        if (chapterInfo != null) {
            // A chapter-end ad only schedules its load when it belongs to the chapter the activity
            // currently shows, or when the activity reports no chapter, so ads for neighbouring
            // preloaded chapters wait.
            if (!isPageInsertMode()) {
                // 是章尾广告根据当前的章节绑定广告
                BookChapterInfo activityChapterInfo = ChapterInfoUtils.getChapterInfoFromActivity(ActivityUtils.getActivity(contentView));
                if (activityChapterInfo == null || activityChapterInfo.chapterIndex == chapterInfo.chapterIndex) {
                    registerActivityCallback();
                }
            } else {
                registerActivityCallback();
            }

        }

        binding.removeAd.setOnClickListener(this);

        // 删除广告入口在广告展示后再显示
        binding.panelRemoveAd.setVisibility(View.GONE);
    }

    /**
     * Resets the shown state, sizes the row to the page width minus both screen margins and
     * decides the reward panel. Example: exposureNum 5 with a non-empty remark shows the panel
     * once ChapterAdInserter's page-turn count reaches 5, and hides it at 4.
     */
    @Override
    public void bindView(ViewGroup contentView) {
        // reset
        fallbackShown = false;

        if (binding == null)
            return;

        // 默认显示资源
        binding.defaultBg.setImageResource(R.drawable.icon_default_native_advertise);

        // 广告单行的显示宽度
        int width = (int) (getWidth2() - ScreenMargins.getLeftMargin() - ScreenMargins.rightMargin);
        //布局默认参数
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // A freshly inflated view may have no layout params yet, so they are created here;
        // existing ones are changed in place.
        if (null == layoutParams) {
            contentView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        applyPadding(isPageInsertMode());

        ProtocolData.WatchVideoDelAdVo watchVideoDelAdVo = data.watchVideoAdInfo;
        // 判断是否翻页超过了一定的值,如果超过了show出观看激励视频的按钮
        boolean flag = watchVideoDelAdVo != null && !StringUtils.isEmpty(watchVideoDelAdVo.remark)
                && ChapterAdInserter.getPageTurnCount() >= watchVideoDelAdVo.exposureNum;
        binding.advertiseMessage.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.advertiseIcon.setVisibility(flag ? View.VISIBLE : View.GONE);
        binding.panelReward.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            binding.advertiseMessage.setText(watchVideoDelAdVo.remark);
        }
    }

    /**
     * Inflates the native-ad layout and exposes its views to the ad SDK through the NativeAdView2
     * roles, mapping each role to the binding field returned below. The call-to-action button
     * drawable depends on ActivityGuard's answer for this view, and the ad badge gets a 0.5dp pink
     * outline with 3dp corners.
     */
    public final NativeAdView2 createAdViewHolder() {
        boolean canFinish = ActivityGuard.isViewFinishAllowed(binding.rootView);
        Context context = binding.rootView.getContext();
        LayoutReadNativeAdBinding adBinding = LayoutReadNativeAdBinding.inflate(LayoutInflater.from(context), null, false);
        adBinding.cta.setBackground(TextViewHelper.createButtonDrawable(context, canFinish, AppUtils.dpToPxPlain(33.0F)));
        int color = Color.parseColor("#FFFD3993");
        adBinding.adNotificationView.setBackground(DrawableUtils.createDrawable(context, Color.TRANSPARENT, color, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3.0F)));
        return new NativeAdView2() {
            @Override
            public TextView getHeadlineView() {
                return adBinding.primary;
            }

            @Override
            public TextView getBodyView() {
                return adBinding.body;
            }

            @Override
            public ViewGroup getAdvertiserView() {
                return adBinding.rootLayout;
            }

            @Override
            public TextView getIconView() {
                return adBinding.secondary;
            }

            @Override
            public ImageView getImageView() {
                return adBinding.icon;
            }

            @Override
            public TextView getPriceView() {
                return adBinding.cta;
            }

            @Override
            public ViewGroup getMediaContent() {
                return adBinding.mediaView;
            }

            @Override
            public ViewGroup getStarRating() {
                return adBinding.ratingBar;
            }
        };
    }

    @Override
    public ViewGroup createView(Context context) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_chapter_advertise, null);
    }

    /**
     * Flags of zero or below mean page-insert mode; any positive flag means a chapter-end ad.
     */
    public final boolean isPageInsertMode() {
        return getFlags() <= 0L;
    }

    /**
     * Taps rejected by checkDeviceFlag for this view's hash code and a 1000 window are dropped, to
     * avoid double handling.
     */
    @Override
    public void onClick(View v) {
        if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {// 防重点
            return;
        }

        int id = v.getId();
        String ndaction = "";
        // The reward panel runs the watch-video action; nothing is dispatched when the action
        // string is empty.
        if (id == R.id.panel_reward) {
            setRewardPanelVisible(false);
            if (data != null && data.watchVideoAdInfo != null) {
                ndaction = data.watchVideoAdInfo.adNdaction;
            }

            Activity activity = ActivityUtils.getActivity(v);
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            if (!StringUtils.isEmpty(ndaction)) {
                ActionDispatcher.executeWithCallback(activity, ndaction, new NdActionHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        // When the action handler answers with message WHAT_AD_REWARD, the page-turn counter
                        // is reset and the chapter is reloaded. The reload only happens if the
                        // activity still exists and is a TextViewerActivity. The activity is held
                        // weakly because the callback can outlive it.
                        if (msg.what == NdActionHandler.WHAT_AD_REWARD) {
                            ChapterAdInserter.clearPageTurnCount();
                            Activity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                return false;
                            }
                            if (activity instanceof TextViewerActivity) {
                                TextViewerActivity textActivity = (TextViewerActivity) activity;
                                textActivity.reloadCurrentChapter();
                            }
                        }
                        return false;
                    }
                }) {

                });
            }
        } else if (id == R.id.remove_ad) {
            if (data != null && data.delAdInfo != null) {
                ndaction = data.delAdInfo.delAdUrl;
            }

            if (!StringUtils.isEmpty(ndaction)) {// 跳转删除广告的页面
                // The remove-ad action is opened with request_code 178 appended to its URL, and no
                // callback is attached.
                ActionDispatcher.executeForViewWithCallback(v, ActionHandler.appendUrlParam(ndaction, "request_code", 178), null);
            }
        }


    }

    /**
     * Needs the row attached with a live binding. The warehouse is looked up once from an activity
     * that implements WareHouseProvider and then kept in the field; without one no load happens.
     */
    public final void loadAd() {
        if (!attached) {
            return;
        }

        if (binding == null) {
            return;
        }

        List<AdvertiseHelper.AdvertiseItem> ads = data.advertises;

        if (wareHouse == null) {
            Activity activity = ActivityUtils.getActivity(contentView);
            if (activity instanceof WareHouseProvider) {
                wareHouse = ((WareHouseProvider) activity).getWareHouse();
            }
        }

        if (wareHouse == null) {
            return;
        }

        // Only page-insert slots may reuse an already cached ad; chapter-end slots always start a
        // fresh request.
        if (isPageInsertMode()) {
            NormalAdvertise ad = wareHouse.findCachedAd(ads);
            if (ad != null) {
                showAd(ad);
                return;
            }
        }

        loadAdAt(ads, 0);
    }

    /**
     * Runs from the ad's exposure callback. It shows the remove-ad entry when delAdInfo allows it
     * and has remark text, drops the placeholder image, switches to the shown background and
     * foreground, asks for a relayout and counts one more page turn toward the reward-panel
     * threshold.
     */
    public final void showRemoveAd() {
        if (binding == null)
            return;
        try {
            ProtocolData.DelAdInfo delAdInfo = data == null ? null : data.delAdInfo;
            boolean visible = delAdInfo != null && delAdInfo.isShowDelAd && !StringUtils.isEmpty(delAdInfo.delAdRemark);

            binding.panelRemoveAd.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                binding.removeAd.setText(data.delAdInfo.delAdRemark);
            }

            /*********************页尾广告显示************************/
            binding.defaultBg.setImageDrawable(null);
            fallbackShown = true;
            updateBackground(fallbackShown);

            notifyUpdate();
            ChapterAdInserter.incrementPageTurnCount();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A null ad still clears the nativeAd field before returning.
     */
    public final void showAd(NormalAdvertise nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        ProtocolData.DelAdInfo delAdInfo = data == null ? null : data.delAdInfo;
        boolean visible = delAdInfo != null && delAdInfo.isShowDelAd && !StringUtils.isEmpty(delAdInfo.delAdRemark);

        binding.panelRemoveAd.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.removeAd.setText(data.delAdInfo.delAdRemark);
        }

        // The SDK callbacks hold the paragraph only weakly, so after recycling they find either no
        // paragraph or a null binding and return null containers.
        WeakReference<AdvertiseParagraph> paragraphRef = new WeakReference<>(this);
        Activity activity = ActivityUtils.getActivity(binding.rootView);
        int adPosition = data.adPosition;

        String eventName = isPageInsertMode() ? "pageInsertShow" : "chapterEndNativeAdShow";
        nativeAd.loadAd(new AdContainerProvider() {
            @Override
            public NativeAdView2 getNativeAd() {
                AdvertiseParagraph thiz = paragraphRef.get();
                return thiz == null ? null : thiz.createAdViewHolder();
            }

            @Override
            public ViewGroup getContainer() {
                AdvertiseParagraph thiz = paragraphRef.get();
                return thiz == null || thiz.binding == null ? null : thiz.binding.adContainer;
            }
        }, null, new ChangduNormalAdvertiseAdapter(activity, adPosition, eventName) {
            @Override
            public void onADClicked(AdvertiseInfo advertiseInfo) {
                super.onADClicked(advertiseInfo);
                // A click on the ad resets the page-turn counter, so the reward panel needs the
                // full exposureNum of turns again.
                ChapterAdInserter.clearPageTurnCount();
            }

            @Override
            public void onAdExposure(AdvertiseInfo advertiseInfo) {
                super.onAdExposure(advertiseInfo);
                AdvertiseParagraph thiz = paragraphRef.get();
                if (thiz != null) {
                    thiz.showRemoveAd();
                }
            }
        });
    }

    /**
     * Only emits a tracking event for the ad-free button with the given shown state; it does not
     * change the panel's visibility.
     */
    public final void setRewardPanelVisible(boolean isShown) {
        EventTracker.trackElementChecked(contentView, TrackingConstants.adFreeButton.positionId, null, isShown, chapterInfo, null);
    }

    /**
     * Acts as the recycle step: marks the row detached first so in-flight callbacks bail out,
     * cancels the pending request, unregisters the scheduled load, releases the ad, clears the
     * container and drops the binding. loadScheduled is reset so a later bind can schedule a new
     * load.
     */
    @Override
    public void onStart() {
        attached = false;
        if (wareHouseListener != null) {
            if (wareHouse != null) {
                wareHouse.cancelRequest(wareHouseListener);
            }
            wareHouseListener = null;
        }

        if (activityCallback != null) {
            ActivityRunner.unregister(contentView, activityCallback);
            activityCallback = null;
        }

        if (nativeAd != null) {
            AdvertiseHelper.release(nativeAd);
            nativeAd = null;
        }

        // 回收视图绑定
        if (binding != null) {
            binding.adContainer.removeAllViews();
            binding.panelRemoveAd.setOnClickListener(null);
            binding = null;
        }

        loadScheduled = false;

        super.onStart();
    }

    /**
     * Requests the ad at index alone and, on error, reports it and moves to index + 1. Example:
     * three items where the first two fail end with a request for the third; an error on the third
     * stops the chain because index 3 is out of range.
     */
    public final void loadAdAt(List<AdvertiseHelper.AdvertiseItem> ads, int index) {
        if (!attached) {
            return;
        }

        if (binding == null) {
            return;
        }

        if (wareHouse == null) {
            return;
        }

        if (index < 0 || index >= ads.size()) {
            return;
        }

        AdvertiseHelper.AdvertiseItem ad = ads.get(index);

        final boolean isPageInsert = isPageInsertMode();
        // A page-insert slot whose next ad differs in orientation from the current one records the
        // new orientation and asks for a relayout before the request.
        if (isPageInsert && ad.isVertical != vertical) {
            applyPadding(ad.isVertical);
            notifyUpdate();
        }

        Bundle config = new Bundle();
        config.putString("KEY_SOURCE", "Core1");
        config.putBoolean("KEY_IS_VERTICAL", ad.isVertical);
        final String eventName = isPageInsert ? "pageInsertLoad" : "chapterEndNativeAdLoad";
        config.putString("position", eventName);

        // A one-element list is passed so the warehouse tries exactly this item and the fallback
        // order stays under this method's control.
        List<AdvertiseHelper.AdvertiseItem> l = new ArrayList<>();
        l.add(ad);
        WeakReference<AdvertiseParagraph> advertiseParagraphWeakReference = new WeakReference<>(this);

        // 这里是要自己请求广告了
        wareHouseListener = wareHouse.enqueueRequest(l, config, new AdLoadListener<NormalAdvertise>() {
            @Override
            public void onAdLoad(NormalAdvertise ad) {
                AdvertiseParagraph thiz = advertiseParagraphWeakReference.get();
                // Results arriving after onStart or after garbage collection are ignored.
                if (thiz == null || !thiz.attached) {
                    return;
                }

                thiz.showAd(ad);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo ad) {
                // do nothing
            }

            @Override
            public void onAdError(AdvertiseError error) {
                AdvertiseParagraph thiz = advertiseParagraphWeakReference.get();
                if (thiz == null || !thiz.attached) {
                    return;
                }

                CrashReporter.report(error, eventName);
                thiz.loadAdAt(ads, index + 1);
            }

            @Override
            public void onEvent(String eventName, Bundle info) {
                // do nothing
            }
        });
    }

    /**
     * Schedules at most one load per binding cycle; loadScheduled stays set until onStart. Any
     * earlier runnable is unregistered before the new one is registered with ActivityRunner
     * against contentView, and that runnable calls loadAd.
     */
    public final void registerActivityCallback() {
        if (loadScheduled) {
            return;
        }

        loadScheduled = true;

        ManagedRunnable r = activityCallback;
        if (r != null) {
            ActivityRunner.unregister(contentView, r);
        }

        activityCallback = new ManagedRunnable() {
            @Override
            public void execute() {
                loadAd();
            }
        };

        ActivityRunner.register(contentView, activityCallback);
    }

    /**
     * Records the orientation; the padding applied is the same left and right screen margins for
     * both orientations.
     */
    public final void applyPadding(boolean vertical) {
        if (binding == null)
            return;

        this.vertical = vertical;

        binding.rootView.setPadding(ScreenMargins.getLeftMargin(), 0, ScreenMargins.rightMargin, 0);
    }

    /**
     * Calls updateBackground, which reads binding without a null check, so binding must be live.
     */
    public final void resetBackground() {
        updateBackground(false);
    }

    /**
     * Night mode uses 45% white. Day mode uses 60% white once the ad is shown and 20% before, all
     * with 4dp corners. The placeholder image is cleared after showing and otherwise picked by the
     * reading mode.
     */
    public final void updateBackground(boolean fallbackShown) {
        int bgColor;

        final boolean nightMode = ReadSettings.getInstance().isNightMode();
        if (nightMode) {
            bgColor = ColorUtils.withAlpha(Color.WHITE, 0.45f);
        } else {
            if (fallbackShown) {
                bgColor = ColorUtils.withAlpha(Color.WHITE, 0.6f);
            } else {
                bgColor = ColorUtils.withAlpha(Color.WHITE, 0.2f);
            }
        }

        Drawable shapeDrawable = DrawableUtils.createDrawable(binding.defaultBg.getContext(), bgColor, Color.TRANSPARENT, 0, AppUtils.dpToPxPlain(4f));
        ViewCompat.setBackground(binding.defaultBg, shapeDrawable);
        binding.defaultBg.setImageResource(fallbackShown ? 0 : (nightMode ? R.drawable.icon_default_native_advertise : R.drawable.icon_default_native_advertise_night));

        updateForeground(fallbackShown);
    }

    /**
     * Dims the ad container with a translucent black layer only in day mode after the ad is shown;
     * otherwise any foreground is removed.
     */
    public final void updateForeground(boolean fallbackShown) {
        if (binding == null) {
            return;
        }

        binding.adContainer.setForeground(ReadSettings.getInstance().isNightMode() || !fallbackShown ? null : new ColorDrawable(Color.parseColor("#66000000")));
    }

    /**
     * Per-slot inputs: the reported position, the ordered ads tried by loadAdAt, and the optional
     * remove-ad and reward-video settings.
     */
    public static class ParagraphData {
        public int adPosition;
        // 广告数据
        public List<AdvertiseHelper.AdvertiseItem> advertises;
        // 删除广告的数据
        public ProtocolData.DelAdInfo delAdInfo;
        // 广告激励视频数据
        public ProtocolData.WatchVideoDelAdVo watchVideoAdInfo;
    }

}
