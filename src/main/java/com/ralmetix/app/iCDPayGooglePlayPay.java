/*
 * Runs one Google Play purchase in a pay activity, from order creation to server verification.
 * onCreate checks the user and item, then either reconnects billing on restore or sets up the
 * order. A successful order response connects billing, and an OK first connection launches an
 * in-app purchase, or a subscription when shopItem is set. Purchases are saved as order records,
 * consumed or acknowledged off the main thread, then uploaded, and the server's answer comes back
 * on the main thread. Callbacks reach the activity only through weak references and drop their
 * work once it is destroyed.
 */
package com.ralmetix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tormelin.AppConstants;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.pay.PayStepInterruptRecorder;
import com.ralmetix.android.lib.R;
import com.ralmetix.business.GoogleOrderFixService;
import com.ralmetix.business.SearchProductResult;
import com.ralmetix.protocol.ProtocolData;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import analytics.AdSdk;
import analytics.AnalyticsHub;
import analytics.CrashReporter;

import app.billing.BillingApi;
import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.ConnectionCallback;
import app.billing.ConsumeCallback;
import app.billing.HistoryCallback;

import app.text2.StringUtils;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;

import order.fix.OrderFixHelper;

import entity.GoogleOrder;
import database.GoogleOrderDatabase;

import prefs.PreferenceHelper;

import app.session.model.SessionManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class iCDPayGooglePlayPay extends PayActivity {
    /**
     * This task lets back presses through. It is passed to delayWork in onCreate and again in
     * onPurchasesQueried, and removed once billing setup succeeds.
     */
    public ManagedRunnable delayedTimeoutTask;
    /**
     * Starts true, so back presses are ignored until the delayed task clears the flag. A
     * successful billing setup sets it to true again.
     */
    public boolean backPressBlocked = true;

    /**
     * Created in onCreate and set to null by disconnectBilling in onDestroy. A null value makes
     * connectBilling, onOrderCreated and startPayFlow close the page.
     */
    public BillingApi billingHelper;

    public static final String TAG = "iCDPayGooglePlayPay";
    /**
     * Filled from the session in onCreate, where an empty or "0" value closes the page. It is sent
     * with subscription identity and purchase-detail events.
     */
    public String userId = "";

    private void disconnectBilling() {
        // Clearing the field after disconnecting makes later null checks treat billing as
        // unavailable.
        if (billingHelper != null) {
            billingHelper.disconnect();
            billingHelper = null;
        }
    }
    
    /**
     * 检查是否为空或零ID
     */
    public static boolean isEmptyOrZeroId(String id) {
        // Returns true for an id that StringUtils counts as empty, or for exactly "0"; " 0" with a
        // space returns false. Applied to shopItem, true selects the in-app path and false selects
        // the subscription path.
        return StringUtils.isEmpty(id) || "0".equals(id);
    }
    
    /**
     * 连接计费服务
     * @param pay 支付页面引用
     * @param isReconnect 是否为重连
     */
    public static void connectBillingInWork(iCDPayGooglePlayPay pay, boolean isReconnect) {
        // Only forwards to connectBilling. onOrderCreated calls it from a runnable given to
        // postWork, with isReconnect set to false.
        pay.connectBilling(isReconnect);
    }
    
    /**
     * 处理购买结果
     * @param pay 支付页面引用
     * @param result 购买结果
     * @param purchase 购买信息
     */
    public static void handlePurchaseResultInWork(iCDPayGooglePlayPay pay, BillingResult result, Purchase purchase) {
        processPurchaseResult(pay, result, purchase);
    }

    /**
     * 创建Billing helper对象
     * @return BillingApi 实例
     */
    public final BillingApi createBillingHelper() {
        // The listener keeps only a weak reference, so the billing manager, built on the
        // application context, does not keep this activity reachable. Each callback drops its
        // event when the activity is gone or destroyed.
        WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
        return new BillingManager(getApplicationContext(), new BillingListener() {
            @Override
            public void onBillingResult(BillingResult result) {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                pay.onBillingSetupResult(result);
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                pay.onPayError(code, message, error);
            }

            @Override
            public void onPurchases(BillingResult result, List<Purchase> purchases) {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                // Purchase-flow results go to onPurchasesQueried, which branches on the response
                // code.
                pay.onPurchasesQueried(result, purchases);
            }
        });
    }

    /**
     * 验证购买信息到服务端
     * @param pay 支付页面引用
     * @param purchase 购买信息
     */
    @WorkerThread
    public static void verifyPurchaseOnServer(@NonNull iCDPayGooglePlayPay pay, @NonNull Purchase purchase) {
        // The helper, jumpUrl and orderId are read now, so later changes to these fields do not
        // affect this upload.
        BillingApi helper = pay.billingHelper;
        String jumpUrl = pay.jumpUrl;
        String orderId = pay.orderId;
        WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(pay);
        if (helper != null) {
            // With no helper, the processPurchase step is skipped but the upload still runs.
            helper.processPurchase(purchase);
        }
            // Sends the purchase JSON and signature together with the jumpUrl and orderId read
            // above. The outcome arrives through BillingCallback and is posted again to the main
            // thread.
            BillingManager.uploadPurchaseCallback(
                    jumpUrl,
                    orderId,
                    purchase.getOriginalJson(),
                    purchase.getSignature(),
                    "0",
                    new BillingManager.BillingCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            // The activity is checked before posting, which skips the hop when it
                            // is already gone. It is checked again inside the runnable because the
                            // activity may be destroyed before that runs; onFail follows the same
                            // pattern.
                            if (DeviceUtils2.isActivityDestroyed(ref.get())) {
                                return;
                            }
                            ActivityRunner.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    iCDPayGooglePlayPay activity = ref.get();
                                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    iCDPayGooglePlayPay.notifyPayResult(activity, true, null);
                                }
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            if (DeviceUtils2.isActivityDestroyed(ref.get())) {
                                return;
                            }
                            ActivityRunner.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    iCDPayGooglePlayPay activity = ref.get();
                                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    // On failure, the server message is carried into
                                    // onPayComplete, which shows it through onPayError.
                                    iCDPayGooglePlayPay.notifyPayResult(activity, false, message);
                                }
                            });
                        }
                    },
                    false
            );
    }
    
    /**
     * 处理购买结果
     * @param pay 支付页面引用
     * @param result 购买结果
     * @param purchase 购买信息
     */
    @WorkerThread
    public static void processPurchaseResult(@NonNull iCDPayGooglePlayPay pay, BillingResult result, Purchase purchase) {
        // 在工作线程中执行
        if (result == null || purchase == null) {
            // A missing result or purchase cannot be verified, so the page is closed through the
            // main thread.
            pay.postError();
            return;
        }
        boolean isSuccess = (result.getResponseCode() == BillingClient.BillingResponseCode.OK);
        // The step is reported for both outcomes before any branch, including the forced-exit test
        // path below.
        pay.reportPayProcess(isSuccess, result.getResponseCode(), result.getDebugMessage());
        // 测试开关：强制中断订单流程
        if (ConfigManager.getInstance().isForceNotConsume()) {
            // Reached from processPurchases, reportPurchaseRecord has already saved the order
            // record. Closing here skips verification and leaves that record behind.
            ToastUtil.showDebugToast("测试情况，订单强制异常退出。由补单完成订单流程");
            // 直接退出，由补单模块处理
            pay.postError();
            return;
        }

        if (isSuccess) {
            // Only an OK result goes on to server verification; any other code is shown as a
            // billing error.
            verifyPurchaseOnServer(pay, purchase);
        } else {
            pay.onBillingError(result);
        }
    }

    /**
     * 通知支付结果
     */
    public static void notifyPayResult(iCDPayGooglePlayPay pay, boolean success, String message) {
        pay.onPayComplete(success, message);
    }
    
    /**
     * 处理未完成的购买（需要在工作线程执行）
     * @param pay 支付页面引用
     * @param purchases 购买列表
     * @param productId 产品ID
     * @param shopItem 商店商品ID
     * @param orderId 订单ID
     * @param jumpUrl 跳转URL
     * @param callback 回调
     */
    public static void processPurchasesInWork(iCDPayGooglePlayPay pay,
                                           List<Purchase> purchases, String productId, String shopItem,
                                           String orderId, String jumpUrl, ConsumeCallback callback) {
        // 在工作线程中执行
        pay.processPurchases(purchases, productId, shopItem, orderId, jumpUrl, callback);
    }
    
    /**
     * 上报购买信息
     * @param pay 支付页面引用
     * @param purchase 购买信息
     */
    public static void reportPurchaseInWork(iCDPayGooglePlayPay pay, Purchase purchase) {
        pay.logPurchaseDetails(purchase);
    }
    
    /**
     * 在主线程处理错误
     * @param pay 支付页面引用
     */
    public static void handleErrorInWork(iCDPayGooglePlayPay pay) {
        // Called from the runnable that postError posts to the main thread, because onError
        // touches the UI.
        pay.onError();
    }
    
    /**
     * 处理连接结果回调
     * @param pay 支付页面引用
     * @param billingResult BillingResult
     * @param initial 是否为初始连接
     */
    public static void onAcknowledgeResultInWork(iCDPayGooglePlayPay pay, BillingResult billingResult, boolean initial) {
        // Forwards a connection setup result. initial is the negation of isReconnect in
        // connectBilling.
        pay.onQueryResult(billingResult, initial);
    }

    /**
     * 关闭加载并退出页面
     */
    @MainThread
    private void onError() {
        // Shared exit for failures: hides loading, then closes the page without setting any result
        // here.
        hideLoading();
        finish();
    }

    /**
     * 处理未消费的购买
     * @param purchases 购买列表
     */
    public final void processUnfinishedPurchases(List<Purchase> purchases) {
        // With no purchases there is nothing to consume or verify, so the page closes. This also
        // ends the ITEM_ALREADY_OWNED path when its query returns an empty list.
        if (purchases == null || purchases.size() == 0) {
            onError();
            return;
        }
        iCDPayGooglePlayPay pay = this;
        // 消耗或确认完成后的回调
        ConsumeCallback consumeCallback = new ConsumeCallback() {
            @Override
            @WorkerThread
            public void onComplete(BillingResult result, Purchase purchase) {
                reportPurchaseInWork(iCDPayGooglePlayPay.this, purchase);
                processPurchaseResult(pay, result, purchase);
            }
        };

        // The product id is computed here, on the calling thread. shopItem, orderId and jumpUrl
        // are read from the fields only when the runnable runs.
        String tmpCoupons = getProductIdFromOrder();
        // Consuming and the database writes in processPurchases run on the network executor, off
        // the main thread.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                processPurchasesInWork(pay, purchases, tmpCoupons, shopItem, orderId, jumpUrl, consumeCallback);
            }
        });
    }

    /**
     * 处理下单结果，保存订单信息后连接计费服务
     * @param response 支付订单响应
     */
    public void onOrderCreated(ProtocolData.PayOrderResponse response) {
        // A response without a jumpUrl is treated as a failed order, even if it carries an
        // orderId.
        if (response != null && !StringUtils.isEmpty(response.jumpUrl)) {
            // The jumpUrl is stored in preferences before the orderId is checked, so it is kept
            // even when the order is rejected.
            PreferenceHelper.getPreferences("GOOGLE_PAY_IFNO").putString("FIELD_JUMP_URL", response.jumpUrl);
            // orderId is assigned inside the check, so the field is overwritten even with an empty
            // value before the page closes.
            if (TextUtils.isEmpty(orderId = response.orderId)) {
                ToastUtil.showToast(getString(R.string.ipay_recharge_error_tip));
                onError();
                return;
            }
            jumpUrl = response.jumpUrl;
            // Without a billing helper the purchase cannot start, so the page closes after the
            // order fields were already set.
            if (billingHelper == null) {
                onError();
                return;
            }
            WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
            // The connection starts through postWork with isReconnect false, so its setup result
            // counts as the first connection and can launch the purchase.
            postWork(new Runnable() {
                @Override
                public void run() {
                    iCDPayGooglePlayPay pay = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(pay)) {
                        return;
                    }
                    iCDPayGooglePlayPay.connectBillingInWork(pay, false);
                }
            });
        } else {
            ToastUtil.showToast(getString(R.string.ipay_recharge_error_tip));
            onError();
        }
    }

    /**
     * 上报购买事件
     * @param purchase 购买信息
     */
    public final void logPurchaseEvent(Purchase purchase) {
        HashMap<String, String> params = new HashMap<>();
        // Price comes from getPriceValue, so an unparsable money string is sent as 0.0. The
        // currency here is the fixed "USD", unlike logPurchaseDetails, which uses
        // AppConstants.currency.
        params.put("price", String.valueOf(getPriceValue()));
        params.put("currency", "USD");
        AnalyticsHub.getAdapter().logEvent(this, "TYPE_PURCHASE", params);
    }

    public final String getCouponIdText() {
        return String.valueOf(couponId);
    }

    /**
     * 解析价格，失败时去掉非数字字符后再解析
     */
    public final double getPriceValue() {
        double value;
        try {
            // money is parsed as a double first; for example, "4.99" gives 4.99.
            value = Double.valueOf(money);
        } catch (Throwable e) {
            try {
                // If that fails, every non-digit (the decimal point included) is removed and the
                // rest is parsed as a float. For example, "$5" becomes "5", which gives 5.0.
                value = Float.valueOf(Pattern.compile("[^0-9]").matcher(money).replaceAll("").trim()).floatValue();
            } catch (Throwable e2) {
                // If nothing parsable remains, as with an empty or null money, the price falls
                // back to 0.0.
                value = 0.0;
            }
        }
        return value;
    }

    /**
     * 取商品ID中冒号前的部分
     */
    public String getProductIdFromOrder() {
        try {
            // For example, "gems:1" gives "gems", and an id with no colon is returned whole. A
            // null itemId, or one made only of colons, throws; the exception is logged and itemId
            // is returned unchanged.
            return itemId.split(":")[0];
        } catch (Exception e) {
            ErrorLogger.log(e);
            return itemId;
        }
    }

    /**
     * 处理服务端验证结果
     * @param success 是否成功
     * @param message 错误消息
     */
    @UiThread
    public final void onPayComplete(boolean success, String message) {
        // The verification step is reported for both outcomes with code 999. On failure, 999 also
        // becomes the error code.
        reportPayStepSimple(success, 999, message, "111110070");
        if (success) {
            finishWithSuccess();
        } else {
            onPayError(999, message, null);
        }
    }

    /**
     * 处理下单响应
     * @param response 响应对象
     */
    public final void handleResponse(Object response) {
        int errorTipRes = R.string.ipay_recharge_error_tip;
        String message = getString(errorTipRes);
        // Starts as failed, so a null response shows the default tip and closes the page.
        boolean failed = true;
        if (response != null) {
            if (response instanceof ProtocolData.PayOrderResponse) {
                ProtocolData.PayOrderResponse orderResponse = (ProtocolData.PayOrderResponse) response;
                // An order refused by the server shows its errorMsg, or the default tip when
                // errorMsg is empty.
                if (!orderResponse.result) {
                    message = orderResponse.errorMsg;
                } else {
                    // Only a successful PayOrderResponse continues the flow; it clears failed so
                    // nothing is shown here.
                    onOrderCreated(orderResponse);
                    failed = false;
                }
            } else if (response instanceof ProtocolData.BaseResponse) {
                message = ((ProtocolData.BaseResponse) response).errorMsg;
            } else if (response instanceof Integer) {
                // An Integer code is shown by showPayError. Because failed stays true, the default
                // tip is also shown and the page closes.
                showPayError((Integer) response);
            } else {
                // Any other response type is ignored: no message is shown and the page stays open.
                failed = false;
            }
        }
        if (failed) {
            ToastUtil.showToast(TextUtils.isEmpty(message) ? getString(errorTipRes) : message);
            onError();
        }
    }

    /**
     * 记录并消耗或确认已购买的商品
     */
    @WorkerThread
    public final void processPurchases(List<Purchase> purchases, String productId, String shopItem,
                                       String orderId, String jumpUrl, ConsumeCallback callback) {
        // Without a callback, a list or a helper, nothing happens and the caller is not told.
        if (callback != null && purchases != null) {
            BillingApi helper = this.billingHelper;
            if (helper == null) {
                return;
            }
            for (Purchase purchase : purchases) {
                // The checks run once per product, so a purchase listing several products is
                // recorded and logged once for each product.
                for (String product : purchase.getProducts()) {
                    // Only purchases in the PURCHASED state are handled; purchases in any other
                    // state are skipped.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // The order record is saved before consuming or acknowledging, so it
                        // exists even if the later steps never finish.
                        reportPurchaseRecord(purchase, jumpUrl, shopItem, orderId);
                        try {
                            // An analytics failure is sent to the crash reporter and does not stop
                            // the purchase handling.
                            logPurchaseEvent(purchase);
                        } catch (Exception e) {
                            CrashReporter.report(e);
                        }
                        // Only a product matching productId (the part of itemId before a colon) is
                        // consumed, acknowledged or passed on.
                        if (product.equalsIgnoreCase(productId)) {
                            if (isEmptyOrZeroId(shopItem)) {
                                // 一次性商品：消耗
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(5, orderId);
                                // For in-app items, the order row for orderId is set to state 5,
                                // then the purchase and callback go to consumeAndNotify. continue
                                // moves on to the next product.
                                helper.consumeAndNotify(purchase, callback);
                                continue;
                            }
                            if (!purchase.isAcknowledged()) {
                                // 订阅：确认
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(6, orderId);
                                // A subscription not yet acknowledged has its order row set to
                                // state 6, then the purchase and callback go to
                                // acknowledgePurchase.
                                helper.acknowledgePurchase(purchase, callback);
                                continue;
                            }
                            // An already acknowledged subscription skips both steps and goes
                            // straight to the callback with a newly built BillingResult.
                            callback.onComplete(new BillingResult(), purchase);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 开始支付流程
     */
    public void startPayFlow() {
        // notifyLaunch runs before the checks, so it is called even when the page then closes.
        PayManager.notifyLaunch();
        ConfigManager.getInstance().isDebug();

        // 检查订单信息
        if (billingHelper == null || TextUtils.isEmpty(orderId)) {
            // A missing helper or orderId closes the page with finish alone, without hiding
            // loading.
            finish();
            return;
        }
        
        if (isEmptyOrZeroId(shopItem)) {
            // An empty or "0" shopItem launches a one-time in-app purchase of itemId, with orderId
            // passed along.
            billingHelper.launchInAppPurchase(this, itemId, orderId);
        }
        else {
            // 上报 Identity：标识用户身份
            HashMap<String, String> params = new HashMap<>();
            // The identity event, carrying userId, is sent only for subscriptions and before the
            // launch.
            params.put("subscriber_id", userId);
            AnalyticsHub.getAdapter().logEvent("IDENTITY_SUBSCRIBE", params);

            // 发起订阅购买
            billingHelper.launchSubscription(this, itemId, orderId);
        }
    }
    
    /**
     * 记录购买详情
     * @param purchase 购买信息
     */
    public final void logPurchaseDetails(Purchase purchase) {
        // Product ids are joined with commas; for example, two products give "a,b".
        String productName = StringUtils.joinWithSeparator(
                purchase.getProducts(),
                ",");
        
        // The price is the parsed money field, not a value taken from the purchase.
        String price = String.valueOf(getPriceValue());
        
        String purchaseOriginJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        String gpOrderId = purchase.getOrderId();
        String purchaseToken = purchase.getPurchaseToken();

        // 上报确认购买
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", productName);
        parameters.put("userId", this.userId);
        parameters.put("price", price);
        parameters.put("currency", AppConstants.currency);
        parameters.put("purchaseOriginJson", purchaseOriginJson);
        parameters.put("signature", signature);

        parameters.put("gpOrderId", gpOrderId);
        parameters.put("purchaseToken", purchaseToken);

        AdSdk companyLogger = AnalyticsHub.getAdapter();
        // The event type follows shopItem, the same switch that chose in-app or subscription at
        // launch.
        if (isEmptyOrZeroId(shopItem)) {
            companyLogger.logEvent(this, "TYPE_PURCHASE_INAPP", parameters);
        }
        else {
            companyLogger.logEvent(this, "TYPE_PURCHASE_SUBSCRIBE", parameters);
        }
    }
    
    /**
     * 处理BillingClient设置结果
     * @param billingResult 设置结果
     */
    public void onBillingSetupResult(BillingResult billingResult) {
        // A null setup result closes the page through the main thread.
        if (billingResult == null) {
            postError();
            return;
        }

        boolean isSuccess = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        // Reporting runs on the network executor. isSuccess is computed first so the runnable can
        // capture it.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String queryTime = SearchProductResult.getInstance().toJsonString();
                reportPayStep(isSuccess, billingResult.getResponseCode(), billingResult.getDebugMessage(), "111110040", queryTime);
            }
        });
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onBillingError(billingResult);
        } else {
            // On success, the back-press task is removed and back presses stay blocked while the
            // purchase flow continues.
            removeWork(delayedTimeoutTask);
            backPressBlocked = true;
            hideLoading();
        }
    }

    @Override
    public int getPayChannelId() {
        return 12;
    }

    /**
     * 处理支付错误
     * @param type 错误码
     * @param message 错误消息
     */
    public void onPayError(int type, final String message, Throwable exception) {
        // The message is appended after a colon, so a null message shows as "null". The page then
        // closes through postError.
        ToastUtil.showToast(getString(R.string.ipay_app_init_failed) + ":" + message);
        postError();
    }
    
    public void onBillingError(BillingResult billingResult) {
        // Passes on the response code and debug message; billingResult must not be null here.
        onPayError(billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
    }
    
    /**
     * 在主线程执行错误处理
     */
    @AnyThread
    public final void postError() {
        // Can be called from any thread. The runnable is posted to the main thread and checks the
        // activity again before closing it.
        WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
        ActivityRunner.runOnMain(new Runnable() {
            @Override
            public void run() {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                handleErrorInWork(pay);
            }
        });
    }

    /**
     * 处理支付完成
     */
    public final void finishWithSuccess() {
        hideLoading();
        handlePayCompleted();
    }
    
    /**
     * 处理购买更新
     * @param billingResult 购买结果
     * @param purchases 购买列表
     */
    @MainThread
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            postError();
            return;
        }
        
        boolean isOK = (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        if (isOK) {
            // The success toast appears before any purchase is verified.
            ToastUtil.showToast(getString(R.string.ipay_pay_success));
        }
        
        // 从匹配当前商品的购买记录中取回订单号
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Recomputed for each purchase, although the value depends only on itemId.
                String tmpCoupons = getProductIdFromOrder();
                for (String product : purchase.getProducts()) {
                    if (null != product && product.equalsIgnoreCase(tmpCoupons)) {
                        // When a purchase for this product carries an account id, that id replaces
                        // orderId. Later records and uploads then use the id from the purchase.
                        String orderIdGame = BillingManager.getAccountId(purchase);
                        if (!TextUtils.isEmpty(orderIdGame)) {
                            orderId = orderIdGame;
                        }
                    }
                }
            }
        }
        
        // The step is reported whatever the response code, and an error code still goes on to
        // processUnfinishedPurchases.
        reportPayStepSimple(isOK, billingResult.getResponseCode(), billingResult.getDebugMessage(), "111110050");
        // 检查购买
        processUnfinishedPurchases(purchases);
    }
    
    /**
     * 处理购买成功
     * @param purchases 购买列表
     */
    @MainThread
    public final void onPurchaseSuccess(List<Purchase> purchases) {
        ToastUtil.showToast(getString(R.string.ipay_pay_success));
        // Loading
        showWaiting(0);

        // With the force-retry flag, the purchase is left unconsumed and unverified, and the page
        // closes.
        if (ConfigManager.getInstance().isForceRetry()) {
            ToastUtil.showDebugToast("测试情况，订单强制异常退出。由补单完成订单流程");
            // 直接退出，由补单模块处理
            onError();
            return;
        }

        processUnfinishedPurchases(purchases);
    }

    public final void reportPurchaseRecord(Purchase purchase, String jumpUrl, String shopItemId, String orderId) {
        // A null purchase saves nothing.
        if (purchase == null) {
            return;
        }

        // A new record takes the order details from the arguments and couponId from the field,
        // then goes to OrderFixHelper.saveOrder.
        GoogleOrder record = new GoogleOrder(0);
        record.orderId = orderId;
        record.shopItemId = shopItemId;
        record.purchaseInfo = purchase.getOriginalJson();
        record.jumpUrl = jumpUrl;
        record.signature = purchase.getSignature();
        record.couponId = String.valueOf(couponId);
        OrderFixHelper.saveOrder(record);
    }

    @MainThread
    public void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases) {
        // A null result closes the page directly rather than through postError; this method is
        // marked as main-thread only.
        if (billingResult == null) {
            onError();
            return;
        }

        final WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
        // The back-press task is passed to delayWork again with 5000 ms while the result is
        // handled.
        delayWork(delayedTimeoutTask, 5000L);
        int responseCode = billingResult.getResponseCode();
        reportPayStepSimple(responseCode == BillingClient.BillingResponseCode.OK, responseCode, billingResult.getDebugMessage(), "111110050");
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // OK: waiting is shown, and the purchases go on to consumption and verification.
                showWaiting(0);
                onPurchaseSuccess(purchases);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                // A canceled purchase first sets the caller's result, then shows the error and
                // closes the page.
                onServiceError(responseCode, billingResult.getDebugMessage());
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                showWaiting(0);
                // The product type to query follows shopItem: INAPP when it is empty or "0", SUBS
                // otherwise.
                String subType = isEmptyOrZeroId(shopItem) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
                // Owned purchases are queried again. PurchaseQueryCallback sends them to
                // onPurchasesUpdated on the main thread, or sends this billingResult to
                // onBillingError if the query fails.
                billingHelper.queryPurchases(subType, new PurchaseQueryCallback(this, ref, billingResult));
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                String subType2 = isEmptyOrZeroId(shopItem) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
                // A developer error queries purchase history instead. Each history result is
                // reported to GoogleOrderFixService in the background, then this original error is
                // shown.
                billingHelper.queryPurchaseHistory(subType2, new HistoryCallback() {
                    @Override
                    public void onReport(long progress, Map<String, Object> data) {
                    }

                    @Override
                    public void onHistoryResult(String purchaseToken, String originalJson) {
                        // 打点
                        NetExecutors.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                GoogleOrderFixService.reportOrderHistory(purchaseToken, originalJson, subType2, null, null, 0);
                            }
                        });
                        iCDPayGooglePlayPay pay = ref.get();
                        if (DeviceUtils2.isActivityDestroyed(pay)) {
                            return;
                        }
                        pay.onBillingError(billingResult);
                    }
                });
                break;
            default:
                // Any other code is shown as an error and closes the page.
                onBillingError(billingResult);
                break;
        }
    }
    
    /**
     * 处理连接结果
     * @param billingResult 结果
     * @param isInitialCheck 是否为初始连接
     */
    public final void onQueryResult(BillingResult billingResult, boolean isInitialCheck) {
        if (billingResult == null) {
            postError();
            return;
        }
        int responseCode = billingResult.getResponseCode();
        boolean isOK = (responseCode == BillingClient.BillingResponseCode.OK);
        // Only the first connection reports the step; a reconnect is silent unless it fails.
        if (isInitialCheck) {
            reportPayStepSimple(isOK, responseCode, billingResult.getDebugMessage(), "111110030");
        }
        if (isOK) {
            if (isInitialCheck) {
                // Only a successful first connection launches the purchase. A successful reconnect
                // after restore does nothing more here.
                startPayFlow();
            }
        } else {
            // A failed connection closes the page, whether it was the first connection or a
            // reconnect.
            onBillingError(billingResult);
        }
    }

    /**
     * 服务断开连接回调
     */
    public void onDisconnected() {
        // A lost connection is not retried here; the page closes.
        postError();
    }

    /**
     * 设置返回结果并提示错误
     */
    public void onServiceError(int responseCode, String debugMessage) {
        setResultForCaller();
        // setResultForCaller runs first, so the caller's result is set before the page closes.
        onPayError(responseCode, debugMessage, null);
    }
    
    /**
     * 完成支付流程
     */
    public final void finishPayFlow() {
        handlePayCompleted();
    }
    
    /**
     * 连接到计费服务
     * @param isReconnect 是否为重连
     */
    public final void connectBilling(boolean isReconnect) {
        if (billingHelper == null) {
            onError();
            return;
        }
        
        final WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
        billingHelper.startConnection(new ConnectionCallback() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                // isReconnect is inverted, so a reconnect (true) is passed as not initial and does
                // not launch the purchase again.
                onAcknowledgeResultInWork(pay, billingResult, !isReconnect);
            }

            @Override
            public void onDisconnected() {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                pay.onDisconnected();
            }
        });
    }
    
    /**
     * 记录测试购买信息
     */
    public final void logTestPurchase() {
        // Sends a fixed parameter set under the subscription event, using the same keys as
        // logPurchaseDetails.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", "name");
        parameters.put("userId", "userid");
        parameters.put("price", "13.0");
        parameters.put("currency", "currency");
        parameters.put("purchaseOriginJson", "json");
        parameters.put("signature", "signature");
        parameters.put("gpOrderId", "XXXXXXXXXXXXX");
        parameters.put("purchaseToken", "TESTTESTTEST");

        // 订阅
        AnalyticsHub.getAdapter().logEvent(this, "TYPE_PURCHASE_SUBSCRIBE", parameters);

    }

    public final void trackInAppPurchase(Activity activity,
                                    String publicKey,
                                    String signature,
                                    String purchaseData,
                                    String price,
                                    String currency) {
        try
        {
            // The class is looked up by name at run time, so this compiles and runs without a
            // direct dependency on it. The method is invoked as static, hence the null target.
            Class<?> cls = Class.forName("com.analytics.appsflyer.AnalyticsImpl");
            Method method =  cls.getMethod("validateAndTrackInAppPurchase", Context.class, String.class, String.class, String.class, String.class, String.class);
            if(method != null)
            {
               // 通过反射调用静态方法
               method.invoke(null, activity, publicKey, signature, purchaseData, price, currency);
            }
        }
        catch (ClassNotFoundException e)
        {
            // Failures to find or call the method are printed and otherwise ignored, so the caller
            // carries on.
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 处理支付响应
     * @param response 支付订单响应
     */
    @Override
    public void onPayResponse(ProtocolData.PayOrderResponse response) {
        handleResponse(response);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        // While the flag is true the press is swallowed; the flag becomes false when the delayed
        // task runs.
        if (backPressBlocked) {
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WeakReference<iCDPayGooglePlayPay> ref = new WeakReference<>(this);
        // After 5 s, the task lets back presses through, unless onBillingSetupResult removed it
        // first.
        delayWork(delayedTimeoutTask = new ManagedRunnable() {
            @Override
            public void execute() {
                iCDPayGooglePlayPay pay = ref.get();
                if (DeviceUtils2.isActivityDestroyed(pay)) {
                    return;
                }
                pay.backPressBlocked = false;
            }
        }, 5 * 1000L);

        // 检查用户ID是否有效
        try {
            // If reading the session throws, userId stays empty, which the next check rejects.
            userId = String.valueOf(SessionManager.getSession().getUserId());
        } catch (Throwable e) {
        }
        // An empty or "0" user id closes the page; spaces are trimmed only for the zero check.
        if (StringUtils.isEmpty(userId) || "0".equals(userId.trim())) {
            ToastUtil.showResToast(R.string.ipay_param_error);
            finish();
            return;
        }
        
        // 检查商品ID是否有效
        if (StringUtils.isEmpty(itemId) || "0".equals(itemId.trim())) {
            // The item id gets the same empty-or-"0" test, with its own message.
            ToastUtil.showPlainToast("itemId null error");
            finish();
            return;
        }
        
        // 初始化BillingClient
        if (billingHelper == null) {
            billingHelper = createBillingHelper();
        }

        // 上报充值事件
        Bundle eventParams = new Bundle();
        // Null ids and money become empty strings in the event bundle.
        eventParams.putString("itemId", itemId != null ? itemId : "");
        eventParams.putString("shopItemId", shopItem != null ? shopItem : "");
        eventParams.putString("value", money != null ? money : "");

        // In-app charges and subscriptions go to different events, chosen by shopItem.
        if (isEmptyOrZeroId(shopItem)) {
            AnalyticsHub.getAdapter().onEvent(this, "charge_amount", eventParams);
        }
        else {
            AnalyticsHub.getAdapter().onEvent(this, "charge_subscribe", eventParams);
        }
        
        // Checked again in case createBillingHelper returned no helper.
        if (billingHelper == null) {
            onError();
            return;
        }
        
        // 页面恢复时重新连接，否则创建订单
        if (savedInstanceState != null) {
            // A restored page skips order creation and only reconnects billing, with isReconnect
            // set to true.
            connectBilling(true);
        } else {
            // A fresh page records the start step, then calls setupPayOrder to create the order.
            PayStepInterruptRecorder.INSTANCE.recordStart("111110010");
            setupPayOrder();
            if (ConfigManager.getInstance().isForceRetry()) {
                ToastUtil.showDebugToast("当前是测试状态，订单支付成功后，不会提交后台， 模拟订单丢失。由补单流程完成。");
            }
        }
    }

    @Override
    public void onStop() {
        // Recorded steps are reported each time the page stops.
        PayStepInterruptRecorder.INSTANCE.reportRecord();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Billing is disconnected before the superclass teardown, then the saved step record is
        // cleared.
        disconnectBilling();
        PayStepInterruptRecorder.INSTANCE.clearSavedRecord();
        super.onDestroy();
    }
}
