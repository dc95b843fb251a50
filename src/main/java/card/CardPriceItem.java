package card;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItemOther;

import app.info.ChargeDiscountInfo;

/**
 * A card (VIP card, renewal card) as the price texts read it: its original price text and the
 * ratio of original to actual price.
 */
public class CardPriceItem implements ChargeDiscountInfo {
    public final CardInfo card;

    /**
     * The int argument is not used.
     */
    public CardPriceItem(CardInfo card, int ignored) {
        this.card = card;
    }

    @Override
    public String getTitle() {
        return getTitle2();
    }

    @Override
    public float getPrice() {
        return getRate();
    }

    @Override
    public String getTitle2() {
        return card.originalTitle;
    }

    /**
     * Original price over actual price; 0 when the actual price is 0.
     */
    @Override
    public float getRate() {
        float actual = card.getActualPriceYuan();
        return actual == 0 ? 0 : card.originalTitleFloat / actual;
    }

    @Override
    public String getItemId() {
        return referItemId(card);
    }

    @Override
    public int getCode() {
        return card.code;
    }

    /**
     * The item id of the card's Google Play entry (code 12) in allItemIdList, else its own itemId.
     */
    public static String referItemId(CardInfo card) {
        if (card.allItemIdList != null) {
            for (ChargeItemOther other : card.allItemIdList) {
                if (other != null && other.code == 12) {
                    return other.itemId;
                }
            }
        }
        return card.itemId;
    }
}
