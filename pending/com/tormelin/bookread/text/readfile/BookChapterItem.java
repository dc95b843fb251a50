package com.tormelin.bookread.text.readfile;

import text.encoding.ChapterOffsetReader;

/**
 * Chapter offset reader that also carries the chapter's metadata and its end-of-chapter items.
 */
public class BookChapterItem extends ChapterOffsetReader implements LayoutProvider {

    public BookChapterInfo itemData;

    public ChapterEndItems itemExtra;

    public BookChapterItem(String bookId, long chapterIndex, String chapterName, String chapterUrl, String fileName, int fileSize, String filePath) {
        this(new BookChapterInfo(bookId, chapterUrl, fileName, chapterName, fileSize, filePath), chapterIndex);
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

    /**
     * itemExtra receives this before the constructor finishes, so ChapterEndItems must not rely on
     * fields set later.
     */
    public BookChapterItem(BookChapterInfo itemData, String filePath, long chapterIndex) {
        super(filePath, chapterIndex);
        this.itemData = itemData;
        itemExtra = new ChapterEndItems(this);
    }
}
