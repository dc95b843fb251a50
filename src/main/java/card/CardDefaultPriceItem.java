package card;

import com.tormelin.netprotocol.data.CardInfo;

import app.info.ChargeTitleInfo;

/**
 * A card as the price texts read it by default: its title and the ratio of its price title to the
 * actual price.
 */
public class CardDefaultPriceItem implements ChargeTitleInfo {
    public final CardInfo card;

    /**
     * The int argument is not used.
     */
    public CardDefaultPriceItem(CardInfo card, int ignored) {
        this.card = card;
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public float getPrice() {
        return getWeight();
    }

    @Override
    public String getLabel() {
        return card.title;
    }

    /**
     * Price title over actual price; 0 when the actual price is 0.
     */
    @Override
    public float getWeight() {
        float actual = card.getActualPriceYuan();
        return actual == 0 ? 0 : card.priceTitleFloat / actual;
    }

    @Override
    public String getItemId() {
        return CardPriceItem.referItemId(card);
    }

    @Override
    public int getCode() {
        return card.code;
    }
}
