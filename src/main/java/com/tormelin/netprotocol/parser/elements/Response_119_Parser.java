/*
 * Decodes a ProtocolData.Response_119 by reading eight fields, in wire order, from the NetReader
 * that the ResponseParser base supplies.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_119_Parser extends ResponseParser<ProtocolData.Response_119>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_119 responseObject)
	{
		// Ints and strings interleave exactly as sent, and HasUpdateRemind is the last int read;
		// reordering or dropping any read misaligns every field after it.
		responseObject.NewCommentCount	    = netReader.readInt();
		responseObject.CommentNdaction		= netReader.readString();
		responseObject.BookDetailNdaction	= netReader.readString();
		responseObject.displayType	        = netReader.readInt();
		responseObject.CoverUrl			    = netReader.readString();
		responseObject.BookName			    = netReader.readString();
		responseObject.AuthorName		    = netReader.readString();
		responseObject.HasUpdateRemind	= netReader.readInt();
	}

}
