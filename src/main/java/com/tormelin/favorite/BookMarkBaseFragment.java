package com.tormelin.favorite;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.mainutil.RarBrowserLauncher;

import com.tormelin.favorite.data.BookMarkData;

import java.util.ArrayList;
import java.util.List;

import app.bookshelf.db.BookmarkDao;
import app.db.entity.Bookmark;
import app.db.support.BackgroundExecutor;
import storage.PathUtils;

/** A favourites page of bookmarks: it reads them from the bookmark table for one book or one chapter. */
public class BookMarkBaseFragment extends FavoriteBaseFragment {

    public BookMarkBaseFragment(int i) {
        super(i);
    }

    /** Opens the book at a bookmark; pages override it to choose how. */
    public void openBookMark(BookMarkData data) {
        readBookMark(getContentView(), data);
    }

    public void removeBookMark(BookMarkData data) {
    }

    public void removeAllBookMarks(BookMarkData data) {
    }

    /**
     * Opens the reader at the bookmark: a book inside an archive through the archive's chapter
     * list, any other book at the marked chapter and place.
     */
    public void readBookMark(View view, BookMarkData data) {
        if (activity == null || data == null) {
            return;
        }
        String path = data.getBookName();
        String lower = path == null ? "" : path.toLowerCase();
        if (lower.endsWith(".zip") || lower.endsWith(".rar")) {
            RarBrowserLauncher.openBookmark(activity, data, null);
            return;
        }
        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
        builder.absolutePath = path;
        builder.bookId = data.getBookID();
        builder.chapterName = data.getChapterName();
        builder.chapterUrl = data.getChapterURL();
        builder.chapterIndex = data.getChapterIndex();
        builder.fileLocation = data.getMarkExcursion();
        builder.sectOffset = data.getSectOffset();
        builder.actualOffset = data.getOffset();
        activity.startActivity(builder.buildIntent(activity));
    }

    /** type 2: the long-press menu of one bookmark, to open it or delete it. */
    public void showBookMarkMenu(int type, final BookMarkData data) {
        if (activity == null || data == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.bookmark_open), activity.getString(R.string.delete)},
                        (dialog, which) -> {
                            if (which == 0) {
                                openBookMark(data);
                            } else {
                                removeBookMark(data);
                            }
                        })
                .show();
    }

    /** The bookmarks of an online book by its id, else of a local book by its file. */
    public static List<BookMarkData> loadBookMarksOfBook(String bookName, String bookId) {
        BookmarkDao dao = BackgroundExecutor.bookmarkDao();
        List<Bookmark> marks;
        if (!TextUtils.isEmpty(bookId)) {
            marks = dao.findByBookId(bookId);
        } else if (!TextUtils.isEmpty(bookName)) {
            marks = dao.findByFilePath(PathUtils.resolvePath(bookName));
        } else {
            marks = null;
        }
        List<BookMarkData> result = new ArrayList<>();
        if (marks != null) {
            for (Bookmark mark : marks) {
                result.add(toData(mark));
            }
        }
        return result;
    }

    /** The book's bookmarks in one chapter: by index when it is known, else by name. */
    public static List<BookMarkData> loadBookMarksOfChapter(String bookName, String bookId, String url,
                                                            int chapterIndex, String chapterName) {
        List<BookMarkData> result = new ArrayList<>();
        for (BookMarkData mark : loadBookMarksOfBook(bookName, bookId)) {
            boolean same = chapterIndex >= 0 ? mark.getChapterIndex() == chapterIndex
                    : TextUtils.equals(mark.getChapterName(), chapterName);
            if (same) {
                result.add(mark);
            }
        }
        return result;
    }

    public static BookMarkData toData(Bookmark mark) {
        if (mark instanceof BookMarkData) {
            return (BookMarkData) mark;
        }
        BookMarkData data = new BookMarkData();
        data.id = mark.id;
        data.bookName = mark.bookName;
        data.ChapterName = mark.ChapterName;
        data.chapterIndex = mark.chapterIndex;
        data.bookID = mark.bookID;
        data.type = mark.type;
        data.offset = mark.offset;
        data.chapterURL = mark.chapterURL;
        data.readNum = mark.readNum;
        data.percentum = mark.percentum;
        data.time = mark.time;
        data.summary = mark.summary;
        data.newUpdate = mark.newUpdate;
        data.deleteFlag = mark.deleteFlag;
        data.lastReadTime = mark.lastReadTime;
        data.markExcursion = mark.markExcursion;
        data.sectOffset = mark.sectOffset;
        return data;
    }
}
