/*
 * Reads a Response_20002_AmountNotEnough record: generateObject builds a plain new instance, and
 * the typed parse fills it. The body mixes plain strings and one int with nested factory parsers
 * for foot links, tabs, a new shop screen and buy-now info, all drawn from one NetReader in strict
 * wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ChargeBuyNowInfo;
import com.tormelin.netprotocol.data.Response_20002_AmountNotEnough;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Response_20002_AmountNotEnough_Parser extends AbsProtocolParser<Response_20002_AmountNotEnough> {
	@Override
	public Response_20002_AmountNotEnough generateObject() {
		return new Response_20002_AmountNotEnough();
	}

	@Override
	public void parse(NetReader netReader, Response_20002_AmountNotEnough responseObject) {
		responseObject.fewLines	= netReader.readString();
		// chargeMoney is the only int, and every other scalar field here is a string.
		responseObject.chargeMoney	= netReader.readInt();
		// footLinks sits between chargeMoney and chargeUrl in the stream, so it must be read
		// before the charge strings that follow it.
		responseObject.footLinks = ProtocolParserFactory.createArrayParser(Response_20002_FootLink.class).parse(netReader);
		responseObject.chargeUrl		= netReader.readString();
		responseObject.chargeDesc	= netReader.readString();
		responseObject.chargeTip		= netReader.readString();
		responseObject.charageMoneyTip	= netReader.readString();
		responseObject.chargeTip2		= netReader.readString();
		responseObject.chargeMoreMoneyText	= netReader.readString();
		responseObject.chargeTabInfo	= ProtocolParserFactory.createArrayParser(Response_20002_Tab.class).parse(netReader);
		// Single-record parsers return an untyped result, so newShopScreen and chargeBuyNow are
		// cast to their classes.
		responseObject.newShopScreen	= (Response_20002_NewShopScreen) ProtocolParserFactory.createParser(Response_20002_NewShopScreen.class).parse(netReader);
		responseObject.separator	= netReader.readString();
		responseObject.trackPosition	= netReader.readString();
		// chargeBuyNow is the final read of this record.
		responseObject.chargeBuyNow	= (ChargeBuyNowInfo) ProtocolParserFactory.createParser(ChargeBuyNowInfo.class).parse(netReader);
	}

}
