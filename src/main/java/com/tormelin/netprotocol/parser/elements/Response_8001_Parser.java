package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses a portal page (search results, style pages): its list of forms, then the page title.
 */
public class Response_8001_Parser extends ResponseParser<Response_8001> {

	@Override
	public void parseResponse(NetReader reader, Response_8001 element) {
		element.formList = ProtocolParserFactory.createArrayParser(PortalForm.class).parse(reader);
		element.title = reader.readString();
	}
}
