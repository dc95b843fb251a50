/*
 * Implements the parser interface directly. generateObject hands off to the object factory, the
 * Object overload casts and delegates, and the one-argument overload builds a WelfareInfo and
 * fills it with eight strings read in order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class WelfareInfo_Parser implements ProtocolParser
{
	public Object generateObject()
	{
		return ProtocolObjectFactory.create(this);
	}

	public void parse(NetReader nReader, Object tObject)
	{
		// A tObject of any other type throws ClassCastException here.
		parse(nReader, (ProtocolData.WelfareInfo) tObject);
	}

	public ProtocolData.WelfareInfo parse(NetReader nReader)
	{
		// WelfareInfo is a non-static inner class, so it is created through the shared
		// ProtocolData instance.
		ProtocolData.WelfareInfo dto = (ProtocolData.getInstance()).new WelfareInfo();
		parse(nReader, dto);
		return dto;
	}

	public void parse(NetReader nReader, ProtocolData.WelfareInfo dto)
	{
		dto.imgUrl = nReader.readString();
		dto.title = nReader.readString();
		dto.remark = nReader.readString();
		dto.dayRemark = nReader.readString();
		dto.btnName = nReader.readString();
		dto.imgUrlTop = nReader.readString();
		dto.imgUrlDarkTop = nReader.readString();
		dto.detailImgUrl = nReader.readString();
	}
}
