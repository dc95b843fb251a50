/*
 * Reads seven ints in a fixed order: the guide and interval for continue-read, for welfare and for
 * backstop, then a limit count.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AndroidRealTimeActVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AndroidRealTimeActVo_Parser extends AbsProtocolParser<AndroidRealTimeActVo> {
    @Override
    public void parse(NetReader netReader, AndroidRealTimeActVo data) {
        data.continueReadGuide = netReader.readInt();
        data.continueReadInterval = netReader.readInt();
        data.welfareGuide = netReader.readInt();
        data.welfareInterval = netReader.readInt();
        data.backstopGuide = netReader.readInt();
        data.backstopInterval = netReader.readInt();
        data.limitCount = netReader.readInt();
    }
}
