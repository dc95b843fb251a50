/*
 * Reads a welfare package offer and builds a fresh ActiveData alongside it, placing some wire
 * fields on the package and others on the activity object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WelfarePackageInfo_Parser extends AbsProtocolParser<ProtocolData.WelfarePackageInfo>
{
	public void parse(NetReader nReader, ProtocolData.WelfarePackageInfo welfarePackageInfo)
	{
		ActiveData activeData = new ActiveData();
		welfarePackageInfo.title = nReader.readString();
		welfarePackageInfo.btnName = nReader.readString();
		welfarePackageInfo.ndAction = nReader.readString();
		welfarePackageInfo.bonusProportion = nReader.readString();
		// This int belongs to the activity object but sits between the package strings and ints on
		// the wire, so it is read here.
		activeData.actLeftTime = nReader.readInt();
		welfarePackageInfo.totalOrigin = nReader.readInt();
		welfarePackageInfo.total = nReader.readInt();
		welfarePackageInfo.price = nReader.readInt();
		welfarePackageInfo.totalStr = nReader.readString();
		welfarePackageInfo.totalOriginStr = nReader.readString();
		activeData.needExpose = nReader.readBool() == 1;
		activeData.costKey = nReader.readString();
		// updateLocal runs only after all three activity fields are set, and the object is
		// attached to the package last.
		activeData.updateLocal();
		welfarePackageInfo.activeData = activeData;
	}
}
