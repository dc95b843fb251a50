/*
 * Decodes the 1033 response: two strings for reward type and chapter ids, then three nested
 * objects, each read by a parser that ProtocolParserFactory looks up by class. The same pop-up
 * type is read twice, so the factory parser for HalfScreenExtraAdPopVo runs first for the ad
 * pop-up and then for the recharge pop-up.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_1033;
import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo;
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_1033_Parser extends ResponseParser<Response_1033>{

	@Override
	public void parseResponse(NetReader reader,Response_1033 element)
	{
		element.rewardType = reader.readString();
		element.rewardChapterIds = reader.readString();
		element.extraAdPop = (HalfScreenExtraAdPopVo)ProtocolParserFactory.createParser(HalfScreenExtraAdPopVo.class).parse(reader);
		element.extraRechargePop = (HalfScreenExtraAdPopVo)ProtocolParserFactory.createParser(HalfScreenExtraAdPopVo.class).parse(reader);
		element.adUnlockAct = (HalfScreenAdUnlockActVo)ProtocolParserFactory.createParser(HalfScreenAdUnlockActVo.class).parse(reader);
	}
}
