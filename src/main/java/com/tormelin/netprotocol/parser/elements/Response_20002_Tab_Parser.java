/*
 * Reads a payment tab: its type number and two icon URLs come from direct reads. The nested
 * third-party payment block is then handed to the parser the factory returns for
 * Response_20002_ThirdPayment, which continues on the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_20002_Tab;
import com.tormelin.netprotocol.data.Response_20002_ThirdPayment;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Response_20002_Tab_Parser extends AbsProtocolParser<Response_20002_Tab> {

	@Override
	public void parse(NetReader netReader, Response_20002_Tab obj) {

		obj.type = netReader.readInt();
		obj.iconUrl = netReader.readString();
		obj.iconBlackUrl = netReader.readString();
		obj.thirdPaymentInfo = (Response_20002_ThirdPayment) ProtocolParserFactory.createParser(Response_20002_ThirdPayment.class)
				.parse(netReader);
	}
}
