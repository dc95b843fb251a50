package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.MoneyItem;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

/**
 * Parses one money item of the VIP member page (40071): chosen flag, money, recommended flag, then
 * its middle and left words.
 */
public class MoneyItem_Parser implements ProtocolParser {

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object element) {
		parse(reader, (MoneyItem) element);
	}

	public MoneyItem parse(NetReader reader) {
		MoneyItem element = ProtocolData.getInstance().new MoneyItem();
		parse(reader, element);
		return element;
	}

	public void parse(NetReader reader, MoneyItem element) {
		element.isChoose = reader.readInt();
		element.money = reader.readInt();
		element.isRecomment = reader.readInt();
		element.midWord = reader.readString();
		element.leftWord = reader.readString();
	}
}
