package com.tormelin;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.favorite.data.BookNoteBean;

/** The note being made or edited in the reader, and the chapter it belongs to. */
public final class NoteSelection {
    private static BookNoteBean note;
    private static BookChapterInfo chapter;

    private NoteSelection() {
    }

    public static synchronized void setNote(BookNoteBean bean, BookChapterInfo chapterInfo) {
        note = bean;
        chapter = chapterInfo;
    }

    public static synchronized BookNoteBean getNote() {
        return note;
    }

    public static synchronized BookChapterInfo getChapter() {
        return chapter;
    }
}
