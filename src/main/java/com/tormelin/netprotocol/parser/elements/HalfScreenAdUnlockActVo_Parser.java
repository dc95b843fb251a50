/*
 * Fills a HalfScreenAdUnlockActVo from the reader in a fixed order: strings with three ints,
 * browsingSeconds, popType and guideSeconds, at set positions. Any change must keep the sequence
 * matching the stream layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class HalfScreenAdUnlockActVo_Parser extends AbsProtocolParser<HalfScreenAdUnlockActVo> {
    @Override
    public void parse(NetReader reader, HalfScreenAdUnlockActVo halfScreenAdUnlockActVo) {
        halfScreenAdUnlockActVo.title = reader.readString();
        halfScreenAdUnlockActVo.content = reader.readString();
        halfScreenAdUnlockActVo.btnText = reader.readString();
        halfScreenAdUnlockActVo.btnNdaction = reader.readString();
        // browsingSeconds and popType sit between the button action and extraParam. Swapping an
        // int read with a string read would misalign every later field.
        halfScreenAdUnlockActVo.browsingSeconds = reader.readInt();
        halfScreenAdUnlockActVo.popType = reader.readInt();
        halfScreenAdUnlockActVo.extraParam = reader.readString();
        halfScreenAdUnlockActVo.sensorsData = reader.readString();
        halfScreenAdUnlockActVo.guideSeconds = reader.readInt();
        halfScreenAdUnlockActVo.browsingText = reader.readString();
        halfScreenAdUnlockActVo.fireFlyTaskInfo = reader.readString();
    }
}
