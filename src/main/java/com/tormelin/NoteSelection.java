package com.tormelin;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.favorite.data.BookNoteBean;

/**
 * The note being made or edited in the reader, and the chapter it belongs to: BookNoteHelper's current note, which
 * the selection (NoteSelectHelper) sets.
 */
public final class NoteSelection {

    private NoteSelection() {
    }

    public static synchronized void setNote(BookNoteBean bean, BookChapterInfo chapterInfo) {
        BookNoteHelper.setCurrentNote(bean, chapterInfo);
    }

    public static synchronized BookNoteBean getNote() {
        return BookNoteHelper.getCurrentNote();
    }

    public static synchronized BookChapterInfo getChapter() {
        return BookNoteHelper.getCurrentChapter();
    }
}
