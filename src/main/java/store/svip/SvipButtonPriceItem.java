/*
 * Adapts a StoreSvipDto for button pricing. getTitle returns the button text, and getPrice returns
 * the weight, a price ratio.
 */
package store.svip;

import app.info.ChargeTitleInfo;

import com.tormelin.netprotocol.data.StoreSvipDto;

/**
 * 按钮价格相关 Item，实现 ChargeTitleInfo 接口
 */
public class SvipButtonPriceItem extends SvipItemBase implements ChargeTitleInfo {

    public SvipButtonPriceItem(StoreSvipDto data) {
        super(data);
    }

    /**
     * The int argument is unused.
     */
    public SvipButtonPriceItem(StoreSvipDto data, int ignored) {
        super(data);
    }

    @Override
    public float getPrice() {
        return getWeight();
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public String getLabel() {
        return dto.btnText;
    }

    @Override
    public float getWeight() {
        // Returns 0 when the button text is not a price, or when the actual price is 0, which
        // avoids a float division giving Infinity or NaN. Example: priceTitleFloat 30 with an
        // actual price of 15 gives 2.0.
        if (!dto.btnTextIsPrice) {
            return 0F;
        }

        float currentPrice = dto.getActualPriceYuan();
        if (currentPrice == 0) {
            return 0F;
        }

        return this.dto.priceTitleFloat / currentPrice;
    }
}
