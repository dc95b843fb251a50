/*
 * Parses one ProtocolData.Response_1204_Banners record made of the img, url and title strings;
 * Response_1204_Parser requests an array parser for this type. The untyped ProtocolParser methods
 * cast or allocate and then forward to the typed parse overload, which alone holds the read order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public class Response_1204_Banners_Parser implements ProtocolParser {

	/**
	 * Object creation here goes through ProtocolObjectFactory with this parser, while
	 * parse(reader) below creates its object with new.
	 */
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object responseObject) {
		// A responseObject of any other type fails this cast with a ClassCastException.
		parse(reader, (ProtocolData.Response_1204_Banners)responseObject);
	}

	@Override
	public ProtocolData.Response_1204_Banners parse(NetReader reader){
		ProtocolData.Response_1204_Banners obj = new ProtocolData.Response_1204_Banners();
		parse(reader, obj);
		return obj;
	}

	public void parse(NetReader netReader, ProtocolData.Response_1204_Banners responseObject) {
		responseObject.img    = netReader.readString();
		responseObject.url    = netReader.readString();
		responseObject.title  = netReader.readString();
	}

}
