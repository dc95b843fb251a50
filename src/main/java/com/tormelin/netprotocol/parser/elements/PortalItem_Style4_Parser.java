/*
 * Decodes the Style4 entry, the largest record here, by implementing ProtocolParser directly
 * instead of extending the shared base. The untyped parse casts its argument and hands it to the
 * typed overload. parse(reader) builds a fresh object and fills it, and generateObject leaves
 * creation to ProtocolObjectFactory. The typed overload reads 33 scalar fields, then a nested
 * corner mark record, then a final sensors data string, in a fixed order that must match the
 * stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style4_Parser implements ProtocolParser {

	/**
	 * Object creation is delegated to ProtocolObjectFactory, passing this parser so the factory
	 * can choose what to build.
	 */
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.create(this);
	}

	/**
	 * Throws ClassCastException for anything other than a PortalItem_Style4. The cast also makes
	 * the call pick the typed overload instead of calling itself again.
	 */
	@Override
	public void parse(NetReader netReader, Object object) {
		parse(netReader, (ProtocolData.PortalItem_Style4) object);
	}

	/**
	 * Returns a new, filled object. Callers that already own an instance can use the two-argument
	 * form to fill it instead.
	 */
	@Override
	public ProtocolData.PortalItem_Style4 parse(NetReader netReader) {
		ProtocolData.PortalItem_Style4 protocolData = new ProtocolData.PortalItem_Style4();
		parse(netReader, protocolData);
		return protocolData;
	}

	public void parse(NetReader netReader, ProtocolData.PortalItem_Style4 protocolData) {
		protocolData.img = netReader.readString();
		protocolData.title = netReader.readString();
		protocolData.subTitleIcon = netReader.readString();
		protocolData.subTitle = netReader.readString();
		protocolData.introduce = netReader.readString();
		protocolData.updateInfo = netReader.readString();
		protocolData.star = netReader.readString();
		protocolData.statInfo = netReader.readString();
		protocolData.rightIcon = netReader.readString();
		protocolData.rightInfo = netReader.readString();
		protocolData.rightAction = netReader.readString();
		protocolData.href = netReader.readString();
		protocolData.iD = netReader.readString();
		protocolData.rightImg = netReader.readString();
		protocolData.rightImgText = netReader.readString();
		protocolData.backGroundHref = netReader.readString();
		// Four ints follow here before the strings resume, so each must use readInt to keep the
		// reader aligned for msgCount.
		protocolData.imgType = netReader.readInt();
		protocolData.showType = netReader.readInt();
		protocolData.isRecommend = netReader.readInt();
		protocolData.rightModel = netReader.readInt();
		protocolData.msgCount = netReader.readString();
		protocolData.upCount = netReader.readString();
		protocolData.rewardCoin = netReader.readString();
		protocolData.chapterID  = netReader.readString(); 
		protocolData.maskImg    = netReader.readString();
		protocolData.cName      = netReader.readString();
		protocolData.author     = netReader.readString();
		// Two ints are placed between author and anchor, and isSearch is another int after anchor,
		// so the types here alternate.
		protocolData.wordCount  = netReader.readInt();
		protocolData.bookType   = netReader.readInt();
		protocolData.anchor     = netReader.readString();
		protocolData.isSearch   = netReader.readInt();
		protocolData.searchReadIcon = netReader.readString();
		protocolData.searchReadIconBlack = netReader.readString();
		// The corner mark's fields are consumed inline, and sensorsData is read only after them.
		protocolData.cornerMarkDto = (ProtocolData.CornerMarkDto) ProtocolParserFactory
				.createParser(ProtocolData.CornerMarkDto.class)
				.parse(netReader);
		protocolData.sensorsData = netReader.readString();
	}

}
