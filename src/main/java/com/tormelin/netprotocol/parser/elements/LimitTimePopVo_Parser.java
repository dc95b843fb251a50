/*
 * Reads a limited-time pop-up record: a show flag first, then five strings for pay source, custom
 * data, recharge sensors data, reduced price text and title.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class LimitTimePopVo_Parser extends AbsProtocolParser<LimitTimePopVo> {
    @Override
    public void parse(NetReader reader, LimitTimePopVo actual) {
        // The flag is true only for a raw value of 1.
        actual.showPop = (1 == reader.readBool() );
        actual.paySource = reader.readString();
        actual.customData = reader.readString();
        actual.rechargeSensorsData = reader.readString();
        actual.reducePriceText = reader.readString();
        actual.title = reader.readString();
    }
}
