package com.tormelin.db.base;

import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.BookChapterDao;
import app.bookshelf.db.BookDao;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.ChapterHintDao;
import app.bookshelf.db.ChapterRecognizeDao;
import app.bookshelf.db.ChapterSplitDao;
import app.bookshelf.db.DownloadDao;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.NdlInfoDao;
import app.bookshelf.db.NoteDao;
import app.bookshelf.db.SearchHistoryDao;

/**
 * The data access objects of the user database (UserDataBase), one per table family.
 */
public interface UserDaoProvider {
    BookShelfItemDao bookShelfItemDao();

    HistoryDao historyDao();

    BookChapterDao bookChapterDao();

    ChapterSplitDao chapterSplitDao();

    ChapterRecognizeDao chapterRecognizeDao();

    ChapterHintDao chapterHintDao();

    BlankTableDao blankTableDao();

    MessageDao messageDao();

    NoteDao noteDao();

    BookmarkDao bookmarkDao();

    SearchHistoryDao searchHistoryDao();

    BookDao bookDao();

    DownloadDao downloadDao();

    NdlInfoDao ndlInfoDao();
}
