/*
 * Fills a ProtocolData.Response_118 that the ResponseParser base hands in, reading seven fields
 * from the NetReader in fixed wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_118_Parser extends ResponseParser<ProtocolData.Response_118>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_118 responseObject)
	{
		// Reads follow stream order exactly: ChapterIndex and ChapterId are 64-bit values and the
		// rest are strings, so swapping any two lines shifts every later field.
		responseObject.Url				= netReader.readString();
		responseObject.ChapterIndex		= netReader.readInt64();
		responseObject.ChapterId		= netReader.readInt64();
		responseObject.ChapterName		= netReader.readString();
		responseObject.CoverUrl			= netReader.readString();
		responseObject.BookName			= netReader.readString();
		responseObject.AuthorName		= netReader.readString();
	}

}
