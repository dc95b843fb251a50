/*
 * Reads the single field of response 301: a list of desktop menu entries decoded by the factory's
 * array parser for DesktopMenuVo.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.DesktopMenuVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_301_Parser extends ResponseParser<ProtocolData.Response_301> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_301 obj) {

		obj.menus = ProtocolParserFactory.createArrayParser(DesktopMenuVo.class).parse(netReader);
	}
}
