/*
 * Popup item for a card product, built on the CardInfo's limit-pop data and active data. Its three
 * price texts come from the local price and price-text helpers, fed by the card's item ids, code
 * and float prices. A click starts the card payment flow with a new CardInfo that carries the
 * popup's tracking data and custom data.
 */
package recharge.popup;

import android.app.Activity;
import android.view.View;

import analytics.TrackingConstants;

import app.billing.ItemIdResolver;
import app.recharge.PayHelper;

import com.tormelin.ActivityUtils;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.pay.PayPriceTexts;

public class CardRechargeItem extends RechargePopupItem {


    public final CardInfo cardInfo;

    public CardRechargeItem(CardInfo cardInfo) {
        // cardInfo must not be null. Its limit-pop object becomes the base limitPop that getTitle,
        // getSensorsData and getPaySource read.
        super(cardInfo.getLimitPop(), cardInfo.activeData);
        this.cardInfo = cardInfo;
    }

    @Override
    public String getDiscountLabel() {
        // Formats the popup's reducePriceText for the charge item id resolved from itemId and
        // allItemIdList, together with the card's code and both float prices.
        return LocalPriceHelper.INSTANCE.getPriceText(getLimitPop().reducePriceText,
                ItemIdResolver.INSTANCE.findChargeItemId(cardInfo.itemId, cardInfo.allItemIdList),
                cardInfo.code,
                cardInfo.originalTitleFloat,
                cardInfo.priceTitleFloat,
                true);
    }

    @Override
    public String getOriginalPrice() {
        return PayPriceTexts.cardPriceText(cardInfo, 0);
    }

    @Override
    public String getDiscountedPrice() {
        return PayPriceTexts.cardPriceWithDefault(cardInfo, 1);
    }

    @Override
    public void onClick(View v) {
        Activity activity = ActivityUtils.getActivity(v);
        // Builds a new CardInfo from the held one and sets the tracking and custom fields on it.
        // The held cardInfo's own fields are never assigned here.
        CardInfo cardInfo1 = new CardInfo(cardInfo);
        cardInfo1.rechargeSensorsData = getSensorsData();
        cardInfo1.customData = getLimitPop().customData;

        // Passes null as the third argument, the pay source from the limit pop, and the
        // limitedSubscribePopup tracking constant.
        PayHelper.startCardPay(activity, cardInfo1, null,
                getPaySource(),
                TrackingConstants.limitedSubscribePopup);
    }


}
