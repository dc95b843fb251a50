/*
 * Reads the app evaluation response body: two flags, a count-prefixed list of evaluation tags, an
 * index, a refresh flag and a source string. Last comes a nested extra-bonus object, which stays
 * null when its block index is not positive.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class AppEvaluate_Response_Parser extends ResponseParser<ProtocolData.AppEvaluate_Response> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.AppEvaluate_Response data) {
        data.isShow=netReader.readBool() == 1;
        data.hasAppEvaluate=netReader.readBool() == 1;
        // Tags that fail to parse are logged and left out, so tagList can be shorter than the
        // count on the wire.
        data.tagList= ProtocolParserFactory.createArrayParser(ProtocolData.EvaluateTag.class).parse(netReader);
        data.index=netReader.readInt();
        data.hasRefresh=netReader.readBool() == 1;
        data.source=netReader.readString();

        data.extraBonus = (ProtocolData.AppEvaluateExtraBonus) ProtocolParserFactory.createParser(ProtocolData.AppEvaluateExtraBonus.class).parse(netReader);
    }
}
