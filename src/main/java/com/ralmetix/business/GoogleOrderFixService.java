/*
 * Runs an Android background service that repairs Google Play purchases: it consumes or
 * acknowledges them, records their state in a local order database and reports them to the app
 * server. A fix starts from onStartCommand or the binder and connects the billing client, then
 * follows one asynchronous chain: an optional history sync, in-app purchases, subscriptions, an
 * optional purchase-history upload, pending database rows, and finally a re-upload of local orders
 * whose state is not 9, after which scheduleFix stops the service. Each stage hands the next a
 * CompletionCallback, and lists are walked one item at a time by calling again with the next
 * index. Callbacks hold the service only through weak references and stop once it is stopped. The
 * fixing flag, the start extras, the billing manager and the main-thread handler are shared by the
 * whole chain, and onCreate also schedules a stop after 60 seconds whatever the chain has reached.
 */
package com.ralmetix.business;

import entity.GoogleOrder;
import orders.OrderIdGenerator;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.data.Cancellable;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.BuildHelper;
import com.tormelin.extend.data.UrlBuilder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.net.utils.NetExecutors;
import com.ralmetix.app.OrderFixService;
import com.ralmetix.protocol.base.PayConst;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import app.billing.BillingApi;
import app.billing.BillingManager;
import app.billing.ConnectionCallback;
import app.billing.ConsumeCallback;
import app.billing.StatListener;
import database.GoogleOrderDatabase;
import app.billing.HistoryCallback;
import app.billing.PurchaseQueryCallback;

import analytics.AnalyticsHub;
import analytics.CrashReporter;

import app.text2.StringUtils;

import order.fix.OrderFixHelper;

import prefs.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/********************************
 * FUNCTION: 用于订单补漏的后台服务
 ********************************/
public class GoogleOrderFixService extends OrderFixService implements StatListener {
    /**
     * The purchase type is appended to this preference key, so "inapp" and "subs" each keep their
     * own last successfully reported history MD5 in the "setting" preferences.
     */
    private static final String HISTORY_MD5_PREFIX = "google_order_history_md5_";
    private static final boolean LOG_ENABLED = false;
    /**
     * Both message codes lead to finishService in the handler built in onCreate; MSG_START_FIX is
     * the 60-second stop scheduled at creation and MSG_CONTINUE_FIX is sent when the chain ends.
     */
    private static final int MSG_START_FIX = 777;
    private static final int MSG_CONTINUE_FIX = 778;

    /**
     * Guards startFixing so that only one chain runs at a time; finishService clears it so a later
     * start can begin a new run.
     */
    private boolean fixing = false;

    /**
     * Only one listener is kept; a second registerCompleteListener call replaces the first, and
     * finishService notifies it before stopping.
     */
    private OnCompleteListener completeListener;
    private BillingApi billingManager;
    private Handler handler;
    /**
     * Extras of the intent that started the current fix; logPayEvent copies them into every event,
     * and the history steps read "SourcePosition" from them.
     */
    private Bundle startExtras = null;


    /**
     * 完成回调接口
     */
    interface CompletionCallback {
        /**
         * Steps call this when they finish, whether they succeeded or not, so the chain can move
         * on to the next item or stage.
         */
        void onComplete();
    }
    
    /**
     * 上报订单历史信息
     * @param historyRecords 历史记录JSON字符串
     * @param md5 MD5值
     * @param purchaseType 购买类型
     * @param completionCallback 完成回调
     * @param eventCallback 事件回调
     * @param sourcePosition 来源位置
     */
    public static void reportOrderHistory(final String historyRecords,
                                          final String md5,
                                          final String purchaseType,
                                          final CompletionCallback completionCallback,
                                          final StatListener eventCallback,
                                          final int sourcePosition){

        // Uploads a purchase-history JSON to the report URL and, on success, stores its MD5 so the
        // next report can send the previous value for comparison. The HTTP call is synchronous, so
        // this blocks the calling thread until a response arrives.
        Map<String, Object> eventData = new HashMap<>();
        final String reportUrl = PreferenceHelper.defaultPreferences().getString("GOOGLE_ORDER_REPORT_URL", "");
        eventData.put("historyUrl", reportUrl);
        eventData.put("product_type", purchaseType);

        // With no report URL or no history there is nothing to send: the completion callback still
        // runs so the chain continues, but no event is reported.
        if(StringUtils.isEmpty(reportUrl) || StringUtils.isEmpty(historyRecords)){
            if(completionCallback != null){
                completionCallback.onComplete();
            }
            return;
        }

        eventData.put("history_json", historyRecords);
        // The previously saved MD5 is read before any new one is written, so the event carries
        // both the old value and the new one.
        eventData.put("md5_history_old", PreferenceHelper.preferences("setting").getString(HISTORY_MD5_PREFIX + purchaseType, ""));
        eventData.put("md5_history", md5);

        final UrlBuilder urlBuilder = BuildHelper.build(reportUrl);
        urlBuilder.append("PayType", purchaseType);
        urlBuilder.append("PackageId", ActivityRunner.appContext.getPackageName());
        urlBuilder.append("UserID", PayConst.userId);
        urlBuilder.append("SourcePosition", sourcePosition);
        urlBuilder.append("UserName", PayConst.userName);

        // 完成URL构建
        final String finalUrl = urlBuilder.build();
        // Overwrites the bare URL stored earlier with the full URL including its query parameters.
        eventData.put("historyUrl", finalUrl);

        // 执行HTTP请求
        String httpResponse = HttpRequestFactory.<String>create(HttpHelper.Companion)
                .setDataClass(String.class)
                .setTag(0)
                .setUrl(finalUrl)
                .setSync(true)
                .setJson(historyRecords)
                .postJson();

        // 处理响应结果
        if (httpResponse != null) {
            // The response is read as fields separated by "|" and only the first is checked; for
            // "1|ok" the code is "1" and the MD5 is saved, while "0|error" leaves the stored MD5
            // unchanged.
            String responseCode = httpResponse.split("\\|")[0];
            if (responseCode.equalsIgnoreCase("1")) {
                // 请求成功,保存MD5值
                PreferenceHelper.preferences("setting")
                    .putString(HISTORY_MD5_PREFIX + purchaseType, md5);
            }
        }

        // 记录上报结果
        eventData.put("result", httpResponse);

        // 触发事件回调
        if (eventCallback != null) {
            // The event is reported whether or not the upload succeeded, with the raw response
            // (possibly null) in "result".
            eventCallback.onReport(99990092, eventData);
        }

        // 触发完成回调
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    /** 修复单个订单 */
    private void fixPurchase(final Purchase order, @NonNull final GoogleOrder localOrder, final CompletionCallback callback) {
        verifyPurchase(order, localOrder, callback, false);
    }

    /**
     * 消耗订单并根据结果上报
     * @param purchase 需要处理的订单
     * @param localOrder 缓存在本地的订单信息
     * @param callback 处理完成后的回调
     */
    private void verifyPurchase(@NonNull final Purchase purchase, @NonNull final GoogleOrder localOrder, final CompletionCallback callback, final boolean appendDatabase) {
        // Consumes the purchase and, depending on the billing result, updates the local row and
        // passes it on to acknowledgeAndReport.
        if (billingManager == null) {
            return;
        }

        // The billing callback arrives later, so the service is held weakly and the callback
        // returns early once the service is stopped, without calling the completion callback.
        final WeakReference<GoogleOrderFixService> reference = new WeakReference<>(GoogleOrderFixService.this);
        
        billingManager.consumeAndNotify(purchase, new ConsumeCallback() {
            @Override
            public void onComplete(BillingResult billingResult, Purchase consumedPurchase) {
                GoogleOrderFixService service = reference.get();
                if (DeviceUtils2.isServiceStopped(service)){
                    return;
                }

                // A null result or a null purchase skips all database work and only lets the chain
                // continue.
                if(billingResult != null && consumedPurchase != null) {
                    // 更新订单的状态
                    GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(2, localOrder.orderId);

                    Map<String , Object> data = buildResultMap(billingResult);
                    data.put("purchase", consumedPurchase.toString());
                    data.put("from_db", appendDatabase);
                    data.put("order_item", JSON.toJSONString(localOrder));
                    service.logPayEvent(99990061, data);

                    int resultCode = billingResult.getResponseCode();
                    if(resultCode != 0) {
                        switch (resultCode){
                            // Response code 5 moves the row to state 6; fixOrdersFrom routes
                            // state-6 rows to fixPurchaseWithStatus on a later run, so the next
                            // attempt acknowledges instead of consuming.
                            case 5:
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(6, localOrder.orderId);
                                if(callback != null) {
                                    callback.onComplete();
                                }
                                break;

                            // Response code 8 is handled like success: the row is set back to
                            // state 2 and the purchase is still acknowledged and reported.
                            case 8:
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(2, localOrder.orderId);
                                service.acknowledgeAndReport(consumedPurchase, callback, localOrder);
                                break;
                        }
                    } else {
                        service.acknowledgeAndReport(consumedPurchase, callback, localOrder);
                    }
                } else {
                    if(callback != null){
                        callback.onComplete();
                    }
                }
            }
        });
    }

    @Override
    public OrderFixService.FixBinder createBinder() {
        // Binding clients receive a FixServiceBinder, through which they can register a completion
        // listener and start a fix.
        return new FixServiceBinder();
    }
    
    /**
     * 初始化并连接 Google 支付服务
     */
    private void connectBillingClient(){
        // Starts the billing connection; the rest of the chain begins in onSetupFinished.
        if (billingManager == null) {
            return;
        }

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);

        billingManager.startConnection(new ConnectionCallback() {
            @Override
            public void onSetupFinished(final BillingResult billingResult) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if (DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                // The chain's database and network work runs on an IO thread instead of the thread
                // that delivered the setup result. The service is checked again inside the
                // runnable because it may stop between scheduling and running.
                KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
                    @Override
                    public void run() {
                        GoogleOrderFixService service = serviceWeakReference.get();
                        if (DeviceUtils2.isServiceStopped(service)){
                            return;
                        }

                        Map<String, Object> data = buildResultMap(billingResult);
                        service.logPayEvent(99990020, data);

                        // A successful connection (code 0) goes on to the store queries; any other
                        // code skips them and works only from the local order database.
                        if(billingResult.getResponseCode() == 0){
                            service.fixHistoryOrders();
                        } else {
                            service.processPendingOrders();
                        }
                    }
                });
            }

            @Override
            public void onDisconnected() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                // A disconnect only reports an event from a network executor thread; it does not
                // end the running chain or reconnect.
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        GoogleOrderFixService service = serviceWeakReference.get();
                        if(DeviceUtils2.isServiceStopped(service)){
                            return;
                        }

                        service.logPayEvent(99990080, null);
                    }
                });
            }
        });
    }
    
    /**
     * 结束服务
     */
    private void finishService() {
        // Clears the flag before stopping, so a start command that arrives before destruction can
        // begin a new fix.
        fixing = false;
        if (completeListener != null) {
            completeListener.onComplete();
        }
        stopSelf();
    }
    
    /**
     * 记录支付事件
     * @param purchase 需要记录的订单
     */
    private void logPurchaseEvent(Purchase purchase){
        // Reports a purchase analytics event for each product ID that contains "jiage", using the
        // text after it up to the first underscore as the price.
        List<String> skus = purchase.getProducts();
        if (skus == null || skus.size() == 0) return;

        for (String sku : skus) {
            int startIndex = sku.indexOf("jiage");
            if (startIndex == -1) continue;

            // Skips the five characters of the marker. For "jiage199_coins" the start is 0 + 5 = 5
            // and the first "_" is at 8, giving price "199".
            startIndex += 5;
            int endIndex = sku.indexOf("_");
            // endIndex is the first underscore anywhere in the ID, so an ID such as "a_jiage199"
            // (underscore at 1, start at 7) is skipped.
            if (endIndex == -1 || startIndex >= endIndex) continue;

            String price = sku.substring(startIndex, endIndex);
            Map<String, String> params = new HashMap<>();
            params.put("price", price);
            params.put("currency", "USD");
            AnalyticsHub.getAdapter().logEvent(this, "TYPE_PURCHASE", params);
        }
    }

    void fixHistoryOrders(){
        if(billingManager == null){
            return;
        }

        // The SourcePosition extra decides whether the store's purchase history is synced before
        // querying current purchases; a fix started with no extras uses 0 and skips the sync.
        int sourcePosition = 0;
        if(startExtras != null){
            sourcePosition = startExtras.getInt("SourcePosition", 0);
        }

        if(sourcePosition == 1 || sourcePosition == 6 || sourcePosition == 8) {
            WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(this);
            final int finalSourcePosition = sourcePosition;
            OrderHistoryHelper.syncHistory(billingManager, new CompletionCallback() {
                @Override
                public void onComplete() {
                    GoogleOrderFixService any = serviceRef.get();
                    if (DeviceUtils2.isServiceStopped(any)){
                        return;
                    }

                    // For source 8 the sync is the whole job and the service stops right after it;
                    // sources 1 and 6 continue into the in-app purchase queries.
                    if(finalSourcePosition == 8){
                        any.scheduleFix();
                    } else {
                        any.queryInappPurchases();
                    }
                }
            }, new Cancellable() {
                // Lets the history sync stop early once the service is stopped.
                @Override
                public boolean isCancelled() {
                    return DeviceUtils2.isServiceStopped(serviceRef.get());
                }
            });

            // Runs right after syncHistory is started, without waiting for its completion
            // callback.
            if(sourcePosition == 1){
                OrderHistoryHelper.markHistoryPending(billingManager);
            }
        } else {
            queryInappPurchases();
        }
    }

    void acknowledgeAndReport(final Purchase purchase, final CompletionCallback callback, @NonNull final GoogleOrder localOrder){
        // Acknowledges the purchase through the billing manager and uploads it to the server; the
        // completion callback runs after the upload on both success and failure, so one failing
        // order does not stop the chain.
        if(billingManager == null){
            return;
        }

        // 确认订单
        billingManager.processPurchase(purchase);
        
        // 上报服务器
        String account = BillingManager.getAccountId(purchase);
        String orderId = null;
        if(localOrder != null){
            // The order ID sent to the server is the jumpUrl of the local row, which cachePurchase
            // fills with a generated ID; the account ID of the purchase goes as the second
            // argument.
            orderId = localOrder.jumpUrl;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("purchase", purchase.toString());
        params.put("order_item", JSON.toJSON(localOrder));
        logPayEvent(99990065, params);
        BillingManager.uploadPurchaseCallback(orderId, account, purchase.getOriginalJson(), 
                purchase.getSignature(), "1", new BillingManager.BillingCallback() {
            @Override
            public void onStart() {}
            
            @Override
            public void onFail(String errorMessage) {
                if(callback != null){
                    callback.onComplete();
                }
            }
            
            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onComplete();
                }
            }
        }, false);
    }

    /**
     * 查询应用内商品的购买情况
     */
    void queryInappPurchases(){
        // Queries current in-app purchases and fixes them one by one; when the whole list is done,
        // reportCallback moves the chain on to subscriptions.
        if(billingManager == null){
            return;
        }

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        final CompletionCallback reportCallback = new CompletionCallback() {
            @Override
            public void onComplete() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixService.querySubscriptions();
            }
        };

        billingManager.queryPurchases("inapp", new PurchaseQueryCallback() {
            @Override
            public void onPurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                fixService.fixInappPurchases(purchaseList, 0, reportCallback);
            }

            @Override
            public void onReport(long code, Map<String, Object> report) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                // Statistics from the billing query are logged with the fix context attached.
                fixService.logPayEvent(code, report);
            }
        });
    }

    /**
     * 修复应用内商品订单
     * @param purchaseList 需要修复的订单列表
     * @param index 需要修复订单的位置
      */
    private void fixInappPurchases(final List<Purchase> purchaseList, final int index, final CompletionCallback callback){
        // The end of the list, an empty list or a null list all finish this stage through the
        // callback. With two purchases: index 0 then 1 are verified in turn, and index 2 equals
        // the size and calls the callback.
        if(purchaseList == null || purchaseList.size() == 0 || index >= purchaseList.size()){
            if(callback != null){
                callback.onComplete();
            }
            return;
        }

        Purchase purchase = purchaseList.get(index);
        // Makes sure a local row exists for this purchase so its state can be updated and it can
        // be found again below.
        cachePurchase(purchase); // 需要放子线程中执行

        final String account = BillingManager.getAccountId(purchase);

        // The local row's orderId is the purchase's account ID (see cachePurchase), so this marks
        // the cached order with state 5 before consumption is tried.
        if(!StringUtils.isEmpty(account)){
            //更新订单的状态
            GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(5, account);
        } else if(purchase != null){
            Map<String, Object> params = new HashMap<>();
            params.put("purchase_data", purchase.getOriginalJson());
            logPayEvent(99990000, params);
        }

        // This may still be null if caching stored nothing. verifyPurchase then dereferences
        // localOrder.orderId in its result callback.
        final GoogleOrder localOrder = BillingManager.findCachedOrder(purchase);
        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(this);
        // The next index is started only from the verify callback, so purchases are consumed
        // strictly one after another.
        verifyPurchase(purchase, localOrder, new CompletionCallback() {
            @Override
            public void onComplete() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                fixInappPurchases(purchaseList, index + 1, callback);
            }
        }, false);
    }
    
    /**
     * 查询订阅商品订单
     */
    private void querySubscriptions(){
        // Queries current subscription purchases and fixes them one by one; when the list is done,
        // reportCallback moves on to the optional history upload.
        if(billingManager == null){
            return;
        }

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        final CompletionCallback reportCallback = new CompletionCallback() {
            @Override
            public void onComplete() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixService.reportIfEnabled();
            }
        };

        billingManager.queryPurchases("subs", new PurchaseQueryCallback() {
            @Override
            public void onReport(long code, Map<String, Object> report) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixService.logPayEvent(code, report);
            }

            @Override
            public void onPurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                fixService.fixSubsPurchases(purchaseList, 0, reportCallback);
            }
        });
    }

    /**
     * 修复订阅商品信息
     * @param purchaseList 需要修复的订单
     * @param index 待修复订单的位置
     */
    private void fixSubsPurchases(final List<Purchase> purchaseList, final int index, final CompletionCallback callback){
        // Same end-of-list handling as fixInappPurchases: null, empty or past-the-end finishes
        // this stage.
        if(purchaseList == null || purchaseList.isEmpty() || index >= purchaseList.size()){
            if(callback != null){
                callback.onComplete();
            }
            return;
        }

        Purchase purchase = purchaseList.get(index);
        String account = BillingManager.getAccountId(purchase);
        if(StringUtils.isEmpty(account)){
            // AccountId 为空时无法处理该订单，记录后跳过
            Map<String, Object> params = new HashMap<>();
            params.put("purchase_data", purchase.getOriginalJson());
            logPayEvent(99990000, params);

            // Skipped items move on synchronously, without waiting on any billing call.
            fixSubsPurchases(purchaseList, index + 1, callback);
            return;
        }

        // 状态为 9 的订单不再处理
        GoogleOrder localOrder = BillingManager.findCachedOrder(purchase);
        if(localOrder != null){
            if(localOrder.state == 9){
                fixSubsPurchases(purchaseList, index + 1, callback);
                return;
            }
        } else {
            // No local row yet: one is created and read back so the acknowledge step has an order
            // to update.
            cachePurchase(purchase);
            localOrder = BillingManager.findCachedOrder(purchase);
        }

        // The row is marked state 6 before acknowledgement, matching the state that fixOrdersFrom
        // routes to fixPurchaseWithStatus on a later run.
        GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(6, account);

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        fixPurchaseWithStatus(purchase, localOrder, new CompletionCallback() {
            @Override
            public void onComplete() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixSubsPurchases(purchaseList, index + 1, callback);
            }
        }, false);
    }
    
    /**
     * 如果开启了订单上报开关,可以上报本地订单
     */
    private void reportIfEnabled(){
        // Uploading history needs both the enable flag from the default preferences and a
        // non-empty URL from the "setting" preferences; otherwise the chain goes straight to the
        // local pending orders.
        boolean reportEnabled = PreferenceHelper.defaultPreferences().getBoolean("GOOGLE_ORDER_REPORT_ENABLE", false);
        String reportUrl = PreferenceHelper.preferences("setting").getString("GOOGLE_ORDER_REPORT_URL", "");

        if(reportEnabled && !StringUtils.isEmpty(reportUrl)){
            // 上报应用内商品订单记录
            reportInappOrders();
        } else {
            processPendingOrders();
        }
    }

    /**
     * 取得应用内商品历史信息，并上传至查询服务器
     */
    private void reportInappOrders(){
        // Uploads the in-app purchase history, then the subscription history, then continues with
        // the local pending orders.
        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        if(billingManager == null){
            return;
        }

        billingManager.queryPurchaseHistory("inapp", new HistoryCallback() {
            @Override
            public void onHistoryResult(String historyRecords, String md5) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                // 上报应用内商品记录
                fixService.reportHistoryForSource(historyRecords, md5, "inapp", new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        GoogleOrderFixService oof = serviceWeakReference.get();
                        if(DeviceUtils2.isServiceStopped(oof)){
                            return;
                        }

                        // 上报订阅商品记录
                        oof.reportSubsOrders();
                    }
                });
            }

            @Override
            public void onReport(long code, Map<String, Object> report) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixService.logPayEvent(code, report);
            }
        });
    }
    
    /**
     * 上报订阅商品记录
     */
    private void reportSubsOrders(){
        if(billingManager == null){
            return;
        }

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        // Second half of the history upload; its completion leads to processPendingOrders.
        billingManager.queryPurchaseHistory("subs", new HistoryCallback() {
            @Override
            public void onHistoryResult(String historyRecords, String md5) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                fixService.reportHistoryForSource(historyRecords, md5, "subs", new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        GoogleOrderFixService oof = serviceWeakReference.get();
                        if(DeviceUtils2.isServiceStopped(oof)) {
                            return;
                        }

                        oof.processPendingOrders();
                    }
                });
            }

            @Override
            public void onReport(long code, Map<String, Object> report) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)){
                    return;
                }

                fixService.logPayEvent(code, report);
            }
        });
    }

    Map<String, Object> buildResultMap(BillingResult billingResult) {
        // Turns a billing result into the "code" and "msg" entries that the pay events carry.
        Map<String, Object> data = new HashMap<>();
        data.put("code", billingResult.getResponseCode());
        data.put("msg", billingResult.getDebugMessage());
        return data;
    }

    @Override
    public void onReport(long code, Map<String, Object> report) {
        // Statistics from BillingManager and from reportOrderHistory arrive here because the
        // service passes itself as the StatListener.
        logPayEvent(code, report);
    }

    private void logPayEvent(long event, Map<String, Object> params) {
        // Builds the event in a fixed order: position, then the caller's params, then fixOrder,
        // then every start extra, so an extra with the same key overrides the earlier values.
        Map<String, Object> data = new HashMap<>();
        data.put("position", event);
        if(params != null){
            data.putAll(params);
        }
        data.put("fixOrder", 1);
        if(startExtras != null){
            for(String key : startExtras.keySet()){
                data.put(key, startExtras.get(key));
            }
        }
        CrashReporter.reportEvent("CdGooglePayPath", data);
    }
    
    private void scheduleFix() {
        // Ends the chain by posting MSG_CONTINUE_FIX, which the main-thread handler turns into
        // finishService; before onCreate the handler is null and nothing happens.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_CONTINUE_FIX);
        }
    }

    private void startFixing(Bundle extras){
        // Every start request is reported, including ignored ones: "code" is 1 when a fix is
        // already running and 0 otherwise.
        Map<String, Object> data = new HashMap<>();
        data.put("position", 99990098);
        data.put("fixOrder", 1);
        if(extras != null){
            for(String key : extras.keySet()){
                data.put(key, extras.get(key));
            }
        }
        data.put("code", fixing ? 1 : 0);
        data.put("bill_manager_work", billingManager != null && billingManager.isClientNull() == false ? 1 : 0);
        CrashReporter.reportEvent("CdGooglePayPath", data);

        // A repeated start while fixing only produces the event above; its extras are not kept and
        // the running chain keeps the first request's extras.
        if (!fixing) {
            startExtras = extras;
            fixing = true;
            // The manager may have been cleared by onDestroy or may hold no client, so a new one
            // is created before connecting.
            if(billingManager == null || billingManager.isClientNull()){
                billingManager = new BillingManager(this, null);
            }
            connectBillingClient();
        }
    }


    private class FixServiceBinder extends Binder implements OrderFixService.FixBinder {
        @Override
        public void registerCompleteListener(OrderFixService.OnCompleteListener listener) {
            // Replaces any earlier listener; only the latest one is notified by finishService.
            completeListener = listener;
        }

        @Override
        public void startFix(){
            // Starts a fix with null extras. If a fix is already running, it only logs.
            startFixing(null);
        }
    }

    /**
     * 修复订单信息
     */
    private void fixPurchaseDirect(@NonNull final Purchase purchase, @NonNull final GoogleOrder localOrder, final CompletionCallback callback ) {
        fixPurchaseWithStatus(purchase, localOrder, callback, false);
    }

    /**
     * 处理Google侧的订单，并确认是否已经发货
     * @param purchase google侧的订单信息
     * @param localOrder 缓存的订单信息
     * @param callback 处理完成后的回调
     * @param fromDatabase 修复的订单数据是否为本地数据库
     */
    private void fixPurchaseWithStatus(@NonNull final Purchase purchase, @NonNull final GoogleOrder localOrder, final CompletionCallback callback, final boolean fromDatabase){
        // Acknowledges the purchase if needed and reports it; fromDatabase is only copied into the
        // event as "from_db".
        if(billingManager == null){
            return;
        }

        // 已确认的订单直接更新状态并上报
        if(purchase.isAcknowledged()){
            // An already acknowledged purchase needs no store call: the row is set to state 2 and
            // the purchase is reported straight away.
            GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(2, localOrder.orderId);
            acknowledgeAndReport(purchase, callback, localOrder);
            return;
        }

        final WeakReference<GoogleOrderFixService> reference = new WeakReference<>(GoogleOrderFixService.this);
        billingManager.acknowledgePurchase(purchase, new ConsumeCallback() {
            @Override
            public void onComplete(BillingResult billingResult, Purchase theOrder) {
                GoogleOrderFixService googleOrderFixService = reference.get();
                if(DeviceUtils2.isServiceStopped(googleOrderFixService)) {
                    return;
                }

                if(billingResult != null && theOrder != null){
                    GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(2, localOrder.orderId);

                    Map<String, Object> data = buildResultMap(billingResult);
                    data.put("purchase", theOrder.toString());
                    data.put("from_db", fromDatabase);
                    data.put("order_item", JSON.toJSONString(localOrder));
                    googleOrderFixService.logPayEvent(99990062, data);

                    int resultCode = billingResult.getResponseCode();
                    if(resultCode != 0){
                        switch (resultCode){
                            // Response code 5 on acknowledgement moves the row to state 5, which
                            // fixOrdersFrom routes to verifyPurchase, so the next attempt consumes
                            // instead of acknowledging.
                            case 5:
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(5, localOrder.orderId);
                                if(callback != null){
                                    callback.onComplete();
                                }
                                break;

                            // As in verifyPurchase, code 8 is treated like success and the
                            // purchase is still reported.
                            case 8:
                                GoogleOrderDatabase.getInstance().orderDao().updateStateByOrderId(2, localOrder.orderId);
                                googleOrderFixService.acknowledgeAndReport(theOrder, callback, localOrder);
                                break;
                        }
                    } else {
                        googleOrderFixService.acknowledgeAndReport(theOrder, callback, localOrder);
                    }
                } else {
                    if(callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    @WorkerThread
    private void cachePurchase(Purchase purchase){

        // Returns early when a row is already cached, so the generated ID in jumpUrl stays the
        // same across runs for the same purchase.
        final GoogleOrder local = BillingManager.findCachedOrder(purchase);
        if(local != null) return;

        GoogleOrder order = new GoogleOrder(0);
        // The row is keyed by the purchase's account ID, which later updateStateByOrderId calls
        // use to find it.
        order.orderId = BillingManager.getAccountId(purchase);
        order.shopItemId = "";
        order.purchaseInfo = purchase.getOriginalJson();
        // A newly generated ID is stored in jumpUrl, and the upload steps later send it as the
        // order ID.
        order.jumpUrl = OrderIdGenerator.nextId();
        order.signature = purchase.getSignature();
        order.couponId = "";
        OrderFixHelper.saveOrder(order);
    }

    /**
     * 上传本地订单
     */
    private void uploadLocalOrders() {

        // Loads every order whose state is not 9 and re-uploads each one; a failing query is
        // swallowed and leaves the list null, which makes the upload stage finish at once.
        List<GoogleOrder> orders = null;
        try {
            orders = GoogleOrderDatabase.getInstance().orderDao().findByStateNot(9);
        } catch (Throwable ex) {
            ex.getMessage();
        }

        Map<String, Object> data = null;
        if(orders != null && orders.size() > 0) {
            data = new HashMap<>();
            data.put("order_item", JSON.toJSON(orders));
        }

        // Reported even when nothing is found, with null data in that case.
        logPayEvent(99990094, data);

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        // When the last upload finishes, scheduleFix ends the service.
        uploadOrdersFrom(orders, 0, new CompletionCallback() {
            @Override
            public void onComplete() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                // 执行next方法
                fixService.scheduleFix();
            }
        });
    }

    private void processPendingOrders(){
        List<GoogleOrder> pendingOrders = null;
        try {
            // Pending orders are those in neither state 2 nor state 9; a failing query is
            // swallowed and treated like an empty result.
            pendingOrders = GoogleOrderDatabase.getInstance().orderDao().findByStatesNotIn(2, 9);
        } catch (Throwable ex) {
            ex.getMessage();
        }

        Map<String, Object> data = null;
        if(pendingOrders != null && pendingOrders.size() > 0){
            data = new HashMap<>();
            data.put("order_item", JSON.toJSON(pendingOrders));
        }
        logPayEvent(99990093, data);

        // Both branches end in uploadLocalOrders; the pending orders are only repaired first when
        // there are some.
        if(pendingOrders != null && pendingOrders.size() != 0){
            final WeakReference<GoogleOrderFixService> serviceRef = new WeakReference<>(GoogleOrderFixService.this);
            fixOrdersFrom(pendingOrders, 0, new CompletionCallback() {
                @Override
                public void onComplete() {
                    GoogleOrderFixService fixService = serviceRef.get();
                    if(DeviceUtils2.isServiceStopped(fixService)){
                        return;
                    }

                    // 执行next方法
                    fixService.uploadLocalOrders();
                }
            });
        } else {
            uploadLocalOrders();
        }
    }

    /**
     * 顺序处理本地待修复的订单
     * @param index 待处理的订单索引位置
     */
    private void fixOrdersFrom(final List<GoogleOrder> orders, final int index, final CompletionCallback nextCallback){
        // Past the end, the callback runs; nextCallback is called without a null check, so callers
        // must pass one.
        if(orders == null || orders.size() == 0 || index >= orders.size()){
            nextCallback.onComplete();
            return;
        }

        GoogleOrder order = orders.get(index);
        if(order == null){
            fixOrdersFrom(orders, index + 1, nextCallback);
            return;
        }

        Purchase purchase = null;

        try {
            // The row's stored JSON and signature are turned back into a Purchase; a parse failure
            // leaves it null and the row is skipped.
            purchase = new Purchase(order.purchaseInfo, order.signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only purchases whose state is 1 are repaired; rows whose purchase has any other state
        // are left untouched.
        if(purchase == null || purchase.getPurchaseState() != 1) {
            fixOrdersFrom(orders, index + 1, nextCallback);
            return;
        }

        final CompletionCallback tempCallback = new CompletionCallback() {
            @Override
            public void onComplete() {
                fixOrdersFrom(orders, index + 1, nextCallback);
            }
        };

        // State 5 is retried by consuming and state 6 by acknowledging; the failure paths of each
        // step write the other state, so the two alternate across runs.
        if(order.state == 5){
            verifyPurchase(purchase, order, tempCallback, true);
        } else if(order.state == 6){
            // 修复订单
            fixPurchaseWithStatus(purchase, order, tempCallback, true);
        } else {
            // 处理依次处理验证并修复的场景
            verifyPurchase(purchase, order, null, true);
            // For other states both steps are started without callbacks, and the loop moves to the
            // next row at once instead of waiting for them.
            fixPurchaseWithStatus(purchase, order, null, true);
            tempCallback.onComplete();
        }

    }

    /*
     * 按顺序上传本地订单
     */
    private void uploadOrdersFrom(final List<GoogleOrder> localOrderList, final int position, final CompletionCallback callback){

        // A null list or a position past the end finishes the stage through the callback.
        if(localOrderList == null || localOrderList.size() <= position){
            callback.onComplete();
            return;
        }

        final GoogleOrder localOrder = localOrderList.get(position);
        if(localOrder == null){
            uploadOrdersFrom(localOrderList, position+1, callback);
            return;
        }

        final WeakReference<GoogleOrderFixService> serviceWeakReference = new WeakReference<>(GoogleOrderFixService.this);
        String purchaseData = localOrder.purchaseInfo;
        String dataSignature = localOrder.signature;

        Map<String, Object> params = new HashMap<>();
        params.put("order_item", JSON.toJSON(localOrder));
        // Logged with the same event code as the upload in acknowledgeAndReport.
        logPayEvent(99990065, params);

        // Sends the stored purchase JSON and signature with jumpUrl as the order ID and orderId as
        // the account ID; success and failure both continue with the next row.
        BillingManager.uploadPurchaseCallback(localOrder.jumpUrl, localOrder.orderId, purchaseData, dataSignature, "1", new BillingManager.BillingCallback() {
            @Override
            public void onStart() {}
            
            @Override
            public void onFail(String errorMessage) {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                uploadOrdersFrom(localOrderList, position+1, callback);
            }
            
            @Override
            public void onSuccess() {
                GoogleOrderFixService fixService = serviceWeakReference.get();
                if(DeviceUtils2.isServiceStopped(fixService)) {
                    return;
                }

                uploadOrdersFrom(localOrderList, position+1, callback);
            }
        }, true);
    }

    private void reportHistoryForSource(String historyRecords, String md5, String type, CompletionCallback callback){
        // The SourcePosition start extra, 0 when missing, is forwarded as a query parameter of the
        // history upload URL.
        int sourcePosition = 0;
        if(startExtras != null){
            sourcePosition = startExtras.getInt("SourcePosition", 0);
        }

        reportOrderHistory(historyRecords, md5, type, callback, this, sourcePosition);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so a fix started by onStartCommand has a manager; startFixing creates
        // another if this one is gone or has no client.
        billingManager = new BillingManager(this, null);

        WeakReference<GoogleOrderFixService> reference = new WeakReference<>(this);
        // The handler runs on the main looper and holds the service only weakly, so a pending
        // message does not keep a destroyed service in memory.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                GoogleOrderFixService any = reference.get();
                if(DeviceUtils2.isServiceStopped(any)){
                    return;
                }

                switch (msg.what){
                    case MSG_START_FIX:
                    case MSG_CONTINUE_FIX:
                        any.finishService();
                        break;
                }
            }
        };
        // Limits the service to about one minute from creation: when this message arrives the
        // service finishes even if the chain is still running.
        handler.sendEmptyMessageDelayed(MSG_START_FIX, 60000L);
    }

    @Override
    public void onDestroy() {
        // Pending stop messages are dropped so finishService cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        try {
            if(billingManager != null){
                billingManager.disconnect();
                // Clearing the manager makes later billingManager null checks in the chain's
                // methods return early.
                billingManager = null;
                logPayEvent(99990099, null);
            }
        } catch(Exception ex){
            // A failure while disconnecting is printed and destruction still continues with
            // super.onDestroy.
            ex.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no fix; the superclass still decides the return value.
        if(intent != null){
            startFixing(intent.getExtras());
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
