/*
 * Reads seven flat fields of response 3603 in a fixed order: page path, app id, an integer
 * platform code, a remark and three address strings, with no lists or nested records.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData.Response_3603;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_3603_Parser extends ResponseParser<Response_3603>
{

	/**
	 * Each read consumes the next value, so the statement order must match the order in which the
	 * values are written.
	 */
	@Override
	public void parseResponse(NetReader netReader, Response_3603 ndData)
	{
		//pagedata
		ndData.pagePath = netReader.readString();
		//小程序id
		ndData.appId = netReader.readString();
		//1:微信,2:微信小程序,3:App 4：兑换联运
		ndData.platform = netReader.readInt();
		//备注说明
		ndData.remark = netReader.readString();
		//schema地址
		ndData.schema_url = netReader.readString();
		//移动M站地址
		ndData.mobile_url = netReader.readString();
		//移动M站短链
		ndData.mobile_short_url = netReader.readString();
	}

}
