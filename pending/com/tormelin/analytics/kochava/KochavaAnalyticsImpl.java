/*
 * Forwards the app's analytics calls to the Kochava Tracker SDK. init reads an app GUID and an ID
 * from AppConfig and configures the static Tracker, so it is expected to run before any event is
 * sent. The referral callback hands install-referral intents to the SDK's own receiver. The keyed
 * logEvent overloads turn purchase, subscription and identity keys into Tracker events or identity
 * links. Keys that match no case are ignored, as are all calls to the empty onEvent and
 * single-argument logEvent.
 */
package com.tormelin.analytics.kochava;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.AppConfig;
import com.tormelin.analytics.AnalyticsApiAdapter;
import com.kochava.base.ReferralReceiver;
import com.kochava.base.Tracker;

import java.util.Map;

public class KochavaAnalyticsImpl extends AnalyticsApiAdapter{

    private static final String USER_ID_PREFIX = "kochava_";
    private String appGuid;
    private String userid;

    @Override
    public void init(Context context) {
        // Switches to the application context so the Tracker configuration does not hold on to an
        // Activity or other short-lived context.
        context = context.getApplicationContext();

        appGuid = AppConfig.getConfigValue(context, "KOCHAVA_APP_GUID");
        userid = AppConfig.getConfigValue(context, "KOCHAVA_ID");
        // The null check keeps a missing config value from throwing; 8 is the length of
        // "kochava_", so "kochava_123" becomes "123".
        if (userid != null && userid.startsWith(USER_ID_PREFIX)) {
            //   Strip the prefix from the configured ID
            userid = userid.substring(8);
        }

        Tracker.Configuration configuration = new Tracker.Configuration(context);
        configuration.setAppGuid(appGuid)
                .setLogLevel(4);
        //  Apply configuration instance to Tracker to configure the instance
        Tracker.configure(configuration);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new SDK receiver handles each broadcast, so nothing is kept between calls.
        new ReferralReceiver().onReceive(context, intent);
    }

    @Override
    public void onEvent(Context context, String eventId, Bundle bundle) {
    }

    @Override
    public void logEvent(String key) {
    }

    @Override
    public void logEvent(Context context, String key, Map<String, String> attr) {
        String str;
        switch (key) {
            case "TYPE_PURCHASE_INAPP":
                str = attr.get("name"); // 商品名称
                String currency = attr.get("currency"); // 货币名称
                String priceStr = attr.get("price"); // 价格

                String purchaseOriginJson = attr.get("purchaseOriginJson"); // 订单相关数据
                String signature = attr.get("signature"); // 签名

                // If "price" is not a number, for example "4,99", the parse fails and the event is
                // still sent, with price 0.0, rather than being dropped.
                double price = 0.0;
                try {
                    price = Double.valueOf(priceStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Builds an event with type code 6 and attaches the Google Play receipt JSON and
                // signature taken from attr along with price, name and currency.
                Tracker.Event event = new Tracker.Event(6)
                        .setPrice(price)
                        .setName(str)
                        .setCurrency(currency)
                        .setGooglePlayReceipt(purchaseOriginJson, signature);
                Tracker.sendEvent(event);
                break;
            case "TYPE_PURCHASE_SUBSCRIBE":
                String subIdStr = attr.get("userId");    // 包月用户ID
                str = attr.get("name"); // 商品名
                String currencyStr = attr.get("currency");  // 货币名称
                priceStr = attr.get("price");   // 价格
                price = 0.0;
                try {
                    price = Double.valueOf(priceStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String receiptSkuDataMapJson = attr.get("purchaseOriginJson");  // 订单相关数据
                String receiptSignature = attr.get("signature"); // 签名

                // Same shape as the in-app purchase event, but with type code 19 and the
                // subscriber's user ID also set on the event.
                Tracker.Event event1 = new Tracker.Event(19)
                        .setPrice(price)
                        .setCurrency(currencyStr)
                        .setName(str)
                        .setUserId(subIdStr)
                        .setGooglePlayReceipt(receiptSkuDataMapJson, receiptSignature);
                Tracker.sendEvent(event1);
                break;
            case "IDENTITY_SUBSCRIBE":
                // Links this install to the subscriber ID under the "Subscriber ID" label instead
                // of sending an event.
                Tracker.IdentityLink identityLink1 = new Tracker.IdentityLink();
                identityLink1.add("Subscriber ID", attr.get("subscriber_id"));
                Tracker.setIdentityLink(identityLink1);
                break;
        }

    }

    @Override
    public void logEvent(String key, String attrJson) {
        switch (key) {
            case "IdentityLink":
                try {
                    // attrJson is read as a comma-separated list here, not JSON: "u1,true,dev9"
                    // sends User ID, Login and deviceId, "u1,true" sends only the first two, and a
                    // single value with no comma sends nothing.
                    String[] datas = attrJson.split(",");
                    //  传递 deviceId, 用于查看归因
                    if (datas.length > 2) {
                        Tracker.setIdentityLink(new Tracker.IdentityLink().add("User ID", datas[0]).add("Login", datas[1]).add("deviceId", datas[2]));
                    } else if (datas.length > 1) {
                        Tracker.setIdentityLink(new Tracker.IdentityLink().add("User ID", datas[0]).add("Login", datas[1]));
                    }

                } catch (Throwable e) {
                    // Any failure, including a null attrJson, is printed and swallowed so the
                    // caller carries on.
                    e.printStackTrace();
                }
                break;
        }
    }
}
