package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CopyrightDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class CopyrightDto_Parser extends AbsProtocolParser<CopyrightDto> {

    @Override
    public void parse(NetReader netReader, CopyrightDto netData) {
        netData.copyright = netReader.readString();
        netData.link = netReader.readString();
    }
}
