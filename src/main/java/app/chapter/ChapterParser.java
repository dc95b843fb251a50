/*
 * Finds chapter headings in a text file. parseChapters scans the file block by block and passes
 * each short block to parseLine. parseLine tries a preface keyword first, then the chain
 * parseChapterTitle, parseNumberSuffix, parseSectionSuffix and parseChapterName, and addEntry
 * records each heading with its offset and block number. filterEntries then drops part markers and
 * duplicates. Progress goes to an optional Handler as 0–60 during the scan and 60–78 during
 * filtering, and setting cancelled or finished stops the scan.
 */
package app.chapter;

import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

import text.encoding.TextFile;

import app.text2.AppUtil2;

public class ChapterParser
{
	public static final long READ_BLOCK_SIZE = 144;

	public static char[] SENTENCE_END_CHARS = { '。', ':', ';', '」', '；', '：' };
	public static char[] SECTION_WORDS = { '卷', '册', '部', '季', '集', '篇', '章', '回', '节', '弹', '幕', '冊', '節', '彈' };
	public static char[] CHINESE_DIGITS = { '零', '一', '二', '两', '三', '四', '五', '六', '七', '八', '九', '十', '百', '千', '壹', '貳', '兩', '叁', '肆', '伍', '陸', '柒', '捌', '玖', '拾', '佰', '仟' };
	public static char[] ARABIC_DIGITS = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
	public static String[] PREFACE_KEYWORDS = { "序言", "序幕", "绪论", "楔子", "书籍介绍", "序", "緒論", "書籍介紹" };
	public static char CHAPTER_PREFIX = '第';

	public TextFile file;
	/**
	 * Holds the offset before the current block. addEntry stores it and then moves it to
	 * blockStart, so a second heading found in the same block gets the offset after that block.
	 */
	public long position;
	public long blockStart;
	/**
	 * 1-based number of the block being parsed; entries from one block share it.
	 */
	public int count;
	public ArrayList<ChapterEntry> entries = new ArrayList<ChapterEntry>();
	public boolean cancelled = false;
	public boolean finished = false;
	public Handler progressHandler = null;
	public int readMode;
	public int lastProgress;

	public class ChapterEntry
	{
		public int number;
		public char marker;
		public int markerIndex;
		public String title;
		public String line;
		public long position;
	}

	public boolean isCancelled ()
	{
		return cancelled;
	}

	public boolean isFinished ()
	{
		return finished;
	}

	public void setCancelled (boolean canceled)
	{
		cancelled = canceled;
	}

	public void setFinished (boolean finished)
	{
		this.finished = finished;
	}

	/**
	 * Only changed values are sent, and setProgressHandler resets lastProgress to 0, so a first
	 * report of 0 is not sent.
	 */
	public final void reportProgress (int progress)
	{
		if (lastProgress != progress && progressHandler != null)
		{
			progressHandler.sendEmptyMessage (progress);
			lastProgress = progress;
		}
	}

	public void setProgressHandler (Handler handler)
	{
		progressHandler = handler;
		lastProgress = 0;
	}

	public ArrayList<ChapterEntry> parseChapters()
	{
		parseFile();
		return entries;
	}

	public ChapterParser (TextFile inputFile, int mode)
	{
		file = inputFile;
		file.setReadMode (mode);
		readMode = mode;
	}

	public final boolean containsChar (char value, char[] list)
	{
		for (int i = 0; i < list.length; i++)
		{
			if (list[i] == value)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts a line made only of characters from the first keyword it contains, plus ASCII ':'.
	 * Keyword order matters: "序言" is tried before "序". For example, "序:" becomes an entry with no
	 * marker, while "序言一" is rejected.
	 */
	public final boolean matchPreface (String line)
	{
		String keyword = "";
		for (int i = 0; i < ChapterParser.PREFACE_KEYWORDS.length; i ++)
		{
			if (line.indexOf (ChapterParser.PREFACE_KEYWORDS[i]) != -1)
			{
				keyword = ChapterParser.PREFACE_KEYWORDS[i];
				break;
			}
		}

		if (keyword.length() > 0)
		{
			for (int pos=0; pos < line.length(); pos ++)
			{
				char c = line.charAt(pos);
				if (c != ':' && keyword.indexOf (c) == -1)
				{
					return false;
				}
			}
			addEntry (line, -1, 0, -1);
			return true;
		}

		return false;
	}

	/**
	 * Removes entries that are part markers or that duplicate an earlier kept entry, and maps
	 * position i onto progress 60–78.
	 */
	public final void filterEntries()
	{
		// the index only advances when the current entry is kept
		for (int i = 0; entries != null && i < entries.size(); )
		{
			ChapterEntry entry = entries.get (i);
			if (isPartMarker(entry) || isDuplicate(entry, i))
			{
				entries.remove (i);
			}
			else
			{
				i ++;
			}

			reportProgress (60 + (int)((float)i / (float)entries.size() * 18.0f));
		}
		reportProgress (78);
	}

	/**
	 * Compares only with entries before end, which are already kept. An entry is a duplicate when
	 * block number and marker both match, or when the titles match and this entry's title is only
	 * part of its line.
	 */
	public final boolean isDuplicate (ChapterEntry entry, int end)
	{
		for (int i=0; i < end; i++)
		{
			ChapterEntry current = entries.get (i);
			if (current.number == entry.number && current.marker == entry.marker)
			{
				return true;
			}
			else if (current.title.equals (entry.title))
			{
				if (!entry.title.equals (entry.line))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Catches headings such as "第一部分", where the '部' marker is followed by 分 or 份.
	 */
	public final boolean isPartMarker (ChapterEntry entry)
	{
		if (entry.marker == '部' && entry.markerIndex < entry.line.length()-1)
		{
			char c = entry.line.charAt(entry.markerIndex+1);
			if (c == '分' || c =='份')
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * index is the marker position, or -1 for no marker; end of -1 means the title runs to the
	 * line's end. Nothing is added when start lies past the line.
	 */
	public final void addEntry (String line, int index, int start, int end)
	{
		if (start < line.length())
		{
			ChapterEntry entry = new ChapterEntry();
			entry.position = position;
			position = blockStart;
			entry.number = count;
			if (index != -1)
			{
				entry.marker = line.charAt(index);
			}
			if (end == -1)
			{
				entry.title = line.substring (start);
			}
			else
			{
				entry.title = line.substring (start, end);
			}
			entry.markerIndex = index;
			entry.line = line;
			entries.add (entry);
		}
	}

	public final void parseFile()
	{
		String line;
		int test = 0;
		int progress = 0;
		int size = 0;
		try
		{
			// Used to scale the block offset to scan progress 0–60; for example, offset 3000 of
			// 10000 gives 18.
			size = (int)file.length();
			entries.clear();
			count = 0;
			while (true)
			{
				if (cancelled || finished)
				{
					// A stopped scan discards all entries, so parseChapters returns null, and
					// filterEntries allows for that.
					entries = null;
					break;
				}
				position = file.getFilePointer();
				line = file.readBlock (READ_BLOCK_SIZE);
				if (line == null)
				{
					reportProgress (60);
					break;
				}

				blockStart = file.getFilePointer();
				if (progressHandler != null)
				{
					test = (int)((double)blockStart / (double)size * 60);
					if (test != progress)
					{
						reportProgress(progress);
						progress = test;
					}
				}
				count ++;
				// only lines of up to 36 characters are checked for titles
				if (line.length() > 0 && line.length() <= 36)
				{
					line = AppUtil2.trimSpaces(line);
					if (line.length() > 0)
					{
						parseLine (line, progress);
					}
				}

			}

			file.close();

			filterEntries();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void parseLine (String line, int progress)
	{
		// The preface check runs only while progress is under 10 and before any entry exists. A
		// line that matches as a preface is not parsed as a chapter title.
		if (progress >= 10 || entries.size() != 0 || !matchPreface (line))
		{
			// Skips lines wrapped in full-width or ASCII parentheses and lines ending in sentence
			// punctuation.
			if (!(line.charAt (0) == '（' && line.charAt(line.length() - 1) == '）') &&
					!(line.charAt (0) == '(' && line.charAt(line.length() - 1) == ')') &&
					!containsChar (line.charAt(line.length() - 1), SENTENCE_END_CHARS))
			{
				parseChapterTitle (line);
			}
		}
	}

	/**
	 * A line with '第' needs at least two characters after it. Otherwise the code looks for a
	 * leading numeral, searching Chinese digits first, so "12 一切" finds '一' at 3 and adds nothing.
	 */
	public final void parseChapterTitle (String line)
	{
		int index;
		index = line.indexOf(CHAPTER_PREFIX);
		if (index != -1)
		{
			if (index < line.length()-2)
			{
				parseNumberSuffix (line, index);
			}
			return;
		}
		index = indexOfAny(line, CHINESE_DIGITS);
		boolean chinese = (index != -1);
		if (!chinese)
		{
			index = indexOfAny (line, ARABIC_DIGITS);
			chinese = (index != -1);
		}
		if (chinese)
		{
			if (index == 0)
			{
				if (index == line.length()-1)
				{
					addEntry (line, -1, index, -1);
				}
				else
				{
					// the leading number must be followed by a separator
					for (int i=index+1; i < line.length(); i++)
					{
						if (!containsChar (line.charAt(i), CHINESE_DIGITS) && !containsChar (line.charAt(i), ARABIC_DIGITS))
						{
							if (line.charAt(i) == ' ' || line.charAt(i) == ':' || line.charAt(i) == '：' || line.charAt(i) == '、')
							{
								addEntry (line, -1, index, -1);
							}
							return;
						}
					}
				}
			}
			else if (index == 1)
			{
				// Handles headings such as "卷三", with '卷' as the marker.
				if (line.charAt (0) == '卷')
				{
					addEntry (line, 0, 0, -1);
				}
			}
		}
	}

	/**
	 * Finds the last digit after '第', skipping spaces; in "第十二章" that is index 2.
	 */
	public final void parseNumberSuffix (String line, int start)
	{
		int last = -1;
		for (int i=start+1; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (c == ' ')
			{
				continue;
			}
			if (containsChar (c, CHINESE_DIGITS) || containsChar (c, ARABIC_DIGITS))
			{
				last = i;
			}
			else
			{
				break;
			}
		}
		if (last != -1)
		{
			parseSectionSuffix (line, last);
		}
	}

	/**
	 * For "第十二章 初见", this finds '章' at 3, and the whole line becomes the title.
	 */
	public final void parseSectionSuffix (String line, int start)
	{
		if (start < line.length())
		{
			int last = -1;
			for (int i=start+1; i < line.length(); i++)
			{
				char c = line.charAt(i);
				if (c == ' ')
				{
					continue;
				}
				if (containsChar (c, SECTION_WORDS))
				{
					last = i;
				}
				else
				{
					break;
				}
			}
			if (last != -1)
			{
				parseChapterName (line, last);
			}
		}
	}

	public final void parseChapterName (String line, int start)
	{
		int index = line.indexOf (CHAPTER_PREFIX, start);
		if (index == -1 || index < start)
		{
			addEntry (line, start, 0, line.length());
			return;
		}
		// another chapter prefix follows: the rest of the line is parsed as its own title
		String left = line.substring (start+1);
		// For example, in "第一卷第三章" the rest holds '章', so "第一卷" is added with marker '卷', and then
		// "第三章" is parsed on its own.
		if (indexOfAny (left, SECTION_WORDS) != -1)
		{
			addEntry (line, start, 0, index);
		}
		else
		{
			addEntry (line, start, 0, line.length());
		}
		parseChapterTitle (line.substring (index));
	}

	public final int indexOfAny (String line, char[] list)
	{
		int length = line.length();
		for (int i=0; i < length; i++)
		{
			if (containsChar (line.charAt(i), list))
			{
				return i;
			}
		}
		return -1;
	}

}
