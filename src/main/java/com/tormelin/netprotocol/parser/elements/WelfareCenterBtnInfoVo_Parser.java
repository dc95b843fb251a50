/*
 * Fills a button record from the reader in fixed wire order: three strings, three ints, then a
 * trailing string; moving any read shifts every later field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.WelfareCenterBtnInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WelfareCenterBtnInfoVo_Parser extends AbsProtocolParser<WelfareCenterBtnInfoVo>
{
	public void parse(NetReader nReader, WelfareCenterBtnInfoVo dto)
	{
		dto.btnTitle = nReader.readString();
		dto.btnSubTitle = nReader.readString();
		dto.btnLink = nReader.readString();
		dto.btnType = nReader.readInt();
		dto.browsingSeconds = nReader.readInt();
		dto.guideSeconds = nReader.readInt();
		dto.fireFlyTaskInfo = nReader.readString();
	}

}
