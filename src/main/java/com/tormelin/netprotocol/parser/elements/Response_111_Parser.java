/*
 * Decodes the 111 response, reading two counted lists inline rather than through array parsers.
 * Each list is preceded by an int count, and for each entry a new inner-class object is appended
 * and its fields are read between recordBegin and recordEnd. Plain strings, plus an int for update
 * reminders, come before and between the lists.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_111;
import com.tormelin.netprotocol.ProtocolData.Response_111_JumpIcon;
import com.tormelin.netprotocol.ProtocolData.Response_111_RwardRankInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public  class Response_111_Parser extends ResponseParser<Response_111>{

	@Override
	public void parseResponse(NetReader reader,Response_111 element)
	{
		element.RewardRankLink = reader.readString();
		element.RwardRankInfo = new ArrayList<Response_111_RwardRankInfo>();
		// A count of 0 or less skips the loop and leaves an empty list; with a count of 2, two
		// entries are added and each reads one HeadImg string.
		int stringlen_RwardRankInfo = reader.readInt();
		for(int i=0;i<stringlen_RwardRankInfo;i++){
			element.RwardRankInfo.add(i,ProtocolData.getInstance(). new Response_111_RwardRankInfo());
			reader.recordBegin();
			element.RwardRankInfo.get(i).HeadImg = reader.readString();
			reader.recordEnd();
		}
		element.ShareLink = reader.readString();
		element.CommentNum = reader.readString();
		element.HasUpdateRemind = reader.readInt();
		element.CommentLink = reader.readString();
		element.jumpIcons = new ArrayList<Response_111_JumpIcon>();
		// The same pattern applies here: each of the counted jump icons reads an icon string and
		// then a link string.
		int stringlen_jumpIcons = reader.readInt();
		for(int i=0;i<stringlen_jumpIcons;i++){
			element.jumpIcons.add(i,ProtocolData.getInstance(). new Response_111_JumpIcon());
			reader.recordBegin();
			element.jumpIcons.get(i).icon = reader.readString();
			element.jumpIcons.get(i).link = reader.readString();
			reader.recordEnd();
		}
	}
}
