/*
 * Decodes a ProtocolData.TopClassifyInfoDto: the caption and new-book count as strings, a nested
 * array of ClassifyInfoDto, then the link, caption type and track position.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class TopClassifyInfoDto_Parser extends AbsProtocolParser<ProtocolData.TopClassifyInfoDto> {
    @Override
    public void parse(NetReader reader, ProtocolData.TopClassifyInfoDto dto) {
        dto.caption = reader.readString();
        dto.newBookNum = reader.readString();
        // Each ClassifyInfoDto element is read in full before newBookHref is read, so the element
        // layout must match the server too.
        dto.classifyInfoList = ProtocolParserFactory.createArrayParser(ProtocolData.ClassifyInfoDto.class).parse(reader);
        dto.newBookHref = reader.readString();
        dto.captionType = reader.readInt();
        dto.trackPosition = reader.readString();
    }
}
