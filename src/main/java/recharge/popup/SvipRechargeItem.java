/*
 * Popup item for an SVIP product, built on the StoreSvipDto's limit-pop data and active data. The
 * discount label comes from the local price helper, fed by the resolved SVIP item id, code and
 * both float prices. The original and discounted prices come from PayPriceTexts. A click starts
 * the SVIP payment flow with a new StoreSvipDto that carries the popup's tracking data and custom
 * data.
 */
package recharge.popup;

import android.app.Activity;
import android.view.View;

import analytics.TrackingConstants;

import app.billing.ItemIdResolver;
import app.recharge.PayHelper;

import com.tormelin.ActivityUtils;
import com.tormelin.localprice.LocalPriceHelper;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.pay.PayPriceTexts;

public class SvipRechargeItem extends RechargePopupItem {

    public final StoreSvipDto storeSvipDto;

    public SvipRechargeItem(StoreSvipDto svip) {
        // svip must not be null. Its limit pop feeds the base getters, including getTitle and
        // getPaySource.
        super(svip.getLimitPop(), svip.activeData);
        this.storeSvipDto = svip;
    }

    @Override
    public String getDiscountLabel() {
        // The item id is resolved from itemId and the allItems list before formatting
        // reducePriceText.
        return LocalPriceHelper.INSTANCE.getPriceText(getLimitPop().reducePriceText,
                ItemIdResolver.INSTANCE.findSvipItemId(storeSvipDto.itemId, storeSvipDto.allItems),
                storeSvipDto.code,
                storeSvipDto.originalTitleFloat,
                storeSvipDto.priceTitleFloat,
                true);
    }

    @Override
    public String getOriginalPrice() {
        // The original price text is built from originalTitle together with the whole dto.
        return PayPriceTexts.svipPriceText(storeSvipDto.originalTitle,storeSvipDto, 1);
    }

    @Override
    public String getDiscountedPrice() {
        return PayPriceTexts.svipPriceWithDefault(storeSvipDto, 1);
    }

    @Override
    public void onClick(View v) {
        Activity activity = ActivityUtils.getActivity(v);
        // Tracking and custom data are set on a new StoreSvipDto built from the held one, and the
        // held storeSvipDto's fields are never assigned here.
        StoreSvipDto storeSvipDto1 = new StoreSvipDto(storeSvipDto);
        storeSvipDto1.rechargeSensorsData = getSensorsData();
        storeSvipDto1.customData = getLimitPop().customData;

        PayHelper.startSvipPay(activity, storeSvipDto1, null,
                getPaySource(),
                TrackingConstants.limitedSubscribePopup);
    }


}
