package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.MoneyItem;
import com.tormelin.netprotocol.ProtocolData.Privilege;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * [40071] the VIP member page: the user's head, name, remark and VIP state, then the money items
 * and the privileges, in the order of the response's fields.
 */
public class Response_40071_Parser extends ResponseParser<ProtocolData.Response_40071> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_40071 element) {
		element.headImgUrl = reader.readString();
		element.userName = reader.readString();
		element.subTitle = reader.readString();
		element.isVip = reader.readBool() == 1;
		element.headFrameUrl = reader.readString();
		element.listMoney = ProtocolParserFactory.createArrayParser(MoneyItem.class).parse(reader);
		element.vipPrivileges = ProtocolParserFactory.createArrayParser(Privilege.class).parse(reader);
	}
}
