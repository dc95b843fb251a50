/*
 * Decodes the 117 response: caption strings, a chapter list, a pagination object, free-tip text, a
 * multi-WML info list, VIP prompt strings, an auto-pay status int and two trailing strings. Both
 * lists go through ProtocolParserFactory array parsers, and the pagination goes through its
 * single-object parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_117;
import com.tormelin.netprotocol.ProtocolData.Response_117_PandaChapterInfoForBinary;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_117_Parser extends ResponseParser<Response_117>{

	@Override
	public void parseResponse(NetReader reader,Response_117 element)
	{
		element.BuyMessageFormat = reader.readString();
		element.Caption = reader.readString();
		element.Pandanotes = ProtocolParserFactory.createArrayParser(Response_117_PandaChapterInfoForBinary.class).parse(reader);
		// Pagination is nested in BaseNdData, hence the fully qualified name; the cast fails with
		// ClassCastException if the factory parser returns another type.
		element.PageInfo = (com.tormelin.netprotocol.BaseNdData.Pagination)ProtocolParserFactory.createParser(com.tormelin.netprotocol.BaseNdData.Pagination.class).parse(reader);
		element.FreeTips = reader.readString();
		element.PandaMulityWMLInfoList = ProtocolParserFactory.createArrayParser(MulityWMLInfo.class).parse(reader);
		element.VipPromptStr = reader.readString();
		element.VipPromptLink = reader.readString();
		element.AutoPayStatus = reader.readInt();
		element.bookismulity = reader.readString();
		element.Md5 = reader.readString();
	}
}
