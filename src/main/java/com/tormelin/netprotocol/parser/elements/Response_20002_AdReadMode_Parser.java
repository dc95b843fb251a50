/*
 * Reads a Response_20002_AdReadMode record in this order: an inline list of ad unit items, a
 * charge link, a page-spacing int, an array of foot links and five default strings. The class
 * implements ProtocolParser directly, so the untyped methods cast or allocate and then call the
 * typed parse, which fixes the wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_20002_AdReadMode;
import com.tormelin.netprotocol.data.Response_20002_AdUnitItem;
import com.tormelin.netprotocol.data.Response_20002_FootLink;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

import java.util.ArrayList;

public class Response_20002_AdReadMode_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader reader, Object responseObject) {
		// Any other object type fails this cast with a ClassCastException.
		parse(reader, (Response_20002_AdReadMode)responseObject);
	}

	@Override
	public Response_20002_AdReadMode parse(NetReader reader){
		Response_20002_AdReadMode obj = new Response_20002_AdReadMode();
		parse(reader, obj);
		return obj;
	}

	public void parse(NetReader netReader, Response_20002_AdReadMode responseObject) {
		Response_20002_AdUnitItem item;
		responseObject.unitIds = new ArrayList<Response_20002_AdUnitItem>();
		// The unit list is an int count followed by that many adType and unitId pairs, each
		// bracketed by recordBegin and recordEnd; a count of zero or less yields an empty list.
		int nCount = netReader.readInt();
		for (int i = 0; i < nCount; i++) {
			item = new Response_20002_AdUnitItem();
			netReader.recordBegin();
			item.adType		= netReader.readInt();
			item.unitId		= netReader.readString();
			netReader.recordEnd();
			// i matches the list size on each pass, so add(i, item) appends.
			responseObject.unitIds.add(i, item);
		}
		
		// chargeItem and footLinks share the Response_20002_FootLink layout: first one record from
		// createParser, later an array of them from createArrayParser.
		responseObject.chargeItem = (Response_20002_FootLink) ProtocolParserFactory.createParser(Response_20002_FootLink.class).parse(netReader);

		responseObject.showAdPageSpace = netReader.readInt();
		responseObject.footLinks = ProtocolParserFactory.createArrayParser(Response_20002_FootLink.class).parse(netReader);
		// defaultImg and defaultBg are each followed by their Dark variant, and these five strings
		// must keep this order.
		responseObject.defaultDesc = netReader.readString();
		responseObject.defaultImg = netReader.readString();
		responseObject.defaultImgDark = netReader.readString();
		responseObject.defaultBg = netReader.readString();
		responseObject.defaultBgDark = netReader.readString();
	}



}
