/*
 * Collects page texts for speech into one growing string and keeps one TextSegment per page with
 * its start time, duration and char offset, so positions in the spoken text can be mapped back to
 * a chapter and a time. appendPage adds pages in order, and findLocation, findPageIndex,
 * getPageOffset and getPagePosition read the segments up to lastIndex. seekWord turns a percentage
 * into a char position, using a lazily built mask of word characters and a scan cursor kept
 * between calls. clear empties the text and counters but keeps the segment list, so later pages
 * reuse its objects.
 */
package com.tormelin.bookplayer;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

import segment.TextSegment;

import java.util.ArrayList;

public class TtsTextBuffer {

    /**
     * Output of findLocation: the chapter and time offset that match a char position, or null and
     * -1 when nothing matches.
     */
    public static class PageLocation {

        public BookChapterInfo text;

        public long offset;

        public PageLocation() {
        }

        public PageLocation(int unused) {
        }
    }

    public ArrayList<TextSegment> pages = null;

    /**
     * One flag per char for the first 2056 chars; true when the char is not in seekWord's
     * separator set.
     */
    public boolean[] wordMask = null;

    /**
     * -1 means the mask is not built yet; seekWord builds it, and clear resets this to force a
     * rebuild.
     */
    public int wordCount = -1;

    /**
     * Index of the last segment in use; entries after it are left over from before a clear and are
     * kept for reuse.
     */
    public int lastIndex = -1;

    /**
     * seekWord's scan cursor (char position and word count so far), carried over between calls.
     */
    public int scanPos = 0;

    public int wordIndex = 0;

    public static final int DEFAULT_BUFFER_SIZE = 1028;

    /**
     * This is only the starting capacity; the text can grow past 2056 chars, but wordMask cannot.
     */
    public StringBuffer text = new StringBuffer(DEFAULT_BUFFER_SIZE * 2);

    public TtsTextBuffer() {
        wordMask = new boolean[DEFAULT_BUFFER_SIZE * 2];
    }

    public void appendPage(long offset, long duration, int byteStart, String text, int start, int textLength, BookChapterInfo info) {
        if (pages == null)
            pages = new ArrayList<>(10);
        lastIndex++;

        // After a clear, an existing segment object is updated instead of a new one being
        // allocated.
        if (pages.size() > lastIndex) {
            TextSegment segment = pages.get(lastIndex);
            // The segment starts at the text length before this append; for example, with 3 chars
            // buffered, appending "de" starts the segment at 3 and makes the text 5 chars long.
            segment.update(offset, duration, byteStart, start, textLength, this.text.length(), info);
        } else {
            TextSegment segment = new TextSegment(offset, duration, byteStart, start, textLength, this.text.length(), info);
            pages.add(segment);
        }

        this.text.append(text);
    }

    public final int skipWhitespace(int scanPos) {
        // Stops at length - 1, so the last char is returned even when it is whitespace; the
        // full-width space also counts as whitespace.
        while (scanPos < text.length() - 1) {
            char c = text.charAt(scanPos);
            if (c == '　' || c == ' ' || c == '\r' || c == '\n') {
                scanPos++;
            } else {
                break;
            }
        }

        return scanPos;
    }

    public final String getText() {
        return text.toString();
    }

    public void findLocation(PageLocation info, int char_location) {
        // These defaults stay in place when no page matches.
        info.text = null;
        info.offset = -1;
        if (pages.size() == 0)
            return;

        if (lastIndex == -1)
            return;

        for (int i = 0; i <= lastIndex; i++) {

            TextSegment page = pages.get(i);
            // Only the first page whose start word index plus word count reaches char_location is
            // tested; if the mapped char falls outside that page's range, the loop moves on to
            // later pages.
            if (page.wordCount + page.startWordIndex >= char_location) {
                int wordLocation = page.startCharOffset + char_location - page.startWordIndex;
                if (wordLocation >= page.startCharOffset && wordLocation <= page.endCharOffset) {
                    // Interpolates the time linearly over the position inside the page. For example,
                    // startTime 1000, endTime 3000, 50 chars into the page and length 100 give
                    // 1000 + 2000 × 50 / 100 = 2000.
                    long offset = page.startTime + (page.getEndTime() - page.startTime) * (wordLocation - page.startCharOffset) / page.getLength();
                    info.text = page.chapter;
                    info.offset = offset;
                    break;
                }
            }
        }
    }

    public int seekWord(int char_location, boolean safeSeek) {
        int length = text.length();
        // The mask is built once per clear. wordCount counts up from -1, so it ends one below the
        // number of marked chars, and it stays -1 (forcing a rebuild on each call) when no char is
        // marked.
        if (wordCount == -1) {
            for (int i = 0; i < length; i++) {
                try {
                    if ("　「*_&…」\n\r/:-?. ".indexOf(text.charAt(i) + "") == -1) {
                        // At index 2056 or beyond this throws ArrayIndexOutOfBoundsException,
                        // which the catch logs, so such chars are neither marked nor counted.
                        wordMask[i] = true;
                        wordCount++;
                    } else {
                        wordMask[i] = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (safeSeek) {
            // char_location is a percentage here: 50 on 400 chars gives 200, and the cursor is
            // left untouched.
            return char_location * length / 100;
        }

        // For example, wordCount 200 and char_location 25 give word 50.
        int word_location = char_location * wordCount / 100;

        // Resumes from the previous call's cursor, so a target behind it scans to the end of the
        // text.
        while (scanPos < length) {
            if (wordIndex == word_location)
                return skipWhitespace(scanPos);
            if (scanPos < DEFAULT_BUFFER_SIZE * 2 && wordMask[scanPos])
                wordIndex++;
            scanPos++;
        }

        // Reset so the next call scans from the start again.
        scanPos = 0;
        wordIndex = 0;

        return -1;
    }

    public int getCurrentPageIndex() {
        // Returns the end char offset of the last appended segment, or -1 when there is none.
        return null == pages || lastIndex == -1 ? -1 : pages.get(lastIndex).endCharOffset;
    }

    public long getCurrentPosition() {
        return getPagePosition(lastIndex);
    }

    public int getPageOffset(int pageIndex) {
        if (null == pages) {
            return -1;
        }

        long offset = pages.get(pageIndex).startTime;
        // Pages that share the first page's start time return minus the first page's start char
        // offset.
        if (offset == pages.get(0).startTime) {
            return -pages.get(0).startCharOffset;
        }

        // Otherwise sums the word counts of earlier pages whose start time differs from this
        // page's.
        int count = 0;
        for (int index = 0; index < pageIndex; index++) {
            if (offset != pages.get(index).startTime) {
                count += pages.get(index).wordCount;
            }
        }

        return count;
    }

    public int findPageIndex(int charOffset) {
        if (pages == null)
            return -1;

        int total = 0;
        // With word counts 100 and 80 and charOffset 120, the running total 100 does not pass 120
        // but 180 does, giving 1.
        for (int i = 0; i <= lastIndex; i++) {
            total += pages.get(i).wordCount;
            if (total > charOffset) {
                return i;
            }
        }

        // Also returned when charOffset lies beyond every page.
        return 0;
    }

    public long getPagePosition(int pageIndex) {
        if (pages == null || pageIndex > lastIndex || pageIndex < 0 || pageIndex >= pages.size())
            return -1;

        return pages.get(pageIndex).startTime;
    }

    public boolean hasPages() {
        return lastIndex != -1;
    }

    public void clear() {
        // The segment list and wordMask are kept; wordCount -1 makes seekWord rebuild the mask for
        // the new text.
        text.delete(0, text.length());
        lastIndex = -1;
        wordCount = -1;
        scanPos = 0;
        wordIndex = 0;
    }

}
