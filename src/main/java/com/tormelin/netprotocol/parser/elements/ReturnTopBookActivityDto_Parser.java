/*
 * Fills a ReturnTopBookActivityDto with two strings, href and then img.
 * ReturnTopBookShelfDto_Parser reads one of these as the last nested object of a shelf.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ReturnTopBookActivityDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ReturnTopBookActivityDto_Parser extends AbsProtocolParser<ReturnTopBookActivityDto> {

    @Override
    public void parse(NetReader netReader, ReturnTopBookActivityDto entity) {
        entity.href = netReader.readString();
        entity.img = netReader.readString();
    }
}
