/*
 * Assembles a half-screen style by handing the reader to six nested parsers from the factory, one
 * after another: button style, a MulityWMLInfo list, speed description, chapter gift response, an
 * ad block and a status block. Each nested parser consumes its own bytes, so where one stops is
 * where the next begins, and reordering these lines breaks every later field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class HalfScreenStyle_Parser extends AbsProtocolParser<ProtocolData.HalfScreenStyle> {
    @Override
    public void parse(NetReader reader, ProtocolData.HalfScreenStyle actual) {
        actual.halfScreenBtn = (ProtocolData.HalfScreenBtnStyle) ProtocolParserFactory.createParser(ProtocolData.HalfScreenBtnStyle.class).parse(reader);
        // This is the only field read as a list, through the array parser rather than the
        // single-object parser.
        actual.pandaMulityWMLInfoList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(reader);
        actual.speedDescription = (ProtocolData.SpeedDescriptionInfo) ProtocolParserFactory.createParser(ProtocolData.SpeedDescriptionInfo.class).parse(reader);
        actual.chapterExclusivelyGiftResponse = (ProtocolData.ChapterExclusivelyGiftResponse) ProtocolParserFactory.createParser(ProtocolData.ChapterExclusivelyGiftResponse.class).parse(reader);
        actual.admobAd = (AdmobAdDto20018) ProtocolParserFactory.createParser(AdmobAdDto20018.class).parse(reader);
        actual.statusInfo = (ProtocolData.HalfScreenStatus) ProtocolParserFactory.createParser(ProtocolData.HalfScreenStatus.class).parse(reader);
    }
}
