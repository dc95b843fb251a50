/*
 * Decodes a ProtocolData.Response_1301 holding a list of ProtocolData.LangInfo entries, read
 * inline as an int count followed by one record per entry.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_1301_Parser extends ResponseParser<ProtocolData.Response_1301> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_1301 responseObject) {
		ProtocolData.LangInfo langInfo;
		responseObject.langInfoList = new ArrayList<ProtocolData.LangInfo>();
		// A zero or negative count leaves langInfoList as an empty list.
		int nCount = netReader.readInt();
		for (int i = 0; i < nCount; i++) {
			langInfo = ProtocolData.getInstance().new LangInfo();
			// The langId and langName reads for each record are wrapped in recordBegin and
			// recordEnd.
			netReader.recordBegin();
			langInfo.langId = netReader.readInt();
			langInfo.langName = netReader.readString();
			netReader.recordEnd();
			responseObject.langInfoList.add(i, langInfo);
		}
	}

}
