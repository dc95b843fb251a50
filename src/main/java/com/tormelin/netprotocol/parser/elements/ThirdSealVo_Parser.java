/*
 * Fills a ThirdSealVo from the reader: two strings, then an array of strings decoded by the
 * factory's array parser, then an int UI style.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ThirdSealVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ThirdSealVo_Parser extends AbsProtocolParser<ThirdSealVo> {
    @Override
    public void parse(NetReader reader, ThirdSealVo object) {
        object.thirdSealText = reader.readString();
        object.thirdSealIcon = reader.readString();
        // The array parser consumes the whole list, so uiStyle is read only after its last
        // element.
        object.thirdSealIconList = ProtocolParserFactory.createArrayParser(String.class).parse(reader);
        object.uiStyle = reader.readInt();
    }
}
