/*
 * Fills a ProtocolData.VipDto: a nested StoreSvipDto read first through a parser made by the
 * factory, then the pay source string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class VipDto_Parser extends AbsProtocolParser<ProtocolData.VipDto> {
    @Override
    public void parse(NetReader reader, ProtocolData.VipDto vipDto) {
        // The nested item must be read in full before paySource, because the string follows it in
        // the stream.
        vipDto.vipItem = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(reader);
        vipDto.paySource = reader.readString();
    }
}
