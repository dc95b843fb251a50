/*
 * Decodes the 11023 response as four direct reads: a download URL, a play flag that is true only
 * when readBool returns 1, a name and a package name.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_11023;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_11023_Parser extends ResponseParser<Response_11023>{

	@Override
	public void parseResponse(NetReader reader,Response_11023 element)
	{
		element.DownloadUrl = reader.readString();
		element.IsPlay = reader.readBool()==1;
		element.Name = reader.readString();
		element.PackageName = reader.readString();
	}
}
