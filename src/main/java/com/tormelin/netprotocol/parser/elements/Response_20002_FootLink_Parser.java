/*
 * Fills a footer link from the reader by reading two strings in a fixed order: the title first,
 * then the link URL.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Response_20002_FootLink_Parser extends AbsProtocolParser<Response_20002_FootLink> {

	@Override
	public void parse(NetReader netReader, Response_20002_FootLink obj) {
		obj.title = netReader.readString();
		obj.linkUrl = netReader.readString();
	}
}
