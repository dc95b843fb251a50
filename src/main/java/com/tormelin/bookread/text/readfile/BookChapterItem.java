/*
 * Pairs a chapter's metadata with an offset-based reader over the chapter file and keeps
 * ChapterEndItems built for this item. readText loads the reader, clamps the byte range to the
 * reader's start and size, reads those bytes and decodes them with the reader's charset. readLines
 * splits that text into lines. Every constructor ends in the three-argument one, which hands the
 * file path and chapter index to the reader.
 */
package com.tormelin.bookread.text.readfile;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import text.encoding.ChapterOffsetReader;

public class BookChapterItem extends ChapterOffsetReader implements LayoutProvider {

    public BookChapterInfo itemData;

    public ChapterEndItems itemExtra;

    public BookChapterItem(String bookId, long chapterIndex, String chapterName, String chapterUrl, String fileName, int fileSize, String filePath) {
        // BookChapterInfo takes its arguments as chapterUrl, fileName, chapterName, which is not
        // the order used here.
        this(new BookChapterInfo(bookId, chapterUrl, fileName, chapterName, fileSize, filePath), chapterIndex);
    }

    /** The chapter text between two file offsets (a note's begin and end), in the file's charset. */
    public String readText(long begin, long end) throws IOException {
        // load() must run before file, start, size and charset are used.
        load();
        // Example: begin 10, end 500, start 100, size 300 reads bytes 100 to 300, which is 200
        // bytes.
        long from = Math.max(begin, start);
        long to = Math.min(end, size);
        if (to <= from) {
            // An empty or inverted range returns without touching the file.
            return "";
        }
        // The clamped length is cast to int, so the range must fit in an int.
        byte[] bytes = new byte[(int) (to - from)];
        file.seek(from);
        file.readFully(bytes);
        return new String(bytes, charset);
    }

    /** The same text, one entry a line. */
    public List<String> readLines(long begin, long end) throws IOException {
        // "\r?\n" handles both CRLF and LF, trailing empty lines are dropped, empty text gives one
        // empty entry, and the list has a fixed size.
        return Arrays.asList(readText(begin, end).split("\r?\n"));
    }

    public ChapterEndItems getExtra() {
        return itemExtra;
    }

    @Override
    public BookChapterInfo getLayout() {
        return itemData;
    }

    public BookChapterItem(BookChapterInfo itemData, long chapterIndex) {
        this(itemData, itemData.filePath, chapterIndex);
    }

    public BookChapterItem(BookChapterInfo itemData, String filePath, long chapterIndex) {
        super(filePath, chapterIndex);
        this.itemData = itemData;
        // Built after itemData is set, so ChapterEndItems receives an item that already has its
        // data.
        itemExtra = new ChapterEndItems(this);
    }
}
