/*
 * Fills a ComponentsGuideVo with six ints in a fixed order: three reading-chapter counters, then
 * three check-in counters, each group as num, daily times and all times. All six share one type,
 * so a misordered read swaps values silently.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ComponentsGuideVo_Parser extends AbsProtocolParser<ProtocolData.ComponentsGuideVo> {
    @Override
    public void parse(NetReader netReader, ProtocolData.ComponentsGuideVo netData) {
        netData.readChapterNum = netReader.readInt();
        netData.readChapterDailyTimes = netReader.readInt();
        netData.readChapterAllTimes = netReader.readInt();
        netData.checkinNum = netReader.readInt();
        netData.checkinDailyTimes = netReader.readInt();
        netData.checkinAllTimes = netReader.readInt();
    }
}
