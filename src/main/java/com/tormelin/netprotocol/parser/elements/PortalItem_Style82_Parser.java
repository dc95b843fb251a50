/*
 * Decodes a style-82 portal item that mixes plain strings with two inline lists of tag entries,
 * followed by a corner-mark record and a tracking string. Both lists are read by hand rather than
 * through an array parser. Each list is an int count followed by that many records, and each
 * record is three strings (icon, dark icon, name) wrapped in recordBegin/recordEnd.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;

public class PortalItem_Style82_Parser extends AbsProtocolParser<ProtocolData.PortalItem_Style82> {

	public ProtocolData.PortalItem_Style82 parse(NetReader reader) {
		ProtocolData.PortalItem_Style82 data = new ProtocolData.PortalItem_Style82();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style82 data) {
		data.img = reader.readString();
		data.title = reader.readString();
		data.subInfo = new ArrayList<ProtocolData.SearchClassTagInfo>();

		// A count of zero or less skips the loop and leaves subInfo as an empty list, not null. A
		// count of 2 reads two records of three strings each.
		int length0 = reader.readInt();
		for (int i = 0; i < length0; i++) {
			ProtocolData.SearchClassTagInfo itemValue = ProtocolData.getInstance().new SearchClassTagInfo();
			// recordBegin and recordEnd bracket each list item and must stay paired within every
			// iteration.
			reader.recordBegin();
			itemValue.icon = reader.readString();

			itemValue.iconBlack = reader.readString();

			itemValue.name = reader.readString();

			reader.recordEnd();
			// add(i, item) simply appends, because i always equals the list's current size at this
			// point.
			data.subInfo.add(i, itemValue);
		}

		data.introduce = reader.readString();
		data.bookOtherInfo = new ArrayList<ProtocolData.SearchClassTagInfo>();

		int length = reader.readInt();
		for (int i = 0; i < length; i++) {
			ProtocolData.SearchClassTagInfo itemValue = ProtocolData.getInstance().new SearchClassTagInfo();
			reader.recordBegin();
			itemValue.icon = reader.readString();

			itemValue.iconBlack = reader.readString();

			itemValue.name = reader.readString();

			reader.recordEnd();
			data.bookOtherInfo.add(i, itemValue);
		}
		data.href = reader.readString();
		
		// The corner mark is parsed by the generic factory parser and then cast. It sits between
		// href and the tracking string in the stream.
		data.cornerMarkDto = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(reader);  

        /** 埋点上报 */
        data.sensorsData = reader.readString();
	}

}
