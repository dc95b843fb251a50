/*
 * Reads a 40122 response as flat fields in wire order: four strings, a status int, three strings,
 * two ints for user coins and gift money, and a final track position string. Inserting or
 * reordering reads shifts every following field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * 新用户新版福利中心
 *
 */
public class Response_40122_Parser extends ResponseParser<ProtocolData.Response_40122> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_40122 data) {

		data.tips = netReader.readString();
		data.origin_coin = netReader.readString();
		data.coins = netReader.readString();
		data.discountstr = netReader.readString();
		data.status = netReader.readInt();
		data.href = netReader.readString();
		data.btnstr = netReader.readString();
		data.tochargelink = netReader.readString();
		data.usercoins = netReader.readInt();
		data.giftmoney = netReader.readInt();
		data.trackposition = netReader.readString();
	}
}
