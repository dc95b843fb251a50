/*
 * Parses and builds reading-position strings of the form "nd:<state>`~<offset>`~<text>". The text
 * part may itself be "nd:<chapter>`~<length>`~<paragraph>`~<text>". Input without the "nd:" prefix
 * is kept whole as text with mode TYPE_LOCAL. toStateCode and getType convert between type codes 1
 * and 2 and states 101 and 102.
 */
package app.media;

import app.text2.StringUtils;

import com.tormelin.mainutil.mutil.ColorParser;

public class ReadingPosition {
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_LOCAL = 1;

	public static final int STATE_DOWNLOADING = 101;
	public static final int STATE_PAUSED = 102;
	@Deprecated
	public static final int STATE_FAILED = 104;
	public static final int STATE_DONE = 105;
	

	/**
	 * Maps 1 to 101 and 2 to 102; any other type gives 0.
	 */
	public static int toStateCode(int type) {
		switch (type) {
		case TYPE_LOCAL:
			return STATE_DOWNLOADING;
		case 2:
			return STATE_PAUSED;
		}
		return TYPE_UNKNOWN;
	}

	public static final String PREFIX = "nd:";
	public static final String SEPARATOR = "`~";
	public int mode;
	public long offset;
	public String text;

	public long length;

	public int chapter = -1;//章节序号

	public int paragraph = -1;//段落

	public ReadingPosition(int state, int offset, String text) {
		this.mode = state;
		this.offset = offset;
		this.text = text;
	}

	public ReadingPosition(String encodeValue) {
		mode = TYPE_UNKNOWN;

		if (StringUtils.isEmpty(encodeValue))
			return;
		if (!encodeValue.startsWith(PREFIX)) {
			mode = TYPE_LOCAL;
			this.text = encodeValue;
			return;
		}
		encodeValue = encodeValue.substring(PREFIX.length());

		// The limit of 3 keeps any further separators inside the text. For example,
		// "nd:101`~42`~hello" gives mode 101, offset 42 and text "hello".
		String[] items = encodeValue.split(SEPARATOR, 3);
		if (items == null || items.length == 0)
			return;
		mode = ColorParser.parseIntOrDefault(items[0], 0);
		// A mode that is 0 or cannot be parsed stops parsing here, leaving offset 0 and text null.
		if (mode == 0)
			return;

		if (items.length > 1)
			offset = ColorParser.parseLongOrDefault(items[1], 0);
		if (items.length > 2) {
			text = items[2];

			if (text != null && text.startsWith(PREFIX)) {
				// A nested "nd:3`~900`~5`~hi" gives chapter 3, length 900, paragraph 5 and text
				// "hi". With fewer than four parts, the nested string is kept whole as text.
				items = text.substring(PREFIX.length()).split(SEPARATOR, 4);
				if (items.length >= 4) {//引入新的字段
					chapter = ColorParser.parseIntOrDefault(items[0], -1);
					length = ColorParser.parseLongOrDefault(items[1], -1);
					paragraph = ColorParser.parseIntOrDefault(items[2], -1);
					text = items[3];
				}
			}
		}
	}

	/**
	 * This writes no separator, so "nd:7" parses back to mode 7 with offset 0.
	 */
	public static String encodeInt(int position) {
		return PREFIX + position;
	}

	public static String encodeOffset(int state, long offset) {
		return PREFIX + state + SEPARATOR + offset;
	}

	public static String encodeFull(int state, long offset, int chapter, long length, int paragraph, String text) {
		text = PREFIX + chapter + SEPARATOR + length + SEPARATOR + paragraph + SEPARATOR + text;
		return encode(state, offset, text);
	}

	public static String encode(int state, long offset, String text) {
		String result = PREFIX + state + SEPARATOR + offset;
		if (text != null) {
			result += (SEPARATOR + text);
		}
		return result;
	}

	public static String encodeText(int state, String text) {
		return encode(state, 0, text);
	}

	@Override
	public String toString() {
		// Only mode, offset and text are written, so chapter, length and paragraph read from a
		// nested form are not in the output.
		return encode(mode, offset, text);
	}

	/** True for an encoded "nd:" position; a plain file path (mode 1) still needs normalizing. */
	public boolean isNormalized() {
		return mode != TYPE_LOCAL;
	}

	public int getState() {
		return mode;
	}

	public int getChapter() {
		return chapter;
	}

	public long getLength(){
	    return this.length;
    }

	public long getOffset() {
		return offset;
	}

	public int getType() {
		switch (mode) {
		case STATE_DOWNLOADING:
			return TYPE_LOCAL;
		case STATE_PAUSED:
			return 2;
		}
		return TYPE_UNKNOWN;
	}

	public int getParagraph() {
		return paragraph;
	}

	public String getText() {
		return text;
	}

	public boolean isActive() {
		return mode == STATE_DOWNLOADING || mode == STATE_PAUSED;
	}
}
