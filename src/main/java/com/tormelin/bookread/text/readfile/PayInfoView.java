/*
 * Drives the paid-chapter section inside the reader. bindData takes a server response (an
 * Action_20018_Response, or otherwise a BuyResponse) and the chapter, fills the balance, coupon
 * and hint views, and hands the relevant parts to the panels that onFinishInflate builds around
 * ViewStubs. Panel listeners send user taps to analytics, to chapter reloads through
 * BookActions.reloadChapter with a flag word built by getUnlockFlags, or to payment flows. Before
 * a payment starts, a PayManager listener is registered so that a finished payment comes back
 * through handleBuyResult and onBuyClick. setColor restyles everything for day or night mode and
 * runs at the end of bindData and onThemeChanged. onFinishInflate must run before bindData,
 * setColor, onThemeChanged or setViewerHost, because they use the views and the panels array it
 * creates.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import analytics.AnalyticsHub;
import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recharge.PayHelper;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.SpanUtils;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.BookActions;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.ViewerActivity;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import com.ralmetix.app.PayActivity;
import com.ralmetix.util.PayConfigHelper;
import com.ralmetix.util.PayConfigs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import prefs.PreferenceHelper;
import app.stat.TrackParams;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;

/**
 * - PayInfoView 付费/阅读控制 UI 的容器
 * - 所有面板（VIP / 整本购买 / 解锁 / 充值 / 广告）都通过 ViewStub 懒加载管理
 */
public class PayInfoView extends LinearLayout implements ReadFileCallbacks.OnActionListener, Exposable {

    /**
     * Last response passed to bindData. setColor reads its message and original coins, and the
     * refresh button uses its type to choose the first reloadChapter argument. Anything that is
     * not an Action_20018_Response is cast to BuyResponse.
     */
    public BaseNdData ndData;
    /**
     * Chapter bound by bindData and may be null. Listeners then fall back to an empty analytics
     * string, and sendBuyEvent sends nothing.
     */
    public BookChapterInfo chapterInfo;
    /**
     * One reusable holder for the unlock panel. bindData overwrites its fields only when a
     * non-empty title was resolved, and passes null to the panel otherwise, so fields from an
     * earlier bind stay in it.
     */
    public final MulityWmlPanel.MulityWmlPanelData unlockState = new MulityWmlPanel.MulityWmlPanelData();

    // new user
    public static final String NEW_USER_DISPENSE_TAG = "DISPENSE_XML_ND_NEWUSER";
    // speed unlock
    public static final String UNLOCK_VIP_SPEED_TAG = "UNLOCK_VIP_SPEED";

    // 优惠券解锁
    public TextView couponUnlockView;
    // "我的余额"
    public TextView titleBalanceView;
    public View balanceDividerView;

    //<editor-fold desc="多Panel容器">

    // VIP 章节体验面板（GradientStubView，懒加载）
    public GradientStubView vipPreviewPanel;
    // 整本购买面板（ThemedTextView，懒加载）
    public ThemedTextView fullBuyPanel;
    // 章节解锁面板（MulityWmlPanel，懒加载）
    public MulityWmlPanel unlockPanel;
    // 余额不足面板（AmountNotEnoughView，懒加载）
    public AmountNotEnoughView payPanel;
    // 看广告面板（WatchAdBannerView，懒加载）
    public WatchAdBannerView watchAdsPanel;
    // 星币充值面板（RechargePanelHolder，懒加载）
    public RechargePanelHolder coinPackPanel;
    // 广告占位面板（AdmobAdView，懒加载）
    public AdmobAdView watchAdPoint;
    // 所有面板数组
    public AbstractPanel[] panels;
    //</editor-fold>

    //<editor-fold desc="底部信息区">

    // 解锁提示信息
    public TextView msgUnlockView;
    // 我的星币
    public TextView coinsView;
    // 我的代金券
    public TextView giftsView;
    // 底部提示文案
    public TextView unlockHintView;
    // 刷新按钮
    public ImageView refreshView;

    /**
     * Posted on the main handler 1500 ms after a coin-pack countdown ends. Keeping one instance
     * lets onEnd remove a pending post before posting again, so only one refresh is queued.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            BookActions.refreshReader(false);
        }
    };

    /**
     * 父视图引用
     */
    public PayParagraphView viewerHost;

    /**
     * Must be called after onFinishInflate, since panels is null until then and the loop would
     * throw. Passes the host to each panel in the array.
     */
    public void setViewerHost(PayParagraphView viewerHost) {
        this.viewerHost = viewerHost;

        for (AbstractPanel panel : panels) {
            if (panel instanceof AbstractPanel) {
                ((AbstractPanel) panel).setHost(viewerHost);
            }
        }
    }

    /**
     * Used by the coupon button. Source flag 0 means only the bits from getUnlockFlags reach
     * reloadChapter.
     */
    private void buyCurrentChapter() {
        buySingleChapter(0, false);
    }

    /**
     * Public entry that unlocks with the caller's extra flag bits; isFree is always false on this
     * path.
     */
    public final void buyChapter(int buyFlag) {
        buySingleChapter(buyFlag, false);
    }

    /**
     * The green-bordered rectangle, tinted to the given colour through getTintedDrawable.
     */
    public final Drawable getGreenBorderDrawable(int color) {
        return getTintedDrawable(color, R.drawable.bg_rectangle_green_border);
    }

    /**
     * The drawable is mutated before the colour filter is set, so the filter does not reach the
     * shared drawable state used by other users of this resource.
     */
    public final Drawable getTintedDrawable(int color, int resId) {
        Drawable drawable = getResources().getDrawable(resId).mutate();
        // SRC_ATOP keeps the drawable's own alpha and replaces its colour, so transparent areas
        // stay transparent.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    /**
     * Every constructor ends in initView, so each inflation path gets the same setup.
     */
    public PayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = 21)
    public PayInfoView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public PayInfoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // ViewGroups skip their own onDraw by default; clearing that flag lets this layout draw.
        setWillNotDraw(false);
    }

    /**
     * Reapplies night styling, lets each panel restyle itself, then runs setColor for the views
     * this class colours directly. The panels are dereferenced without null checks, so this needs
     * onFinishInflate to have run.
     */
    public void onThemeChanged() {
        StyleApplier.applyNightStyle(this, ActivityGuard.isViewFinishAllowed(this));

        unlockPanel.applyTheme();
        payPanel.applyTheme();
        coinPackPanel.applyTheme();
        watchAdsPanel.applyTheme();
        watchAdPoint.applyTheme();
        fullBuyPanel.applyTheme();
        vipPreviewPanel.applyTheme();

        setColor();
    }

    //<editor-fold desc="OnActionListener / Exposable">

    @Override
    public void onAction() {
        // Reloads the current chapter with only the unlock flags and no chapter object.
        BookActions.reloadChapter(false, getUnlockFlags(), null);
    }

    @Override
    public void expose() {
        // The null check covers exposure before onFinishInflate. Each panel that is itself
        // Exposable is exposed, and then a view-only unlock event is reported for the bound
        // chapter.
        if (panels != null) {
            for (AbstractPanel panel : panels) {
                if (panel instanceof Exposable) {
                    ((Exposable) panel).expose();
                }
            }
        }

        if (chapterInfo != null) {
            sendUnlockEvent(null, chapterInfo.getSensorsData(), 0, true);
        }
    }

    public boolean isCouponEnabled() {
        // Delegates to the coin-pack panel's isOpaque. There is no null check, so onFinishInflate
        // must have run.
        return coinPackPanel.isOpaque();
    }

    //</editor-fold>

    //<editor-fold desc="View 生命周期">

    @Override
    public void onFinishInflate() {
        // Wires up the children once the layout is inflated. It finds the fixed views, builds each
        // panel around its ViewStub with a listener, then collects the panels into the array.
        super.onFinishInflate();

        // In the layout editor this returns early, leaving every view field and panel null.
        if (isInEditMode())
            return;

        couponUnlockView = (TextView) findViewById(R.id.coupon_unlock);
        // Tapping the coupon line unlocks the current chapter with source flag 0.
        couponUnlockView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                buyCurrentChapter();
            }
        });

        titleBalanceView = (TextView) findViewById(R.id.title_balance);
        balanceDividerView = findViewById(R.id.divider_balance);

        // Weak reference for the countdown callback, so a running timer does not keep this view
        // alive; callbacks stop once it is cleared.
        WeakReference selfRef = new WeakReference<>(this);
        //<editor-fold desc="VIP 预览 / 整本购买 / 章节解锁(含多 WML) / 支付 / 信用卡">

        vipPreviewPanel = new GradientStubView((ViewStub) findViewById(R.id.vip_preview), 0);

        // 显示全本购买
        fullBuyPanel = new ThemedTextView((ViewStub) findViewById(R.id.full_buy), 0);

        // 单章解锁（多 WML 列表）
        unlockPanel = new MulityWmlPanel((ViewStub) findViewById(R.id.panel_unlock_stub), new MulityWmlPanel.MulityWmlPanelListener() {
            @Override
            public void onRefresh() {
                // A refresh request from the unlock panel only tells the host to hide the pay
                // section.
                hidePanel();
            }

            /**
             * 自动解锁下一章曝光
             */
            @Override
            public void onExpose() {
                // Exposure of the auto-unlock-next option is reported as view-only.
                sendAutoUnlockEvent(true, false);
            }

            @Override
            public void onUnlock(View view, boolean isChecked) {
                // Reports the click and the toggle state. It then unlocks with source flag 64 and
                // passes the checked state as isFree. In buySingleChapter, isFree can clear the
                // user data flag.
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                // 点击自动解锁下一章按钮
                sendUnlockEvent(null, sensorsData, 0, false);
                sendAutoUnlockEvent(false, isChecked);
                buySingleChapter(64, isChecked);
            }

            // A chosen priced item is reported for item and page and logged as UnlockChapters. It
            // is then handed to the viewer activity through showUnlockDialog; no reload happens
            // here.
            @Override
            public void onBuy(MulityWMLInfo info) {
                // 点击解锁按钮
                sendSensorsUnlock(info, false);

                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                sendUnlockEvent(info.eleSensorsData, sensorsData, 0, false);

                AnalyticsHub.getAdapter().logEvent("UnlockChapters");
                showUnlockDialog(info);
            }

            @Override
            public void onSelect(MulityWMLInfo info) {
                // 解锁项曝光
                sendSensorsUnlock(info, true);
            }
        });

        // 余额不足（跳转充值）
        payPanel = new AmountNotEnoughView((ViewStub) findViewById(R.id.panel_pay_stub), new AmountNotEnoughView.PayActionListener() {

            @Override
            public void onPayStart() {
                // Starting a payment hides the pay section through onPayResult(false).
                onPayResult(false);
            }

            @Override
            public String getActionUrl() {
                // The book id is added only when a chapter with a non-empty bookId is bound. For
                // example, bookId 123 gives ndaction:rechargecoin(pickchannel=1&bookid=123).
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                return chapterInfo != null
                        && !TextUtils.isEmpty(chapterInfo.bookId)
                        ? "ndaction:rechargecoin(pickchannel=1&bookid=" + chapterInfo.bookId + ")"
                        : "ndaction:rechargecoin(pickchannel=1)";
            }

            @Override
            public void executeNdAction(String ndAction) {
                // Registers the pay listener with isFree false before dispatching, so a successful
                // recharge comes back through handleBuyResult.
                setPayCallback(false);
                handleNdAction(ndAction);
                AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");
            }

            @Override
            public void onPayResult(boolean visibile) {
                setPanelVisible(visibile);
            }

        });

        // 看广告面板
        watchAdsPanel = new WatchAdBannerView((ViewStub) findViewById(R.id.panel_watch_ads_stub), new AbsWatchAdsView.WatchAdsListener() {
            @Override
            public void onWatchStart() {
                // Hides the pay section while an ad plays; onWatchEnd below does nothing.
                setPanelVisible(false);
            }

            @Override
            public void onWatchEnd() {
            }
        });

        // Admob 广告点占位
        watchAdPoint = new AdmobAdView((ViewStub) findViewById(R.id.watch_ad_point), null);
        //</editor-fold>

        coinPackPanel = new RechargePanelHolder((ViewStub) findViewById(R.id.panel_coin_pack_stub), new PayPageHolder.PayPageListener() {
            @Override
            public void onBannerClicked(View v, SubscribeModuleBanner banner, int position) {
                // unused
            }

            // Forwards to onSuccess, which is empty here. Coin-pack results therefore reach this
            // view only through the PayManager listener registered before launch.
            @Override
            public void onPayResult2(PayManager.PayResult payResult) {
                onSuccess();
            }

            @Override
            public void onSuccess() {
                //unused
            }

            @Override
            public void onPayStart() {
                onPayResult(false);
            }

            @Override
            public void onChargeItemClicked(View view, ChargeItem_3707 item, ThirdPayInfo payInfo, String url) {
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                // Reports the click together with any promotion time left, or 0 when the item has
                // no active data.
                sendUnlockEvent(item.eleSensorsData, sensorsData, item.activeData == null ? 0 : item.activeData.actLeftTime, false);
                AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");

                // Without a payParam the item is turned into an nd action and routed through
                // handleNdAction; otherwise the third-party pay flow starts directly. Both paths
                // register the listener first, with isFree true only on the direct path.
                if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
                    setPayCallback(false);

                    String ndAction = PayHelper.buildChargeItemPayParams(item, url, TrackingConstants.halfScreenD);
                    handleNdAction(ndAction);
                } else {
                    setPayCallback(true);

                    PayHelper.launchChargeItemPay(ActivityUtils.fromView(view), item, payInfo, url, TrackingConstants.halfScreenD);
                }
            }

            // Same routing as charge items, except that the analytics call always passes 0 as the
            // remaining time.
            @Override
            public void onBonusClicked(View v, ChargeBonus bonus, ThirdPayInfo payInfo, String url) {
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                sendUnlockEvent(bonus.eleSensorsData, sensorsData, 0, false);
                AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");

                if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
                    setPayCallback(false);

                    String ndAction = PayHelper.buildBonusPayParams(bonus, url, TrackingConstants.halfScreenD);

                    handleNdAction(ndAction);
                } else {
                    setPayCallback(true);

                    PayHelper.launchBonusPay(ActivityUtils.fromView(v), bonus, payInfo, url, TrackingConstants.halfScreenD);
                }
            }

            @Override
            public void onNewBonusClicked(View view, CardInfo cardInfo, ThirdPayInfo payInfo, String url) {
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                // Card purchases go straight to SubsInterfereHelper, and no PayManager listener is
                // registered on this path.
                sendUnlockEvent(cardInfo.eleSensorsData, sensorsData, cardInfo.activeData == null ? 0 : cardInfo.activeData.actLeftTime, false);
                AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");

                Activity hostActivity = ActivityUtils.fromView(view);
                SubsInterfereHelper.INSTANCE.payWithCard(hostActivity, cardInfo, payInfo, url, TrackingConstants.halfScreenD);
            }

            @Override
            public void onBonusViewClick(View view) {
                BookChapterInfo chapterInfo = PayInfoView.this.chapterInfo;
                String sensorsData = chapterInfo == null ? "" : chapterInfo.getSensorsData();
                // The "more" link: reports a click, registers the pay listener, then opens the
                // coin shop.
                sendBuyEvent(null, sensorsData, 0, "更多", false);

                setPayCallback(false);

                Intent intent = new Intent(view.getContext(), CoinShopActivity.class);
                BookChapterInfo chapterInfo2 = PayInfoView.this.chapterInfo;
                // Book id and the half-screen source are added only when a chapter is bound.
                if (chapterInfo2 != null) {
                    intent.putExtra(CoinShopActivity.bookIdKey, chapterInfo2.bookId);
                    intent.putExtra(PayActivity.PAGE_SOURCE_KEY, "half");
                }
                Activity hostActivity = ActivityUtils.fromView(view);

                // When the view has no activity, the shop is not opened.
                if (hostActivity != null) {
                    hostActivity.startActivity(intent);
                }
            }

            @Override
            public void onViewClick(View view) {
            }

            @Override
            public void onReport(View v, String ndAction, int rechargeRemainTime, String content) {
                // Passes the host's chapter to recharge tracking, or null when no host is set.
                EventTracker.trackRechargeIfVisible(v, getViewerHost(PayInfoView.this) == null ? null : PayInfoView.this.viewerHost.getChapter(),
                        rechargeRemainTime, ndAction, content, true);
            }

            @Override
            public void onVipClicked(View view, StoreSvipDto dto, ThirdPayInfo info, String url, int behaviorType) {
                // SVIP purchase. A new PayManager listener that holds this view weakly is
                // installed before the pay flow starts. On success it reloads the chapter through
                // handleBuyResult with isFree false, unless the view was destroyed in the
                // meantime.
                if (view == null)
                    return;
                WeakReference hostRef = new WeakReference<>(PayInfoView.this);
                PayManager.setListener(new PayManager.PayListener() {
                    @Override
                    public void onLaunch() {
                    }

                    @Override
                    public void onPayResult2(PayManager.PayResult payResult) {
                        onSuccess();
                    }

                    @Override
                    public void onSuccess() {
                        PayInfoView view = (PayInfoView) (hostRef.get());
                        if (DeviceUtils2.isViewDestroyed(view))
                            return;
                        handleBuyResult(view, false);
                    }
                });
                PayHelper.startSvipPay(ActivityUtils.getActivity(view), dto, info, url, TrackingConstants.halfScreenD);
            }

            @Override
            public void onCardFreeClicked(View view, CardFreeBearLimit limit, int outTime) {
            }

            @Override
            public void onPayResult(boolean visibile) {
                setPanelVisible(visibile);
            }

            @Override
            public void onLaunch() {
            }
        });
        // Set once at creation to true, whatever the reader's current theme.
        coinPackPanel.setDayMode(true);

        // Countdown callbacks reach this view only through selfRef. They stop when the reference
        // is cleared or the timer view is destroyed.
        coinPackPanel.setCountdownCallback(new CountdownView.CountdownCallback<CustomCountDowView>() {

            @Override
            public void onTick(CustomCountDowView v, long leftTime) {
                PayInfoView view = (PayInfoView) (selfRef.get());
                if (view == null)
                    return;
                if (DeviceUtils2.isViewDestroyed(v))
                    return;

                // Each tick hides the pay section through the host.
                view.setPanelVisible(false);
            }

            @Override
            public void onEnd(CustomCountDowView v) {
                // Runs before the liveness checks, so BookPurchaseApi is told the timer ended even
                // when this view is gone.
                BookPurchaseApi.onCountdownEnd();

                PayInfoView view = (PayInfoView) (selfRef.get());
                if (view == null)
                    return;
                if (DeviceUtils2.isViewDestroyed(v))
                    return;

                // Hides the finished timer. Any pending hideRunnable is then removed before a new
                // one is posted for 1500 ms, so only one reader refresh is queued.
                v.setVisibility(GONE);

                ApplicationInit.mainHandler.removeCallbacks(getHideRunnable(view));
                ApplicationInit.mainHandler.postDelayed(view.hideRunnable, 1500);
            }

        });

        // expose and setViewerHost visit the panels in this order. watchAdPoint is not in the
        // array, so it gets neither call.
        panels = new AbstractPanel[]{
                coinPackPanel, payPanel, watchAdsPanel, unlockPanel, vipPreviewPanel, fullBuyPanel, unlockPanel
        };

        //<editor-fold desc="底部信息 / 刷新">

        msgUnlockView = (TextView) findViewById(R.id.msg_unlock);
        coinsView = (TextView) findViewById(R.id.coins);
        giftsView = (TextView) findViewById(R.id.gifts);
        unlockHintView = (TextView) findViewById(R.id.unlock_hint);

        refreshView = (ImageView) findViewById(R.id.refresh);
        refreshView.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Reloads with flag 1. The first argument is true only when the bound response is
                // an Action_20018_Response.
                BookActions.reloadChapter(getNdData(PayInfoView.this) instanceof ProtocolData.Action_20018_Response, 1, null);
            }
        });
        //</editor-fold>
    }

    @Override
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        // Any Throwable from the framework's accessibility dispatch is caught here and goes no
        // further.
        try {
            super.sendAccessibilityEventUnchecked(event);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
    //</editor-fold>

    @MainThread
    public void setColor() {
        // Colours the views this class owns for the current day or night setting, then fills
        // msgUnlockView from the bound response. Must run on the main thread after
        // onFinishInflate.
        Context context = getContext();
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        // The coupon background is rebuilt on every call, so it follows the current mode.
        ViewCompat.setBackground(couponUnlockView, DrawableUtils.createDrawable(
                context,
                Color.TRANSPARENT,
                Color.parseColor(isDayMode ? "#f8e4ce" : "#4df8e4ce"),
                AppUtils.dpToPxPlain(1f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 28f)
        ));
        couponUnlockView.setTextColor(
                Color.parseColor(isDayMode ? "#d98f45" : "#a25b14")
        );

        // This generic style pass runs before the explicit colours below, so those colours
        // override it on the same views.
        StyleApplier.applyStyleRecursive(this, isDayMode ? 0 : 1);

        // The secondary views derive from the reader's text colour, with withAlpha at 0.6 for the
        // hint, its arrows, the refresh icon, the title and the divider.
        int fontColor0 = ReadSettings.getInstance().getTextColor();
        int fontColor1 = Color.parseColor(isDayMode ? "#333333" : "#99ffffff");
        // The message is painted translucent red only when bindData tagged it for the BuyResponse
        // resultState 10015 case. Otherwise it uses the mode's secondary text colour.
        int msgColor = msgUnlockView.getTag(R.id.style_click_wrap_data) != null
                && NEW_USER_DISPENSE_TAG.equalsIgnoreCase(msgUnlockView.getTag(R.id.style_click_wrap_data).toString())
                ? Color.parseColor("#88ff0000") : fontColor1;
        msgUnlockView.setTextColor(msgColor);

        int fontColor2 = ColorUtils.withAlpha(fontColor0, 0.6f);
        unlockHintView.setTextColor(fontColor2);

        int leftDrawableResId = R.drawable.unlock_hint_left;
        int rightDrawableResId = R.drawable.unlock_hint_right;

        // Both hint arrows are tinted to the same colour as the hint text.
        unlockHintView.setCompoundDrawablesWithIntrinsicBounds(
                DrawableUtils.tintDrawableRes(unlockHintView.getContext(), fontColor2, leftDrawableResId),
                null,
                DrawableUtils.tintDrawableRes(unlockHintView.getContext(), fontColor2, rightDrawableResId),
                null
        );

        refreshView.setImageDrawable(
                DrawableUtils.tintDrawableRes(refreshView.getContext(), ColorUtils.withAlpha(fontColor0, 0.6f), R.drawable.icon_refresh_pay_2)
        );

        titleBalanceView.setTextColor(ColorUtils.withAlpha(fontColor0, 0.6f));

        balanceDividerView.setBackgroundColor(ColorUtils.withAlpha(fontColor0, 0.6f));

        coinsView.setTextColor(fontColor0);

        giftsView.setTextColor(fontColor0);

        // With no bound response both strings stay empty and the message is hidden.
        String tips = "";
        String unlockCoins = "";

        if (this.ndData != null) {
            BaseNdData ndData = this.ndData;
            if (ndData instanceof ProtocolData.Action_20018_Response) {
                ProtocolData.Action_20018_Response action20018Response = (ProtocolData.Action_20018_Response) ndData;
                tips = action20018Response.message;
                unlockCoins = action20018Response.originalCoins;
            } else {
                ProtocolData.BuyResponse buyResponse = (ProtocolData.BuyResponse) ndData;
                tips = buyResponse.message;
                unlockCoins = buyResponse.originalCoins;
            }
        }

        // Empty tips hide the message; otherwise highlightMessage may splice the original coins
        // into it.
        boolean isEmpty = StringUtils.isEmpty(tips);
        msgUnlockView.setVisibility(isEmpty ? GONE : VISIBLE);
        if (!isEmpty) {
            msgUnlockView.setText(highlightMessage(tips, unlockCoins));
        }

        refreshResponseState();
    }

    //<editor-fold desc="数据绑定">

    public void bindData(BaseNdData data, long objectId, BookChapterInfo chapter) {
        boolean isSpeedUnlock = false;
        boolean isShowAutoBuyNext = false;

        String title = null;
        // Stored first so that setColor at the end reads this response.
        this.ndData = data;

        this.chapterInfo = chapter;

        // The new-user tag is cleared on each bind; only the BuyResponse 10015 branch sets it
        // again.
        msgUnlockView.setTag(R.id.style_click_wrap_data, null);
        List<MulityWMLInfo> unlockMWmlInfoList = null;
        Response_20002_AmountNotEnough amountNotEnough = null;

        int money = 0;
        int giftMoney = 0;
        ProtocolData.WholeBookBuy wholeBookBuy = null;
        ProtocolData.ChapterExclusivelyGiftResponse exclusivelyGiftResponse = null;
        String sperator = "";
        AdmobAdDto20018 admobAdDto20018 = null;
        ProtocolData.VipDto vipData = null;
        DiscountCardInfoDto cardInfoDto = null;

        if (data instanceof ProtocolData.Action_20018_Response) {
            ProtocolData.Action_20018_Response response = (ProtocolData.Action_20018_Response) data;

            // With enough money the unlock title is used and the VIP item kept. Otherwise the
            // not-enough block is taken and the title stays empty.
            if (response.isMoneyEnough) {
                title = ResourceExtractor.getString(R.string.unlock_now);
            } else {
                amountNotEnough = response.forAmountNotEnough;
                title = "";
            }

            unlockMWmlInfoList = response.pandaMulityWMLInfoList;
            isSpeedUnlock = !StringUtils.isEmpty(response.speedDescription);
            // Also binds the VIP preview and sets or clears the speed tag that getUnlockFlags
            // turns into bit 8.
            applySpeedDescription(response.speedDescriptionNew);
            money = response.money;
            giftMoney = response.giftMoney;

            wholeBookBuy = response.wholeBookBuyInfo;
            // The server sends an int, and only 1 turns the auto-buy-next option on.
            isShowAutoBuyNext = response.isShowAutoBuyNext == 1;
            sperator = response.forAmountNotEnough == null ? "" : response.forAmountNotEnough.separator;
            admobAdDto20018 = response.admobAdNew;
            exclusivelyGiftResponse = response.exclusivelyGiftResponse;
            cardInfoDto = response.discountCardInfo;

            if (response.isMoneyEnough) {
                vipData = response.vipItem;
            }
        } else {
            // This branch never sets vipData or the exclusive gift, so the coupon line stays
            // hidden for a BuyResponse.
            ProtocolData.BuyResponse response = (ProtocolData.BuyResponse) data;
            admobAdDto20018 = response.admobAdNew;

            // resultState 10015 gets the continue-download title and tags the message. setColor
            // then paints it red, and getUnlockFlags adds bit 4.
            if (response.resultState == 10015) {
                title = ResourceExtractor.getString(R.string.btn_yes_download_continue);
                msgUnlockView.setTag(R.id.style_click_wrap_data, NEW_USER_DISPENSE_TAG);
            } else {
                amountNotEnough = response.forAmountNotEnough;
                title = "";
            }

            isSpeedUnlock = !StringUtils.isEmpty(response.speedDescription);
            sperator = response.forAmountNotEnough == null ? "" : response.forAmountNotEnough.separator;
            applySpeedDescription(response.speedDescriptionNew);
            money = response.money;
            giftMoney = response.giftMoney;
            unlockMWmlInfoList = response.pandaMulityWMLInfoList;
            wholeBookBuy = response.wholeBookBuyInfo;
            cardInfoDto = response.discountCardInfo;
            isShowAutoBuyNext = response.isShowAutoBuyNext == 1;
        }

        fullBuyPanel.bind(wholeBookBuy);
        // An empty title marks the not-enough case. One of the two ad views receives the ad and
        // the other gets null.
        boolean isItemOrWeb = StringUtils.isEmpty(title);
        watchAdPoint.bind(!isItemOrWeb ? admobAdDto20018 : null);
        watchAdsPanel.bind(isItemOrWeb ? admobAdDto20018 : null);

        // The coupon line shows only when the gift response exists and useExclusivelyGift is set.
        // Its digits are spanned with a normal typeface.
        boolean exclusivelyGiftEnable = exclusivelyGiftResponse != null && exclusivelyGiftResponse.useExclusivelyGift;
        couponUnlockView.setVisibility(exclusivelyGiftEnable ? VISIBLE : GONE);
        if (exclusivelyGiftEnable) {
            String giftStr = exclusivelyGiftResponse == null ? "" : exclusivelyGiftResponse.exclusivelyGiftStr;
            SpanUtils.SpanStyle numberStyle = new SpanUtils.SpanStyle(0);
            numberStyle.style = Typeface.NORMAL;
            CharSequence giftText = SpanUtils.createIntegerSpans(giftStr, numberStyle);
            couponUnlockView.setText(giftText);
        }
        coinsView.setText(String.valueOf(money));

        giftsView.setText(String.valueOf(giftMoney));

        // The not-enough separator becomes the bottom hint; with none, the hint is hidden.
        boolean isEmpty = StringUtils.isEmpty(sperator);
        unlockHintView.setVisibility(isEmpty ? GONE : VISIBLE);
        if (!isEmpty)
            unlockHintView.setText(sperator);

        // Compares the stored pay-chapter index (default 0) and the static buy flags with the
        // values from the previous bind. Any difference sets sNeedRefresh. For example, a stored
        // index of 5 after a previous 3 sets it.
        int payChapter = PreferenceHelper.getPreferences().getInt(PAY_CHAPTER_INDEX_KEY, 0);

        boolean isSpeedUnlockChanged = sBuyChapterFlags != sLastSpeedFlags;

        if (payChapter != sLastFlags || isSpeedUnlockChanged) {
            sNeedRefresh = true;
        }
        // The snapshots are taken after the comparison, so the next bind compares against this
        // one.
        sLastSpeedFlags = sBuyChapterFlags;
        sLastFlags = payChapter;

        // unlockState is refreshed only on the non-empty-title path. hidden becomes true whenever
        // a whole-book offer exists.
        if (!isItemOrWeb) {
            unlockState.locked = isSpeedUnlock;
            unlockState.wmlList = unlockMWmlInfoList;
            unlockState.title = title;
            unlockState.vipDto = vipData;
            unlockState.hidden = wholeBookBuy != null;
            unlockState.admobAd = admobAdDto20018;
            unlockState.visible = isShowAutoBuyNext;
            unlockState.discountCard = cardInfoDto;
        }

        // The unlock panel gets null in the not-enough case. The pay and coin-pack panels get null
        // otherwise, so each response drives only one of the two groups.
        unlockPanel.bind(!isItemOrWeb ? unlockState : null);
        payPanel.bind(amountNotEnough);
        coinPackPanel.bind(amountNotEnough != null ? amountNotEnough.newShopScreen : null);

        // Recolours and refills the message from the response just stored.
        setColor();
    }
    //</editor-fold>

    //<editor-fold desc="面板控制">

    public void releasePanels(ViewGroup parentLayout) {
        // Wakes the panels when the pay page shows: the coin pack gets page-show, the pay panel
        // refreshes, the ad panel attaches to the given parent, and the unlock panel resets. Each
        // call is null-checked, so calling this before onFinishInflate does nothing.
        if (coinPackPanel != null) {
            coinPackPanel.onPageShow();
        }
        if (payPanel != null) {
            payPanel.refresh();
        }
        if (watchAdsPanel != null) {
            watchAdsPanel.onAttach(parentLayout);
        }
        if (unlockPanel != null) {
            unlockPanel.reset();
        }
    }

    public void pausePanels() {
        // Stop counterpart covering only the ad and unlock panels.
        if (watchAdsPanel != null) {
            watchAdsPanel.onStop();
        }
        if (unlockPanel != null) {
            unlockPanel.onStop();
        }
    }
    //</editor-fold>


    private void hidePanel() {
        setPanelVisible(false);
    }

    /**
     * 设置底部付费面板可见性
     */
    private void setPanelVisible(boolean visibile) {
        // Copied to a local so the check and the call see the same host. With no host the
        // visibility change is dropped.
        PayParagraphView viewerHostLocal = viewerHost;
        if (viewerHostLocal != null) {
            viewerHostLocal.notifyListener(visibile);
        }
    }

    //<editor-fold desc="Sensors">

    public final void sendSensorsUnlock(MulityWMLInfo item, boolean visibleOnly) {
        // Reports an unlock item under the normal recharge-more position: visibleOnly true for
        // exposure, false for a click.
        String sensorsData = item == null ? "" : item.sensorsData;
        EventTracker.trackElementWithSuffix(this, TrackingConstants.PositionItem.PositionCodes.normalRechargeMoreCode, sensorsData, visibleOnly, null);
    }

    public final void sendAutoUnlockEvent(boolean visibleOnly, boolean isSelected) {
        BookChapterInfo chapterInfo = this.chapterInfo;
        String sensorsData = chapterInfo == null ? "" : chapterInfo.getUnlockSensorsData();

        TrackParams receiver = null;
        // Only a click that turns the option on carries the auto_unlock_next_chapter label.
        // Exposure and unchecking send no extra params.
        if (!visibleOnly && isSelected) {
            TrackParams params = new TrackParams.ReportParamsBuilder().params;
            params.label = "auto_unlock_next_chapter";
            receiver = params;
        }

        EventTracker.trackElementWithSuffix(this, TrackingConstants.PositionItem.PositionCodes.autoBuyNextCode, sensorsData, visibleOnly, receiver);
    }

    private void sendBuyEvent(String eleSensorsData, String pageSensorsData, int leftTime, String extra, boolean visibleOnly) {
        BookChapterInfo chapterInfo = this.chapterInfo;
        // Without a bound chapter nothing is reported. Otherwise the balance-enough or balance-low
        // position is chosen from the chapter's money state.
        if (chapterInfo == null) return;

        // 判断余额充足
        boolean enough = chapterInfo.isMoneyEnough();
        String posCode = (enough ? TrackingConstants.halfScreenBalanceEnoughPosition : TrackingConstants.halfScreenBalanceLowPosition).positionId;

        EventTracker.trackCountdown(this, this.chapterInfo, leftTime, eleSensorsData, pageSensorsData, posCode, visibleOnly);
    }

    private void sendUnlockEvent(String eleSensorsData, String pageSensorsData, int leftTime, boolean visibleOnly) {
        // Unlock events are buy events with no extra text.
        sendBuyEvent(eleSensorsData, pageSensorsData, leftTime, null, visibleOnly);
    }
    //</editor-fold>

    //<editor-fold desc="充值回调">

    private void registerPayCallback() {
        // Registers the default pay listener with isFree false.
        setPayCallback(false);
    }

    /**
     * Installs a PayManager listener that reloads the chapter through handleBuyResult. The
     * captured flag becomes onBuyClick's isFree, which adds bit 0x20.
     */
    private void setPayCallback(boolean isPartitionGroupSelected) {
        if (ConfigManager.getInstance().isLogEnabled())
            ErrorLogger.d("==================设置充值监听======");

        PayManager.setListener(new PayManager.PayListener() {

            @Override
            public void onSuccess() {
                handleBuyResult(PayInfoView.this, isPartitionGroupSelected);
            }

            @Override
            public void onPayResult2(PayManager.PayResult result) {
                onSuccess();
            }

            @Override
            public void onLaunch() {
                //unused
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="操作分发">

    /**
     * 单章解锁
     */
    private void buySingleChapter(int sourceFlags, boolean isFree) {
        // A free unlock clears the user data flag only while the VIP preview panel is not showing.
        if (isFree && !vipPreviewPanel.isShowing()) {
            AppUtils.setUserDataFlag(false);
        }
        AnalyticsHub.getAdapter().onEvent(getContext(), "single_chapter_buy", null);

        // Merges the caller's source bits with getUnlockFlags. For example, source 64 with no tags
        // gives 64 | 2 = 66.
        int flags = sourceFlags | getUnlockFlags();

        BookActions.reloadChapter(false, flags, chapterInfo);
    }

    /**
     * 构建操作标志（含新用户分发标记）
     */
    private int getUnlockFlags() {
        // Bit 2 is always set. Bit 4 is added when the message carries the new-user tag, and bit 8
        // when the hint carries the speed tag. With both tags the result is 2 | 4 | 8 = 14.
        int actionType = 2;

        if (msgUnlockView != null && msgUnlockView.getTag(R.id.style_click_wrap_data) != null
                && NEW_USER_DISPENSE_TAG.equalsIgnoreCase(msgUnlockView.getTag(R.id.style_click_wrap_data).toString())) {
            actionType |= 4;
        }
        if (unlockHintView != null && unlockHintView.getTag(R.id.style_click_wrap_data) != null) {
            String sign = unlockHintView.getTag(R.id.style_click_wrap_data).toString();
            if (UNLOCK_VIP_SPEED_TAG.equalsIgnoreCase(sign)) {
                actionType |= 8;
            }
        }

        return actionType;
    }

    /**
     * 分发 nd:// 操作（支持 http 跳转与应用内路由）
     */
    private void handleNdAction(String ndAction) {
        // When AppUtils.checkDeviceFlag returns false for this view's hash code and 1000, the
        // action is dropped.
        if (!AppUtils.checkDeviceFlag(hashCode(), 1000))
            return;

        if (ndAction == null)
            return;

        Activity hostActivity = ActivityUtils.fromView(this);

        /*
         * support http://...
         */
        if (ndAction.startsWith("http")) {
            // http actions get pay id and pay type appended and open through an external
            // ACTION_VIEW intent.
            NetWriter writer = new NetWriter(ndAction);

            PayConfigs.PayTypeConfig configs = null;
            try {
                // Looks up pay type config 15. A failure leaves configs null, and both appended
                // params fall back to 0.
                configs = PayConfigHelper.getInstance().getPayTypeConfig(15);
            } catch (Exception e) {
                e.printStackTrace();
            }
            writer.append("payid", configs == null ? 0 : configs.items.get(0).PayId);
            writer.append("paytype", configs == null ? 0 : configs.items.get(0).PayType);

            String ndActionTmp = writer.url();
            // The http path registers its listener with isFree true, so the later reload adds bit
            // 0x20.
            setPayCallback(true);
            Uri uri = Uri.parse(ndActionTmp);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            hostActivity.startActivityForResult(intent, 154);
            return;
        }

        // Non-http actions run only when the host is a BaseActivity; any other host ignores them.
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).executeNdAction(ndAction);
        }
    }
    //</editor-fold>


    public static void handleBuyResult(PayInfoView view, boolean isFree) {
        // Static bridge that the pay listeners use to run onBuyClick on a given view.
        view.onBuyClick(isFree);
    }

    /**
     * Called after a payment. If the whole-book panel is showing, it opens the recharge dialog
     * instead of reloading. Otherwise it reloads the chapter with the unlock flags plus 0x10, and
     * 0x20 when isFree. For example, a free unlock with no tags gives 2 | 0x10 | 0x20 = 50.
     */
    public final void onBuyClick(boolean isFree) {
        ThemedTextView fullBuyPanelLocal = fullBuyPanel;
        if (fullBuyPanelLocal != null && fullBuyPanelLocal.isShowing()) {
            TextSpanInfo info = new TextSpanInfo(0);
            info.start = 1;
            info.bold = true;

            ChapterChargeRouter.showRechargeDialog(getContext(), info);
            return;
        }

        // A checked, visible auto-unlock option clears the user data flag before the reload.
        if (unlockPanel.isCheckedAndVisible()) {
            AppUtils.setUserDataFlag(false);
        }
        Activity activity = ActivityUtils.fromContext(getContext());
        // The reload happens only when the view sits in a ViewerActivity.
        if (activity == null || !(activity instanceof ViewerActivity)) {
            return;
        }
        int flags = getUnlockFlags() | 0x10;

        if (isFree) {
            flags |= 0x20;
        }

        BookActions.reloadChapter(false, flags, chapterInfo);
    }

    /**
     * Static accessors used by the listener classes above.
     */
    public static Runnable getHideRunnable(PayInfoView payInfoView) {
        return payInfoView.hideRunnable;
    }

    public static BaseNdData getNdData(PayInfoView payInfoView) {
        return payInfoView.ndData;
    }

    public static PayParagraphView getViewerHost(PayInfoView payInfoView) {
        return payInfoView.viewerHost;
    }

    public static void showUnlockDialogFor(PayInfoView payInfoView, MulityWMLInfo mulityWMLInfo) {
        payInfoView.showUnlockDialog(mulityWMLInfo);
    }

    /**
     * Static, so all instances share it. bindData compares it with sLastSpeedFlags, and nothing in
     * this class writes it.
     */
    public static int sBuyChapterFlags;

    /**
     * Pay-chapter index from the previous bindData, shared by all instances.
     */
    public static int sLastFlags;
    public static int sLastSpeedFlags;

    /**
     * Hands the chosen item and the bound chapter to a TextViewerActivity; under any other host
     * nothing happens.
     */
    public final void showUnlockDialog(MulityWMLInfo info) {
        BookChapterInfo bookChapterInfo = chapterInfo;

        Activity activity = ActivityUtils.fromView(this);
        if (activity instanceof TextViewerActivity) {
            TextViewerActivity textViewerActivity = ((TextViewerActivity) activity);
            textViewerActivity.submitWmlInfo(info, bookChapterInfo);
        }
    }

    private void refreshResponseState() {
        if (msgUnlockView == null) {
            return;
        }
        BaseNdData ndData = this.ndData;
        if (ndData != null) {
            if (ndData instanceof ProtocolData.Action_20018_Response) {
                ProtocolData.Action_20018_Response action20018Response = (ProtocolData.Action_20018_Response) ndData;
            } else {
                ProtocolData.BuyResponse buyResponse = (ProtocolData.BuyResponse) ndData;
            }
        }
    }

    //<editor-fold desc="工具方法">

    public final void applySpeedDescription(ProtocolData.SpeedDescriptionInfo info) {
        // Binds the VIP preview panel. The hint's speed tag is set only for a non-empty
        // description and cleared otherwise, so an earlier chapter's tag cannot reach
        // getUnlockFlags.
        vipPreviewPanel.bind(info);
        boolean hasDescription = info != null && !StringUtils.isEmpty(info.description);
        if (unlockHintView != null) {
            unlockHintView.setTag(R.id.style_click_wrap_data, hasDescription ? UNLOCK_VIP_SPEED_TAG : null);
        }
    }

    /**
     * 在消息中插入原价并设置高亮与删除线样式
     */
    public static CharSequence highlightMessage(CharSequence message, String suffix) {
        boolean hasSuffix = !StringUtils.isEmpty(suffix);
        boolean injected = false;

        if (hasSuffix) {
            Matcher matcher = TextViewHelper.findBracketMatcher(message);
            // Only the first match is used, and the wrapped coins go right after it with a leading
            // space.
            if (matcher.find()) {
                int position = matcher.end();
                StringBuilder result = new StringBuilder(message);
                result.insert(position, " " + TextViewHelper.wrapBracketTag(suffix));
                message = result.toString();
                injected = true;
            }
        }

        if (!injected)
            return message;

        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        SpanUtils.SpanStyle firstStyle = new SpanUtils.SpanStyle(0);
        firstStyle.foregroundColor = ResourceExtractor.getColor(isDayMode ? R.color.uniform_text_new : R.color.text_main_night);
        firstStyle.style = Typeface.BOLD;

        // hasSuffix is always true here, because injection required it, so index 0 is always
        // passed.
        CharSequence content = TextViewHelper.applyBracketStyle(message, firstStyle, hasSuffix ? 0 : -1);

        if (hasSuffix) {
            SpanUtils.SpanStyle secondStyle = new SpanUtils.SpanStyle(0);
            secondStyle.foregroundColor = Color.parseColor(isDayMode ? "#99333333" : "#99757575");
            secondStyle.strikethrough = true;
            content = TextViewHelper.applyBracketStyle(content, secondStyle, 0);
        }
        return content;
    }
    //</editor-fold>

    //<editor-fold desc="Constants">

    public static final boolean DEBUG = false;
    /**
     * Set by bindData when the pay-chapter index or the buy flags differ from the previous bind;
     * starts true.
     */
    public static boolean sNeedRefresh = true;
    public static final String LOG_TAG = "payInfoView";

    /**
     * Preference key read in bindData; a missing value reads as 0.
     */
    public static String PAY_CHAPTER_INDEX_KEY = "PAY_CHAPTER_INDEX";
    //</editor-fold>
}
