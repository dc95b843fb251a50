/*
 * Adapts a StoreSvipDto for discount pricing. getPrice returns the rate, the ratio of
 * originalTitleFloat to the actual price. The one-argument constructor takes the title from
 * originalTitle.
 */
package store.svip;

import app.info.ChargeDiscountInfo;

import com.tormelin.netprotocol.data.StoreSvipDto;

/**
 * 价格相关 Item，实现 ChargeDiscountInfo 接口
 */
public class SvipPriceItem extends SvipItemBase implements ChargeDiscountInfo {
    /**
     * Label shown for the discount; returned unchanged as both getTitle and getTitle2.
     */
    public final String title;

    public SvipPriceItem(StoreSvipDto data) {
        // Defaults the label to the dto's originalTitle.
        this(data, data.originalTitle);
    }

    public SvipPriceItem(StoreSvipDto data, String title) {
        super(data);
        this.title = title;
    }

    @Override
    public float getPrice() {
        return getRate();
    }

    @Override
    public String getTitle() {
        return getTitle2();
    }

    @Override
    public String getTitle2() {
        return title;
    }

    @Override
    public float getRate() {
        float currentPrice = dto.getActualPriceYuan();
        // A zero actual price yields 0 rather than Infinity or NaN. Example: originalTitleFloat 20
        // with an actual price of 10 gives 2.0.
        if (currentPrice == 0) return 0F;
        return dto.originalTitleFloat / currentPrice;
    }
}
