/*
 * Fills a NewCardInfo from a NetReader by reading its fields in a fixed order, then attaches an
 * ActiveData built from the filled object; each read takes the next value from the stream, so the
 * order must match the sender's.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.NewCardInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class NewCardInfo_Parser extends AbsProtocolParser<NewCardInfo> {

	@Override
	public void parse(NetReader netReader, NewCardInfo responseObj) {
		responseObj.title=netReader.readString();
		responseObj.btnName=netReader.readString();
		responseObj.ndAction=netReader.readString();
		responseObj.bonusProportion=netReader.readString();
		responseObj.limitTimeSeconds=netReader.readInt();
		responseObj.totalOrigin=netReader.readInt();
		responseObj.total=netReader.readInt();
		responseObj.price=netReader.readInt();
		// A flag is true only when the read value is exactly 1; any other value gives false.
		responseObj.hasRecommendCards=netReader.readBool()==1;
		responseObj.needExpose = netReader.readBool()==1;
		responseObj.costKey = netReader.readString();
		responseObj.limitTimeType = netReader.readInt();
		responseObj.chargeType = netReader.readInt();
		responseObj.activeData = new ActiveData(responseObj);
	}

}
