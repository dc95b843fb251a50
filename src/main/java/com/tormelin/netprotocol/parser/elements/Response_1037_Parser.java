/*
 * Decodes the 1037 response, which has the same shape as 1033 except that rewardType is read as an
 * int and an unlock pop-up is read between the ad and recharge pop-ups.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_1037;
import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo;
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo;
import com.tormelin.netprotocol.data.HalfScreenUnlockPopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_1037_Parser extends ResponseParser<Response_1037>{

	@Override
	public void parseResponse(NetReader reader,Response_1037 element)
	{
		element.rewardType = reader.readInt();
		element.rewardChapterIds = reader.readString();
		// Order fixes meaning: the first HalfScreenExtraAdPopVo read is the ad pop-up, and the
		// second, after unlockPop, is the recharge pop-up.
		element.extraAdPop = (HalfScreenExtraAdPopVo)ProtocolParserFactory.createParser(HalfScreenExtraAdPopVo.class).parse(reader);
		element.unlockPop = (HalfScreenUnlockPopVo)ProtocolParserFactory.createParser(HalfScreenUnlockPopVo.class).parse(reader);
		element.extraRechargePop = (HalfScreenExtraAdPopVo)ProtocolParserFactory.createParser(HalfScreenExtraAdPopVo.class).parse(reader);
		element.adUnlockAct = (HalfScreenAdUnlockActVo)ProtocolParserFactory.createParser(HalfScreenAdUnlockActVo.class).parse(reader);
	}
}
