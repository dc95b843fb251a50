/*
 * Overrides only generateObject from RewardAdBase_Parser, creating the
 * ProtocolData.Response_20002_Admob inner instance through ProtocolData.getInstance().
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;

public class Response_20002_Admob_Parser extends RewardAdBase_Parser<ProtocolData.Response_20002_Admob> {

	@Override
	public ProtocolData.Response_20002_Admob generateObject() {
		return ProtocolData.getInstance().new Response_20002_Admob();
	}
}
