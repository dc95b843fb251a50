/*
 * Reads a watermark record: the chapter id, the image watermark string, then a nested word
 * watermark that the factory's parser decodes from the same reader, so that nested read has to
 * stay last.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WaterMark_Parser extends AbsProtocolParser<ProtocolData.WaterMark>
{
	public void parse(NetReader nReader, ProtocolData.WaterMark watermark)
	{
		watermark.chapterId = nReader.readInt64();
		watermark.imgWterMark = nReader.readString();
		watermark.wordWaterMark = ProtocolParserFactory.createParser(ProtocolData.WordWaterMark.class).parse(nReader);
	}
}
