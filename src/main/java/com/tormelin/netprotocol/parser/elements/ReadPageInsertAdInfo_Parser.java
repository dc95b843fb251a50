/*
 * Decodes read-page insert-ad settings as three ints, an array of AdMob ad entries, a nested
 * ad-removal record, and a final position id. The array and the nested record are read through
 * ProtocolParserFactory, and each is consumed completely before the next read.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ReadPageInsertAdInfo_Parser extends AbsProtocolParser<ProtocolData.ReadPageInsertAdInfo>{
	public void parse(NetReader reader, ProtocolData.ReadPageInsertAdInfo data) {
		data.id = reader.readInt();
		
		data.everyNum = reader.readInt();

		data.chapterType = reader.readInt();
		
		// The ad array comes before the ad-removal record; swapping these reads would misparse
		// both.
		data.admobAdDList = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobAdDto.class).parse(reader);  
        
        data.readPageInsertDelAd = (ProtocolData.DelAdInfo) ProtocolParserFactory.createParser(ProtocolData.DelAdInfo.class).parse(reader);

		data.readPageInsertAdPositionId = reader.readInt();
	}
}
