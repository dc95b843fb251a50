package model;

import com.tormelin.netprotocol.ProtocolData;

/**
 * One entry of the gift quantity list: a quantity the server offers (TYPE_NORMAL), or the entry
 * where the user types a quantity (TYPE_INPUT), which holds the typed number once confirmed.
 */
public class GiftSendParams {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_INPUT = 1;
    /** Entries showing the name of their quantity: the server's ones. */
    public static final int TYPE_DATA = TYPE_NORMAL;

    public int type = TYPE_NORMAL;
    /** The chosen quantity; null for the input entry before a number is typed. */
    public ProtocolData.ResponseNum400101 selectedNum;
    /** What the input entry shows. */
    public String text;

    public void setInputNum(int num) {
        selectedNum = ProtocolData.getInstance().new ResponseNum400101();
        selectedNum.num = num;
        selectedNum.name = String.valueOf(num);
        text = selectedNum.name;
    }

    /** The input entry forgets its typed number; server quantities stay. */
    public void reset() {
        if (type == TYPE_INPUT) {
            selectedNum = null;
            text = null;
        }
    }
}
