/*
 * Pairs a card's info with a signed flag; the no-arg and int constructors leave cardInfo null and
 * signed false.
 */
package app.evdelia;

import com.tormelin.netprotocol.data.CardInfo;

public class CardStatus {
    public CardInfo cardInfo;
    public boolean signed;

    public CardStatus() {
    }

    public CardStatus(CardInfo cardInfo, boolean signed) {
        this.cardInfo = cardInfo;
        this.signed = signed;
    }

    /**
     * 参数未使用
     */
    public CardStatus(int i) {
    }
}
