/*
 * Reads one video-ad record from the stream field by field, then turns the remaining seconds into
 * a local end time measured from the moment of parsing.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WatchVideoDelAdVo_Parser extends AbsProtocolParser<ProtocolData.WatchVideoDelAdVo>
{
	public void parse(NetReader nReader, ProtocolData.WatchVideoDelAdVo watchVideoDelAdVo)
	{
	    watchVideoDelAdVo.seconds = nReader.readInt();
	    watchVideoDelAdVo.remark = nReader.readString();
	    watchVideoDelAdVo.adNdaction = nReader.readString();
	    watchVideoDelAdVo.exposureNum = nReader.readInt();
	    watchVideoDelAdVo.surplusSeconds = nReader.readInt64();
	    // surplusSeconds is a long, so the product is computed in long; e.g. 90 gives now plus
	    // 90000 ms, while 0 or a negative count gives 0.
	    watchVideoDelAdVo.noAdEndTime = watchVideoDelAdVo.surplusSeconds > 0 ? System.currentTimeMillis() + watchVideoDelAdVo.surplusSeconds * 1000 : 0;
	}
}
