/*
 * Reads a discount card's tips, remark and int limit time, then wraps the limit time in a new
 * ActiveData object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.DiscountCardInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 折扣金额卡
 */
public class DiscountCardInfoDto_Parser extends AbsProtocolParser<DiscountCardInfoDto> {

    @Override
    public void parse(NetReader netReader, DiscountCardInfoDto obj) {
        obj.tips = netReader.readString();
        obj.remark = netReader.readString();
        obj.discountLimitTime = netReader.readInt();

        ActiveData activeData = new ActiveData();
        // actLeftTime gets the value read from the stream before updateLocal is called.
        // obj.activeData is assigned only after both steps.
        activeData.actLeftTime = obj.discountLimitTime;
        activeData.updateLocal();

        obj.activeData = activeData;
    }
}
