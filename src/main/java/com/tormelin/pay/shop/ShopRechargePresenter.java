/*
 * Drives the recharge shop page: it fetches the 3707 recharge response, picks a payment provider,
 * builds the recharge list in the background, hands that list to the view and starts purchases of
 * the items the user taps. The requestData callback feeds handleResponse, which stores the
 * response, chooses payInfo through selectPayInfo and calls prepareListAsync. That submits a
 * LoadRechargeListTask, whose result returns through showRechargeData into the shared pageData.
 * Choosing another pay way reruns only the list build. The purchase methods read the shared
 * response, payInfo, selectedItem and payCallback fields, so they depend on earlier data and
 * selection calls.
 */
package com.tormelin.pay.shop;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import analytics.AnalyticsHub;
import analytics.CrashReporter;
import analytics.TrackingConstants.PositionItem;

import app.util.ActionDispatcher;
import app.http.TimeListener;
import app.mvp.BaseModel;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;
import prefs.PreferenceHelper;
import app.recharge.PayHelper;
import app.recharge.RechargeListBuilder;
import app.recharge.RechargeState;
import app.text2.StringUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.AppConfig;
import app.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Future;

public class ShopRechargePresenter extends BasePresenter<PayShopContracts.PayShopDataListener, BaseModel> implements PayShopContracts.PayShopActions {
    public static final String PAY_NUM = "pay_num";
    /**
     * Reused across loads; each showRechargeData overwrites its fields and passes this same object
     * to the view.
     */
    public RechargeState pageData = new RechargeState();
    /**
     * Set by buyChargeItem; onPurchaseStarted will not pay while this is null.
     */
    public ChargeItem_3707 selectedItem;
    public ProtocolData.Response_3707 response;
    public ThirdPayInfo payInfo;
    public PositionItem payCallback;
    /**
     * The pending background list build, kept so the next prepareListAsync can cancel it.
     */
    public Future<?> loadFuture;
    /**
     * Held per presenter instance, so a new presenter reports its first request time again.
     */
    public boolean needReportTime = true;

    public ShopRechargePresenter(PayShopContracts.PayShopDataListener view) {
        super(view);
    }

    @Override
    public void buyCardInfo(final CardInfo info, final PositionItem positionCode) {
        AnalyticsHub.getInstance().logEvent("ClickNewRechargeItem");
        // The pay source comes from the last successful response, or is empty before any response
        // has arrived.
        String paySource = response != null ? response.paySource : "";
        SubsInterfereHelper.INSTANCE.payWithCard(activity, info, payInfo, paySource, positionCode);
    }

    @Override
    public void buyChargeItem(ChargeItem_3707 item) {
        selectedItem = item;
        // Reads item.price, so item must not be null; the price is kept under PAY_NUM in the
        // default preferences.
        PreferenceHelper.getDefault().putFloat(PAY_NUM, item.price);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPurchaseStarted() {
        PresenterView dataListener = this.getView();
        if (dataListener == null) {
            return;
        }

        if (selectedItem == null) {
            dataListener.showMessage("choose a item pay");
            return;
        }

        AnalyticsHub.getInstance().logEvent("ClickNewRechargeItem");
        String paySource = response != null ? response.paySource : "";
        // With no provider or an empty payParam, the order goes out as a pay code string through
        // ActionDispatcher; otherwise the chosen provider launches the charge item pay directly.
        if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
            String payCode = PayHelper.buildChargeItemPayParams(selectedItem, paySource, payCallback);
            ActionDispatcher.handler.execute(activity, payCode);
        } else {
            PayHelper.launchChargeItemPay(activity, selectedItem, payInfo, paySource, payCallback);
        }
    }

    @Override
    public void requestData(String productId, String paySource, boolean isShowWait) {
        if (isShowWait) {
            PresenterView dataListener = getView();
            if (dataListener != null) {
                dataListener.dismissDialog();
            }
        }

        NetWriter writer = new NetWriter();
        writer.append("productId", AppConfig.productId);
        writer.append("paymt", "4");
        // bookId and pageSource are sent only when they are non-empty.
        if (!TextUtils.isEmpty(productId))
            writer.append("bookId", productId);
        if (!TextUtils.isEmpty(paySource)) {
            writer.append("pageSource", paySource);
        }

        // The callbacks hold the presenter weakly and return without effect once it has been
        // collected.
        final WeakReference<ShopRechargePresenter> presenterRef = new WeakReference<>(this);
        HttpRequestFactory.<ProtocolData.Response_3707>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_3707.class)
                .setTag(3707)
                .setUrlBuilder(writer)
                .setForcePull(true)
                .setListener(new TimeListener() {
                    @Override
                    public void onRequestTime(long l) {
                    }

                    @Override
                    public void onRequestSuccessTime(long l) {
                        ShopRechargePresenter t = presenterRef.get();
                        if (t == null) {
                            return;
                        }

                        // only the first successful request time is reported
                        if (t.needReportTime) {
                            t.needReportTime = false;
                            CrashReporter.reportDuration(40000011L, l);
                        }
                    }
                })
                .setCallback(new HttpCallback<ProtocolData.Response_3707>(0) {
                    @Override
                    public void onError(int resultCode, @Nullable Throwable throwable) {
                        ShopRechargePresenter t = presenterRef.get();
                        if (t == null) {
                            return;
                        }

                        PresenterView dataListener = t.getView();
                        if (dataListener == null) {
                            return;
                        }

                        // On error the waiting indicator is hidden before the result code is
                        // shown.
                        dataListener.hideWaiting();
                        dataListener.showErrorMessage(resultCode);
                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3707 response) {
                        ShopRechargePresenter t = presenterRef.get();
                        if (t == null) {
                            return;
                        }

                        // A null response is still passed on; handleResponse hides the waiting
                        // indicator and then stops.
                        t.handleResponse(response);
                    }

                })
                .get();

    }

    @Override
    public void onStart() {
    }

    @Override
    public void buyVip(StoreSvipDto item, PositionItem mPayPosition) {
        AnalyticsHub.getInstance().logEvent("ClickNewRechargeItem");
        String paySource = response != null ? response.paySource : "";
        SubsInterfereHelper.INSTANCE.paySvip(activity, item, payInfo, paySource, mPayPosition);
    }

    public final void prepareListAsync(boolean loading) {
        // Cancels any earlier build so that the latest response or pay way selection wins;
        // cancel(true) may interrupt a task that is already running.
        if (loadFuture != null) {
            loadFuture.cancel(true);
            loadFuture = null;
        }
        // There is nothing to build before a response arrives, but any earlier build has already
        // been cancelled by this point.
        if (response == null) {
            return;
        }

        // The waiting dialog shown here is hidden in showRechargeData.
        ActivityUtils.showWaiting3(activity);
        final WeakReference<ShopRechargePresenter> presenterRef = new WeakReference<>(this);
        // The groups and the provider are read now, on the calling thread, so the task works on
        // this snapshot even if the fields change later.
        ThirdPayInfo provider = payInfo;
        List<RechargeGroupVo> groups = response.rechargeGroups;
        loadFuture = NetExecutors.getExecutor().submit(new LoadRechargeListTask(this, groups, provider, presenterRef, loading));
    }

    @Override
    public void onPayWaySelected(ThirdPayInfo provider) {
        // Only the list is rebuilt, with loading set to true; the response is not fetched again.
        payInfo = provider;
        prepareListAsync(true);
    }

    /**
     * Keeps the previous provider when the new list holds one with the same code and pmId, and
     * otherwise falls back to the first entry. For example, a previous provider with code 2 and
     * pmId "a" against a list [1/"b", 2/"a"] picks the second entry, while a list [1/"b"] picks
     * the first. The result is also stored in payInfo. This reads response.payInfoList, so
     * response must already be set.
     */
    public final ThirdPayInfo selectPayInfo() {
        // An absent or empty list clears payInfo, so later purchases take the pay code path.
        if (response.payInfoList == null || response.payInfoList.isEmpty()) {
            payInfo = null;
            return payInfo;
        }

        ThirdPayInfo first = response.payInfoList.get(0);
        ThirdPayInfo found = null;
        if (payInfo != null) {
            for (ThirdPayInfo p : response.payInfoList) {
                if (p.code == payInfo.code && p.pmId.equals(payInfo.pmId)) {
                    found = p;
                    break;
                }
            }
        }

        payInfo = found != null ? found : first;
        return payInfo;
    }

    @Override
    public void buyBonus(ChargeBonus item, PositionItem mPayPosition) {
        AnalyticsHub.getInstance().logEvent("ClickNewRechargeItem");
        String paySource = response != null ? response.paySource : "";
        // Uses the same split as onPurchaseStarted: a pay code string when there is no usable
        // payParam, and a direct provider launch otherwise.
        if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
            String payCode = PayHelper.buildBonusPayParams(item, paySource, mPayPosition);
            ActionDispatcher.handler.execute(activity, payCode);
        } else {
            PayHelper.launchBonusPay(activity, item, payInfo, paySource, mPayPosition);
        }
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    /**
     * The third parameter is stored as pageData.loading: true after a pay way change and false
     * after a fresh response.
     */
    public final void showRechargeData(List<RechargeMixingAreaVo> groups, ThirdPayInfo payInfo, boolean needReportTime) {
        // The dialog is hidden and pageData is filled even when the view is gone; only the view
        // callback is skipped.
        ActivityUtils.hideWaitingDialog(activity);
        pageData.response = response;
        pageData.mixingAreas = groups;
        pageData.thirdPayInfo = payInfo;
        pageData.loading = needReportTime;

        PayShopContracts.PayShopDataListener t = (PayShopContracts.PayShopDataListener) this.getView();
        if (t == null) {
            return;
        }
        t.onDataLoaded(pageData);
    }

    public final void handleResponse(ProtocolData.Response_3707 response) {
        PayShopContracts.PayShopDataListener t = (PayShopContracts.PayShopDataListener) this.getView();
        if (t == null) {
            return;
        }

        // The waiting indicator is hidden before the null check, so a null response still clears
        // it.
        t.hideWaiting();
        if (response == null) {
            return;
        }

        // Only resultState 10000 counts as success; any other value shows errMsg.
        if (response.resultState == 10000) {
            this.response = response;
            // selectPayInfo reads this.response, so the field is assigned first.
            payInfo = selectPayInfo();
            prepareListAsync(false);
        } else {
            t.showMessage(response.errMsg);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void refreshCoupon(PositionItem positionItem) {
        // The value is only stored here; the next onPurchaseStarted passes it to the pay call.
        payCallback = positionItem;
    }

    /**
     * This method is static and uses only its arguments, so it touches no presenter state while it
     * runs on the executor thread. Groups are filtered by the provider's channel before the mixing
     * areas are built.
     */
    public static List<RechargeMixingAreaVo> groupRechargeList(List<RechargeGroupVo> groups, ThirdPayInfo provider) {
        List<RechargeGroupVo> filteredGroups = PayHelper.filterGroupsByChannel(groups, provider);
        return RechargeListBuilder.INSTANCE.buildAllItems(filteredGroups);
    }

}
