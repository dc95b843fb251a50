package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

/**
 * Parses 3523: one points-mall item's detail (id, its pictures, name, points needed, price and
 * whether it can be exchanged now).
 */
public class Response_3523_Parser extends ResponseParser<ProtocolData.Response_3523> {

	@Override
	public void turn(ProtocolData.Response_3523 response) {}

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3523 response) {
		response.id = reader.readInt();
		response.response_3523_ImgItems = new ArrayList<>();
		int count = reader.readInt();
		for (int i = 0; i < count; i++) {
			ProtocolData.Response_3523_ImgItem img = ProtocolData.getInstance().new Response_3523_ImgItem();
			reader.recordBegin();
			img.response_3523_Img = reader.readString();
			reader.recordEnd();
			response.response_3523_ImgItems.add(img);
		}
		response.name = reader.readString();
		response.needJiFen = reader.readInt();
		response.price = reader.readInt();
		response.canExchange = reader.readBool() == 1;
	}
}
