/*
 * Reads an interest tag: a name, a list of integer IDs through the array parser, two image strings
 * and a checked flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.InterestTagsVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class InterestTagsVo_Parser extends AbsProtocolParser<InterestTagsVo> {
    @Override
    public void parse(NetReader reader, InterestTagsVo actual) {
        actual.cName = reader.readString();
        actual.cIDs = ProtocolParserFactory.createArrayParser(Integer.class).parse(reader);
        actual.img = reader.readString();
        actual.imgBlack = reader.readString();
        // Checked only when the raw value equals 1; any other value leaves the flag false.
        actual.isChecked = (1 == reader.readBool() );
    }
}
