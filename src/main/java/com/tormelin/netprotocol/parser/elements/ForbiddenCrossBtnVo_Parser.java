/*
 * Fills a ForbiddenCrossBtnVo by reading its fields one after another from the reader, five
 * strings plus one flag. The sequence must match the stream layout, because each read continues
 * where the previous one stopped.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ForbiddenCrossBtnVo_Parser extends AbsProtocolParser<ForbiddenCrossBtnVo> {
    @Override
    public void parse(NetReader reader, ForbiddenCrossBtnVo forbiddenCrossBtnVo) {
        forbiddenCrossBtnVo.title = reader.readString();
        forbiddenCrossBtnVo.link = reader.readString();
        forbiddenCrossBtnVo.sensorsData = reader.readString();
        forbiddenCrossBtnVo.discount = reader.readString();
        // The flag is true only when readBool returns exactly 1.
        forbiddenCrossBtnVo.titleIsPrice = reader.readBool() == 1;
        forbiddenCrossBtnVo.titleKey = reader.readString();

    }
}
