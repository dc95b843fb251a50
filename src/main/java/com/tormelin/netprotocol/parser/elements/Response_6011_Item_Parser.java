/*
 * Reads one Response_6011_Item by implementing ProtocolParser directly. The no-argument parse
 * creates an inner instance from the ProtocolData singleton and fills it through the typed parse.
 * The Object overload casts and forwards to that same typed parse, and generateObject leaves
 * creation to ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Response_6011_Item_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {

		return ProtocolObjectFactory.create(this);
	}

	@Override
	public ProtocolData.Response_6011_Item parse(NetReader netReader) {

		// Response_6011_Item is an inner class, so it needs an enclosing ProtocolData instance.
		ProtocolData.Response_6011_Item entity = ProtocolData.getInstance().new Response_6011_Item();
		parse(netReader, entity);
		return entity;
	}

	public void parse(NetReader netReader, ProtocolData.Response_6011_Item entity) {

		entity.deviceName = netReader.readString();
		entity.lastLoginTime = netReader.readString();
		entity.deviceGuid = netReader.readString();
		// Any value other than 1 reads as false.
		entity.isBlock = (netReader.readBool() == 1 ? true : false);
		entity.mt = netReader.readInt();

	}

	@Override
	public void parse(NetReader netReader, Object object) {

		// Passing an object of any other type throws ClassCastException.
		parse(netReader, (ProtocolData.Response_6011_Item) object);
	}
}
