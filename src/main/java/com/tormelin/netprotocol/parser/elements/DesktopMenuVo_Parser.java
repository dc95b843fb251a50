/*
 * Fills a DesktopMenuVo with five strings read in a fixed order: title, subTitle, icon, url and
 * source. Since all are strings, a misordered read swaps values without failing.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DesktopMenuVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DesktopMenuVo_Parser extends AbsProtocolParser<DesktopMenuVo> {

    @Override
    public void parse(NetReader netReader, DesktopMenuVo netData) {
        netData.title = netReader.readString();
        netData.subTitle = netReader.readString();
        netData.icon = netReader.readString();
        netData.url = netReader.readString();
        netData.source = netReader.readString();
    }
}
