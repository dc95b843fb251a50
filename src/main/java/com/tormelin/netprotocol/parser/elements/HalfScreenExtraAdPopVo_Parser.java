/*
 * Fills a HalfScreenExtraAdPopVo from the reader in a fixed order: five strings, the ints
 * browsingSeconds and popType, then four more strings ending with fireFlyTaskInfo.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenExtraAdPopVo_Parser extends AbsProtocolParser<HalfScreenExtraAdPopVo> {
    @Override
    public void parse(NetReader reader, HalfScreenExtraAdPopVo halfScreenExtraAdPopVo) {
        halfScreenExtraAdPopVo.title = reader.readString();
        halfScreenExtraAdPopVo.subTitle = reader.readString();
        halfScreenExtraAdPopVo.content = reader.readString();
        halfScreenExtraAdPopVo.btnText = reader.readString();
        halfScreenExtraAdPopVo.btnNdaction = reader.readString();
        // Compared with the HalfScreenAdUnlockActVo layout, this record adds subTitle and tip and
        // has no guideSeconds or browsingText. The two read sequences are therefore not
        // interchangeable.
        halfScreenExtraAdPopVo.browsingSeconds = reader.readInt();
        halfScreenExtraAdPopVo.popType = reader.readInt();
        halfScreenExtraAdPopVo.tip = reader.readString();
        halfScreenExtraAdPopVo.extraParam = reader.readString();
        halfScreenExtraAdPopVo.sensorsData = reader.readString();
        halfScreenExtraAdPopVo.fireFlyTaskInfo = reader.readString();

    }
}
