/*
 * Decodes the 10301 response: three charge-item lists, two titles, three optional nested objects
 * (upgrade info, user VIP info, button flags), a rule list and trailing purchase strings. Each
 * optional object is preceded by an int, and only a positive value makes this method allocate the
 * object and read its fields between recordBegin and recordEnd. Lists go to array parsers from
 * ProtocolParserFactory, while the optional objects are decoded inline here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_10301;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.netprotocol.ProtocolData.Response_1030_Rule;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public  class Response_10301_Parser extends ResponseParser<Response_10301>{

	@Override
	public void parseResponse(NetReader reader,Response_10301 element)
	{
		element.items = ProtocolParserFactory.createArrayParser(Response_10301_ChargeItem.class).parse(reader);
		element.svipTitle = reader.readString();
		element.vipTitle = reader.readString();
		element.vipItems = ProtocolParserFactory.createArrayParser(Response_10301_ChargeItem.class).parse(reader);
		element.upVipItems = ProtocolParserFactory.createArrayParser(Response_10301_ChargeItem.class).parse(reader);
		// A value of 0 or less means the upgrade block is absent: nothing is read for it and
		// vipUpSvipInfo is not assigned, so callers must handle it being unset.
		int stringlen_vipUpSvipInfo = reader.readInt();
		if(stringlen_vipUpSvipInfo>0){
			// VipUpSvip is an inner class of ProtocolData, so constructing it needs the enclosing
			// instance from getInstance().
			element.vipUpSvipInfo = ProtocolData.getInstance(). new VipUpSvip();
			reader.recordBegin();
			element.vipUpSvipInfo.vipUpMonth = reader.readInt();
			element.vipUpSvipInfo.vipEndTime = reader.readString();
			element.vipUpSvipInfo.svipEndTime = reader.readString();
			element.vipUpSvipInfo.vipEndDay = reader.readInt();
			element.vipUpSvipInfo.svipEndDay = reader.readInt();
			element.vipUpSvipInfo.svipWebUrl = reader.readString();
			reader.recordEnd();
		}
		 // Same presence rule as above: a positive int such as 1 means the eight user fields
		 // follow, while 0 skips straight to the rule list.
		 int stringlen_userVipInfo = reader.readInt();
		 if(stringlen_userVipInfo>0){
		 	element.userVipInfo = ProtocolData.getInstance(). new Response_10301_UserVipInfo();
		 	reader.recordBegin();
			element.userVipInfo.nick = reader.readString();
			element.userVipInfo.headImg = reader.readString();
			element.userVipInfo.isVipOrSvip = reader.readBool()==1;
			element.userVipInfo.vipEndDate = reader.readString();
			element.userVipInfo.svipEndDate = reader.readString();
			element.userVipInfo.toVipUrl = reader.readString();
			element.userVipInfo.noVipRemark = reader.readString();
			element.userVipInfo.headFrameUrl = reader.readString();
		 	reader.recordEnd();
		 }
		 element.Rules = ProtocolParserFactory.createArrayParser(Response_1030_Rule.class).parse(reader);
		 // Only a positive value means the three purchase flags follow; each flag is true only for
		 // a readBool result of 1.
		 int stringlen_vipBtn = reader.readInt();
		 if(stringlen_vipBtn>0){
		 	element.vipBtn = ProtocolData.getInstance(). new VipBtn();
		 	reader.recordBegin();
			element.vipBtn.vipIsBuy = reader.readBool()==1;
			element.vipBtn.svipIsBuy = reader.readBool()==1;
			element.vipBtn.upSvipIsBuy = reader.readBool()==1;
		 	reader.recordEnd();
		 }
		element.lastBuyToken = reader.readString();
		element.lastBuyItemId = reader.readString();
		element.vipUpgradeMode = reader.readInt();
		element.paySource = reader.readString();
	}
}
