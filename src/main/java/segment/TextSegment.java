package segment;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

/**
 * One page in the text handed to speech: where it lies in its chapter (startTime, duration),
 * its first byte, its words (startWordIndex, wordCount) and its characters in the whole buffer.
 */
public class TextSegment {
    public long startTime;
    public long duration;
    public int byteStart;
    public int startWordIndex;
    public int wordCount;
    public int startCharOffset;
    public int endCharOffset;
    public BookChapterInfo chapter;

    public TextSegment(long offset, long duration, int byteStart, int start, int textLength, int bufferLength, BookChapterInfo chapter) {
        update(offset, duration, byteStart, start, textLength, bufferLength, chapter);
    }

    public void update(long offset, long duration, int byteStart, int start, int textLength, int bufferLength, BookChapterInfo chapter) {
        this.startTime = offset;
        this.duration = duration;
        this.byteStart = byteStart;
        this.startWordIndex = start;
        this.wordCount = textLength;
        this.startCharOffset = bufferLength;
        this.endCharOffset = bufferLength + textLength;
        this.chapter = chapter;
    }

    public long getEndTime() {
        return startTime + duration;
    }

    public int getLength() {
        return Math.max(1, wordCount);
    }
}
