/*
 * Parses one Response_1027_Card and implements ProtocolParser directly. The untyped parse casts
 * its argument and hands off to the typed parse. parse(reader) creates the card through
 * ProtocolData.getInstance() before filling it. The typed parse reads nine ints, three strings,
 * one int and two strings in fixed order, and the last string goes into the field Tip.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Response_1027_Card_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	@Override
	public void parse(NetReader reader, Object object) {
		// Passing a non-card argument makes this cast throw ClassCastException.
		parse(reader, (ProtocolData.Response_1027_Card) object);
	}

	@Override
	public ProtocolData.Response_1027_Card parse(NetReader reader) {
		// Response_1027_Card is an inner class, so it is built through a ProtocolData instance.
		ProtocolData.Response_1027_Card _object = ProtocolData.getInstance()
				.new Response_1027_Card();
		parse(reader, _object);
		return _object;
	}

	public void parse(NetReader reader, ProtocolData.Response_1027_Card _object) {
		// allBookMoney
		_object.allBookMoney = reader.readInt();
		// allGiftMoney
		_object.allGiftMoney = reader.readInt();
		// orginMoney
		_object.orginMoney = reader.readInt();
		// needMoney
		_object.needMoney = reader.readInt();
		// firstGiveMoney
		_object.firstGiveMoney = reader.readInt();
		// firstGiveGift
		_object.firstGiveGift = reader.readInt();
		// giftPerDay
		_object.giftPerDay = reader.readInt();
		// awardMoneyPerDay
		_object.awardMoneyPerDay = reader.readInt();
		// canSignDays
		_object.canSignDays = reader.readInt();
		// title
		_object.title = reader.readString();
		// itemId
		_object.itemId = reader.readString();
		// shopItem
		_object.shopItem = reader.readString();
		// showCorner
		_object.showCorner = reader.readInt();
		// remarks
		_object.remarks = reader.readString();
		// tips
		_object.Tip = reader.readString();
	}
}
