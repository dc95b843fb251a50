package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 * Parses 3907, the reader's per-chapter answer: the app-evaluate prompt, then the pop panel (shown flag, texts,
 * image, action, tracking data, task id).
 */
public class Response_3907_Parser extends ResponseParser<ProtocolData.Response_3907> {

	@Override
	public void turn(ProtocolData.Response_3907 response) {}

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3907 response) {
		response.appEvaluateInfo = ProtocolParserFactory.createParser(ProtocolData.AppEvaluate_Response.class).parse(reader);
		response.isShow = reader.readBool() == 1;
		response.title = reader.readString();
		response.subTitle = reader.readString();
		response.btnName = reader.readString();
		response.imgUrl = reader.readString();
		response.ndAction = reader.readString();
		response.sensorsData = reader.readString();
		response.taskId = reader.readInt();
	}
}
