/*
 * Fills a VipBenefitsDto with an image string, a text string and a nested
 * ProtocolData.CornerMarkDto built by a parser made by the factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.VipBenefitsDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class VipBenefitsDto_Parser extends AbsProtocolParser<VipBenefitsDto> {
    @Override
    public void parse(NetReader reader, VipBenefitsDto object) {
        object.img = reader.readString();
        object.text = reader.readString();
        // parse(reader) on the created parser returns Object, so the result is cast to
        // CornerMarkDto.
        object.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(reader);
    }
}
