/*
 * Shows a purchase or reward popup described by a "priberel" request. The URL-encoded "data" and
 * "type" parameters are decoded as UTF-8, and type picks the class that the JSON in data is parsed
 * into. Types 1 to 3 become a RechargeItem that is shown in a RechargePopDialog after the switch,
 * while types 4 to 7 each open their own dialog inside their case.
 */
package com.tormelin.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.tormelin.bookread.text.rewards.LimitFreeCardAdRewardDialog;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.RenewalBonusVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.RenewalCardDialog;
import com.tormelin.pay.RenewalVipDialog;
import com.tormelin.recharge.RechargeDiscountHelper;
import com.tormelin.recharge.RechargeItem;
import com.tormelin.recharge.RechargePopDialog;
import com.tormelin.shelfpop.PribeRelBundleData;
import com.tormelin.shelfpop.PribeRelCoinData;
import com.tormelin.shelfpop.PribeRelRenewalBonusData;
import com.tormelin.shelfpop.PribeRelRenewalVipData;
import com.tormelin.shelfpop.PribeRelVipData;

import java.net.URLDecoder;

import org.json.JSONObject;

import analytics.CrashReporter;
import analytics.TrackingConstants;
import app.util.ActivityUtils;
import app.util.core.ErrorLogger;

public class PribeRelNdAction extends NdAction2 {
    /**
     * Names the field in data that holds the nested item JSON for types 4 and 5.
     */
    public static final String ITEM_KEY = "Item";
    /**
     * Compared with the decoded type string; a value outside "1" to "7" matches no case, shows
     * nothing and returns 0.
     */
    public static final String TYPE_COIN = "1";
    public static final String TYPE_BUNDLE = "2";
    public static final String TYPE_VIP = "3";
    public static final String TYPE_LIMIT_FREE_CARD = "4";
    public static final String TYPE_LIMIT_FREE_AD = "5";
    public static final String TYPE_RENEWAL_BONUS = "6";
    public static final String TYPE_RENEWAL_VIP = "7";

    @Override
    public String getActionName() {
        return "priberel";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        // A null request is not treated as an error here and returns 0.
        if (request == null) {
            return 0;
        }
        String data;
        String type;
        try {
            // Any failure while decoding either parameter is logged and reported, and the method
            // returns -1 before anything else runs.
            data = URLDecoder.decode(request.getParameter("data"), "UTF-8");
            type = URLDecoder.decode(request.getParameter("type"), "UTF-8");
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
            return -1;
        }
        AppCompatActivity activity = ActivityUtils.asAppCompatActivity(getActivity());

        // This is checked before the emptiness test, so without a usable AppCompatActivity the
        // result is -1 even when data or type is empty.
        if (activity == null) {
            return -1;
        }
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(type)) {
            return 0;
        }
        // Stays null for types 4 to 7, which show their own dialogs, so only types 1 to 3 reach
        // the dialog at the end.
        RechargeItem chargeItem = null;
        switch (type) {
            case TYPE_COIN:
                PribeRelCoinData coinData = JSON.parseObject(data, PribeRelCoinData.class);
                ChargeItem_3707 coinItem = coinData.getItem();
                if(coinItem != null)
                {
                    // The item gets an ActiveData built from itself before the wrapper is
                    // converted, but only when the parsed item is present.
                    coinItem.activeData = new ActiveData(coinItem);
                }

                chargeItem = RechargeItem.Companion.fromCoin(coinData);
                break;
            case TYPE_BUNDLE:
                PribeRelBundleData bundleData = JSON.parseObject(data, PribeRelBundleData.class);
                CardInfo bundleItem = bundleData.getItem();
                if(bundleItem != null)
                {
                    bundleItem.activeData = new ActiveData(bundleItem);
                }

                chargeItem = RechargeItem.Companion.fromBundle(bundleData);
                break;
            case TYPE_VIP:
                // Any parse or conversion error for VIP is logged and leaves chargeItem null, so
                // no recharge dialog appears.
                try {
                    PribeRelVipData vipData = JSON.parseObject(data, PribeRelVipData.class);
                    StoreSvipDto vipItem = vipData.getItem();
                    if(vipItem != null)
                    {
                        vipItem.activeData = new ActiveData(vipItem);
                    }

                    chargeItem = RechargeItem.Companion.fromVip(vipData);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
                break;
            case TYPE_LIMIT_FREE_CARD:
                try {
                    // data must be a JSON object whose Item value holds a second JSON text;
                    // org.json reads that value as a string and fastjson parses it again. If Item
                    // is missing, getString throws and the catch below logs and reports it.
                    String value = new JSONObject(data).getString(ITEM_KEY);
                    if (!TextUtils.isEmpty(value)) {
                        CardFreeBearLimit cardFreeBearLimit = JSON.parseObject(value, CardFreeBearLimit.class);
                        // The fragment comes from the factory passed in, which binds a card view
                        // holder with popup as its source and the parsed limit data; the dialog is
                        // tagged "LimitFreeCardDialog".
                        DialogFragmentHelper.showDialog(activity, createActivity -> {
                            BaseDialogFragmentWithViewHolder dialogFragment = new LimitFreeCardDialog();
                            LimitFreeCardDialog.CardViewHolder holder = new LimitFreeCardDialog.CardViewHolder(createActivity);
                            holder.source = TrackingConstants.popup;
                            holder.updateData(cardFreeBearLimit);
                            dialogFragment.viewHolder = holder;
                            return dialogFragment;
                        }, "LimitFreeCardDialog");
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                break;
            case TYPE_LIMIT_FREE_AD:
                try {
                    String value = new JSONObject(data).getString(ITEM_KEY);
                    if (!TextUtils.isEmpty(value)) {
                        LimitFreeCardAdReductionVo limitFreeCardAdReductionVo = JSON.parseObject(value, LimitFreeCardAdReductionVo.class);
                        // Uses the same two-step read as type 4, and the ad reward dialog is
                        // created with null as its third argument.
                        LimitFreeCardAdRewardDialog.create2(activity, limitFreeCardAdReductionVo, null);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
                break;
            case TYPE_RENEWAL_BONUS:
                PribeRelRenewalBonusData card = JSON.parseObject(data, PribeRelRenewalBonusData.class);
                // The renewal card dialog appears only when the parsed item exists, and it gets
                // the payload's pay source and a callback that overrides nothing.
                RenewalBonusVo renewalBonusVo = card == null ? null : card.getItem();
                if (renewalBonusVo != null) {
                    RenewalCardDialog.show(activity, renewalBonusVo, card.getPaySource(), new RenewalCardDialog.Callback() {
                    });
                }
                break;
            case TYPE_RENEWAL_VIP:
                PribeRelRenewalVipData vip = JSON.parseObject(data, PribeRelRenewalVipData.class);
                // Unlike type 6, the renewal VIP dialog is shown even when the payload or its item
                // is null, and null is then passed as the item.
                RenewalVipDialog.show(activity, vip == null ? null : vip.getItem(), new RenewalVipDialog.Callback() {
                });
                break;

        }
        if (null != chargeItem) {
            // Uses the shelf dialog source and passes null as the last argument.
            RechargePopDialog.Companion.show(activity, chargeItem, RechargeDiscountHelper.SHELF_DIALOG_SOURCE, null);
        }

        return 0;
    }
}
