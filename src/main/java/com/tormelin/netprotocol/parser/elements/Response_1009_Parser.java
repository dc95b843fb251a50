package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_1009;
import com.tormelin.netprotocol.ProtocolData.Response_1009_PandaChapterInfoForBinary;
import com.tormelin.netprotocol.ProtocolData.Response_1009_VoiceInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

/**
 * Parses the 1009 response (an audio album page) in the order of its fields; the chapters and each
 * chapter's voices are inline lists, a count followed by that many records.
 */
public class Response_1009_Parser extends ResponseParser<Response_1009> {

	@Override
	public void parseResponse(NetReader reader, Response_1009 element) {
		element.cover = reader.readString();
		element.bookName = reader.readString();
		element.pandanotes = new ArrayList<>();
		int count = reader.readInt();
		for (int i = 0; i < count; i++) {
			Response_1009_PandaChapterInfoForBinary note = ProtocolData.getInstance().new Response_1009_PandaChapterInfoForBinary();
			reader.recordBegin();
			note.license = reader.readString();
			note.index = reader.readString();
			note.name = reader.readString();
			note.voices = new ArrayList<>();
			int voiceCount = reader.readInt();
			for (int j = 0; j < voiceCount; j++) {
				Response_1009_VoiceInfo voice = ProtocolData.getInstance().new Response_1009_VoiceInfo();
				reader.recordBegin();
				voice.voice_url = reader.readString();
				voice.voice_length = reader.readInt();
				voice.voice_size = reader.readString();
				reader.recordEnd();
				note.voices.add(voice);
			}
			note.coin = reader.readString();
			note.id = reader.readString();
			reader.recordEnd();
			element.pandanotes.add(note);
		}
		element.payType = reader.readInt();
		element.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
		element.bookId = reader.readInt();
		element.sounder = reader.readString();
		element.author = reader.readString();
		element.coin = reader.readInt();
		element.status = reader.readInt();
		element.desc = reader.readString();
		element.toReadUrl = reader.readString();
		element.coverImgUrl = reader.readString();
		element.fullPrice = reader.readInt();
		element.fullPrice_original = reader.readString();
		element.source = reader.readString();
	}
}
