/*
 * Shows the launch screen: it first tries third-party splash ads and, if none is supported or one
 * fails, shows a locally cached image ad, then moves on when a timer or the skip button fires. The
 * presenter drives the flow from onCreate and calls back through showAdList, showCountdown,
 * launchIntent and handleUrl. The activity owns the views and a single jump Runnable posted on the
 * shared main handler. scheduleJump replaces any pending jump, and launchIntent cancels it before
 * navigating. Back key presses are swallowed.
 */
package com.tormelin.splash;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.advertise.AbstractAdvertise;
import com.tormelin.advertise.AdItemConverter;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.SplashAdvertiseListener;
import app.text2.StringUtils;
import app.text2.UrlEncoder;
import adreport.EventTracker;
import com.tormelin.home.SplashAdInfo;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.splash.contract.SplashPresenter;
import com.tormelin.mvp.splash.contract.SplashView;
import com.tormelin.mvp.splash.SplashPresenterImpl;
import com.tormelin.netprotocol.ProtocolData;
import app.data.AppUtils;
import com.tormelin.AppConfig;
import com.tormelin.zone.ShowInfoBrowserActivity;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.StyleActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
@NBSInstrumented
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView {

    /**
     * Consecutive values 1 to 4, each derived from the previous one, so the sequence stays
     * contiguous if the first value changes.
     */
    public static final int KIND_1 = 1;
    public static final int KIND_2 = KIND_1 + 1;
    public static final int KIND_3 = KIND_2 + 1;
    public static final int KIND_4 = KIND_3 + 1;
    //默认跳转延时（毫秒）
    private final long defaultDelay = 3000L;

    public NBSTraceUnit traceUnit;
    private ViewGroup adContainer;
    private View loadingView;
    private TextView timerView;
    private View platformIcon;
    /**
     * Holds the activity only weakly, so the delayed background message posted in initView does
     * not keep a finished activity alive.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);
    /**
     * Last countdown value shown by showCountdown; it is reset to 0 on an ad click and read on
     * dismissal to decide whether the dismissal counts as a skip.
     */
    private int countdownSeconds = 0;

    /**
     * 延时设置加载背景
     */
    private static class WeakActivityHandler extends Handler {

        private final WeakReference<SplashActivity> activityRef;

        public WeakActivityHandler(SplashActivity theActivity) {
            activityRef = new WeakReference<SplashActivity>(theActivity);
        }

        /**
         * Any message, whatever its what value, only swaps in the loading background, and only
         * while the activity is still reachable.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                activityRef.get().showLoadingBackground();
            }
        }
    }

    /**
     * Runs about 500 ms after initView through the weak handler.
     */
    private void showLoadingBackground() {
        if (loadingView != null) {
            loadingView.setBackgroundResource(R.drawable.bg_bookshelf_load);
        }
    }

    /**
     * Left empty so the splash screen opens without an enter animation.
     */
    @Override
    protected void enterAnimation() {
    }

    /**
     * Shows the cached image ad. If the info is null or the image file is missing, it only
     * schedules the jump to the next screen after 2 seconds.
     */
    private void showAd(final SplashAdInfo adInfo) {
        if (null == adInfo || !new File(adInfo.imagePath).exists()) {
            scheduleJump(2 * 1000);
            return;
        }
        new BitmapDrawable(getResources(), adInfo.imagePath);

        // Clears any pending jump so the ad gets its full duration; a fresh jump is scheduled at
        // the end of this method.
        cancelJumpTask();

        // Ad type 1 hides the platform icon below.
        boolean third = adInfo.type == 1;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), adInfo.imagePath);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (null == adContainer) {
            adContainer = this.findViewById(R.id.gdtad);
        }
        if (null != adContainer) {
            adContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        imageView.setImageDrawable(bitmapDrawable);
        // Consumes every touch event. A click is forwarded at most once per 2000 ms window, keyed
        // on this view's hash.
        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AppUtils.isClickAllowed(v.hashCode(), 2000)) {
                    getPresenter().onAdImageClick(adInfo.link);
                }
                return true;
            }
        });
        if (third && platformIcon != null) {
            platformIcon.setVisibility(View.GONE);
        }

        if (timerView != null) {
            timerView.setText(R.string.jump_to);
        }
        // Hides the loading view; a delay of 0 still posts, so this happens after the current
        // message.
        setLoadingVisible(false, 0);
        getPresenter().startCountdown(adInfo.duration);
        setAdTimerVisible(true);
        // Duration is in seconds, so 5 becomes a 5000 ms jump. A duration of 0 or less falls back
        // to the 3000 ms default inside scheduleJump.
        scheduleJump(adInfo.duration * 1000L);
    }

    private void setAdTimerVisible(boolean visible) {
        if (timerView != null) {
            timerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates the jump Runnable once and reuses it. Removing it before posting keeps at most one
     * pending jump, so each call replaces the previous deadline. Example: delay 0 waits 3000 ms,
     * and delay 1 jumps almost at once.
     */
    public void scheduleJump(long delay) {
        if (this.jumpRunnable == null) {
            jumpRunnable = new Runnable() {
                @Override
                public void run() {
                    // Does nothing if the presenter is gone; otherwise it stops the countdown and
                    // asks the presenter to go to the next screen.
                    if (getPresenter() == null) {
                        return;
                    }

                    getPresenter().stopCountdown();
                    getPresenter().gotoNext(true);
                }
            };
        }
        ApplicationInit.mainHandler.removeCallbacks(jumpRunnable);
        ApplicationInit.mainHandler.postDelayed(jumpRunnable, delay <= 0 ? defaultDelay : delay);
    }

    private Runnable jumpRunnable;

    /**
     * Builds the label as the jump_to string, a space, then the seconds, so 3 shows "<jump_to> 3".
     * timerView must already be set by initView.
     */
    @Override
    public void showCountdown(int second) {
        countdownSeconds = second;
        String s = getString(R.string.jump_to) + " " + second;
        timerView.setText(s);
    }

    @Override
    public void cancelJumpTask() {
        // A no-op before the first scheduleJump, because the Runnable is created lazily.
        if (null != jumpRunnable) {
            ApplicationInit.mainHandler.removeCallbacks(jumpRunnable);
        }

    }

    /**
     * Cancels the pending jump first so the Runnable cannot fire gotoNext after navigation has
     * already started.
     */
    @Override
    public synchronized void launchIntent(final Intent intent, boolean bFinishSelf) {
        cancelJumpTask();
        startActivity(intent);
        if (bFinishSelf) {
            finish();
        }
    }

    /**
     * Converts the server ad items for the splash ad loader. Supported items go to the loader;
     * with none, or on a loader error, the cached image path in showAd is used.
     */
    @Override
    public void showAdList(int type, String json, final SplashAdInfo adInfo, List<ProtocolData.Response_1019_AdItem> list) {
        List<AdvertiseHelper.AdvertiseItem> adItemList = AdItemConverter.buildSplashItems(list);
        // In debug builds the list is replaced by one test item, whatever the server sent.
        if (AppConfig.debug) {
            if (adItemList == null) {
                adItemList = new ArrayList<>();
            }
            adItemList.clear();
            AdvertiseHelper.AdvertiseItem adItem = new AdvertiseHelper.AdvertiseItem();
            adItem.sdkType = AdSdkType.HUAWEI;
            adItem.adType = AdType.SPLASH;
            adItem.adId = "testd7c5cewoj6";
            adItemList.add(adItem);
        }
        if (adItemList != null && AdvertiseHelper.hasSupportedAd(adItemList)) {

            // Relies on adContainer being found in initView. The bottom margin reserves the bottom
            // area of the layout while a third-party ad shows.
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = getResources().getDimensionPixelSize(R.dimen.adv_bottom_height);
            }
            adContainer.setLayoutParams(layoutParams);
            // Load, loaded and event callbacks are ignored. Exposure, click, tick and dismissal
            // are tracked and forwarded to the presenter's ad callback.
            AdvertiseHelper.loadSplashAd(adItemList, AdvertiseHelper.buildEventParams("splashAdLoad"), new SplashAdvertiseListener() {
                @Override
                public void onAdLoad(AbstractAdvertise ad) {

                }

                @Override
                public void onAdLoaded(AdvertiseInfo info) {

                }

                @Override
                public void onEvent(String eventId, Bundle bundle) {

                }

                @Override
                public void onAdExposure(AdvertiseInfo info) {
                    EventTracker.getInstance().onEvent(SplashActivity.this, "GG-KP-000", AdvertiseHelper.buildEventParams("开屏广告-成功展示"));
                    if (null != getPresenter()) {
                        getPresenter().getAdCallback().onAdShown();
                    }
                }

                @Override
                public void onADClicked(AdvertiseInfo info) {
                    // Clearing the seconds means a dismissal that follows a click is not reported
                    // as a skip.
                    countdownSeconds = 0;
                    EventTracker.getInstance().onEvent(SplashActivity.this, "GG-KP-001", AdvertiseHelper.buildEventParams("开屏广告-点击"));
                    if (null != getPresenter()) {
                        getPresenter().getAdCallback().onAdClicked();
                    }
                }

                @Override
                public void onADTick(long countTimeMs) {
                    // A tick from the ad SDK makes the skip timer visible even if showAd never
                    // ran.
                    if (timerView != null) {
                        timerView.setVisibility(View.VISIBLE);
                    }
                    if (null != getPresenter()) {
                        getPresenter().getAdCallback().onTick(countTimeMs);
                    }
                }

                @Override
                public void onADDismissed() {
                    Object tag = timerView == null ? null : timerView.getTag();
                    // Logs a skip only when the timer's tag is the TENCENT value by identity and
                    // more than one second was left, for example dismissed at 3 seconds but not at
                    // 1.
                    if (tag != null && tag == AdSdkType.TENCENT && countdownSeconds > 1) {
                        EventTracker.getInstance().onEvent(SplashActivity.this, "GG-KP-002", AdvertiseHelper.buildEventParams("开屏广告-跳过"));
                    }
                    if (null != getPresenter()) {
                        getPresenter().getAdCallback().onAdClosed();
                    }
                }

                @Override
                public void onAdError(AdvertiseError error) {
                    // Falls back to the cached image. That path schedules its own jump if the
                    // image file is missing, so the screen still moves on.
                    showAd(adInfo);
                }
            });
        } else {
            showAd(adInfo);
        }
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenterImpl(this);
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible, int delayMillis) {
        if (loadingView != null) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingView != null) {
                        loadingView.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public Intent createIntent(Class cls) {
        return new Intent(this, cls);
    }

    /**
     * Routes by prefix; indexOf(...) == 0 is a starts-with test. An empty URL is ignored.
     */
    @Override
    public void handleUrl(String navUrl) {
        if (StringUtils.isEmpty(navUrl)) {
            return;
        }

        // 处理ndaction:开头的导航
        if (navUrl.indexOf("ndaction:readbyte") == 0) {
            // This readbyte case must be tested before the general "ndaction:" case, since such
            // URLs also match that prefix.
            Bundle extras = new Bundle();
            extras.putString("code_visit_url", navUrl);
            Intent intent = createIntent(StyleActivity.class);
            intent.putExtras(extras);
            launchIntent(intent, true);
        } else if (navUrl.indexOf("ndaction:") == 0) {
            // Other ndaction URLs run through the action helper, and the splash screen finishes
            // without going through launchIntent.
            NdActionHelper.from(this).execute(null, navUrl, null, null);
            finish();
        } else {
            // 帮助编码
            String encodeUrl = UrlEncoder.encode(navUrl);
            Bundle extras = new Bundle();
            extras.putString("code_visit_url", encodeUrl);
            extras.putBoolean("from_book_store", true);
            extras.putBoolean("need_to_append_sessionid", false);
            Intent intent = createIntent(ShowInfoBrowserActivity.class);
            intent.putExtras(extras);
            launchIntent(intent, true);
        }


    }

    /**
     * The order matters: layout and initView must run before presenter.start, because presenter
     * callbacks use the views found there. The NBS calls bracket creation for tracing.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        initView();
        getPresenter().start();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Tells the presenter first, then lets the base class pause.
     */
    protected void onPause() {
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 作为启动图片，不再响应后退键
     */
    public void onBackPressed() {
    }

    /**
     * Exceptions thrown by the base onResume are caught and printed, so the presenter's resume and
     * the closing instrumentation call still take effect.
     */
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        getPresenter().onResume();
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void exitAnimation() {
        super.exitAnimation();
    }

    /**
     * Returning false for the back key stops it from reaching onKeyDown or onBackPressed. Together
     * with the empty onBackPressed, this keeps back from leaving the splash screen.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Turns off the base activity's fling-to-exit gesture on this screen.
     */
    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Returns the intent this activity was launched with.
     */
    @Override
    public Intent getUPActIntent() {
        return getIntent();
    }

    /**
     * Must run before the presenter starts. It finds the views, queues the delayed loading
     * background, hides the timer until an ad shows, and wires the skip button.
     */
    public void initView() {
        adContainer = findViewById(R.id.gdtad);
        loadingView = findViewById(R.id.loading);
        // 设置背景图
        handler.sendEmptyMessageDelayed(0, 500);
        timerView = findViewById(R.id.et_adv_timer);
        timerView.setVisibility(View.GONE);
        platformIcon = findViewById(R.id.plathform_icon);
        timerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Throttles skip clicks to one per 3000 ms. Skipping reschedules the jump with a 1
                // ms delay, which replaces the ad-duration jump.
                if (AppUtils.isClickAllowed(v.hashCode(), 3000)) {
                    EventTracker.getInstance().onEvent(SplashActivity.this, "GG-KP-002", AdvertiseHelper.buildEventParams("开屏广告-跳过"));
                    scheduleJump(1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Keeps the screen on while the ad container is shown.
        adContainer.setKeepScreenOn(true);
    }
}
