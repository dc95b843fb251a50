/*
 * Latest chapter details for a book. Every value is held as a string, even chapterNum and isFull,
 * plus an optional corner-mark object.
 */
package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

public class PandaChapterInfo {

	public String lastChapterID;
	public String lastChapterName;
	public String lastUpdateTime;
	public String bookID;
	public String bookName;
	public String chapterNum;
	public String isFull;
	public String href;
	// for 排行，仅排行使用
	public ProtocolData.CornerMarkDto cornerMarkDto;
}
