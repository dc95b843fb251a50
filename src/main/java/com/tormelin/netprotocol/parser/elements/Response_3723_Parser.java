/*
 * Reads a 3723 response, whose only content is one LimitFreeCardAdReductionVo decoded by the
 * parser ProtocolParserFactory returns for that class; no other bytes of the body are read here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 激励视频卡片信息-返劵数配置
 *
 */
public class Response_3723_Parser extends ResponseParser<ProtocolData.Response_3723> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_3723 data) {
        data.videoFreeCard = ProtocolParserFactory.createParser(LimitFreeCardAdReductionVo.class).parse(netReader);
    }
}
