/*
 * Reads the batch-buy prompt fields into a DetailBatchBuyDto and then builds its ActiveData from
 * discountLimitTime.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.DetailBatchBuyDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 获取购买弹框参数
 */
public class DetailBatchBuyDto_Parser extends AbsProtocolParser<DetailBatchBuyDto> {

    @Override
    public void parse(NetReader netReader, DetailBatchBuyDto netData) {
        netData.prompt = netReader.readString();
        netData.isMulti = netReader.readInt();
        netData.fullPrice = netReader.readInt();
        netData.actionUrl = netReader.readString();
        netData.discountLimitTime = netReader.readInt();
        ActiveData activeData = new ActiveData();
        // discountLimitTime also serves as the ActiveData's actLeftTime. updateLocal() is called
        // only once that is set, and before the ActiveData is attached to netData.
        activeData.actLeftTime = netData.discountLimitTime;
        activeData.updateLocal();
        netData.activeData = activeData;
    }
}
