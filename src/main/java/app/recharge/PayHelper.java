/*
 * Prepares in-app purchases for a chosen third-party payment channel and starts them. The select
 * and filter methods turn catalog offers (cards, bonuses, charge items, VIP offers, and the
 * groups, mixing areas and subscribe modules that hold them) into per-channel copies. Each copy
 * takes its ids, code and display fields from the entry whose code equals the channel's code, and
 * offers priced under the channel's minMoney are left out. bindPayChannels and saveLastPayChannel
 * share the last chosen channel through two preference keys. The start methods either dispatch a
 * query built by a build method or wrap the offer in a PayRequest for launchPay. launchPay checks
 * the session, builds tracking data and, for H5 channels, a URL, then opens ThirdPayActivity.
 */
package app.recharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SvipChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.SubsInterfereHelper;
import com.tormelin.pay.ThirdPayActivity;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

import app.billing.ItemIdResolver;
import app.device.ActivityRunner;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.core.ErrorLogger;

import tracking.ClickTrackUtils;
import session.SessionStore;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * Stateless holder of static methods. The only state shared between calls is the pair of
 * preference entries below and the session read in launchPay.
 */
public class PayHelper {
    /**
     * Preference key for the last chosen channel's code. saveLastPayChannel writes it and
     * bindPayChannels reads it with a default of 0, so a saved null channel and an unsaved one
     * look the same.
     */
    public static final String lastPayCodeKey = "last_user_select_pay_code";
    /**
     * Preference key for the last chosen channel's pmId. It is stored as "" when absent, which
     * matches how bindPayChannels normalizes a null pmId before comparing.
     */
    public static final String lastPayPmKey = "last_user_select_pay_pm";

    /**
     * Re-resolves a card against the channel carried in its own toPayInfo. It returns null, not
     * the card, when the card or its toPayInfo is null. Otherwise it gives selectCardChannel's
     * result: a copy, or null when that channel has no visible entry.
     */
    public static CardInfo applyCardChannel(CardInfo card) {
        if (card == null) {
            return null;
        }
        ThirdPayInfo payInfo = card.toPayInfo;
        if (payInfo != null) {
            return selectCardChannel(card, payInfo);
        }
        return null;
    }

    /**
     * Same as applyCardChannel for a VIP offer. Through selectSvipChannel, an offer with no
     * allItems entries comes back as the same object, unchanged.
     */
    public static StoreSvipDto applySvipChannel(StoreSvipDto svip) {
        if (svip == null) {
            return null;
        }
        ThirdPayInfo payInfo = svip.toPayInfo;
        if (payInfo != null) {
            return selectSvipChannel(svip, payInfo);
        }
        return null;
    }

    /**
     * Saves a null channel as code 0 and pm "". Those are the defaults bindPayChannels reads, so
     * the next list falls back to its first channel unless some channel really has code 0 and no
     * pmId.
     */
    public static void saveLastPayChannel(ThirdPayInfo payInfo) {
        PreferencesStore store = PreferenceHelper.getStore();
        store.putInt(lastPayCodeKey, payInfo == null ? 0 : payInfo.code);
        String aid = payInfo != null && payInfo.pmId != null ? payInfo.pmId : "";
        store.putString(lastPayPmKey, aid);
    }

    /**
     * A click is always recorded. An exposure is recorded only when ClickTrackUtils.isViewReady
     * accepts the view. The view must be non-null, because its context is read on the calling
     * thread before the event is posted to the main thread. payInfo's fields are read only when
     * the posted runnable runs, so changes made in between are what get reported.
     */
    public static void trackPayElement(View view, ThirdPayInfo payInfo, String elementId, String paySource, boolean isExposure) {
        if (isExposure && !ClickTrackUtils.isViewReady(view)) {
            return;
        }
        Pair pair = ClickTrackUtils.buildTrackPair(view.getContext());
        ActivityRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The same parameters and position id serve both event kinds; only the event type
                // string differs.
                String eventType = isExposure ? "element_expose" : "element_click";

                // Empty name and -1 id mean "no channel", and the optional parameters built from
                // them further down stay null.
                String channelName = "";
                int channelId = -1;

                if (payInfo != null) {
                    channelId = payInfo.payment_channel_id;
                    // A non-empty payment_Channel wins. Only when it is empty does code 12 get the
                    // fixed name. Any other code with an empty name sends no channel-name
                    // parameter.
                    if (!StringUtils.isEmpty(payInfo.payment_Channel)) {
                        channelName = payInfo.payment_Channel;
                    } else if (payInfo.code == 12) {
                        channelName = "google_pay";
                    }
                }

                // Each of the three optional parameters is null when it has no value. For example,
                // a channel with id 7 and an empty name, with no source, yields only the id
                // parameter.
                Pair<String, Object> sourceParam = StringUtils.isEmpty(paySource) ? null : new Pair<>("payment_exposure_source", paySource);
                Pair<String, Object> zffsParam = StringUtils.isEmpty(channelName) ? null : new Pair<>("zffs", channelName);
                Pair<String, Object> zffsIdParam = channelId != -1 ? new Pair<>("zffs_id", channelId) : null;

                EventTracker.trackEvent(pair, eventType, TrackingConstants.thirdPartyPaymentSelectButton.positionId, elementId, null, zffsParam, zffsIdParam, sourceParam);
            }
        });
    }

    /**
     * Shows the channel list in the adapter and picks the selected row. It returns null for a null
     * adapter or list, and for an empty list. Otherwise it returns the first channel whose code
     * and pmId both equal the saved pair, or the list's first channel when none does. Example:
     * saved code 5 and pm "", list [code 3, code 5 with null pmId] selects the second.
     */
    public static ThirdPayInfo bindPayChannels(AbsRecycleViewAdapter adapter, List<ThirdPayInfo> payChannelList) {
        if (adapter == null) {
            return null;
        }
        if (payChannelList == null) {
            return null;
        }
        // The data is set before the size check, so an empty list still replaces whatever the
        // adapter showed, while no selection is made.
        adapter.setDataArray(payChannelList);

        int size = payChannelList.size();
        if (size == 0) {
            return null;
        }

        ThirdPayInfo firstPayInfo = payChannelList.get(0);
        PreferencesStore store = PreferenceHelper.getStore();

        int savedPayCode = store.getInt(lastPayCodeKey, 0);

        String savedPayPm = store.getString(lastPayPmKey, "");

        ThirdPayInfo finalPayInfo = firstPayInfo;
        for (ThirdPayInfo temp : payChannelList) {
            // A null pmId is compared as "", matching what saveLastPayChannel writes for such a
            // channel.
            String tempPm = temp.pmId != null ? temp.pmId : "";
            // Both parts must match. A channel with the saved code but a different pmId is passed
            // over, and the loop stops at the first full match.
            if (temp.code == savedPayCode && savedPayPm.equals(tempPm)) {
                finalPayInfo = temp;
                break;
            }
        }
        adapter.setSelectItem(finalPayInfo);
        return finalPayInfo;
    }

    /**
     * Adds the key pre_zffs to a JSON object string and returns the new string. A null channel
     * returns payParam untouched. The channel name comes from originData when present, else from
     * the channel itself. Example: payParam {"a":1} with channel name x gives
     * {"a":1,"pre_zffs":"x"}.
     */
    public static String appendPrePayChannel(ThirdPayInfo selectedPaymentChannel, String payParam) {
        if (selectedPaymentChannel == null) {
            return payParam;
        }

        String preZffs = selectedPaymentChannel.originData != null ? selectedPaymentChannel.originData.payment_Channel : selectedPaymentChannel.payment_Channel;
        JSONObject paramObj;
        try {
            // When the text is not a JSON object, the error is reported and the original fields
            // are lost. The result then holds only pre_zffs.
            paramObj = JSON.parseObject(payParam);
        } catch (Exception e) {
            CrashReporter.report(e);
            paramObj = new JSONObject();
        }
        // A null result from parseObject (for example on a null payParam) is also replaced by an
        // empty object.
        if (paramObj == null) {
            paramObj = new JSONObject();
        }
        paramObj.put("pre_zffs", preZffs);
        return paramObj.toString();
    }

    /**
     * Skips null values, so optional fields add no key at all. Any other value is appended as its
     * String.valueOf text; for example, 0 becomes "0".
     */
    public static void appendQueryParam(Uri.Builder builder, String key, Object value) {
        if (value == null) {
            return;
        }
        builder.appendQueryParameter(key, String.valueOf(value));
    }

    /**
     * Maps a card to the recharge parameters and returns their query string. The card must be
     * non-null; element is optional. payChannelId keeps its default when no channel is selected.
     * cardId is narrowed to int by the cast. Of the build methods, only this one passes the
     * recharge tracking data through appendPrePayChannel.
     */
    public static String buildCardPayParams(CardInfo card, String paySource, TrackingConstants.PositionItem element) {
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
        params.code = card.code;
        params.shopItemId = String.valueOf(card.shopItemId);
        params.itemId = card.itemId;
        params.money = card.price;
        params.actualPrice = card.actualPrice;
        params.customData = card.customData;
        if (card.selectedPayInfo != null) {
            params.payChannelId = card.selectedPayInfo.payment_channel_id;
        }
        params.id = (int) card.cardId;
        params.paySource = paySource;
        // When selectedPayInfo is null, appendPrePayChannel returns the card's data as it is.
        params.rechargeSensorsData = appendPrePayChannel(card.selectedPayInfo, card.rechargeSensorsData);
        params.sensorsData = card.sensorsData;
        if(element!=null){
            params.elementId = element.positionId;
        }

        return params.buildQuery();
    }

    /**
     * Bonus variant of buildCardPayParams. Price and id are narrowed to int by casts, and the
     * recharge tracking data is passed through unchanged, with no pre_zffs.
     */
    public static String buildBonusPayParams(ChargeBonus bonus, String paySource, TrackingConstants.PositionItem element) {
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
        params.code = bonus.code;
        params.shopItemId = String.valueOf(bonus.shopItem);
        params.itemId = bonus.itemId;
        params.money = (int) bonus.price;
        params.actualPrice = bonus.actualPrice;
        params.id = (int)bonus.id;
        params.paySource = paySource;
        if (bonus.selectedPayInfo != null) {
            params.payChannelId = bonus.selectedPayInfo.payment_channel_id;
        }
        params.rechargeSensorsData = bonus.rechargeSensorsData;
        params.sensorsData = bonus.sensorsData;
        params.customData = bonus.customData;
        if (element != null) {
            params.elementId = element.positionId;
        }

        return params.buildQuery();
    }

    /**
     * Variant for ChargeBonus_3708. shopItem and id are assigned directly, with no String.valueOf
     * or cast, unlike the ChargeBonus builder.
     */
    public static String buildBonus3708PayParams(ChargeBonus_3708 bonus, String paySource, TrackingConstants.PositionItem element) {
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
        params.code = bonus.code;
        params.shopItemId = bonus.shopItem;
        params.itemId = bonus.itemId;
        params.money = (int) bonus.price;
        params.actualPrice = bonus.actualPrice;
        params.id = bonus.id;
        params.paySource = paySource;
        if (bonus.selectedPayInfo != null) {
            params.payChannelId = bonus.selectedPayInfo.payment_channel_id;
        }
        params.rechargeSensorsData = bonus.rechargeSensorsData;
        params.sensorsData = bonus.sensorsData;
        params.customData = bonus.customData;
        if (element != null) {
            params.elementId = element.positionId;
        }

        return params.buildQuery();
    }

    /**
     * Charge item variant. It is the only builder that sets couponId, through String.valueOf, so a
     * coupon id of 0 is sent as "0" and not left out.
     */
    public static String buildChargeItemPayParams(ChargeItem_3707 chargeItem, String paySource, TrackingConstants.PositionItem element) {
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
        params.code = chargeItem.code;
        params.shopItemId = String.valueOf(chargeItem.shopItemId);
        params.itemId = chargeItem.itemId;
        params.money = (int) chargeItem.price;
        params.couponId = String.valueOf(chargeItem.couponId);
        if (chargeItem.selectedPayInfo != null) {
            params.payChannelId = chargeItem.selectedPayInfo.payment_channel_id;
        }
        params.customData = chargeItem.customData;
        params.id = chargeItem.id;
        params.paySource = paySource;
        params.rechargeSensorsData = chargeItem.rechargeSensorsData;
        params.sensorsData = chargeItem.sensorsData;
        params.actualPrice = chargeItem.actualPrice;
        if (element != null) {
            params.elementId = element.positionId;
        }

        return params.buildQuery();
    }

    /**
     * VIP offer variant. Price is assigned without a cast and id is narrowed to int. The recharge
     * tracking data is passed through unchanged.
     */
    public static String buildSvipPayParams(StoreSvipDto svip, String paySource, TrackingConstants.PositionItem element) {
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
        params.code = svip.code;
        params.shopItemId = String.valueOf(svip.shopItem);
        params.itemId = svip.itemId;
        params.money = svip.price;
        params.actualPrice = svip.actualPrice;
        params.customData = svip.customData;
        if (svip.selectedPayInfo != null) {
            params.payChannelId = svip.selectedPayInfo.payment_channel_id;
        }
        params.id = (int) svip.id;
        params.paySource = paySource;
        params.rechargeSensorsData = svip.rechargeSensorsData;
        params.sensorsData = svip.sensorsData;
        if (element != null) {
            params.elementId = element.positionId;
        }

        return params.buildQuery();
    }

    /**
     * Ignores a null activity or card. Otherwise it hands everything to SubsInterfereHelper, which
     * makes the choice between dispatch and third-party launch for cards; no payParam check is
     * made here.
     */
    public static void startCardPay(Activity activity, CardInfo cardInfo, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        if (activity == null) {
            return;
        }
        if (cardInfo == null) {
            return;
        }

        SubsInterfereHelper.INSTANCE.payWithCard(activity, cardInfo, payInfo, paySource, element);
    }

    /**
     * With no channel, or a channel without payParam, the purchase goes through ActionDispatcher
     * as a built query. This path is needed because launchPay returns silently when payParam is
     * empty, so such a bonus would otherwise start nothing.
     */
    public static void startBonusPay(Activity activity, ChargeBonus bonus, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        if (activity == null) {
            return;
        }
        if (bonus == null) {
            return;
        }

        if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
            String params = PayHelper.buildBonusPayParams(bonus, paySource, element);
            ActionDispatcher.executeWithCallback(activity, params, null);
        } else {
            launchBonusPay(activity, bonus, payInfo, paySource, element);
        }
    }

    /**
     * Same routing as startBonusPay for a charge item, using buildChargeItemPayParams for the
     * dispatch path and launchChargeItemPay for the third-party path.
     */
    public static void startChargeItemPay(Activity activity, ChargeItem_3707 chargeItem, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        if (activity == null) {
            return;
        }
        if (chargeItem == null) {
            return;
        }

        if (payInfo == null || StringUtils.isEmpty(payInfo.payParam)) {
            String params = PayHelper.buildChargeItemPayParams(chargeItem,paySource,element);
            ActionDispatcher.executeWithCallback(activity,params,null);
        } else {
            launchChargeItemPay(activity, chargeItem, payInfo, paySource, element);
        }
    }

    /**
     * Ignores a null activity or offer and otherwise delegates to SubsInterfereHelper, as
     * startCardPay does for cards.
     */
    public static void startSvipPay(Activity activity, StoreSvipDto svipDto, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        if (activity == null) {
            return;
        }
        if (svipDto == null) {
            return;
        }

        SubsInterfereHelper.INSTANCE.paySvip(activity, svipDto, payInfo, paySource, element);
    }

    /**
     * Wraps the card in a CardPayRequest and launches it with coupon id 0. Any exception is logged
     * and not rethrown, so callers get no signal that the payment did not start.
     */
    public static void launchCardPay(Activity activity, CardInfo cardInfo, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        try {
            PayRequest request = new CardPayRequest(cardInfo, payInfo, element);
            launchPay(activity, request, 0L, paySource);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Bonus counterpart of launchCardPay, also with coupon id 0 and exceptions only logged.
     */
    public static void launchBonusPay(Activity activity, ChargeBonus bonus, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        try {
            PayRequest request = new BonusPayRequest(bonus, payInfo, element);
            launchPay(activity, request, 0L, paySource);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The only launch method that passes a real coupon id. It comes from the charge item, which
     * must be non-null, because couponId is read before the catch can help.
     */
    public static void launchChargeItemPay(Activity activity, ChargeItem_3707 chargeItem, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        try {
            PayRequest request = new ChargeItemPayRequest(chargeItem, payInfo, element);
            launchPay(activity, request, chargeItem.couponId, paySource);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * VIP counterpart of launchCardPay, with coupon id 0 and exceptions only logged.
     */
    public static void launchSvipPay(Activity activity, StoreSvipDto svipDto, ThirdPayInfo payInfo, String paySource, TrackingConstants.PositionItem element) {
        try {
            PayRequest request = new SvipPayRequest(svipDto, payInfo, element);
            launchPay(activity, request, 0L, paySource);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Steps run in a fixed order: session, then request and channel, then tracking, then URL, then
     * launch. Without a current user session it opens the account-switch screen for result code 10
     * and stops. The session check comes before the request check, so even a null request can lead
     * to the sign-in screen.
     */
    public static void launchPay(Activity activity, PayRequest request, long couponId, String paySource) {
        UserSessionInfo userSession = SessionManager.current;
        if (userSession == null) {
            Intent intent = new Intent(activity, SwitchAccountActivity.class);
            activity.startActivityForResult(intent, 10);
            return;
        }

        // When the store has no session, the current one is copied in and checked again. Only if
        // the copy still leaves the store empty does the user go to account switching.
        if (!SessionStore.instance().hasSession()) {
            SessionStore.instance().setSession(userSession);
            if (!SessionStore.instance().hasSession()) {
                Intent intent = new Intent(activity, SwitchAccountActivity.class);
                activity.startActivityForResult(intent, 10);
                return;
            }
        }

        if (request == null) {
            return;
        }
        ThirdPayInfo payInfo = request.getPayInfo();
        // A missing channel or empty payParam ends the call with no UI and no log. The start
        // methods route those cases to ActionDispatcher before reaching here.
        if (payInfo == null || TextUtils.isEmpty(payInfo.payParam)) {
            return;
        }
        // Stays "" when anything while building tracking throws, including a null element from the
        // request. The payment still starts, only without tracking data.
        String trackParams = "";

        try {
            JSONObject jsonObject = new JSONObject();
            // Uses the same pre_zffs choice as appendPrePayChannel: originData's channel name when
            // present, else the channel's own.
            if (payInfo.originData != null) {
                jsonObject.put("pre_zffs", payInfo.originData.payment_Channel);
            } else {
                jsonObject.put("pre_zffs", payInfo.payment_Channel);
            }
            trackParams = ClickTrackUtils.buildPaymentTrack(activity,
                    request.getElement().positionId,
                    paySource,
                    payInfo.payment_Channel,
                    payInfo.payment_channel_id,
                    userSession.getMoney(),
                    userSession.getGiftMoney(),
                    request.getSensorsData(),
                    jsonObject
            );
        } catch (Exception ignore) {
        }


        // Stays "" for channels that are not H5, and buildH5PayUrl also gives "" for URLs that do
        // not start with http.
        String payUrl = "";

        // For H5 channels the tracking data travels inside the URL as orderCreateAction, so the
        // separate tracking argument below is blanked. Either way it reaches the payment screen by
        // exactly one route.
        if (payInfo.isH5) {
            payUrl = buildH5PayUrl(request, couponId, paySource, payInfo, trackParams);
        }
        try {
            // Throwable is caught, not only Exception, so an error while starting the activity is
            // logged and the method returns normally.
            ThirdPayActivity.Launcher.startThirdPay(
                    activity,
                    payInfo.payment_Channel,
                    request.getActualPriceYuanText(),
                    request.getItemId(),
                    couponId,
                    request.getShopItemId(),
                    (int)request.getId(),
                    request.getCustomData(),
                    paySource,
                    payInfo.payParam,
                    payUrl,
                    payInfo.isH5 ? "" : trackParams,
                    payInfo.code,
                    request.getOrderParam(),
                    request.getPrice(),
                    request.getTitlePrice(),
                    payInfo.payLinkPageType
            );
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }


    }


    /**
     * Returns a new list. A null list gives an empty list, and a null channel gives the same card
     * objects. Otherwise a card is kept, as a per-channel copy, only when its yuan price is at
     * least minMoney and selectCardChannel finds a visible entry. Example: minMoney 10 drops a
     * card priced 9.5.
     */
    public static List<CardInfo> filterCardsByChannel(List<CardInfo> cardList, ThirdPayInfo payInfo) {
        ArrayList<CardInfo> rst = new ArrayList<>();
        if (cardList == null) {
            return rst;
        }
        if (payInfo == null) {
            rst.addAll(cardList);
        } else {
            for (CardInfo card : cardList) {
                if (card.getActualPriceYuan() >= payInfo.minMoney) {
                    CardInfo copyCard = selectCardChannel(card, payInfo);
                    // With a non-null channel, selectCardChannel returns a copy or null, so this
                    // keeps only real copies and never the caller's card.
                    if (copyCard != null && copyCard != card) {
                        rst.add(copyCard);
                    }
                }
            }
        }

        return rst;
    }

    /**
     * Unlike the card filter, every bonus that meets minMoney is kept, even when no entry matches
     * the channel. Such a copy gets the channel's code but keeps its original itemId and id. A
     * null channel returns the original objects.
     */
    public static List<ChargeBonus> filterBonusesByChannel(List<ChargeBonus> bonusList, ThirdPayInfo payInfo) {
        ArrayList<ChargeBonus> rst = new ArrayList<>();
        if (bonusList == null) {
            return rst;
        }
        if (payInfo == null) {
            rst.addAll(bonusList);
        } else {
            for (ChargeBonus bonus : bonusList) {
                if (bonus.getActualPriceYuan() >= payInfo.minMoney) {
                    ChargeBonus copyBonus = new ChargeBonus(bonus);
                    rst.add(copyBonus);

                    copyBonus.code = payInfo.code;
                    // The copy's list is checked for emptiness but the original's list is
                    // iterated. There is no break, so when several entries share the code, the
                    // last one's itemId and id win.
                    if (copyBonus.allItemIdList != null && !copyBonus.allItemIdList.isEmpty()) {
                        for (ChargeItemOther item : bonus.allItemIdList) {
                            if (item.code == payInfo.code) {
                                copyBonus.itemId = item.itemId;
                                copyBonus.id = item.id;
                            }
                        }
                    }
                }
            }
        }

        return rst;
    }

    /**
     * A null channel returns the same card. Otherwise the result is a copy whose display fields,
     * ids and toPayInfo come from the first entry with the channel's code. It returns null when
     * there are no entries, no entry matches, or the matching entry is hidden.
     */
    @NonNull
    public static CardInfo selectCardChannel(CardInfo card, ThirdPayInfo payInfo) {
        if (card == null) {
            return null;
        }
        if (payInfo == null) {
            return card;
        }

        CardInfo copyCard = new CardInfo(card);
        if (copyCard.allItemIdList == null || copyCard.allItemIdList.isEmpty()) {
            return null;
        }

        for (ChargeItemOther item : card.allItemIdList) {
            if (item.code == payInfo.code) {
                copyCard.itemId = item.itemId;
                copyCard.cardId = item.id;
                copyCard.atOnceGetGiftStr = item.extStr;
                copyCard.extPercent = item.tipStr;
                copyCard.tipNewStyle = item.tipNewStyle;
                copyCard.clientThirdSeal = item.thirdSeal;
                copyCard.title = item.title;
                copyCard.priceTitleFloat = item.priceTitleFloat;
                copyCard.originalTitle = item.originalTitle;
                copyCard.originalTitleFloat = item.originalTitleFloat;
                copyCard.cornerMark = item.cornerMark;
                copyCard.toPayInfo = item.toPayInfo;
                copyCard.atOnceGetMoneyStr = item.atOnceGetMoneyStr;
                copyCard.chargeType = item.chargeType;
                copyCard.cardValidityType = item.cardValidityType;
                copyCard.clientToPayReport = item.toPayReport;
                copyCard.clientIsHide = item.isHide;

                // An empty gift text gives 0. Otherwise the text is parsed, and on failure the
                // copy's existing value is kept. Example: "" gives 0, and "25" gives 25 if it
                // parses.
                copyCard.atOnceGetGift = TextUtils.isEmpty(copyCard.atOnceGetGiftStr) ? 0 : ColorParser.parseIntOrDefault(item.extStr, copyCard.atOnceGetGift);
                copyCard.code = payInfo.code;
                copyCard.selectedPayInfo = payInfo;

                // The hidden check comes after all fields are copied, so a hidden entry's copy is
                // built and then thrown away.
                if (copyCard.clientIsHide) {
                    return null;
                }
                return copyCard;
            }
        }
        // 该渠道没有对应档位
        return null;
    }

    /**
     * Unlike selectCardChannel, this never drops the item. The copy gets the channel's code and
     * selectedPayInfo before the entries are checked, so an item with no entries or no match keeps
     * its own ids under the new code. There is no break, so the last matching entry's fields win.
     */
    public static ChargeItem_3707 selectChargeItemChannel(ChargeItem_3707 chargeItem, ThirdPayInfo payInfo) {
        if (chargeItem == null) {
            return null;
        }

        if (payInfo == null) {
            return chargeItem;
        }

        ChargeItem_3707 copyChargeItem = new ChargeItem_3707(chargeItem);
        copyChargeItem.code = payInfo.code;
        copyChargeItem.selectedPayInfo = payInfo;

        if (copyChargeItem.allItemIdList == null || copyChargeItem.allItemIdList.isEmpty()) {
            return copyChargeItem;
        }

        for (ChargeItemOther item : chargeItem.allItemIdList) {
            if (item.code == payInfo.code) {
                copyChargeItem.extStr = item.extStr;
                copyChargeItem.percentage = item.percentage;
                copyChargeItem.itemId = item.itemId;
                copyChargeItem.id = item.id;
                copyChargeItem.shopPayType = item.shopPayType;
                copyChargeItem.tipStr = item.tipStr;
                copyChargeItem.tipNewStyle = item.tipNewStyle;
            }
        }

        return copyChargeItem;
    }

    /**
     * Returns a new list. A null list gives empty, and a null channel gives the original objects,
     * including null entries. With a channel, null entries are skipped and items under minMoney
     * are dropped. Every other item is added as a copy, matching entry or not.
     */
    public static ArrayList<ChargeItem_3707> filterChargeItemsByChannel(List<ChargeItem_3707> chargeItems, ThirdPayInfo payInfo) {
        ArrayList<ChargeItem_3707> rst = new ArrayList<>();
        if (chargeItems == null) {
            return rst;
        }
        if (payInfo == null) {
            rst.addAll(chargeItems);
        } else {
            for (ChargeItem_3707 chargeItem : chargeItems) {
                if (chargeItem == null) {
                    continue;
                }
                if (chargeItem.getActualPriceYuan() >= payInfo.minMoney) {
                    ChargeItem_3707 copyChargeItem = PayHelper.selectChargeItemChannel(chargeItem, payInfo);
                    // Makes sure the list never holds the caller's own object when the select
                    // method hands back its argument.
                    if (copyChargeItem == chargeItem) {
                        copyChargeItem = new ChargeItem_3707(chargeItem);
                    }
                    rst.add(copyChargeItem);
                }
            }
        }

        return rst;
    }

    /**
     * Areas with style 0, or whose charge item is a whole-book buy, are kept as the same object.
     * For styles 1 to 4, a new area is built that carries only the offer field for its style. The
     * area is added only when that field is non-null after the minMoney check and channel
     * selection. Any other style builds an empty area that neither switch adds, so it is dropped.
     * Example: style 5 is removed.
     */
    public static List<RechargeMixingAreaVo> filterMixingAreasByChannel(List<RechargeMixingAreaVo> mixingAreas, ThirdPayInfo payInfo) {
        ArrayList<RechargeMixingAreaVo> rst = new ArrayList<>();
        if (mixingAreas == null) {
            return rst;
        }

        if (payInfo == null) {
            rst.addAll(mixingAreas);
        } else {
            for (RechargeMixingAreaVo area : mixingAreas) {
                if (area.style == 0
                        || (area.chargeItem != null && area.chargeItem.isWholeBookBuy())
                ) {
                    //style为0或全本购买时，原样保留
                    rst.add(area);
                    continue;
                }

                // The new area copies only style and the one offer field set below. Any other
                // fields of the original area are not carried over.
                RechargeMixingAreaVo copyArea = new RechargeMixingAreaVo();
                copyArea.style = area.style;
                switch (area.style) {
                    case 1:
                        // selectChargeItemChannel never returns null for a non-null item, so a
                        // style 1 area is kept whenever its charge item meets minMoney.
                        if (area.chargeItem != null && area.chargeItem.getActualPriceYuan() >= payInfo.minMoney) {
                            copyArea.chargeItem = PayHelper.selectChargeItemChannel(area.chargeItem, payInfo);
                        }
                        break;

                    case 2:
                        if (area.newBonus != null && area.newBonus.getActualPriceYuan() >= payInfo.minMoney) {
                            copyArea.newBonus = PayHelper.selectCardChannel(area.newBonus, payInfo);
                        }
                        break;

                    case 3:
                        if (area.svip != null && area.svip.getActualPriceYuan() >= payInfo.minMoney) {
                            copyArea.svip = selectSvipChannel(area.svip, payInfo);
                        }
                        break;

                    case 4:
                        if (area.vip != null && area.vip.getActualPriceYuan() >= payInfo.minMoney) {
                            copyArea.vip = selectSvipChannel(area.vip, payInfo);
                        }
                        break;
                }
                // Decides membership from the copy. A null offer field means the offer was under
                // minMoney or, for styles 2 to 4, had no visible entry for the channel.
                switch (copyArea.style) {
                    case 2:
                        if (copyArea.newBonus != null) {
                            rst.add(copyArea);
                        }
                        break;

                    case 3:
                        if (copyArea.svip != null) {
                            rst.add(copyArea);
                        }
                        break;

                    case 4:
                        if (copyArea.vip != null) {
                            rst.add(copyArea);
                        }
                        break;

                    case 1:
                        if (copyArea.chargeItem != null) {
                            rst.add(copyArea);
                        }
                        break;
                }
            }
        }

        return rst;
    }

    /**
     * Returns a copy of the group whose mixingArea is filtered for the channel. A null channel
     * gives a new list holding the same areas. A null group gives null.
     */
    public static RechargeGroupVo filterGroupByChannel(RechargeGroupVo group, ThirdPayInfo payInfo) {
        if (group == null) {
            return null;
        }

        RechargeGroupVo copyGroup = new RechargeGroupVo(group);
        copyGroup.mixingArea = filterMixingAreasByChannel(copyGroup.mixingArea, payInfo);
        return copyGroup;
    }

    /**
     * A null channel returns the original group objects. Otherwise each group is replaced by a
     * filtered copy, and a null group becomes a null entry, not a skipped one.
     */
    public static List<RechargeGroupVo> filterGroupsByChannel(List<RechargeGroupVo> groupList, ThirdPayInfo payInfo) {
        ArrayList<RechargeGroupVo> rst = new ArrayList<>();
        if (groupList == null) {
            return rst;
        }

        if (payInfo == null) {
            rst.addAll(groupList);
        } else {
            for (RechargeGroupVo group : groupList) {
                rst.add(filterGroupByChannel(group, payInfo));
            }
        }
        return rst;
    }

    /**
     * Styles 0, 1 and 6 carry an offer and are handled like the mixing-area styles: copied,
     * checked against minMoney, channel-selected, and dropped when nothing is left. Every other
     * style copies its four content fields and is always kept. A null channel returns the original
     * modules.
     */
    public static List<SubscribeModule> filterSubscribeModulesByChannel(List<SubscribeModule> modules, ThirdPayInfo payInfo) {
        ArrayList<SubscribeModule> rst = new ArrayList<>();
        if (modules == null) {
            return rst;
        }

        if (payInfo == null) {
            rst.addAll(modules);
        } else {
            for (SubscribeModule module : modules) {
                // The copy carries only style and the fields set for that style. For example, a
                // style 0 copy has no banner even when the original had one.
                SubscribeModule copyModule = new SubscribeModule();
                copyModule.style = module.style;
                switch (module.style) {
                    case 0:
                        if (module.newBonus != null && module.newBonus.getActualPriceYuan() >= payInfo.minMoney) {
                            copyModule.newBonus = selectCardChannel(module.newBonus, payInfo);
                        }
                        break;

                    case 1:
                        if (module.svip != null && module.svip.getActualPriceYuan() >= payInfo.minMoney) {
                            copyModule.svip = selectSvipChannel(module.svip, payInfo);
                        }
                        break;

                    case 6:
                        if (module.vip != null && module.vip.getActualPriceYuan() >= payInfo.minMoney) {
                            copyModule.vip = selectSvipChannel(module.vip, payInfo);
                        }
                        break;

                    default:
                        copyModule.banner = module.banner;
                        copyModule.cardFree = module.cardFree;
                        copyModule.admobAdBanner = module.admobAdBanner;
                        copyModule.videoFreeCard = module.videoFreeCard;
                }
                switch (copyModule.style) {
                    case 0:
                        if (copyModule.newBonus != null) {
                            rst.add(copyModule);
                        }
                        break;

                    case 1:
                        if (copyModule.svip != null) {
                            rst.add(copyModule);
                        }
                        break;

                    case 6:
                        if (copyModule.vip != null) {
                            rst.add(copyModule);
                        }
                        break;

                    default:
                        rst.add(copyModule);
                }
            }
        }

        return rst;
    }

    /**
     * The null-channel check comes first, so a null channel returns whatever was passed, even
     * null. An offer with no entries comes back as the same object, keeping its own code and no
     * selected channel. Otherwise it returns a copy filled from the first entry with the channel's
     * code, or null when that entry is hidden or no entry matches.
     */
    public static StoreSvipDto selectSvipChannel(StoreSvipDto storeSvipDto, ThirdPayInfo payInfo) {
        if (payInfo == null) {
            return storeSvipDto;
        }

        if (storeSvipDto == null) {
            return null;
        }

        if (storeSvipDto.allItems == null || storeSvipDto.allItems.isEmpty()) {
            return storeSvipDto;
        }

        StoreSvipDto copySvipDto = new StoreSvipDto(storeSvipDto);
        for (SvipChargeInfoDto item : storeSvipDto.allItems) {
            if (item.code == payInfo.code) {
                copySvipDto.itemId = item.itemId;
                copySvipDto.btnText = item.btnText;
                copySvipDto.subTitle = item.subTitle;
                copySvipDto.toPayInfo = item.toPayInfo;
                copySvipDto.priceTitleFloat = item.priceFloat;
                copySvipDto.chargeType = item.chargeType;
                copySvipDto.originalTitle = item.originalTitle;
                copySvipDto.subTitleIsPrice = item.subTitleIsPrice;
                copySvipDto.localizedSubTitle = item.localizedSubTitle;
                copySvipDto.clientThirdSeal = item.thirdSeal;
                copySvipDto.clientToPayReport = item.toPayReport;
                copySvipDto.clientIsHide = item.isHide;
                copySvipDto.vipDiscountPercentage = item.percentage;
                copySvipDto.cornerMark = item.cornerMark;

                // Hidden is checked before code and selectedPayInfo are set, so a hidden match
                // never reaches the caller with the new channel attached.
                if (copySvipDto.clientIsHide) {
                    return null;
                }

                copySvipDto.code = payInfo.code;
                copySvipDto.selectedPayInfo = payInfo;
                return copySvipDto;
            }
        }

        // 该渠道没有对应档位
        return null;
    }

    /**
     * Builds the H5 payment URL from payInfo.payUrl, which must be non-null. Only a URL starting
     * with "http" (which also covers "https") is used; anything else yields "". Parameters are
     * appended in this order: the fields from payParam, then item, coupon, amount and extra info,
     * then any local price order fields, then package, custom data, user and tracking.
     */
    public static String buildH5PayUrl(PayRequest request, long couponId, String paySource, ThirdPayInfo payInfo, String payReportParam) {
        String url = payInfo.payUrl;
        if (url.startsWith("http")) {
            String customD = request.getCustomData();
            String itemId = request.getItemId();
            // to pay 第三方参数
            NetWriter writer = new NetWriter(url);

            try {
                // payParam is read as a flat map of its fields. When it does not parse, no
                // payParam fields are added and the rest of the URL is still built.
                HashMap<String, Object> map = JSON.parseObject(payInfo.payParam, HashMap.class);
                writer.append(map);
            } catch (Throwable e) {
            }

            writer.append("shopItemId", request.getShopItemId());
            writer.append("couponid", couponId);
            writer.append("ItemId", itemId);

            try {
                // The actual price text is parsed as a float and truncated to an int; for example,
                // "12.9" gives Amount 12. When the text does not parse, Amount is left out.
                writer.append("Amount", Float.valueOf(request.getActualPriceText()).intValue());
            } catch (Throwable e) {
            }

            try {
                if (!TextUtils.isEmpty(itemId)) {
                    // Sent only for a non-empty item id, as the app's package name and the item id
                    // joined by "|".
                    writer.append("ExtInfo",ActivityRunner.appContext.getPackageName() + "|" + itemId);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }

            String aid = "";
            try {
                aid = request.getOrderParam();
            } catch (Exception ignore) {}
            // A non-empty order param from the request replaces the item id used for the local
            // price lookup only. The ItemId parameter above already holds the request's own item
            // id.
            if (!TextUtils.isEmpty(aid)) {
                itemId = aid;
            }

            if (!TextUtils.isEmpty(itemId)) {
                try {
                    Map<String, Object> idMap = LocalPriceHelper.INSTANCE.getOrderParam(itemId, payInfo.code);
                    // Lookup fields are appended only when the helper returns a non-empty map, and
                    // any exception in the lookup just leaves them out.
                    if (!idMap.isEmpty()) {
                        writer.append(idMap);
                    }
                } catch (Exception ignore) {}
            }

            writer.append("PackageId", paySource);
            writer.append("CustomData", customD);

            UserSessionInfo userSession = SessionManager.current;
            if(userSession!=null){
                // UserId is omitted when no session exists. launchPay calls this only after
                // confirming a session.
                writer.append("UserId", userSession.getUid());
            }
            writer.append("orderCreateAction", payReportParam);
            url = writer.url();
        } else {
            url = "";
        }
        return url;
    }

    /**
     * Lets launchPay and buildH5PayUrl read one shape from four offer types. Each implementation
     * holds the offer, the chosen channel and the tracking element, and reads the offer's fields
     * when a getter is called, not when the request is built.
     */
    public interface PayRequest {
        ThirdPayInfo getPayInfo();

        String getShopItemId();

        String getActualPriceText();

        String getSensorsData();

        float getPrice();

        float getTitlePrice();

        String getOrderParam();

        int getCode();

        TrackingConstants.PositionItem getElement();

        long getId();

        String getItemId();

        String getCustomData();

        String getActualPriceYuanText();
    }


    /**
     * Wraps a card for launchPay. The card and channel are kept by reference, so changes made to
     * them before the launch show up in the getters.
     */
    public static class CardPayRequest implements PayRequest {
        public CardInfo card;
        public ThirdPayInfo payInfo;
        public TrackingConstants.PositionItem element;

        public CardPayRequest(CardInfo card, ThirdPayInfo payInfo, TrackingConstants.PositionItem element) {
            this.card = card;
            this.payInfo = payInfo;
            this.element = element;
        }

        @Override
        public ThirdPayInfo getPayInfo() {
            return payInfo;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(card.shopItemId);
        }

        @Override
        public String getActualPriceText() {
            return String.valueOf(card.actualPrice);
        }

        @Override
        public String getSensorsData() {
            return card.rechargeSensorsData;
        }

        @Override
        public float getPrice() {
            return card.price;
        }

        @Override
        public float getTitlePrice() {
            return card.priceTitleFloat;
        }

        @Override
        public String getOrderParam() {
            // Resolves the order item id from the card's current item id and its per-channel
            // entries. buildH5PayUrl prefers a non-empty result for its local price lookup.
            return ItemIdResolver.INSTANCE.findChargeItemId(getItemId(),card.allItemIdList);
        }

        @Override
        public int getCode() {
            return card.code;
        }

        @Override
        public TrackingConstants.PositionItem getElement() {
            return element;
        }

        @Override
        public long getId() {
            return card.cardId;
        }

        @Override
        public String getItemId() {
            return card.itemId;
        }

        @Override
        public String getCustomData() {
            return card.customData;
        }

        @Override
        public String getActualPriceYuanText() {
            return String.valueOf(card.getActualPriceYuan());
        }
    }

    /**
     * Wraps a bonus for launchPay. Unlike the card and VIP requests, it has no list or title price
     * to report.
     */
    public static class BonusPayRequest implements PayRequest {
        public ChargeBonus bonus;
        public ThirdPayInfo payInfo;
        public TrackingConstants.PositionItem element;

        public BonusPayRequest(ChargeBonus bonus, ThirdPayInfo info, TrackingConstants.PositionItem element) {
            this.bonus = bonus;
            this.payInfo = info;
            this.element = element;
        }

        @Override
        public ThirdPayInfo getPayInfo() {
            return payInfo;
        }

        @Override
        public String getShopItemId() {
            // Returned as stored, with no conversion, since shopItem is already the text passed
            // on.
            return bonus.shopItem;
        }

        @Override
        public String getActualPriceText() {
            return String.valueOf(bonus.actualPrice);
        }

        @Override
        public String getSensorsData() {
            return bonus.rechargeSensorsData;
        }

        /**
         * Always 0: a bonus request passes no list price to the payment screen.
         */
        @Override
        public float getPrice() {
            return 0;
        }

        /**
         * Always 0 for the same reason as getPrice.
         */
        @Override
        public float getTitlePrice() {
            return 0;
        }

        @Override
        public String getOrderParam() {
            return ItemIdResolver.INSTANCE.findChargeItemId(getItemId(),bonus.allItemIdList);
        }

        @Override
        public int getCode() {
            return bonus.code;
        }

        @Override
        public TrackingConstants.PositionItem getElement() {
            return element;
        }

        @Override
        public long getId() {
            return bonus.id;
        }

        @Override
        public String getItemId() {
            return bonus.itemId;
        }

        @Override
        public String getCustomData() {
            return bonus.customData;
        }

        @Override
        public String getActualPriceYuanText() {
            return String.valueOf(bonus.getActualPriceYuan());
        }

    }

    /**
     * Wraps a charge item for launchPay. Price and title price are reported as 0, like the bonus
     * request. launchChargeItemPay pairs it with the item's coupon id.
     */
    public static class ChargeItemPayRequest implements PayRequest {
        public ChargeItem_3707 chargeItem;
        public ThirdPayInfo payInfo;
        public TrackingConstants.PositionItem element;

        public ChargeItemPayRequest(ChargeItem_3707 chargeItem, ThirdPayInfo info, TrackingConstants.PositionItem element) {
            this.chargeItem = chargeItem;
            this.payInfo = info;
            this.element = element;
        }

        @Override
        public ThirdPayInfo getPayInfo() {
            return payInfo;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(chargeItem.shopItemId);
        }

        @Override
        public String getActualPriceText() {
            return String.valueOf(chargeItem.actualPrice);
        }

        @Override
        public String getSensorsData() {
            return chargeItem.rechargeSensorsData;
        }

        /**
         * Always 0: a charge item request passes no list price to the payment screen.
         */
        @Override
        public float getPrice() {
            return 0;
        }

        @Override
        public float getTitlePrice() {
            return 0;
        }

        @Override
        public String getOrderParam() {
            return ItemIdResolver.INSTANCE.findChargeItemId(getItemId(),chargeItem.allItemIdList);
        }

        @Override
        public int getCode() {
            return chargeItem.code;
        }

        @Override
        public TrackingConstants.PositionItem getElement() {
            return element;
        }

        @Override
        public long getId() {
            return chargeItem.id;
        }

        @Override
        public String getItemId() {
            return chargeItem.itemId;
        }

        @Override
        public String getCustomData() {
            return chargeItem.customData;
        }

        @Override
        public String getActualPriceYuanText() {
            return String.valueOf(chargeItem.getActualPriceYuan());
        }

    }

    /**
     * Wraps a VIP offer for launchPay. Its list and title prices come from the offer, and its
     * order param comes from the offer's own entry list.
     */
    public static class SvipPayRequest implements PayRequest {
        public StoreSvipDto dto;
        public ThirdPayInfo payInfo;
        public TrackingConstants.PositionItem element;

        public SvipPayRequest(StoreSvipDto dto, ThirdPayInfo info, TrackingConstants.PositionItem element) {
            this.dto = dto;
            this.payInfo = info;
            this.element = element;
        }

        @Override
        public ThirdPayInfo getPayInfo() {
            return payInfo;
        }

        @Override
        public String getShopItemId() {
            return String.valueOf(dto.shopItem);
        }

        @Override
        public String getActualPriceText() {
            return String.valueOf(dto.actualPrice);
        }

        @Override
        public String getSensorsData() {
            return dto.rechargeSensorsData;
        }

        /**
         * Unlike the bonus and charge item requests, this reports the offer's real price, together
         * with priceTitleFloat for the title.
         */
        @Override
        public float getPrice() {
            return dto.price;
        }

        @Override
        public float getTitlePrice() {
            return dto.priceTitleFloat;
        }

        @Override
        public String getOrderParam() {
            // Svip resolves against its own entry list type, through findSvipItemId.
            return ItemIdResolver.INSTANCE.findSvipItemId(getItemId(),dto.allItems);
        }

        @Override
        public int getCode() {
            return dto.code;
        }

        @Override
        public TrackingConstants.PositionItem getElement() {
            return element;
        }

        @Override
        public long getId() {
            return dto.id;
        }

        @Override
        public String getItemId() {
            return dto.itemId;
        }

        @Override
        public String getCustomData() {
            return dto.customData;
        }

        @Override
        public String getActualPriceYuanText() {
            return String.valueOf(dto.getActualPriceYuan());
        }

    }

    /**
     * A web page's Alipay order. Alipay's SDK is a billing service this build does not hold, so no
     * payment starts: false, which the page's bridge reports as Alipay not installed.
     */
    public static boolean payWithAlipay(Activity activity, String orderInfo, payment.PayApi.PayCallback callback) {
        return false;
    }
}
