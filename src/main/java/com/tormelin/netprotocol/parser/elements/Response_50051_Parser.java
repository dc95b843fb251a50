/*
 * Reads a 50051 response: a first-read flag, true only when readBool returns exactly 1, followed
 * by four strings giving the read source id, name, page id and page name.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 是否是首次阅读
 *
 */
public class Response_50051_Parser extends ResponseParser<ProtocolData.Response_50051> {
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_50051 data) {
		data.isFirstRead = netReader.readBool() == 1;
		data.readSourceId = netReader.readString();
		data.readSourceName = netReader.readString();
		data.readSourcePageId = netReader.readString();
		data.readSourcePageName = netReader.readString();
	}
}
