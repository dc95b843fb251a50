/*
 * Reads a PCommentEntity from a NetReader through three entry points that all end in the typed
 * parse: the untyped one casts, the no-argument one builds a fresh ProtocolData inner instance,
 * and generateObject leaves creation to ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.PCommentEntity;
import com.tormelin.netprotocol.ProtocolData.SingleStringList;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PCommentEntity_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.objectFor(this);
	}

	@Override
	public void parse(NetReader netReader, Object responseObj) {
		// Passing an object of any other type throws ClassCastException here.
		parse(netReader, (PCommentEntity) responseObj);
		
	}

	@Override
	public PCommentEntity parse(NetReader netReader) {
		PCommentEntity obj = ProtocolData.getInstance().new PCommentEntity();
		parse(netReader, obj);
		return obj;
	}

	public void parse(NetReader netReader, PCommentEntity responseObj) {
		responseObj.pCommentId = netReader.readInt64();
		responseObj.headImgUrl = netReader.readString();
		responseObj.nick = netReader.readString();
		responseObj.dateTimeStr = netReader.readString();
		responseObj.content = netReader.readString();
		// hasUpVote, IsSecret and IsVip are kept as raw ints, not booleans, and upCount arrives as
		// a string.
		responseObj.hasUpVote = netReader.readInt();
		responseObj.upCount = netReader.readString();
		responseObj.IsSecret = netReader.readInt();
		responseObj.IsVip = netReader.readInt();
		
		// The icon list sits in the middle of the record, so headFrameUrl is read only after the
		// array parser has consumed it.
		responseObj.IconList = ProtocolParserFactory.createArrayParser(SingleStringList.class).parse(netReader);
		
		responseObj.headFrameUrl = netReader.readString();
	}
}
