/*
 * Reads a text watermark as its word string followed by an int position; WaterMark_Parser nests it
 * after its own fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WordWaterMark_Parser extends AbsProtocolParser<ProtocolData.WordWaterMark>
{
	public void parse(NetReader nReader, ProtocolData.WordWaterMark dto)
	{
		dto.words = nReader.readString();
		dto.pos = nReader.readInt();
	}
}
