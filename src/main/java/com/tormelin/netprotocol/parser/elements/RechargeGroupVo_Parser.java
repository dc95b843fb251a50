/*
 * Reads a RechargeGroupVo field by field, with its mixing areas parsed as a nested array, and then
 * derives activeData from the filled object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.RechargeGroupVo;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class RechargeGroupVo_Parser extends AbsProtocolParser<RechargeGroupVo> {

    @Override
    public void parse(NetReader src, RechargeGroupVo dst) {
        // Each read consumes the next field, so this order must match the wire layout.
        dst.title = src.readString();
        dst.subscribeUiStyle = src.readInt();
        dst.type = src.readInt();
        dst.mixingArea = ProtocolParserFactory.createArrayParser(RechargeMixingAreaVo.class).parse(src);
        dst.zoneName = src.readString();
        dst.surplusSeconds = src.readInt64();
        // Built last, so that the ActiveData constructor gets dst with every wire field already
        // set.
        dst.activeData = new ActiveData(dst);
    }
}
