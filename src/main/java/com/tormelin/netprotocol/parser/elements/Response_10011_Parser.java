/*
 * Decodes the large Response_10011 configuration body, which is mostly URLs, length limits and
 * flags read one at a time in fixed order. Two parts are read by hand. The first is a counted list
 * of client frames, each holding a counted list of tabs. The second is an optional quick-recharge
 * record, present only when the integer before it is positive. Each nested record sits between
 * recordBegin and recordEnd on the reader, so adding, removing or reordering any read shifts every
 * field after it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseSupperParser;

import java.util.ArrayList;

public class Response_10011_Parser extends ResponseSupperParser<ProtocolData.Response_10011> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_10011 rs) {
		rs.pandaIndexUrl = reader.readString();
		rs.novelIndexUrl = reader.readString();
		rs.eBookIndexUrl = reader.readString();
		rs.eZineIndexUrl = reader.readString();
		rs.cartoonIndexUrl = reader.readString();
		rs.detailUrl = reader.readString();
		rs.searchUrl = reader.readString();
		rs.clientReadCommentUrl = reader.readString();
		rs.commentMaxLength = reader.readInt();
		rs.rewardCommentMaxLength = reader.readInt();
		rs.notesCommentMaxLength = reader.readInt();
		rs.monthTicketCommentMaxLength = reader.readInt();
		rs.userMessageContentMaxLength = reader.readInt();
		rs.rewardCoinMin = reader.readInt();
		{
			rs.clientFrame = new ArrayList<ProtocolData.ClientFrame>();
			// The frame count comes before the frames; with a count of 0 the list stays empty and
			// the next read is clientFrameType.
			int count = reader.readInt();
			for ( int i = 0;i<count;i++){
				ProtocolData.ClientFrame entry = ProtocolData.getInstance().new ClientFrame();
				// The calls nest: a frame opens with recordBegin, each of its tabs has its own
				// begin/end pair, and the frame closes with recordEnd after the last tab.
				reader.recordBegin();		
				entry.frameName = reader.readString();
				entry.frameTabList = new ArrayList<ProtocolData.ClientFrameTab>();
				int tabCount = reader.readInt();
				for(int j=0;j<tabCount;j++){
					ProtocolData.ClientFrameTab entry2 = ProtocolData.getInstance().new ClientFrameTab();
					reader.recordBegin();
					entry2.title = reader.readString();
					entry2.tabID = reader.readInt();
					entry2.href = reader.readString();
					reader.recordEnd();
					// Here j equals the list's current size, so add(j, ...) appends tabs in stream
					// order.
					entry.frameTabList.add(j, entry2);
				}
				reader.recordEnd();
				rs.clientFrame.add(i, entry);
			}
		}
		rs.clientFrameType = reader.readInt();
		rs.readerHeroScoreUrl = reader.readString();
		rs.zeroListUrl = reader.readString();
		rs.initRecommandUrl = reader.readString();
		rs.pandaMulityWMLUrl = reader.readString();
		rs.pandaMulityWMLAutoUrl = reader.readString();
		rs.pandaMulityWMLAutoActionUrl = reader.readString();
		rs.pandaMulityWMLListUrl = reader.readString();
		rs.isAutoPandaMulityWML = reader.readInt();
		rs.pandaInitAdvUrl = reader.readString();
		rs.pandaPYHUrl = reader.readString();
		rs.pandaAndroidPushUrl = reader.readString();
		rs.pandaPYHNewSectionUrl = reader.readString();
		rs.pandaIphonePushListUrl = reader.readString();
		rs.pandaIphonePushActionUrl = reader.readString();
		rs.pandaPYHUpdateCoUrl = reader.readString();
		rs.fetchUrl = reader.readString();
		rs.addToShelfNum = reader.readInt();
		rs.rabbitMQUrl = reader.readString();
		rs.signTime = reader.readString();
		rs.signMsg = reader.readString();
		// A positive integer means a quick-recharge record follows; with 0 or a negative value
		// nothing more is read and quickRecharge is not assigned here.
		if(reader.readInt()>0){
			rs.quickRecharge = ProtocolData.getInstance().new QuickRecharge();
			reader.recordBegin();
			rs.quickRecharge.Chl = reader.readString();
			rs.quickRecharge.DefaultMoney = reader.readString();
			rs.quickRecharge.LeastMoney = reader.readString();
			reader.recordEnd();
		}
		rs.coinShopTitle = reader.readString();
		rs.ActionSpeedRecordNum = reader.readInt();
		// This flag and the next are true only for a raw 1.
		rs.ShowPayTM = reader.readBool() == 1;
		rs.showGame = reader.readBool() == 1;
        rs.overrideHosts = reader.readString();
	}

}
