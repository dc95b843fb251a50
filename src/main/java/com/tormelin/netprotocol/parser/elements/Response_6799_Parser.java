/*
 * Reads a Response_6799 as a list of CommentDataList entries, a title string, a reply count and
 * finally a Pagination block, all consumed in this fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class Response_6799_Parser extends ResponseParser<ProtocolData.Response_6799> {

	@Override
	public void parseResponse(NetReader netReader, ProtocolData.Response_6799 entity) {
		
		// 评论列表
		entity.commentDataList = ProtocolParserFactory.createArrayParser(
				ProtocolData.CommentDataList.class).parse(netReader);
		// The title and reply count sit between the list and the pagination, so they are read only
		// after the array parser has consumed every element.
		entity.title = netReader.readString();
		entity.replyNum =  netReader.readInt();

		// 分页信息
		entity.pagination = (BaseNdData.Pagination) ProtocolParserFactory.createParser(
				BaseNdData.Pagination.class).parse(netReader);
	}

}
