package com.tormelin.bookplayer;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Text waiting to be read aloud, cut from the pages in order. Each piece keeps where it stands in
 * its chapter (paragraph location and character range), so that what is spoken can be shown and
 * the next fill goes on right after the last piece.
 */
public class ReadAloudQueue {

    /** A point of the book: a paragraph location (-2 for a chapter title) and a character in it. */
    public static class Position {
        public long location;
        public int charIndex;
        public BookChapterInfo chapter;

        public Position() {
        }

        public Position(long location, int charIndex, BookChapterInfo chapter) {
            this.location = location;
            this.charIndex = charIndex;
            this.chapter = chapter;
        }
    }

    /** One queued piece of text. */
    public static class Segment {
        public long startLocation;
        public long endLocation;
        public Object key;
        public String text;
        public int startChar;
        public int endChar;
        public BookChapterInfo chapter;
    }

    private final List<Segment> segments = new ArrayList<>();

    public void append(long startLocation, long endLocation, Object key, String text, int startChar,
                       int endChar, BookChapterInfo chapter) {
        Segment segment = new Segment();
        segment.startLocation = startLocation;
        segment.endLocation = endLocation;
        segment.key = key;
        segment.text = text;
        segment.startChar = startChar;
        segment.endChar = endChar;
        segment.chapter = chapter;
        segments.add(segment);
    }

    public boolean hasText() {
        return !segments.isEmpty();
    }

    public List<Segment> getSegments() {
        return segments;
    }

    /** All queued text, in order. */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (Segment segment : segments) {
            builder.append(segment.text);
        }
        return builder.toString();
    }

    /** Location of the paragraph where reading goes on after the queued text. */
    public long getNextLocation() {
        return segments.isEmpty() ? 0 : segments.get(segments.size() - 1).startLocation;
    }

    /** Character of that paragraph where reading goes on. */
    public int getNextCharIndex() {
        return segments.isEmpty() ? 0 : segments.get(segments.size() - 1).endChar;
    }

    public void clear() {
        segments.clear();
    }
}
