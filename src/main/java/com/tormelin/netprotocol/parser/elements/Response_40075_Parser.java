/*
 * Reads a 40075 response: an isShow int, then an int presence flag for a PacketData object of five
 * strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 *  [40075] 是否显示战令红包入口
 */
public class Response_40075_Parser extends ResponseParser<ProtocolData.Response_40075> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_40075 data) {


		data.isShow = netReader.readInt();
		// Only a positive flag creates PacketData, attaches it and reads its strings inside one
		// record; otherwise data.data is not assigned here and no more bytes are read.
		int dataNull = netReader.readInt();
		if (dataNull > 0) {
			ProtocolData.PacketData socData = ProtocolData.getInstance().new PacketData();
			data.data = socData;
			netReader.recordBegin();
			socData.title = netReader.readString();
			socData.imgSrc = netReader.readString();
			socData.intro = netReader.readString();
			socData.linkUrl = netReader.readString();
			socData.btnText = netReader.readString();
			netReader.recordEnd();
		}

	}
}
