/*
 * Handles the rechargecoin action by turning request parameters into a payment launch.
 * handleWebAction drops calls that fail an anti-shake check, then either calls doPay at once when
 * shouldPayDirectly is set, or first loads the channel list for the request's code while a waiting
 * indicator is shown. doPay reads and URL-decodes the parameters and merges in the static one-shot
 * values. It checks the user session, then starts a payment when a channel and an amount or item
 * are present, and otherwise opens the general pay page. RechargeParams works the other way,
 * building a rechargecoin link from fields.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.StatReporter;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterInfoUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.pay.PayClickGuard;
import com.tormelin.pay.PayNavigator;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.ralmetix.app.PayActivity;
import com.ralmetix.app.PayCallback;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import payment.PayAccountManager;
import payment.PayChannelManager;
import app.util.ResourceExtractor;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;

import java.net.URLDecoder;
import java.util.UUID;

public class RequestPayNdAction extends ActionHandler {

    /**
     * Request code handed to PayActivity.tryStartPay when a direct payment is started.
     */
    public static final int PAY_REQUEST_CODE = 99;

    // One-shot value consumed by the next doPay call
    public static String pendingReferrer;

    // One-shot sensors data merged into the next doPay call
    public static JSONObject pendingSensorsJson;

    // One-shot element id used when the request carries none
    public static String pendingOrderId;

    /**
     * When true, handleWebAction skips loading channels and calls doPay straight away; nothing in
     * this class resets it.
     */
    public static boolean shouldPayDirectly;

    /**
     * Returned by getActionName and used as the base of links built by RechargeParams.buildQuery.
     */
    public static final String ACTION_NAME = "rechargecoin";

    /**
     * Keys shared by doPay (reading) and RechargeParams.buildQuery (writing); the readers also
     * accept camel-case "itemId" and "shopItemId", with "shopItemId" checked first.
     */
    public static final String PARAM_CODE = "code";
    public static final String PARAM_PAY_CHANNEL_ID = "pay_channel_id";
    public static final String PARAM_MONEY = "money";
    public static final String PARAM_SHOP_ITEM_ID = "shopitemid";
    public static final String PARAM_ITEM_ID = "itemid";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_PICK_CHANNEL = "pickchannel";
    public static final String PARAM_OLD_ITEM_ID = "olditemid";
    public static final String PARAM_OLD_TOKEN = "oldtoken";
    public static final String PARAM_UPGRADE_MODE = "upgradeMode";
    public static final String PARAM_COUPON_ID = "couponid";
    public static final String PARAM_ACTUAL_PRICE = "actualprice";

    // Key for the anti-shake check of this action
    public static final int RECHARGE_ACTION_CODE = 386407326;

    public RequestPayNdAction() {
        super(0);
    }

    /**
     * Static forwarder to doPay, used by the channel-loading callback in handleWebAction.
     */
    public static void payFromParams(RequestPayNdAction action, ActionRequest request) {
        action.doPay(request);
    }

    /**
     * Returns "" for a null request or when both spellings are absent. If decoding throws, the
     * raw, still-encoded value is returned, because itemId is reassigned only on success.
     */
    public static String getItemId(ActionRequest request) {
        if (request == null) {
            return "";
        }
        String itemId = request.getParam(PARAM_ITEM_ID);
        if (StringUtils.isEmpty(itemId)) {
            itemId = request.getParam("itemId");
        }
        if (StringUtils.isEmpty(itemId)) {
            return "";
        }
        try {
            itemId = ActionHandler.decodeUrl(itemId);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return itemId;
    }

    /**
     * Returns 0 for a null request, a missing value or a non-numeric value; any parse failure is
     * logged and leaves 0.
     */
    public static int getPayChannelId(ActionRequest request) {
        int payChannelId = 0;
        if (request == null) {
            return 0;
        }
        try {
            String strPayChannelId = request.getParam(PARAM_PAY_CHANNEL_ID);
            if (ColorParser.isNumeric(strPayChannelId)) {
                payChannelId = Integer.parseInt(strPayChannelId);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        return payChannelId;
    }

    /** The rechargecoin link that pays money by the code (999: coins) for the shop item. */
    public static String getPayUrl(int code, int money, String shopItemId, int id, String itemId) {
        return new RechargeParams().setCode(code).setMoney(money).setShopItemId(shopItemId).setId(id)
                .setItemId(itemId).buildQuery();
    }

    /**
     * Missing, non-numeric and literal "0" codes all become 12, so "abc" gives 12 and "5" gives 5;
     * doPay treats 12 as the case that reports the recharge popup.
     */
    public static int getCode(ActionRequest request) {
        int code = 0;
        if (request == null) {
            return 0;
        }
        try {
            String strCode = request.getParam(PARAM_CODE);
            if (ColorParser.isNumeric(strCode))
                code = Integer.parseInt(strCode);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        return code == 0 ? 12 : code;
    }

    @Override
    public int handleWebAction(WebView webview,
                               final ActionRequest request, NdActionHandler handler) {
        // A failed anti-shake check for this action's key ends the call here with nothing done.
        if (!AppUtils.checkDeviceFlag(RECHARGE_ACTION_CODE, 1000)) {
            return 0;
        }

        final int code = getCode(request);

        if (shouldPayDirectly) {
            doPay(request);
        } else {
            // Captured so the anonymous callback can call doPay and the loading methods on this
            // handler.
            final RequestPayNdAction action = this;

            showLoading();

            // On success the payment is started before the indicator is hidden, so it stays up
            // until doPay has run. On failure the loader's message is toasted, or the pay_fail
            // string when that message is empty.
            PayChannelManager.loadChannels(code, new PayCallback() {

                @Override
                public void onSuccess() {
                    payFromParams(action, request);
                    action.hideLoading();
                }

                @Override
                public void onResult(@NonNull CallbackResult result) {
                    ToastUtil.showToast(TextUtils.isEmpty(result.message) ? ResourceExtractor.getString(R.string.pay_fail) : result.message);
                    // The indicator belongs to the activity, so it is left alone once that
                    // activity is destroyed.
                    if (DeviceUtils2.isActivityDestroyed(action.getActivity())) {
                        return;
                    }
                    action.hideLoading();
                }
            });
        }
        // Every path, including the throttled one, returns 0.
        return 0;
    }

    @Override
    public int handleAction(final ActionRequest request, NdActionHandler handler) {
        // Non-web callers pass a null WebView and go through the same throttling and channel
        // loading.
        return handleWebAction(null, request, handler);
    }

    /**
     * Fallback navigation used both when tryStartPay declines and when there is nothing to pay
     * directly; it is not final, so a subclass can redirect both cases.
     */
    public void openPayPage(Activity context, Bundle bundle) {
        PayNavigator.navigate(context, false, bundle);
    }

    /**
     * Returns silently when the activity is gone. request is dereferenced outside any try block
     * further down, so it must not be null.
     */
    public final void doPay(ActionRequest request) {
        Activity context = getActivity();
        if (DeviceUtils2.isActivityDestroyed(context))
            return;

        // Stays 0 when id is absent or is not an integer; Integer.valueOf failures are only
        // logged.
        int id = 0;
        try {
            String strId = request.getParam(PARAM_ID);
            if (!StringUtils.isEmpty(strId))
                id = Integer.valueOf(strId);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        String itemId = getItemId(request);

        // Stays null when the parameter is missing or UTF-8 decoding fails.
        String rechargesensorsdata = null;
        try {
            String tmp = request.getParam("rechargesensorsdata");
            if (!StringUtils.isEmpty(tmp)) {
                rechargesensorsdata = URLDecoder.decode(tmp, "UTF-8");
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // The pending JSON is read and cleared before any early return, so it can never carry over
        // into a later payment.
        JSONObject customSensors = pendingSensorsJson;
        pendingSensorsJson = null;

        // When the request's data parses as a JSON object, the pending keys overwrite same-named
        // ones. For example, request {"a":1,"b":2} plus pending {"b":3} gives {"a":1,"b":3}.
        // Otherwise the pending object alone becomes the string. The string is taken before
        // release, since a pooled object may be reused afterwards.
        if (customSensors != null) {
            JSONObject customRechargeSensors = null;
            if (!StringUtils.isEmpty(rechargesensorsdata)) {
                try {
                    customRechargeSensors = JSON.parseObject(rechargesensorsdata);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }

            if (customRechargeSensors != null) {
                customRechargeSensors.putAll(customSensors);
                ObjectPoolCenter.getInstance(JSONObject.class).release(customSensors);
                customSensors = customRechargeSensors;
            }
            rechargesensorsdata = customSensors.toString();
            ObjectPoolCenter.getInstance(JSONObject.class).release(customSensors);
        }


        // Decoded the same way; it feeds only the order-start tracking JSON.
        String sensorsdata = null;
        try {
            String tmp = request.getParam("sensorsdata");
            if (!StringUtils.isEmpty(tmp)) {
                sensorsdata = URLDecoder.decode(tmp, "UTF-8");
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // Decoded the same way and passed through unchanged in the payment bundle.
        String customdata = null;
        try {
            String tmp = request.getParam("customdata");
            if (!StringUtils.isEmpty(tmp)) {
                customdata = URLDecoder.decode(tmp, "UTF-8");
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        String oldItemId = request.getParam(PARAM_OLD_ITEM_ID);

        String oldToken = request.getParam(PARAM_OLD_TOKEN);

        // Defaults to 0 when absent or not an integer.
        int upgrade = 0;
        try {
            String strUpgradeMode = request.getParam(PARAM_UPGRADE_MODE);
            if (!StringUtils.isEmpty(strUpgradeMode))
                upgrade = Integer.valueOf(strUpgradeMode);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // actualprice is in hundredths: "1999" becomes finalPrice "19.99". An empty value, "0" or
        // a non-number leaves finalPrice empty so money falls back to the money parameter.
        // tryStartPay still receives the raw nActualPrice.
        String nActualPrice = request.getParam(PARAM_ACTUAL_PRICE);
        String finalPrice = "";
        try {
            if (!StringUtils.isEmpty(nActualPrice) && !"0".equals(nActualPrice)) {
                finalPrice = String.valueOf(Double.parseDouble(nActualPrice) / 100);
            }
        } catch (Throwable e) {
            // Not a number: fall back to the money parameter
        }

        String money = TextUtils.isEmpty(finalPrice) ? request.getParam(PARAM_MONEY) : finalPrice;
        // 主动弹出充值界面统计
        int code = getCode(request);
        // Code 12, which is also what a missing code maps to, reports the popup with the current
        // activity's book id, or "" when no chapter info is found.
        if (code == 12) {
            BookChapterInfo bookChapterInfo = ChapterInfoUtils.getChapterInfoFromActivity(context);
            String bookId = "";
            if (bookChapterInfo != null) {
                bookId = bookChapterInfo.bookId;
            }
            StatReporter.reportRechargePopup(context, bookId, money);
        }

        String shopItemId = request.getParam("shopItemId");
        if (StringUtils.isEmpty(shopItemId))
            shopItemId = request.getParam(PARAM_SHOP_ITEM_ID);

        // Defaults to 0 when absent or unparsable; it is a long, unlike the int ids.
        long coupon_id = 0;
        try {
            String strCouponId = request.getParam(PARAM_COUPON_ID);
            if (!StringUtils.isEmpty(strCouponId)) {
                coupon_id = Long.valueOf(strCouponId);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        String paySource = null;
        try {
            String tmp = request.getParam("paysource");
            if (!StringUtils.isEmpty(tmp)) {
                paySource = URLDecoder.decode(tmp, "UTF-8");
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Normalized to "" so the bundle and the tracking JSON never receive null.
        if (TextUtils.isEmpty(paySource)) {
            paySource = "";
        }

        String elementId = request.getParam("element_id");

        String title = request.getParam(PARAM_TITLE);
        // Only "1", compared case-insensitively, counts as pick; getChannel receives the inverse
        // of this flag. An empty title falls back to the charge_coin string.
        boolean isPick = "1".equalsIgnoreCase(request.getParam(PARAM_PICK_CHANNEL));
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.charge_coin);
        }

        PayConfigs.ChannelConfig rechargeChannel = PayChannelManager.getChannel(code, !isPick);

        // A uid above 0 counts as signed in. The payment account is logged in from this session
        // when needed, and if it still reports logged out the account switch screen opens with
        // request code 10 instead. The same screen and code are used when there is no session at
        // all.
        UserSessionInfo userSessionInfo = SessionManager.current;
        if (userSessionInfo != null && userSessionInfo.getUid() > 0) {
            if (!PayAccountManager.getInstance().isLoggedIn()) {
                PayAccountManager.getInstance().login(userSessionInfo);
                if (!PayAccountManager.getInstance().isLoggedIn()) {
                    context.startActivityForResult(new Intent(context,
                                    SwitchAccountActivity.class),
                            10);
                    return;
                }
            }

            // 存取充值来源
            String pageSource = pendingReferrer;
            // A pending referrer takes priority over the request's page source, and it is cleared
            // whichever one was used.
            if (StringUtils.isEmpty(pageSource)) {
                pageSource = getPageSourceParam(request);
            }
            pendingReferrer = null;

            // 有充值参数，直接充值

            if (rechargeChannel != null &&
                    (!StringUtils.isEmpty(money) || !StringUtils.isEmpty(itemId))) {

                // This branch needs both a channel and a money or item id; otherwise the code
                // falls through to the coin shop bundle below. Repeated requests for the same item
                // id stop here, and that id may be "" for money-only payments.
                PayClickGuard payClickGuard = PayClickGuard.INSTANCE;
                if (payClickGuard.isRepeatedRequest(itemId)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("olditemid", oldItemId);
                bundle.putString("oldtoken", oldToken);
                bundle.putInt("upgradeMode", upgrade);
                bundle.putString("paysource", paySource);
                bundle.putString("rechargesensorsdata", rechargesensorsdata);
                // The same uuid goes into the bundle and into the order-start tracking JSON, tying
                // them to one order.
                String uuid = UUID.randomUUID().toString();
                bundle.putString("uuid", uuid);

                bundle.putString(PayActivity.KEY_PAGE_SOURCE, pageSource);

                bundle.putString("customdata", customdata);
                // "0" and the literal string "null" both mean no shop item. An empty shopItemId
                // then marks the tracked order as "item", otherwise as "subs".
                if ("0".equals(shopItemId) || "null".equals(shopItemId)) {
                    shopItemId = "";
                }

                // The request's element_id wins over the pending value, and the pending value is
                // cleared in either case.
                String currentElementId = StringUtils.isEmpty(elementId) ? pendingOrderId : elementId;
                pendingOrderId = null;

                String orderStartJson = ClickTrackUtils.buildOrderStartJson(context, itemId, PayConst.getChannelName(rechargeChannel.payType),
                        StringUtils.isEmpty(shopItemId) ? "item" : "subs",
                        userSessionInfo.getMoney(), userSessionInfo.getGiftMoney(), sensorsdata, rechargesensorsdata, uuid);

                String orderCreateJson = ClickTrackUtils.buildOrderCreateJson(context, currentElementId, paySource, PayConst.getChannelName(rechargeChannel.payType),
                        getPayChannelId(request),
                        userSessionInfo.getMoney(), userSessionInfo.getGiftMoney(), rechargesensorsdata, null);


                ObjectPoolCenter.getInstance(JSONObject.class).release((JSONObject) null);

                bundle.putString("order_start_json", orderStartJson);
                bundle.putString("order_create_json", orderCreateJson);

                // When tryStartPay returns false, the same fully built bundle goes to the pay
                // page. The return afterwards keeps the coin shop path from also running.
                if (!PayActivity.tryStartPay(context, PAY_REQUEST_CODE,
                        rechargeChannel.payType, money, shopItemId, coupon_id,
                        id, itemId, title, bundle, nActualPrice)) {
                    openPayPage(context, bundle);
                }
                return;
            }

            // Reached when there is no channel or no amount or item. The pay page opens with just
            // the book id and page source.
            String bookId = "";

            try {
                bookId = request.getParam("bookid");
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }

            Bundle bundle = new Bundle();
            bundle.putString(CoinShopActivity.bookIdKey, bookId);
            bundle.putString(PayActivity.KEY_PAGE_SOURCE, pageSource);

            openPayPage(context, bundle);
        } else {
            context.startActivityForResult(new Intent(context,
                    SwitchAccountActivity.class), 10);
        }
    }

    /**
     * Only a BaseActivity host has a waiting indicator; for any other activity this does nothing.
     */
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWaiting();
        }
    }

    /**
     * Same host check as hideLoading, so show and hide stay paired.
     */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaiting(0);
        }
    }

    @Override
    public String getActionName() {
        return ACTION_NAME;
    }

    /**
     * Mutable holder with chained setters for building a rechargecoin link. setCustomData,
     * setElementId and setPayChannelId return void, so they cannot sit in the middle of a chain.
     */
    public static class RechargeParams {
        public int code;
        public int money;
        public String shopItemId = "";
        public int id = 0;
        public String oldToken = "";
        public int upgradeMode = 0;

        public String itemId = "";
        public String oldItemId = "";
        public String title = "";
        public int pickChannel;
        public String paySource;
        public String couponId = "";

        public int actualPrice;

        public String sensorsData;

        public String rechargeSensorsData;

        public String customData;

        public String elementId;

        public int payChannelId;

        public RechargeParams setCode(int code) {
            this.code = code;
            return this;
        }

        public RechargeParams setMoney(int money) {
            this.money = money;
            return this;
        }

        public RechargeParams setShopItemId(String shopItemId) {
            this.shopItemId = shopItemId;
            return this;
        }

        public RechargeParams setId(int id) {
            this.id = id;
            return this;
        }

        public RechargeParams setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public RechargeParams setOldItemId(String oldItemId) {
            this.oldItemId = oldItemId;
            return this;
        }

        public RechargeParams setUpgradeMode(int upgradeMode) {
            this.upgradeMode = upgradeMode;
            return this;
        }

        public RechargeParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public RechargeParams setPickChannel(int pickChannel) {
            this.pickChannel = pickChannel;
            return this;
        }

        public RechargeParams setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public RechargeParams setOldToken(String oldToken) {
            this.oldToken = oldToken;
            return this;
        }

        public RechargeParams setPaySource(String paySource) {
            this.paySource = paySource;
            return this;
        }

        public RechargeParams setActualPrice(int actualPrice) {
            this.actualPrice = actualPrice;
            return this;
        }

        public RechargeParams setSensorsData(String sensorsData) {
            this.sensorsData = sensorsData;
            return this;
        }

        public RechargeParams setRechargeSensorsData(String rechargeSensorsData) {
            this.rechargeSensorsData = rechargeSensorsData;
            return this;
        }

        public void setCustomData(String customData) {
            this.customData = customData;
        }

        public void setElementId(String elementId) {
            this.elementId = elementId;
        }

        public void setPayChannelId(int payChannelId) {
            this.payChannelId = payChannelId;
        }

        /**
         * Code, money, shop item, id, item, coupon, title, pick channel, actual price and channel
         * id are always written, even when 0 or "". paysource is written only when non-empty. The
         * old item, token and upgrade mode are written only when oldItemId is set, so a plain
         * recharge link carries no upgrade parameters.
         */
        public String buildQuery() {
            ActionUrlBuilder actionUrlBuilder = new ActionUrlBuilder(ACTION_NAME);
            actionUrlBuilder.addParam(PARAM_CODE, code);
            actionUrlBuilder.addParam(PARAM_MONEY, money);
            actionUrlBuilder.addParam(PARAM_SHOP_ITEM_ID, shopItemId);
            actionUrlBuilder.addParam(PARAM_ID, id);
            actionUrlBuilder.addParam(PARAM_ITEM_ID, itemId);
            actionUrlBuilder.addParam(PARAM_COUPON_ID, couponId);
            actionUrlBuilder.addParam(PARAM_TITLE, title);
            actionUrlBuilder.addParam(PARAM_PICK_CHANNEL, pickChannel);
            actionUrlBuilder.addParam(PARAM_ACTUAL_PRICE, actualPrice);
            actionUrlBuilder.addParam(PARAM_PAY_CHANNEL_ID, payChannelId);
            if (!StringUtils.isEmpty(paySource)) {
                actionUrlBuilder.addParam("paysource", paySource);
            }
            actionUrlBuilder.addParam("customdata", customData);
            actionUrlBuilder.addParam("element_id", elementId);

            actionUrlBuilder.addParam("rechargesensorsdata", rechargeSensorsData);
            actionUrlBuilder.addParam("sensorsdata", sensorsData);

            if (!StringUtils.isEmpty(oldItemId)) {
                actionUrlBuilder.addParam(PARAM_OLD_ITEM_ID, oldItemId);
                actionUrlBuilder.addParam(PARAM_OLD_TOKEN, oldToken);
                actionUrlBuilder.addParam(PARAM_UPGRADE_MODE, upgradeMode);
            }

            return actionUrlBuilder.build();
        }

    }
}
