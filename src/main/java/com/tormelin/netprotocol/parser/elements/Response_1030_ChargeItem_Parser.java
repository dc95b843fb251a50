/*
 * Decodes one 1030 charge item: display and pricing fields, eight ints from charge type to the
 * first-purchase amounts, an hWItemId string, a nested ChargeItemOther list and three trailing
 * strings. parse(NetReader) creates a new item through ProtocolData and fills it. The Object
 * overload casts and delegates to the same typed parse.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1030_ChargeItem;
import com.tormelin.netprotocol.data.ChargeItemOther;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;

public  class Response_1030_ChargeItem_Parser implements ProtocolParser{

	public Object generateObject()
	{
		return ProtocolObjectFactory.createObject(this);
	}
	
	public void parse(NetReader reader,Object element)
	{
		parse(reader,(Response_1030_ChargeItem)element);
	}
	
	public Response_1030_ChargeItem parse(NetReader reader)
	{
		Response_1030_ChargeItem element = ProtocolData.getInstance(). new Response_1030_ChargeItem();
		parse(reader,element);
		return element;
	}
	
	public void parse(NetReader reader,Response_1030_ChargeItem element)
	{
		element.NeedMoney = reader.readInt();
		element.Title = reader.readString();
		element.SubTitle = reader.readString();
		element.Tip = reader.readString();
		element.ItemId = reader.readString();
		element.ShopItem = reader.readString();
		// The nine ints from ShowCorner to firstGiveMoney are read back to back, so swapping two
		// lines silently swaps their values instead of failing.
		element.ShowCorner = reader.readInt();
		element.ChargeType = reader.readInt();
		element.freeDays = reader.readInt();
		element.cardType = reader.readInt();
		element.bookMoney = reader.readInt();
		element.giftMoney = reader.readInt();
		element.originMoney = reader.readInt();
		element.firstGiveGift = reader.readInt();
		element.firstGiveMoney = reader.readInt();
		element.hWItemId = reader.readString();
		element.chargeItemOthers = ProtocolParserFactory.createArrayParser(ChargeItemOther.class).parse(reader);
		element.trackPosition = reader.readString();
		element.rechargeSensorsData = reader.readString();
		element.customData = reader.readString();
	}

}
