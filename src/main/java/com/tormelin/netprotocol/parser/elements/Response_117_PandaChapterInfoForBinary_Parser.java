/*
 * Reads one chapter entry for the 117 response: eight strings (id, name, license, two coin values,
 * index, URL and read action) and one 64-bit size. parse(NetReader) builds a new entry on the
 * ProtocolData instance. The Object overload casts so callers holding only a ProtocolParser can
 * fill an existing entry.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_117_PandaChapterInfoForBinary;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_117_PandaChapterInfoForBinary_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_117_PandaChapterInfoForBinary)element);
	}
	
	public Response_117_PandaChapterInfoForBinary parse(NetReader reader)
	{
		Response_117_PandaChapterInfoForBinary element = ProtocolData.getInstance(). new Response_117_PandaChapterInfoForBinary();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_117_PandaChapterInfoForBinary element)
	{
		element.Id = reader.readString();
		element.Name = reader.readString();
		element.License = reader.readString();
		element.Coin = reader.readString();
		element.Coin_Original = reader.readString();
		element.Index = reader.readString();
		// Size is read with readInt64 while other numbers use readInt; the reader method must
		// match the wire width or the following Url and ReadNdaction reads go out of step.
		element.Size = reader.readInt64();
		element.Url = reader.readString();
		element.ReadNdaction = reader.readString();
	}

}
