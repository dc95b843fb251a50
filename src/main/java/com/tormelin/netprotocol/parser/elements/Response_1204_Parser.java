/*
 * Assembles a ProtocolData.Response_1204 from nested records and arrays, interleaved with plain
 * reads on the same NetReader. Each nested record or array is decoded by a parser that
 * ProtocolParserFactory returns for its target class. Every sub-parser consumes its share of the
 * stream before the next one starts, so the order of these statements is the wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.netprotocol.data.NewCardInfo;
import com.tormelin.netprotocol.data.UserSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_1204_Parser extends ResponseParser<ProtocolData.Response_1204> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1204 responseObject) {
		// createParser returns an untyped parser result, hence the cast on each single-record
		// field.
		responseObject.userInfo = (ProtocolData.Response_1204_UserInfo) ProtocolParserFactory.createParser(ProtocolData.Response_1204_UserInfo.class).parse(netReader);
		responseObject.cardInfo = (ProtocolData.Response_1204_CardInfo) ProtocolParserFactory.createParser(ProtocolData.Response_1204_CardInfo.class).parse(netReader);
		responseObject.navigation = ProtocolParserFactory.createArrayParser(ProtocolData.Response_1204_Navigation.class).parse(netReader);
		responseObject.banners = ProtocolParserFactory.createArrayParser(ProtocolData.Response_1204_Banners.class).parse(netReader);
		// The same Navigation array layout appears a second time, and this list follows the
		// banners in the stream.
		responseObject.listNavigation = ProtocolParserFactory.createArrayParser(ProtocolData.Response_1204_Navigation.class).parse(netReader);
		responseObject.redPointType = netReader.readInt();
		// readBool yields a number; only 1 maps to true, so 0, 2 or any other value becomes false.
		responseObject.isNewResponse = netReader.readBool() == 1;
		responseObject.newCardInfo = (NewCardInfo) ProtocolParserFactory.createParser(NewCardInfo.class).parse(netReader);
		responseObject.svipInfo = (UserSvipDto) ProtocolParserFactory.createParser(UserSvipDto.class).parse(netReader);
		responseObject.cardModuleList = ProtocolParserFactory.createArrayParser(CardModule.class).parse(netReader);
	}

}
