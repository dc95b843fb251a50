/*
 * Reads a charge zone, its remaining seconds and its item list, then derives an ActiveData from
 * the remaining time.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.ZoneInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ZoneInfoVo_Parser extends AbsProtocolParser<ZoneInfoVo>
{
	public void parse(NetReader nReader, ZoneInfoVo dto)
	{
		dto.zoneName = nReader.readString();
		dto.surplusSeconds = nReader.readInt64();
		dto.zoneItems = ProtocolParserFactory.createArrayParser(ChargeItem_3707.class).parse(nReader);
		// If building or updating the ActiveData throws, the exception is dropped and
		// dto.activeData keeps its previous value.
		try
		{
			ActiveData activeData = new ActiveData();
			// The cast keeps only the low 32 bits of the long.
			activeData.actLeftTime = (int) dto.surplusSeconds;
			activeData.updateLocal();
			dto.activeData = activeData;
		}
		catch (Exception ex)
		{

		}
	}
}
