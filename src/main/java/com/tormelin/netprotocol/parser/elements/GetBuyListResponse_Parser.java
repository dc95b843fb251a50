package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the purchase history (1004) that PaymentMetaDetail lists: the bought items, then the page record.
 */
public class GetBuyListResponse_Parser extends ResponseParser<ProtocolData.GetBuyListResponse> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.GetBuyListResponse data) {
        data.items = ProtocolParserFactory.createArrayParser(ProtocolData.BuyItem.class).parse(netReader);
        data.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
    }
}
