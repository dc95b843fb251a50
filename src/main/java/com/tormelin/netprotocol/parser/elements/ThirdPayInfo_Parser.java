/*
 * Decodes a ThirdPayInfo from the reader as a flat run of strings, ints, floats and flags in a
 * fixed order, with no nested objects.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ThirdPayInfo_Parser extends AbsProtocolParser<ThirdPayInfo> {
  @Override
  public void parse(NetReader reader, ThirdPayInfo object) {
    object.imgUrl = reader.readString();
    object.pmId = reader.readString();
    object.code = reader.readInt();
    object.minMoney = reader.readFloat();
    object.tip = reader.readString();
    object.imgUrlBlack = reader.readString();
    object.thirdPaymentUrl = reader.readString();
    object.country = reader.readString();
    object.payment_Channel = reader.readString();
    object.payId = reader.readString();
    // readBool() is compared to 1, so only a value of exactly 1 makes the flag true and any other
    // value yields false; isNewTip below follows the same rule.
    object.isH5 = reader.readBool() == 1;
    object.payUrl = reader.readString();
    object.payParam = reader.readString();
    object.isNewTip = reader.readBool() == 1;
    object.uiStyle = reader.readInt();
    object.payment_channel_id = reader.readInt();
    object.payLinkPageType = reader.readInt();
    object.payRate = reader.readFloat();
  }
}
