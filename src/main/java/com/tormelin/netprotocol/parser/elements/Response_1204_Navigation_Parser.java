/*
 * Reads one ProtocolData.Response_1204_Navigation record. Response_1204_Parser asks for an array
 * of these twice, for navigation and for listNavigation, so both lists share this layout. The
 * untyped ProtocolParser entry points cast or allocate and then defer to the typed parse, which
 * alone defines the read order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Response_1204_Navigation_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object responseObject) {
		parse(reader, (ProtocolData.Response_1204_Navigation)responseObject);
	}

	@Override
	public ProtocolData.Response_1204_Navigation parse(NetReader reader){
		ProtocolData.Response_1204_Navigation obj = new ProtocolData.Response_1204_Navigation();
		parse(reader, obj);
		return obj;
	}

	public void parse(NetReader netReader, ProtocolData.Response_1204_Navigation responseObject) {
		// Widths are mixed: isShowRed and type are ints, id is 64-bit and everything else is a
		// string, and the sequence must match the stream exactly.
		responseObject.imgUrl	= netReader.readString();
		responseObject.title	= netReader.readString();
		responseObject.isShowRed	= netReader.readInt();
		responseObject.ndAction	    = netReader.readString();
		responseObject.imgUrlBlack	= netReader.readString();
		responseObject.id	        = netReader.readInt64();
		responseObject.type	        = netReader.readInt();
		responseObject.subTitle	    = netReader.readString();
		responseObject.sensorsData	= netReader.readString();
	}

}
