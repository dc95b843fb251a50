package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Fills the 1028 response (a month of transactions): the coin and gift coin balances, then the records.
 */
public class Response_1028_Parser extends ResponseParser<ProtocolData.Response_1028>
{
	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1028 entity)
	{
		entity.moneyAmount = netReader.readInt();
		entity.giftAmount = netReader.readInt();
		entity.items = ProtocolParserFactory.createArrayParser(ProtocolData.Response_1028_Item.class).parse(netReader);
	}
}
