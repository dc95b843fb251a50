/*
 * Reads a button's title string and then its link string; both are strings, so swapping the reads
 * would silently swap the fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.HalfScreenNoDataBtn;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenNoDataBtn_Parser extends AbsProtocolParser<HalfScreenNoDataBtn> {
    @Override
    public void parse(NetReader reader, HalfScreenNoDataBtn actual) {
        actual.title = reader.readString();
        actual.link = reader.readString();
    }
}
