/*
 * Shows a bottom-sheet recharge panel for one book chapter and fills it from a 200182 network
 * request. The panel offers coin packs and a balance view, and it starts a purchase when the user
 * taps an item. The data is requested in the constructor, again on refresh(), whenever the host
 * activity resumes without a pending payment, and one second after a pack countdown ends. Payment
 * progress is tracked in payPending. onPayResult2 sets it, a pause of the host activity clears it,
 * and a resume either dismisses the panel or reloads it. The constructor registers listeners that
 * onDismiss must undo.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.view.CountdownView;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.elsaza.ROChapterActivity;
import com.ralmetix.app.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recharge.PayHelper;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import analytics.AnalyticsHub;
import analytics.EventTracker;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;

public class HalfScreenRechargeDialog extends BottomPopupWindow<HalfScreenRechargeDialog.ViewHolder>
        implements View.OnClickListener, ParagraphItemView.PayCallback, BookShelfTableLayout.RefreshCallback, PayPageHolder.PayPageListener, PayManager.PayListener {
    /**
     * Host activity. It is set to null in onDismiss, and onBonusViewClick and onNewBonusClicked
     * both dereference it.
     */
    public Activity activity;

    /**
     * Last successful 200182 response, replaced each time bindResponse runs.
     */
    public ProtocolData.Response_200182 response;

    public final String bookId;
    public final String chapterId;

    /**
     * Book and chapter context built once from bookId and chapterId, then passed to every
     * trackClick call.
     */
    public final BookChapterInfo readInfo;

    public String from;

    public final String actionData;
    public final NdActionHandler actionHandler;
    /**
     * True only while a payment with an order id has been reported since the host activity last
     * paused; onActivityResumed reads it to choose between dismissing and reloading.
     */
    public boolean payPending;
    /**
     * Discount helper created for the recharge popup source and shared with the coin-pack panel.
     */
    public final RechargeDiscountHelper rechargeHelper;

    /**
     * Builds and wires the panel, then starts the first data request at once, so the reply can
     * come back before or after the dialog is shown.
     */
    public HalfScreenRechargeDialog(Activity activity, String bookId, String chapterId, String from, String actionData, NdActionHandler actionHandler) {
        super(activity, null);
        rechargeHelper = new RechargeDiscountHelper(activity, RechargeDiscountHelper.RECHARGE_POP_SOURCE);

        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        readInfo = new BookChapterInfo();
        readInfo.bookId = bookId;
        readInfo.setChapterId(chapterId);
        this.from = from;
        this.actionData = actionData;
        this.actionHandler = actionHandler;

        ViewHolder viewHolder = getViewHolder();
        // The flag is true when the host is a reader activity, and ReadSettings uses it to decide
        // night mode.
        viewHolder.applyTheme(activity instanceof TextViewerActivity || activity instanceof ROChapterActivity);

        // The countdown callback reaches the dialog only through this weak reference and returns
        // early once the dialog has been collected.
        WeakReference<HalfScreenRechargeDialog> weakReference = new WeakReference<>(this);
        viewHolder.closeView.setOnClickListener(this);
        viewHolder.emptyView.setOnClickListener(this);
        viewHolder.balanceHolder.setListener(this);
        viewHolder.coinPackHolder.setListener(this);
        viewHolder.coinPackHolder.setRechargeHelper(rechargeHelper);
        viewHolder.coinPackHolder.setCountdownCallback(new CountdownView.CountdownCallback<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView customCountDowView, long l) {

            }

            @Override
            public void onEnd(CustomCountDowView customCountDowView) {
                // The countdown reset runs before the reference check, so it happens even if the
                // dialog is already gone.
                BookPurchaseApi.resetCountdown();
                HalfScreenRechargeDialog subsBuyDialog = weakReference.get();
                if (null == subsBuyDialog) {
                    return;
                }

                // Stops here if the countdown view has already been torn down, so a detached view
                // is never hidden and no refresh is scheduled.
                if (DeviceUtils2.isViewDestroyed(customCountDowView))
                    return;

                customCountDowView.setVisibility(View.GONE);
                // Removing before posting keeps at most one delayed refresh queued, because
                // refreshTask is a single instance and removeCallbacks matches it by identity. Two
                // countdowns ending together therefore still cause one reload after 1000 ms.
                ApplicationInit.mainHandler.removeCallbacks(getRefreshTask(subsBuyDialog));
                ApplicationInit.mainHandler.postDelayed(subsBuyDialog.refreshTask, 1000);
            }
        });

        // Lets the dialog see its host pause and resume; onDismiss unregisters it.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        PayManager.addListener(this);

        requestData();
    }

    /**
     * Sends the 200182 request asynchronously and binds the reply through applyResponse. Failures
     * do nothing, so the panel keeps whatever it last showed.
     */
    private void requestData() {
        NetWriter netWriter = new NetWriter();
        ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(actionData, null);

        // Parameters taken from the action data's request URL replace the bookid and chapterid
        // pair. The plain ids are sent only when actionData cannot be parsed.
        if (actionRequest != null) {
            netWriter.append(NetWriter.splitParameters(actionRequest.getRequestUrl()));
        } else {
            netWriter.append("bookid", bookId);
            netWriter.append("chapterid", chapterId);
        }

        String url = netWriter.url(200182);

        WeakReference<HalfScreenRechargeDialog> weakReference = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_200182.class;
        builder.tag = 200182;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_200182>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_200182 response200182) {
                HalfScreenRechargeDialog subsBuyDialog = weakReference.get();
                if (null == subsBuyDialog) {
                    return;
                }

                // A reply that arrives while the dialog is not showing is dropped rather than
                // bound.
                if (!subsBuyDialog.isShowing()) {
                    return;
                }

                // Only resultState 10000 is bound. A null body or any other state is ignored in
                // the same way as onError.
                if (response200182 == null || response200182.resultState != 10000) {
                    return;
                }

                applyResponse(subsBuyDialog, response200182);
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {

            }
        };

        builder.get();
    }

    /**
     * Pushes the response into both panels and the two text views, then records exposure. The
     * coin-pack exposure runs through ActivityRunner, and the page view event is sent straight
     * away with an active time of 0.
     */
    public final void bindResponse(ProtocolData.Response_200182 response200182) {
        response = response200182;
        ViewHolder viewHolder = getViewHolder();
        viewHolder.coinPackHolder.bind(response200182.newShopScreen);
        CoinsGiftPanel.CoinsGiftData giftData = new CoinsGiftPanel.CoinsGiftData();
        giftData.coins = response200182.money;
        giftData.gifts = response200182.giftMoney;
        viewHolder.balanceHolder.setData(giftData);

        viewHolder.titleView.setText(response200182.lockNeedCoins);
        viewHolder.tipView.setText(response200182.balanceNotEnough);

        viewHolder.coinPackHolder.onPageShow();

        // The weak reference lets the deferred exposure skip its work if the holder has been
        // collected by the time it runs.
        WeakReference<ViewHolder> weakRef = new WeakReference<>(viewHolder);

        ActivityRunner.runOnActivity(activity, new Runnable() {
            @Override
            public void run() {
                // 曝光统计
                ViewHolder holder = weakRef.get();
                if (holder != null && holder.coinPackHolder != null) {
                    holder.coinPackHolder.expose();
                }
            }
        });

        trackClick(viewHolder.rootView, null, response200182.sensorsData, 0, null, true);
    }

    @Override
    public boolean canAutoDismiss() {
        // Returning false keeps the panel from closing by itself; the close and empty views
        // dismiss it explicitly.
        return false;
    }

    /**
     * Same as trackClick with a null pageNum.
     */
    public final void trackClickSimple(View view, String sensorsElementData, String sensorsData, int activeTime, boolean exposure) {
        trackClick(view, sensorsElementData, sensorsData, activeTime, null, exposure);
    }

    /**
     * Every click and exposure event is sent with readInfo and the recharge popup position id.
     */
    public final void trackClick(View view, String sensorsElementData, String sensorsData, int activeTime, String pageNum, boolean exposure) {
        EventTracker.trackCountdown(view, readInfo, activeTime, sensorsElementData, sensorsData, TrackingConstants.rechargePopupLayer.positionId, exposure);
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.layout_half_screen_recharge, null);
    }

    @Override
    public ViewHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void onPayStart() {

    }

    @Override
    public void onLaunch() {

    }

    /**
     * Undoes both registrations made in the constructor. Without this, the Application and
     * PayManager would keep the dialog and its activity alive after it closes. activity is nulled
     * afterwards, so code that uses it later, such as onBonusViewClick, must not run after
     * dismissal.
     */
    @Override
    public void onDismiss() {
        PayManager.removeListener(this);

        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        activity = null;
    }

    /**
     * Builds a fresh BookChapterInfo from the same ids instead of passing readInfo.
     */
    @Override
    public void onReport(View view, String entry, int position, String json) {
        BookChapterInfo info = new BookChapterInfo();
        info.bookId = bookId;
        info.setChapterId(chapterId);
        EventTracker.trackRechargeIfVisible(view, info, position, entry, TrackingConstants.rechargePopupLayer.positionId, true);
    }

    @Override
    public void refresh() {
        requestData();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Reacts only to the host activity. Clearing the flag here means a pay result reported
        // before the host pauses is discarded; only one that arrives while the host is away
        // survives to the next resume.
        if (this.activity == activity) {
            payPending = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Example: the host pauses, payPending becomes false, the payment flow reports order id
        // "A1", payPending becomes true, the host resumes, and message 9089 goes to actionHandler
        // before the dialog dismisses. With no order reported, the resume reloads the data
        // instead.
        if (this.activity == activity) {
            if (payPending) {
                if (actionHandler != null)
                    actionHandler.sendEmptyMessage(9089);

                dismiss();
            } else {
                requestData();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vId = v.getId();
        // The close button and the empty area both dismiss. Any other clicked view only gets the
        // click tracked.
        if (vId == R.id.close
                || vId == R.id.empty) {
            dismiss();
        }
        
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBannerClicked(View view, SubscribeModuleBanner banner, int pos) {

    }

    @Override
    public void onCardFreeClicked(View view, CardFreeBearLimit item, int pos) {

    }

    @Override
    public void onVipClicked(View view, StoreSvipDto vipItem, ThirdPayInfo payType, String goodItemId, int pos) {
        // A missing view or VIP item ends the call before any tracking or payment starts.
        if (view == null) return;

        if (vipItem == null) return;

        trackClickSimple(view, vipItem.eleSensorsData, vipItem.sensorsData, pos, false);

        AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");

        // The activity is found from the clicked view, not from the activity field, so this path
        // does not depend on that field still being set.
        PayHelper.startSvipPay(
                ActivityUtils.getActivity(view),
                vipItem,
                payType,
                goodItemId,
                TrackingConstants.rechargePopupLayer
        );
    }

    @Override
    public void onChargeItemClicked(View v, ChargeItem_3707 item, ThirdPayInfo payType, String goodItemId) {
        String sensorsEleData = item.eleSensorsData;
        String sensorsData = item.sensorsData;
        // The item's remaining activity time goes to tracking, and it is 0 when no activity data
        // is attached.
        int activeTime = item.activeData == null ? 0 : item.activeData.actLeftTime;
        trackClick(v, sensorsEleData, sensorsData, activeTime, null, false);
        AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");
        // Without a pay type or pay parameter, the purchase is turned into action parameters and
        // dispatched from the view. With a non-empty payParam, the charge-item payment is launched
        // directly.
        if (payType == null || StringUtils.isEmpty(payType.payParam)) {
            String params = PayHelper.buildChargeItemPayParams(item, goodItemId, TrackingConstants.rechargePopupLayer);
            ActionDispatcher.executeForViewWithCallback(v, params, null);

        } else
            PayHelper.launchChargeItemPay(
                    ActivityUtils.getActivity(v),
                    item,
                    payType,
                    goodItemId,
                    TrackingConstants.rechargePopupLayer

            );
    }

    @Override
    public void onBonusClicked(View v, ChargeBonus item, ThirdPayInfo payType, String goodItemId) {
        trackClick(v, item.eleSensorsData, item.sensorsData, 0, null, false);
        AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");
        // Same split as onChargeItemClicked: an empty or missing payParam goes through
        // ActionDispatcher, otherwise the bonus payment is launched directly.
        if (payType == null || StringUtils.isEmpty(payType.payParam)) {
            String params = PayHelper.buildBonusPayParams(item, goodItemId, TrackingConstants.rechargePopupLayer);
            ActionDispatcher.executeForViewWithCallback(v, params, null);
        } else
            PayHelper.launchBonusPay(
                    ActivityUtils.getActivity(v),
                    item,
                    payType,
                    goodItemId,
                    TrackingConstants.rechargePopupLayer

            );
    }


    @Override
    public void onNewBonusClicked(View v, CardInfo item, ThirdPayInfo payType, String goodItemId) {
        String sensorsEleData = item.eleSensorsData;
        String sensorsData = item.sensorsData;
        int activeTime = item.activeData == null ? 0 : item.activeData.actLeftTime;
        trackClick(v, sensorsEleData, sensorsData, activeTime, null, false);
        AnalyticsHub.getAdapter().logEvent("ClickNewRechargeItem");
        // This uses the activity field, which onDismiss sets to null, so this handler depends on
        // the dialog not being dismissed yet.
        SubsInterfereHelper.INSTANCE.payWithCard(activity, item, payType, goodItemId, TrackingConstants.rechargePopupLayer);
    }

    /**
     * Reload task posted by the countdown's onEnd. It reaches the dialog through the weak
     * reference given to setRef and returns if that reference has been cleared.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            HalfScreenRechargeDialog dialog = weakReference.get();
            if (null == dialog) {
                return;
            }

            reloadData(dialog);
        }

        private WeakReference<HalfScreenRechargeDialog> weakReference;

        // Returns this so the reference can be attached in the same field initializer that creates
        // the Runnable.
        public Runnable setRef(WeakReference<HalfScreenRechargeDialog> weakReference) {
            this.weakReference = weakReference;
            return this;
        }
    }.setRef(new WeakReference<>(this));

    @Override
    public void onPayResult(boolean isPaySuc) {

    }

    @Override
    public void onBonusViewClick(View v) {
        // Opens the coin shop for this book and tags the page source as "half".
        Intent intent = new Intent(activity, CoinShopActivity.class);
        intent.putExtra(CoinShopActivity.bookIdKey, bookId);
        intent.putExtra(PayActivity.PAGE_SOURCE_KEY, "half");
        activity.startActivity(intent);
    }

    /**
     * Lets the countdown callback get the refresh task from the dialog it looked up through its
     * weak reference.
     */
    public static Runnable getRefreshTask(HalfScreenRechargeDialog dialog) {
        return dialog.refreshTask;
    }

    public static void reloadData(HalfScreenRechargeDialog dialog) {
        dialog.requestData();
    }

    /**
     * Finds and holds the panel's views. bind must run before applyTheme, because applyTheme
     * returns early while rootView is null and otherwise uses bgView and both panels.
     */
    public static class ViewHolder implements BottomPopupWindow.BottomPopupViewHolder {
        public View closeView;
        public View bgView;
        public View emptyView;
        public TextView titleView;
        public TextView tipView;
        public CoinsGiftPanel balanceHolder;
        public RechargePanelHolder coinPackHolder;

        public View rootView;

        public static View getRootView(ViewHolder viewHolder) {
            return viewHolder.rootView;
        }

        @Override
        public void bind(View view) {
            rootView = view;
            Context context = view.getContext();
            titleView = view.findViewById(R.id.title);
            emptyView = view.findViewById(R.id.empty);
            tipView = view.findViewById(R.id.tip);
            bgView = view.findViewById(R.id.bg);
            closeView = view.findViewById(R.id.close);
            coinPackHolder = new RechargePanelHolder(view.findViewById(R.id.panel_coin_pack), null);
            // The balance area is a ViewStub, and CoinsGiftPanel takes over inflating it.
            balanceHolder = new CoinsGiftPanel((ViewStub) view.findViewById(R.id.balance), null);
        }

        /**
         * The parameter is the reader-host flag from the constructor. It is used to look up night
         * mode and is passed on to both panels' day-mode setters.
         */
        public void applyTheme(boolean from) {
            if (rootView == null) {
                return;
            }

            Context context = rootView.getContext();
            boolean isNightMode = ReadSettings.getInstance().isNightModeEnabled(from);
            int colorSolidDefaultLevel2 = Color.parseColor("#252525");

            // 背景色
            int startColor;
            int endColor;

            // When night mode is off, both gradient stops are #252525, so the background draws as
            // a flat fill.
            if (isNightMode) {
                startColor = Color.parseColor("#ffecfa");
                endColor = Color.WHITE;
            } else {
                startColor = colorSolidDefaultLevel2;
                endColor = colorSolidDefaultLevel2;
            }

            GradientDrawable bgDrawable = DrawableUtils.createGradientDrawable(
                    context,
                    new int[]{startColor, endColor},
                    GradientDrawable.Orientation.TOP_BOTTOM);

            {
                // The corner-radius array holds x and y pairs for top-left, top-right,
                // bottom-right and bottom-left, so only the two top corners are rounded by 23dp.
                float radius = AppUtils.dpToPxPlain(23f);
                bgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius,
                        0, 0, 0, 0});
            }

            bgView.setBackground(bgDrawable);

            // Night styling is applied to the whole tree after the background is set, and then the
            // panels get their own day-mode setting.
            StyleApplier.applyNightStyle(rootView, isNightMode);
            coinPackHolder.setDayMode(from);
            balanceHolder.setDayMode(from);
        }
    }

    @Override
    public void onPayResult2(PayManager.PayResult result) {
        // A null result or an empty order id clears the flag. Only a result with an order id, for
        // example "A1", marks a payment as pending.
        payPending = result != null && !StringUtils.isEmpty(result.orderId);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * Binds a reply to the dialog found through the request callback's weak reference.
     */
    public static void applyResponse(HalfScreenRechargeDialog dialog, ProtocolData.Response_200182 body) {
        dialog.bindResponse(body);
    }
}
