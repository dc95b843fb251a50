/*
 * Fills a ForbiddenCrossVo by reading an int type and then four nested records. Each record is
 * decoded by the parser that ProtocolParserFactory returns for its class, and all of them read
 * from the same reader, so each nested parse continues where the previous one stopped.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;
import com.tormelin.netprotocol.data.ForbiddenCrossVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ForbiddenCrossVo_Parser extends AbsProtocolParser<ForbiddenCrossVo> {

    @Override
    public void parse(NetReader reader, ForbiddenCrossVo forbiddenCrossVo) {
        forbiddenCrossVo.forbiddenCrossType = reader.readInt();
        // The button parser is fetched twice, here and for bottomLink, because the stream holds
        // two records of the same layout at separate positions.
        forbiddenCrossVo.forbiddenCrossBtn = ProtocolParserFactory.createParser(ForbiddenCrossBtnVo.class).parse(reader);
        forbiddenCrossVo.forbiddenCrossAd = ProtocolParserFactory.createParser(AdmobAdDto20018.class).parse(reader);
        forbiddenCrossVo.forbiddenCrossCard = ProtocolParserFactory.createParser(ForbiddenCrossCardVo.class).parse(reader);
        forbiddenCrossVo.bottomLink = ProtocolParserFactory.createParser(ForbiddenCrossBtnVo.class).parse(reader);
    }
}
