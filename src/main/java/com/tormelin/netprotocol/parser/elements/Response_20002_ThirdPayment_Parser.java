/*
 * Reads a third-party payment block: five strings in a fixed order, then a list of footer links
 * decoded through the factory's array parser for Response_20002_FootLink on the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.data.Response_20002_ThirdPayment;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Response_20002_ThirdPayment_Parser extends AbsProtocolParser<Response_20002_ThirdPayment> {

	@Override
	public void parse(NetReader netReader, Response_20002_ThirdPayment obj) {

		obj.chargeUrl = netReader.readString();
		obj.chargeDesc = netReader.readString();
		obj.chargeTip = netReader.readString();
		obj.charageMoneyTip = netReader.readString();
		obj.chargeTip2 = netReader.readString();
		obj.footLinks = ProtocolParserFactory.createArrayParser(Response_20002_FootLink.class).parse(netReader);
	}
}
