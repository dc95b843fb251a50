/*
 * Reads a chapter-sending record: an integer count, a sensors data string, a received flag and a
 * nested ad-watch block parsed by the factory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AdmobAdWatchDto;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class HalfSendChapterInfoVo_Parser extends AbsProtocolParser<HalfSendChapterInfoVo> {
    @Override
    public void parse(NetReader reader, HalfSendChapterInfoVo actual) {
        actual.sendNum = reader.readInt();
        actual.sensorsData = reader.readString();
        // Only a raw value of exactly 1 becomes true; 0, 2 or any other value gives false.
        actual.hasGet = (1 == reader.readBool() );
        actual.admobAd = (AdmobAdWatchDto) ProtocolParserFactory.createParser(AdmobAdWatchDto.class).parse(reader);
    }
}
