/*
 * Reads the first-chapter block as three consecutive strings: the chapter name, its URL and the
 * start-reading link.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailFirstChapterDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DetailFirstChapterDto_Parser extends AbsProtocolParser<DetailFirstChapterDto> {
    @Override
    public void parse(NetReader netReader, DetailFirstChapterDto obj) {
        obj.firstChapterName = netReader.readString();
        obj.firstChapterUrl = netReader.readString();
        obj.startReadingHref = netReader.readString();
    }
}
