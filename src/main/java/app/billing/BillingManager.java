/*
 * Wraps Google Play Billing for an app: it looks up products, launches in-app and subscription
 * purchase flows, queries current purchases and purchase history, acknowledges and consumes
 * purchases with retries, and posts purchase data to a server callback URL. Every instance shares
 * one BillingClientHolder, registers its listener on it, and keeps the holder, that listener and
 * the manifest public key as fields. disconnect() clears the holder and listener, so later calls
 * that check the holder return without effect. A purchase goes launchPurchase, then
 * queryProductDetails, then launchSubsFlow or launchInAppFlow, or the legacy querySkuDetails path,
 * and ends in startBillingFlow on the main thread. Pending work reaches the manager and Activity
 * only through weak references.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.BuildHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.ManifestMetaReader;
import com.tormelin.net.utils.NetExecutors;
import com.ralmetix.commonInterface.CommonInterfaceManager;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.text2.UrlEncoder;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import analytics.CrashReporter;
import order.fix.OrderFixHelper;
import entity.GoogleOrder;
import database.GoogleOrderDatabase;
import net.rallaro.Md5Utils;
import order.OrderConfig;
import event.EventArgs;
import prefs.PreferenceHelper;
import security.SignatureVerifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Wrapper around Google {@link BillingClient}.
 * 当结束使用此对象时,需要调用{@link #disconnect()}，否则会有Activity不能被释放的隐患
 */
@SuppressWarnings("unused")
public class BillingManager implements BillingApi {

    public static final String TAG = "BillingManager";

    public static final String MODE_SUBS = "1";
    public static final String MODE_NORMAL = "0";

    /**
     * Shared client holder obtained in the constructor; set to null by disconnect(), after which
     * most methods here see null and silently do nothing, leaving their callbacks uncalled.
     */
    public BillingClientHolder billingClient;


    public ConfigManager helper;

    /**
     * Base64 public key read from manifest meta-data, null when the entry is absent;
     * verifySignature and verifyHistorySignature pass it to SignatureVerifier.
     */
    public String publicKey;


    /**
     * Added to the shared holder as its purchase listener in the constructor and removed in
     * disconnect(); flows also report launch results and lookup errors (code 999) to it.
     */
    public BillingListener listener;


    /**
     * 每个订单校验多次都失败时，最大的重试次数
     */
    public static final int MAX_RETRY = 3;

    /**
     * Registers the listener on the shared holder right away, so the holder keeps a reference to
     * it (and whatever Activity it captures) until disconnect() removes it.
     */
    public BillingManager(@NonNull Context context, BillingListener listener) {
        this.listener = listener;
        billingClient = BillingClientHolder.getInstance(context);
        billingClient.addPurchaseListener(listener);

        //处理者
        helper = ConfigManager.getInstance();

        //渠道密钥
        publicKey = ManifestMetaReader.getMetaDataWithPrefix(context, "google_base64encodedpublickey", null);
    }

    /**
     * Builds the common report map: "code" and "msg" from the result, plus "details" as fastjson
     * text when details is non-null. For an OK result with a list of two purchases this gives code
     * 0, the debug message, and a JSON array of two objects.
     */
    @NonNull
    public static Map<String, Object> buildResultWithDetails(BillingResult result, Object details) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", result.getResponseCode());
        map.put("msg", result.getDebugMessage());

        if (details != null) {
            map.put("details", JSON.toJSONString(details));
        }
        return map;
    }

    @NonNull
    public static Map<String, Object> buildResultMap(BillingResult result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", result.getResponseCode());
        map.put("msg", result.getDebugMessage());
        return map;
    }

    /**
     * Differs from the other builders: the key is "detail" (singular) and the value is
     * SkuDetails.toString(), not JSON.
     */
    @NonNull
    public static Map<String, Object> buildSkuDetailMap(BillingResult result, SkuDetails skuDetails) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", result.getResponseCode());
        map.put("msg", result.getDebugMessage());
        if (skuDetails != null) {
            map.put("detail", skuDetails.toString());
        }
        return map;
    }

    @NonNull
    public static Map<String, Object> buildProductDetailMap(BillingResult result, ProductDetails details) {
        // Wraps the single item in a one-element list; a null argument becomes a list holding
        // null, which is itself non-null, so "detail" is still set, to "[null]".
        return buildProductDetailsMap(result, Arrays.asList(details));
    }

    @NonNull
    public static Map<String, Object> buildProductDetailsMap(BillingResult result, List<ProductDetails> details) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", result.getResponseCode());
        map.put("msg", result.getDebugMessage());
        if (details != null) {
            // Uses List.toString(), so the text is whatever ProductDetails.toString() gives for
            // each item, not JSON.
            map.put("detail", details.toString());
        }
        return map;
    }

    @NonNull
    public static Map<String, Object> buildSkuDetailsMap(BillingResult result, List<SkuDetails> skuDetails) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", result.getResponseCode());
        map.put("msg", result.getDebugMessage());

        if (skuDetails != null) {
            map.put("details", JSON.toJSONString(skuDetails));
        }
        return map;
    }

    /**
     * Two lists come out of one query: the report carries the full raw list, while
     * onPurchasesResult gets only purchases that are PURCHASED and pass the signature check. A
     * pending purchase, or one whose signature fails against publicKey, is reported but never
     * handed on.
     */
    @Override
    public void queryPurchases(String productType, PurchaseQueryCallback callback) {

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
        if (billingClient != null) {

            billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {

                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                    List<Purchase> acknowledgedPurchases = new ArrayList<>();
                    boolean success = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    if (success) {
                        for (Purchase purchase : list) {
                            int purchaseState = purchase.getPurchaseState();
                            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                if (verifySignature(purchase)) {
                                    acknowledgedPurchases.add(purchase);
                                }
                            }
                        }
                    }

                    if (callback == null) {
                        return;
                    }

                    // A report is sent on any failure, or on success with at least one purchase; a
                    // successful empty query sends no report but still calls onPurchasesResult
                    // with an empty list.
                    if (!success || list.size() > 0) {
                        Map<String, Object> map = buildResultWithDetails(billingResult, list);
                        map.put("product_type", productType);
                        callback.onReport(99990090L, map);
                    }

                    callback.onPurchasesResult(billingResult, acknowledgedPurchases);
                }
            });
        }
    }

    @Override
    public void launchInAppPurchase(Activity activity, String productId, @NonNull String productIdWithAccount) {
        launchPurchase(activity, productId, productIdWithAccount, BillingClient.ProductType.INAPP);
    }

    @Override
    public void launchSubscription(Activity activity, @NonNull String productId, @NonNull String productIdWithAccount) {
        launchPurchase(activity, productId, productIdWithAccount, BillingClient.ProductType.SUBS);
    }

    @Override
    public int getConnectionState() {
        // Reports DISCONNECTED once disconnect() has cleared the holder, instead of asking the
        // client.
        return billingClient != null ? billingClient.getConnectionState() : BillingClient.ConnectionState.DISCONNECTED;
    }

    @Override
    public void queryProductDetails(@NonNull QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(params, listener);
        }
    }

    @Override
    public void startConnection(ConnectionCallback callback) {

        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                callback.onSetupFinished(billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (callback != null) {
                    callback.onDisconnected();
                }
            }
        };

        if (billingClient != null) {
            billingClient.startConnection(listener);
        }
    }

    /**
     * Returns null after disconnect(), so callers must null-check before reading the response
     * code.
     */
    @Override
    public BillingResult isFeatureSupported(String productType) {
        BillingResult result = null;
        if (billingClient != null) {
            result = billingClient.isFeatureSupported(productType);
        }
        return result;
    }


    @Override
    public void processPurchase(Purchase purchase) {
        // Any throwable from handlePurchase, including database or parsing errors, is logged and
        // swallowed, so the caller never sees a failure.
        try {
            handlePurchase(purchase);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

    }

    /**
     * 校验签名
     */
    public final boolean verifySignature(@NonNull Purchase purchase) {
        return SignatureVerifier.verify(publicKey, purchase.getOriginalJson(), purchase.getSignature());
    }

    public final boolean verifyHistorySignature(@NonNull PurchaseHistoryRecord historyRecord) {
        return SignatureVerifier.verify(publicKey, historyRecord.getOriginalJson(), historyRecord.getSignature());
    }

    /**
     * Serialises the history, hashes it, and compares the hash with the one stored under
     * "google_order_history_md5_" plus the product type. When they match, json is emptied so the
     * receiver can skip unchanged data. This method only reads that key and hands the new hash to
     * onHistoryResult.
     */
    @Override
    public void queryPurchaseHistory(String productType, HistoryCallback callback) {

        QueryPurchaseHistoryParams.Builder builder = QueryPurchaseHistoryParams.newBuilder().setProductType(productType);

        if (billingClient != null) {
            billingClient.queryPurchaseHistoryAsync(builder.build(), new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(@NonNull BillingResult result, @Nullable List<PurchaseHistoryRecord> list) {
                    List<PurchaseHistoryRecord> items = new ArrayList<>();
                    // A failed query or null list leaves items empty; the empty list is still
                    // serialised and hashed, so a failure can equal a stored hash of an empty
                    // history.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (PurchaseHistoryRecord record : list) {
                            items.add(record);
                        }
                    }
                    Map<String, Object> map = buildResultMap(result);
                    String json = OrderConfig.toJson(items);

                    // The hash is computed before json may be cleared, so md5_history always
                    // describes the full history even when details is empty.
                    String md5 = Md5Utils.md5Lower(json);
                    String lastMd5 = PreferenceHelper.getDefault().getString("google_order_history_md5_" + productType, "");

                    //数据一致无需要处理
                    if (lastMd5.equals(md5)) {
                        json = "";
                    }

                    map.put("details", json);
                    map.put("product_type", productType);
                    map.put("md5_history", md5);
                    map.put("md5_history_old", lastMd5);

                    if (callback != null) {
                        callback.onReport(99990091L, map);
                        callback.onHistoryResult(json, md5);
                    }
                }
            });
        }
    }

    public void launchInAppFlow(Activity activity, List<ProductDetails> productDetailsList, @NonNull String obfuscatedAccountId) {
        ProductDetails productDetails = productDetailsList != null && !productDetailsList.isEmpty() ? productDetailsList.get(0) : null;

        if (productDetails == null) {
            if (listener != null) {
                listener.onError(999, "search product return null", null);
            }
            return;
        }

        // Weak references let the posted runnable run after this manager or the Activity has been
        // released without keeping either alive; a released manager simply skips the launch.
        WeakReference<BillingManager> weakSelf = new WeakReference<>(this);

        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams
                .newBuilder();
        paramsBuilder.setProductDetails(productDetails);
        BillingFlowParams.ProductDetailsParams productDetailsParams = paramsBuilder.build();

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);

        final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .setObfuscatedProfileId(obfuscatedAccountId)
                .build();

        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity fixedActivity = weakActivity.get();
                // The Activity may have been destroyed between the query and this main-thread hop;
                // in that case nothing launches and the listener is not told.
                if (DeviceUtils2.isActivityDestroyed(fixedActivity)) {
                    return;
                }
                BillingManager fixedSelf = weakSelf.get();
                if (fixedSelf != null) {
                    fixedSelf.startBillingFlow(fixedActivity, productDetails, flowParams);
                }

            }
        });
    }

    /**
     * Queries current subscriptions first so an existing purchase of the same product id can be
     * replaced. If the holder is already cleared, queryPurchases never calls back and no flow
     * launches.
     */
    public void launchSubsFlow(Activity activity, List<ProductDetails> productDetailsList, @NonNull String obfuscatedAccountId, @NonNull String productId, @Nullable String planId) {
        ProductDetails productDetails = productDetailsList != null && !productDetailsList.isEmpty() ? productDetailsList.get(0) : null;
        if (productDetails == null) {
            if (listener != null) {
                listener.onError(999, "search product return null", null);
            }
            return;
        }

        queryPurchases(BillingClient.ProductType.SUBS, new PurchaseQueryCallback() {

            // Report data from the purchase query is not needed here and is dropped.
            @Override
            public void onReport(long callbackId, Map<String, Object> map) {

            }

            @Override
            public void onPurchasesResult(BillingResult result, List<Purchase> purchases) {
                Purchase oldPurchase = null;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    // The break only leaves the inner loop, so the outer loop keeps scanning: if
                    // two purchases contain the product, the later one in the list wins.
                    for (Purchase purchase : purchases) {
                        for (String productId_ : purchase.getProducts()) {
                            if (productId.equals(productId_)) {
                                oldPurchase = purchase;
                                break;
                            }
                        }
                    }
                }


                // The purchases passed here were already filtered by queryPurchases, so
                // oldPurchase is always PURCHASED and signature-checked or null.
                launchSubsFlowWithPlan(activity, productDetailsList, obfuscatedAccountId, oldPurchase, planId);
            }
        });
    }

    /**
     * Picks an offer token for the subscription and, when an acknowledged old purchase is given,
     * makes the flow a replacement of that purchase.
     */
    public void launchSubsFlowWithPlan(Activity activity, List<ProductDetails> productDetailsList, @NonNull String obfuscatedAccountId, @Nullable Purchase purchase, @Nullable String basePlanId) {
        ProductDetails productDetails = productDetailsList != null && !productDetailsList.isEmpty() ? productDetailsList.get(0) : null;
        if (productDetails == null) {
            if (listener != null) {
                listener.onError(999, "search product return null", null);
            }
            return;
        }

        WeakReference<BillingManager> weakSelf = new WeakReference<>(this);

        String offerToken = "";

        List<ProductDetails.SubscriptionOfferDetails> list = productDetails.getSubscriptionOfferDetails();
        if (list != null && !list.isEmpty()) {

            if (!StringUtils.isEmpty(basePlanId)) {
                // Each offer whose base plan matches overwrites offerToken; the loop stops early
                // at the first match that has an offer id. Example: offers [plan m without offer,
                // plan m with offer "intro"] and basePlanId m give the "intro" token; with no
                // "intro" entry the last plain m entry is kept.
                for (ProductDetails.SubscriptionOfferDetails item : list) {
                    if (basePlanId.equals(item.getBasePlanId())) {
                        offerToken = item.getOfferToken();

                        if (!StringUtils.isEmpty(item.getOfferId())) {
                            //使用优惠计划
                            break;
                        }
                    }
                }

                // An unmatched plan id is recorded to the crash reporter and then falls through to
                // the first-offer fallback below.
                if (StringUtils.isEmpty(offerToken)) {
                    ObjectPool pool = ObjectPoolCenter.getInstance(JSONObject.class);
                    JSONObject objectBuilder = (JSONObject) pool.create();
                    objectBuilder.put("msg", "not find Item Info By planId :" + basePlanId);
                    CrashReporter.record("searchItemInfo", objectBuilder);

                    // The JSONObject came from a shared pool and is returned after recording; it
                    // must not be used after release.
                    pool.release(objectBuilder);
                }
            }

            // Covers both a missing plan id and an unmatched one: the first offer's token is used.
            // When the product has no subscription offers, no token is set at all.
            if (StringUtils.isEmpty(offerToken)) {
                offerToken = list.get(0).getOfferToken();
            }
        }


        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams
                .newBuilder();
        paramsBuilder.setProductDetails(productDetails);

        if (!StringUtils.isEmpty(offerToken)) {
            paramsBuilder.setOfferToken(offerToken);
        }

        BillingFlowParams.ProductDetailsParams productDetailsParams = paramsBuilder.build();

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productDetailsParams);

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setProductDetailsParamsList(productDetailsParamsList);

        // Only an acknowledged old purchase triggers a replacement; otherwise this is a plain new
        // subscription.
        if (purchase != null && purchase.isAcknowledged()) {
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();

            // The old purchase's own account id is preferred so the replacement stays under the
            // account that bought the original; the caller's id is the fallback.
            String obfuscatedId = identifiers != null ? identifiers.getObfuscatedAccountId() : null;

            if (StringUtils.isEmpty(obfuscatedId)) {
                obfuscatedId = obfuscatedAccountId;
            }

            builder.setObfuscatedAccountId(obfuscatedId);

            //订阅升级/降级操作
            BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(purchase.getPurchaseToken())
                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                    .build();
            builder.setSubscriptionUpdateParams(updateParams);
        } else {
            builder.setObfuscatedAccountId(obfuscatedAccountId);
        }

        // The profile id is always the caller's id, even when the account id came from the old
        // purchase.
        builder.setObfuscatedProfileId(obfuscatedAccountId);

        final BillingFlowParams flowParams = builder.build();

        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity fixedActivity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(fixedActivity)) {
                    return;
                }
                BillingManager fixedSelf = weakSelf.get();
                if (fixedSelf != null) {
                    fixedSelf.startBillingFlow(fixedActivity, productDetails, flowParams);
                }

            }
        });
    }

    /**
     * Legacy SkuDetails path, reached from launchPurchase when product details answer
     * FEATURE_NOT_SUPPORTED. On OK it hops to the main thread and launches; any other code goes
     * straight to the listener field.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public final void querySkuDetails(Activity activity, String productId, @NonNull String obfuscatedAccountId, @NonNull String productType) {
        if (billingClient == null) {
            return;
        }

        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(productType);

        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        WeakReference<BillingManager> weakSelf = new WeakReference<>(BillingManager.this);

        // 商品查询结果
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            ActivityRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Activity fixedActivity = weakActivity.get();
                                    if (DeviceUtils2.isActivityDestroyed(fixedActivity)) {
                                        return;
                                    }
                                    BillingManager fixedSelf = weakSelf.get();
                                    if (fixedSelf != null) {
                                        fixedSelf.launchSkuFlowV3(fixedActivity, skuDetailsList, obfuscatedAccountId);
                                    }
                                }
                            });

                        } else {
                            if (listener != null) {
                                listener.onBillingResult(billingResult);
                            }
                        }
                    }
                });
    }

    /**
     * Must run on the main thread with a live Activity; the listener receives the launch result,
     * which is not the purchase outcome (that arrives through the purchase listener).
     */
    @UiThread
    public void launchSkuFlowV3(Activity activity, List<SkuDetails> skuDetailsList, @NonNull String obfuscatedAccountId) {

        if (billingClient == null) {
            return;
        }
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        // Only the first SkuDetails is used; an empty or null list reports error 999 instead.
        SkuDetails skuDetails = skuDetailsList != null && skuDetailsList.size() > 0 ? skuDetailsList.get(0) : null;
        if (skuDetails == null) {
            if (listener != null) {
                listener.onError(999, "search productV3 return null", null);
            }
            return;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);

        builder.setObfuscatedAccountId(obfuscatedAccountId);
        builder.setObfuscatedProfileId(obfuscatedAccountId);
        BillingFlowParams params = builder.build();
        // 转至支付流程
        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        if (listener != null) {
            listener.onBillingResult(billingResult);
        }
    }


    /**
     * Splits the id at ":" into product and plan. Example: "gold:p1m" gives product "gold" and
     * plan "p1m"; "coins" gives plan null; anything after a second colon is ignored.
     */
    public final void launchPurchase(Activity activity, @NonNull String productIdWithPlan, @NonNull String obfuscatedAccountId, @NonNull String productType) {

        String[] items = productIdWithPlan.split(":");
        String productId = items[0];
        String planId = items.length > 1 ? items[1] : null;


        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        WeakReference<BillingManager> weakSelf = new WeakReference<>(BillingManager.this);

        String finalProductId = productId;
        String finalPlanId = planId;
        queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(
                        new ArrayList<>(
                                Arrays.asList(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(finalProductId)
                                                .setProductType(productType)
                                                .build()
                                )
                        )
                ).build(),
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                        // A destroyed Activity or a released manager ends the flow here without
                        // notifying anyone.
                        Activity fixedActivity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(fixedActivity)) {
                            return;
                        }

                        BillingManager fixedSelf = weakSelf.get();
                        if (fixedSelf == null) {
                            return;
                        }

                        int code = billingResult.getResponseCode();

                        if (code == BillingClient.BillingResponseCode.OK) {
                            // Subscriptions go through the purchase query and offer selection;
                            // every other product type uses the one-time flow, where any plan id
                            // is ignored.
                            if (BillingClient.ProductType.SUBS.equals(productType)) {
                                fixedSelf.launchSubsFlow(fixedActivity, list, obfuscatedAccountId, finalProductId, finalPlanId);
                            } else {
                                fixedSelf.launchInAppFlow(fixedActivity, list, obfuscatedAccountId);
                            }
                        } else if (code == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                            fixedSelf.querySkuDetails(fixedActivity, finalProductId, obfuscatedAccountId, productType);
                        } else {
                            if (listener != null) {
                                listener.onBillingResult(billingResult);
                            }
                        }
                    }
                });
    }


    /**
     * Common final step for the ProductDetails flows; does nothing after disconnect() or once the
     * Activity is destroyed, and forwards only the launch result to the listener.
     */
    @UiThread
    public final void startBillingFlow(Activity activity, ProductDetails details, BillingFlowParams flowParams) {
        if (billingClient == null) {
            return;
        }
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }
        BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
        if (listener != null) {
            listener.onBillingResult(billingResult);
        }
    }


    /**
     * Static pass-throughs to instance members for callers that hold a manager reference rather
     * than calling it directly.
     */
    public static BillingListener getListener(BillingManager manager) {
        return manager.listener;
    }

    public static boolean verifyPurchaseStatic(BillingManager manager, Purchase purchase) {
        return manager.verifySignature(purchase);
    }

    public static void queryPurchaseCallback(BillingManager manager, BillingResult billingResult, Purchase purchase, String productType, PurchaseResultCallback callback) {
        manager.onPurchaseQueried(billingResult, purchase, productType, callback);
    }

    public static void launchSkuFlow(BillingManager manager, Activity activity, String productId, @NonNull String obfuscatedAccountId, @NonNull String productType) {
        manager.querySkuDetails(activity, productId, obfuscatedAccountId, productType);
    }

    public static void launchBillingFlowStatic(BillingManager manager, Activity activity, ProductDetails details, BillingFlowParams flowParams) {
        manager.startBillingFlow(activity, details, flowParams);
    }

    public static void notifyCallback(String notifyUrl, String orderId, String json, String signature, String callbackType, BillingCallback callback) {
        // allowRetryFix is false, so failed responses never trigger order fixing on this path.
        BillingManager.uploadPurchaseCallback(notifyUrl, orderId, json, signature, callbackType, callback, false);
    }


    /**
     * Posts the purchase json and signature to the notify url, retrying up to {@link #MAX_RETRY} times.
     */
    public static void uploadPurchaseCallback(String notifyUrl, @Nullable String orderId,
                                               String json, String signature, String callbackType,
                                               BillingCallback callback, boolean allowRetryFix) {
        // An empty URL is replaced by the configured default; any result that is still null or
        // does not start with "http" is replaced by the fixed fallback URL.
        if (StringUtils.isEmpty(notifyUrl)) {
            notifyUrl = OrderConfig.getDefaultCallbackUrl();
        }

        // The request runs synchronously and the loop sleeps between attempts, so this blocks the
        // calling thread for the whole retry sequence.
        boolean success = false;
        String message = null;

        int retry = 0;
        String responseValue = null;
        String callbackUrl = null;

        if (notifyUrl == null || !notifyUrl.startsWith("http")) {
            notifyUrl = "http://pay.example/callback/channel_336639_notify.ashx";
        }

        // Without an explicit order id, one is derived from the purchase JSON via getAccountId; a
        // parse failure is logged and leaves orderId empty.
        if (StringUtils.isEmpty(orderId)) {
            try {
                Purchase purchase = new Purchase(json, signature);
                orderId = BillingManager.getAccountId(purchase);
            } catch (Throwable t) {
                ErrorLogger.logError(t);
            }
        }

        // 没有订单号时, CallbackType 为 "1" 的回调直接视为成功
        if (StringUtils.isEmpty(orderId) && "1".equals(callbackType)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }


        // Falls back to the raw order id if encoding throws.
        String encodedOrderId;
        try {
            encodedOrderId = UrlEncoder.encodeWithCharset(orderId, "UTF-8");
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            encodedOrderId = orderId;
        }
        // Appends with "?" or "&" depending on whether the URL already has a query. Example:
        // ".../notify" with order 42 and type "2" becomes ".../notify?OrderId=42&CallbackType=2";
        // ".../notify?a=1" becomes ".../notify?a=1&OrderId=42&CallbackType=2".
        callbackUrl = notifyUrl.contains("?") ? notifyUrl + "&OrderId=" + encodedOrderId : notifyUrl + "?OrderId=" + encodedOrderId;

        callbackUrl = callbackUrl + "&CallbackType=" + callbackType;

        // The body carries GoogleData and Signature as Base64 fields. If encoding the body throws,
        // bytes stay null and the same two values go onto the query string instead.
        byte[] bytes = null;
        try {
            bytes = DataHelper.encode(
                    new DataHelper.UploadEntity("GoogleData", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP)),
                    new DataHelper.UploadEntity("Signature", Base64.encodeToString(signature.getBytes(), Base64.NO_WRAP))
            );
        } catch (Exception e) {
            ErrorLogger.logError(e);
            callbackUrl = callbackUrl + "&GoogleData=" + Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
            callbackUrl = callbackUrl + "&Signature=" + Base64.encodeToString(signature.getBytes(), Base64.NO_WRAP);
        }

        // At most 1 + MAX_RETRY = 4 posts, 800 ms apart. Trace with empty replies: retry becomes
        // 1, 2, 3 with a sleep after each, and the fourth failure makes it 4, which exceeds 3 and
        // breaks. A "success" reply or one containing "PurchaseStateError:4" stops the loop at
        // once.
        while (true) {
            try {
                HttpHelper.Builder builder = new HttpHelper().builder();
                builder.url = callbackUrl;
                // The resolver is set only when BuildHelper finds one; otherwise the builder keeps
                // its own.
                Class resolverClass = BuildHelper.find(String.class);
                if (resolverClass != null) {
                    builder.resolver = resolverClass;
                }
                builder.dataClass = String.class;
                builder.body = bytes;
                builder.sync = true;
                responseValue = (String) builder.postByteArray();
            } catch (Throwable e) {
                ErrorLogger.logError(e);
                message = e.getMessage();
            }

            // Success means the whole reply equals "success", ignoring case; a reply that merely
            // contains it does not count.
            success = "success".equalsIgnoreCase(responseValue);

            if (!success && (TextUtils.isEmpty(responseValue) || !responseValue.contains("PurchaseStateError:4")) && ++retry <= MAX_RETRY) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                }
            } else {
                break;
            }
        }

        // On success the order is always fixed; on failure it is fixed only when allowRetryFix is
        // set and the reply is one of the two recognised failure texts.
        if (success) {
            OrderFixHelper.fixGoogleOrder(orderId, json);
        } else if (allowRetryFix) {
            if (!TextUtils.isEmpty(responseValue) && responseValue.contains("PurchaseStateError:4")) {
                OrderFixHelper.fixGoogleOrder(orderId, json);
            }
            if (!TextUtils.isEmpty(responseValue) && responseValue.equalsIgnoreCase("fail:SingatureCheck:False")) {
                OrderFixHelper.fixGoogleOrder(orderId, json);
            }
        }

        if (success) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Every failure is reported with code -999, the URL, the reply, and the order id
            // joined to the JSON; the callback gets the reply text, or the last exception message
            // when there was no reply.
            CrashReporter.report(callbackUrl, -999, responseValue, new StringBuilder().append(orderId).append(json).toString(), "callBack");
            if (callback != null) {
                callback.onFail(!StringUtils.isEmpty(responseValue) ? responseValue : message);
            }
        }
    }

    /**
     * Wraps the purchase data in an EventArgs with event id 1022 and dispatches it through the
     * common interface manager.
     */
    public static void sendPurchaseEvent(String json, String signature) {
        EventArgs sendEvent = new EventArgs(0);
        sendEvent.eventId = 1022;
        sendEvent.payload = json;
        sendEvent.signature = signature;
        CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 1022, sendEvent);
    }

    /**
     * Sends the cached order of the purchase as an event and marks the order as processed.
     */
    @WorkerThread
    public final void handlePurchase(Purchase purchase) {
        // Order of steps: fix the purchase, find its cached order, send the event, mark the order
        // fixed. A purchase with no cached order sends nothing. The payload is Base64 of
        // json|signature|orderId, e.g. JSON J, signature S, order 7 give Base64 of "J|S|7", paired
        // with the order's stored signature. State 2 is set on the fetched object; no save follows
        // in this method.
        GoogleOrder order;

        OrderFixHelper.fixPurchase(purchase);

        order = findCachedOrder(purchase);
        if (order == null) {
            return;
        }

        final String orderId = order.orderId;

        final String json = purchase.getOriginalJson() + "|" + purchase.getSignature() + "|" + orderId;

        sendPurchaseEvent(new String(Base64.encode(json.getBytes(), Base64.NO_WRAP)), order.signature);

        order.state = 2;

        try {
            OrderFixHelper.markFixed(orderId);
        } catch (Throwable t) {
            ErrorLogger.logError(t);
        }
    }

    /**
     * On OK, re-queries purchases of the given type and returns the fresh copy with the same order
     * id, so the caller sees updated fields such as the acknowledged flag; if none matches, or on
     * any non-OK result, the original purchase is returned.
     */
    public final void onPurchaseQueried(@NonNull BillingResult billingResult,
                                        @NonNull Purchase purchase,
                                        String productType,
                                        PurchaseResultCallback callback) {


        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(productType).build();
            billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                    Purchase thatPurchase = null;
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase item : list) {
                            // Objects.equals lets purchases without an order id match each other,
                            // since two nulls compare equal.
                            if (item != null && Objects.equals(item.getOrderId(), purchase.getOrderId())) {
                                thatPurchase = item;
                                break;
                            }
                        }
                    }

                    callback.onResult(billingResult, thatPurchase != null ? thatPurchase : purchase);
                }
            });
        } else {
            callback.onResult(billingResult, purchase);
        }

    }


    /**
     * Finds the cached order by the purchase's account id, falling back to its original json.
     */
    public static GoogleOrder findCachedOrder(Purchase purchase) {
        if (purchase == null) {
            return null;
        }
        String accountId = getAccountId(purchase);
        GoogleOrder order = null;
        if (!StringUtils.isEmpty(accountId)) {
            List<GoogleOrder> byOrderId = GoogleOrderDatabase.getInstance().orderDao().findByOrderId(accountId);
            order = byOrderId.isEmpty() ? null : byOrderId.get(0);
        }

        if (order == null) {
            List<GoogleOrder> byData = GoogleOrderDatabase.getInstance().orderDao().findByPurchaseInfo(purchase.getOriginalJson());
            order = byData.isEmpty() ? null : byData.get(0);
        }
        return order;
    }

    /**
     * Prefers the profile id and falls back to the account id; returns "" for a null purchase or
     * missing identifiers, but when both ids are empty it returns the account getter's value,
     * which may be null.
     */
    public static String getAccountId(Purchase purchase) {
        if (purchase == null) {
            return "";
        }

        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();

        String accountId = null;
        if (accountIdentifiers == null) {
            return "";
        } else {
            accountId = accountIdentifiers.getObfuscatedProfileId();
            if (StringUtils.isEmpty(accountId)) {
                accountId = accountIdentifiers.getObfuscatedAccountId();
            }
        }
        return accountId;
    }

    /**
     * Consumes the purchase, retrying up to {@link #MAX_RETRY} times before reporting the result.
     */
    @Override
    public void consumePurchase(final Purchase purchase, int retryCount, ConsumeCallback callback) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        WeakReference<BillingManager> weakSelf = new WeakReference<>(BillingManager.this);

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || retryCount >= MAX_RETRY) {
                    NetExecutors.getExecutor().execute(() -> {
                        if (callback != null) {
                            callback.onComplete(billingResult, purchase);
                        }
                    });
                } else {
                    // A released manager stops the retries silently, and the callback is never
                    // called.
                    BillingManager fixedSelf = weakSelf.get();
                    if (fixedSelf == null) {
                        return;
                    }

                    //重试
                    fixedSelf.consumePurchase(purchase, retryCount + 1, callback);
                }

            }
        };

        // After disconnect() nothing is sent and the callback is never called.
        if (billingClient != null) {
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    @Override
    public void disconnect() {
        // endConnection and listener removal both act on the shared holder; the fields are cleared
        // afterwards so later calls see the disconnected state.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient.removePurchaseListener(listener);
        }
        listener = null;
        billingClient = null;
    }


    @Override
    public void acknowledgePurchase(Purchase purchase, ConsumeCallback callback) {
        acknowledgePurchaseRetry(purchase, 0, callback);
    }

    /**
     * Same retry scheme as consumePurchase: up to 4 acknowledge calls starting from 0. Once OK or
     * exhausted, the purchase is re-read through onPurchaseQueried, always as a subscription, and
     * the callback runs on the network executor.
     */
    @Override
    public void acknowledgePurchaseRetry(Purchase purchase, int retry, ConsumeCallback callback) {


        WeakReference<BillingManager> weakSelf = new WeakReference<>(BillingManager.this);

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || retry >= MAX_RETRY) {
                    onPurchaseQueried(billingResult, purchase, BillingClient.ProductType.SUBS, new PurchaseResultCallback() {
                        @Override
                        public void onResult(@NonNull BillingResult billingResult, Purchase purchase) {
                            NetExecutors.getExecutor().execute(() -> {
                                if (callback != null) {
                                    callback.onComplete(billingResult, purchase);
                                }
                            });
                        }
                    });
                } else {
                    BillingManager fixedSelf = weakSelf.get();
                    if (fixedSelf == null) {
                        return;
                    }
                    fixedSelf.acknowledgePurchaseRetry(purchase, retry + 1, callback);
                }
            }
        };

        if (this.billingClient != null) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    @Override
    public void consumeAndNotify(Purchase purchase, ConsumeCallback callback) {
        // Only consumes, starting at retry 0; any notification is left to the callback.
        consumePurchase(purchase, 0, callback);
    }

    @Override
    public boolean isClientNull() {
        return this.billingClient == null;
    }

    @Override
    public void getBillingConfig(@NonNull GetBillingConfigParams params, @NonNull BillingConfigResponseListener listener) {

        // Returns without calling the listener once disconnected.
        if (this.billingClient == null) {
            return;
        }

        this.billingClient.getBillingConfigAsync(params, listener);
    }


    /**
     * uploadPurchaseCallback calls onSuccess for a confirmed or skipped upload and onFail with the
     * reply or error message.
     */
    public interface BillingCallback {

        void onStart();

        void onSuccess();

        void onFail(String message);
    }

    /**
     * Source-only retention: the annotation is not kept in class files, so reflection cannot read
     * it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingMarker {

    }

}
