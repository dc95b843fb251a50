package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * [400061] the chase-update page (ChapterAddMoreActivity): its page record, the readers' update rewards, the
 * counts, the remark and the rules.
 */
public class Response_400061_Parser extends ResponseParser<ProtocolData.Response_400061> {

    @Override
    public void parseResponse(NetReader reader, ProtocolData.Response_400061 data) {
        data.pagination = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
        data.bookUserRewardInfo = ProtocolParserFactory.createArrayParser(ProtocolData.BookUserReward.class).parse(reader);
        data.addUpdateCount = reader.readInt();
        data.addUpdateLimit = reader.readString();
        data.rewardMoney = reader.readInt();
        data.remark = reader.readString();
        data.rule = ProtocolParserFactory.createArrayParser(ProtocolData.RuleCommon.class).parse(reader);
    }
}
