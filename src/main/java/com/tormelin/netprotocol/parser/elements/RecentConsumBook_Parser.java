/*
 * Decodes a recently consumed book: a 64-bit book id, five strings (image, title, last consume
 * time, consume info, link) and two int consumption amounts. parse(reader) builds the instance
 * through the ProtocolData singleton, and the Object overload casts before delegating.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class RecentConsumBook_Parser implements ProtocolParser {

	public RecentConsumBook_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.RecentConsumBook) obj);
	}

	public ProtocolData.RecentConsumBook parse(NetReader reader) {
		ProtocolData.RecentConsumBook data = ProtocolData.getInstance().new RecentConsumBook();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.RecentConsumBook data) {
		data.bookId = reader.readInt64();
		data.img = reader.readString();
		data.title = reader.readString();
		data.lastConsumTime = reader.readString();
		data.consumInfo = reader.readString();
		data.href = reader.readString();
		// The coin and gift amounts are ints read last, after the href string.
		data.coinConsum = reader.readInt();
		data.giftConsum = reader.readInt();

	}

}
