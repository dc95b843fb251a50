/*
 * Fills one gift entry of a 400101 response from fifteen fields in fixed wire order, mixing
 * strings, ints, a 64-bit gift id and bools.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ResponseGift400101_Parser extends AbsProtocolParser<ProtocolData.ResponseGift400101> {

	@Override
	public void parse(NetReader reader, ProtocolData.ResponseGift400101 response) {
		response.giftIcon = reader.readString();
		response.needPayNum = reader.readInt();
		response.title = reader.readString();
		response.btnTitle = reader.readString();
		response.btnNdaction = reader.readString();
		// giftId is read with readInt64, not readInt, so reading it with readInt would misalign
		// every field after it.
		response.giftId = reader.readInt64();
		response.isDefault = reader.readInt();
		response.giftEffect = reader.readString();
		response.tipStr = reader.readString();
		response.giftType = reader.readInt();
		response.giftName = reader.readString();
		// Each bool field here is true only for a raw 1.
		response.isMultiple = reader.readBool() == 1;
		response.trackPosition = reader.readString();
		response.giftIconBlack = reader.readString();
		response.btnTitleIsPrice = reader.readBool() == 1;
	}
}
