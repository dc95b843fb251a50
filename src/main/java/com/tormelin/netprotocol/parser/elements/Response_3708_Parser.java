/*
 * Reads a Response_3708 from one reader in this order: a list of ChargeBonus_3708 entries, a list
 * of rules, four more factory-parsed values, two strings, a new-response flag, a NewResponse3708
 * object and a track position string.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeBonus_3708;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3708_Parser extends ResponseParser<ProtocolData.Response_3708> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3708 response) {
		response.chargeBonusList = ProtocolParserFactory.createArrayParser(ChargeBonus_3708.class).parse(reader);
		response.rules =
				ProtocolParserFactory.createArrayParser(ProtocolData.Response_1030_Rule.class).parse(reader);
		// These four values are requested under Void.class, one single value and three arrays, and
		// they keep their slots in the sequence before freeCoinsTip.
		response.bonusCardInfo = ProtocolParserFactory.createParser(Void.class).parse(reader);
		response.raceInfo = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		response.bonusCardPowerInfo = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		response.payInfoList = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		response.freeCoinsTip = reader.readString();
		response.paySource = reader.readString();
		response.isNewResponse = reader.readBool() == 1;
		response.newResponse3708 =
				ProtocolParserFactory.createParser(ProtocolData.NewResponse3708.class).parse(reader);
		response.trackPosition = reader.readString();
	}
}
