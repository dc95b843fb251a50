package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.Response_7001;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses the answer to a comment or reply sent: the forms holding what was posted, then its counts and message.
 */
public class Response_7001_Parser extends ResponseParser<Response_7001> {

	@Override
	public void parseResponse(NetReader reader, Response_7001 element) {
		element.formList = ProtocolParserFactory.createArrayParser(PortalForm.class).parse(reader);
		element.actionNewCount = reader.readInt();
		element.actionNewStatus = reader.readInt();
		element.message = reader.readString();
		element.actionNewCountString = reader.readString();
	}
}
