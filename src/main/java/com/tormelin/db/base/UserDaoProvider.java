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
 * The data access objects UserDataBase hands out, under the getter names its generated
 * implementation (UserDataBase_Impl) overrides.
 */
public interface UserDaoProvider {

    BookShelfItemDao getBookShelfDao();

    BookmarkDao getDownloadDao();

    BookChapterDao getChapterRecordDao();

    MessageDao getMessageDao();

    ChapterSplitDao getBookNoteDao();

    HistoryDao getHistoryDao();

    NdlInfoDao getPageDao();

    ChapterRecognizeDao getBookMarkDao();

    ChapterHintDao getNdlInfoDao();

    BlankTableDao getChapterSplitStateDao();

    NoteDao getChapterDao();

    DownloadDao getShelfDao();

    SearchHistoryDao getRecognizeDao();

    BookDao getBlankDao();
}
