/*
 * Reads tip content for response 3614: a tip image URL, a count-prefixed list of question/answer
 * records, and a trailing background colour.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_3614;
import com.tormelin.netprotocol.ProtocolData.ShopTipContent;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3614_Parser extends ResponseParser<Response_3614>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3614 ndData)
	{
		//小贴士图片
		ndData.shopTipImg = netReader.readString();
		//小贴士内容
		ndData.shopTipContents = new ArrayList<ShopTipContent>();
		// A count of zero or less gives an empty list, and backgroundColor is then the next value
		// read.
		int shopTipContents_size = netReader.readInt();
		for (int i = 0; i < shopTipContents_size; i++)
		{
			ShopTipContent shopTipContent = ProtocolData.getInstance().new ShopTipContent();
			// Each element reads its question and then its answer inside its own
			// recordBegin/recordEnd pair.
			netReader.recordBegin();
			//小贴士问题
			shopTipContent.question = netReader.readString();
			//小贴士答案
			shopTipContent.anwser = netReader.readString();
			netReader.recordEnd();
			ndData.shopTipContents.add(i, shopTipContent);
		}

		//背景颜色
		ndData.backgroundColor = netReader.readString();
	}

}
