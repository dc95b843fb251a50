/*
 * Wraps the bookshelf item DAO, fetched anew from BackgroundExecutor.bookShelfItemDao() on every
 * call, with lookups, existence checks and updates keyed by absolute path, bookId, bookClass or
 * row id. Most methods that write a whole item first pass it through resolveReadUrl, then try an
 * update, upsert or replace, and only when the DAO reports zero or fewer affected rows stamp
 * readTime and insert a new row. The class holds no fields, so synchronized methods lock only the
 * instance they are called on; nested calls such as touchReadTime into deleteBook and
 * saveBookShelfItem re-enter the same monitor. Only deleteBooks hands work to a background thread.
 */
package app.bookdb;

import android.text.TextUtils;

import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.zone.ndaction.ActionHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import analytics.CrashReporter;
import app.bookshelf.db.BookShelfItemDao;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;

// 书架数据库
public class BookShelfDao {
    /**
     * No fields are initialised, so every instance behaves the same and shares a lock only with
     * callers using that same instance.
     */
    public BookShelfDao() {
    }

    /**
     * Returns the first row the DAO yields for the path, or null when the query gives null or an
     * empty list.
     */
    public synchronized BookShelfItem findBookByPath(String absoluteFileName) {
        List<BookShelfItem> list = BackgroundExecutor.bookShelfItemDao().queryByAbsolutePath(absoluteFileName, 147149);

        return list == null || list.size() == 0 ? null : list.get(0);
    }

    // 保存读后文件
    public synchronized void saveBookShelfItem(BookShelfItem bookShelfItem) {
        // A null item is ignored. Otherwise the item is checked by
        // BookShelfHelper.checkItemExists, its readUrl normalised, and upserted; readTime is
        // stamped only on the insert fallback, so an item that already has a row is written with
        // the readTime it carries.
        if (bookShelfItem != null) {
            BookShelfHelper.checkItemExists(bookShelfItem);
            resolveReadUrl(bookShelfItem);
            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            long ret = bschelperquery.upsertItem(bookShelfItem);
            if (ret <= 0) {
                stampReadTime(bookShelfItem);
                bschelperquery.insertItems(bookShelfItem);
            }
        }
    }
    /**
     * Replaces the row stored under oldAbsolutePath with the item, so its path can change; an
     * empty old path or a null item does nothing, and when nothing is replaced the item is
     * inserted fresh with readTime set to now.
     */
    public synchronized void updateBookShelfItem(String oldAbsolutePath, BookShelfItem bookShelfItem){
        if(!TextUtils.isEmpty(oldAbsolutePath)){
            if (bookShelfItem != null) {
                BookShelfHelper.checkItemExists(bookShelfItem);
                resolveReadUrl(bookShelfItem);
                BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
                long ret = bschelperquery.replaceByAbsolutePath(bookShelfItem, oldAbsolutePath);
                if (ret <= 0) {
                    stampReadTime(bookShelfItem);
                    bschelperquery.insertItems(bookShelfItem);
                }
            }
        }
    }

    // 更新/插入图书记录的状态信息
    public synchronized void setItemFlag(String absoluteFileName, String bookId, ItemFlag itemFlag) {
        // An empty path or bookId, a bookId of "0", or a null flag makes this a no-op. The flag is
        // first written to rows matched by bookId; only if none changed is a new item built from
        // the path and flag, and if BookShelfHelper.buildItem returns null nothing is stored.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(absoluteFileName) || itemFlag == null || "0".equals(bookId))
            return;
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        long ret = bschelperquery.updateFlagByBookId(itemFlag, bookId);
        if (ret <= 0) {
            BookShelfItem item = BookShelfHelper.buildItem(absoluteFileName, itemFlag);
            if (item == null) {
                return;
            }
            resolveReadUrl(item);
            stampReadTime(item);
            bschelperquery.insertItems(item);
        }
    }

    // 保存书架中状态变化的书籍
    public synchronized void updateBookShelfItemState(BookShelfItem bookShelfItem) {
        // Same update-then-insert pattern as saveBookShelfItem, but through replaceItem and
        // without BookShelfHelper.checkItemExists.
        if (bookShelfItem != null) {
            resolveReadUrl(bookShelfItem);
            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            long ret = bschelperquery.replaceItem(bookShelfItem);
            if (ret <= 0) {
                stampReadTime(bookShelfItem);
                bschelperquery.insertItems(bookShelfItem);
            }
        }
    }

    // 查询刚刚加入书架的书籍
    public synchronized boolean isBookRecorded(String bookId, String absoluteFileName) {
        // Answers by writing bookId onto the rows stored under the path, returning true only when
        // the DAO reports at least one changed row; empty arguments return false without touching
        // the table.
        if (TextUtils.isEmpty(absoluteFileName) || TextUtils.isEmpty(bookId))
            return false;
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        long ret = bschelperquery.updateBookIdByAbsolutePath(bookId, absoluteFileName);
        return ret > 0;
    }

    /**
     * Same as insertBookShelfItem with false; exceptions from it reach the caller.
     */
    public void addBookShelfItem(BookShelfItem bookShelfItem) throws Exception {
        insertBookShelfItem(bookShelfItem, false);
    }

    // 保存图书信息到书架
    public synchronized void insertBookShelfItem(BookShelfItem bookShelfItem, boolean isReplace) throws Exception {
        // Inserts with no existence check and no update attempt. The item is checked and its
        // readUrl normalised before the DAO null check, so those steps run even when nothing ends
        // up stored.
        BookShelfHelper.checkItemExists(bookShelfItem);
        resolveReadUrl(bookShelfItem);
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        // A missing DAO ends the call silently, before readTime is stamped.
        if (bschelperquery == null) return;
        stampReadTime(bookShelfItem);
        bschelperquery.insertItems(bookShelfItem);
    }

    // 更新书名对应的文件路径
    public synchronized void updateBookName(String strServerBook, String strBook) {
        // No argument is checked, so null or empty names reach the DAO as given.
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.updateAbsolutePath(strBook, strServerBook);
    }

    // 更新图书的路径
    public synchronized void updateBookPath(BookShelfItem bookShelfItem, String strBook) {
        // An empty new value does nothing. Rows are matched by the item's bookId when it has one,
        // otherwise by its absolutePath, and if both are empty nothing is written; bookShelfItem
        // must be non-null because its fields are read directly.
        if (StringUtils.isEmpty(strBook))
            return;

        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        if (!StringUtils.isEmpty(bookShelfItem.bookId))
            bschelperquery.updateBookCoverByBookId(strBook, bookShelfItem.bookId);
        else if (!TextUtils.isEmpty(bookShelfItem.absolutePath))
            bschelperquery.updateBookCoverByAbsolutePath(strBook, bookShelfItem.absolutePath);
    }

    /**
     * Here strBook is the path that selects rows and strServerBook is the value written, the
     * opposite roles from updateBookPath; both must be non-empty.
     */
    public synchronized void updateItemPath(String strBook, String strServerBook) {
        if (!TextUtils.isEmpty(strBook) && !TextUtils.isEmpty(strServerBook)) {
            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            bschelperquery.updateBookCoverByAbsolutePath(strServerBook, strBook);
        }
    }

    // 在线保存bookId,url和本地absoluteFileName之间的对应关系
    public synchronized void updateBookFields(String absoluteFileName, String bookId, String bookUrl) {
        // Links a local path to its online bookId and url in one DAO update; nothing is validated,
        // and no row is inserted when none has that path.
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.updateBookIdAndUrl(bookId, bookUrl, absoluteFileName);
    }

    // 更新用户看书的时间
    public synchronized void updateBookTimes(long readTime, String bookId, String absoluteFileName) {
        // Stores the caller-supplied readTime, unlike touchReadTime which takes the current clock;
        // rows are selected by both bookId and path.
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.updateReadTimeByBookIdAndPath(readTime, bookId, absoluteFileName);
    }

    /**
     * Replaces the row under absoluteFileName with the whole item after normalising its readUrl;
     * unlike updateBookShelfItem there is no insert fallback when nothing is replaced.
     */
    public synchronized void updateBookCover(String absoluteFileName, BookShelfItem bookShelfItem) {
        if (!TextUtils.isEmpty(absoluteFileName)) {
            resolveReadUrl(bookShelfItem);

            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            bschelperquery.replaceByAbsolutePath(bookShelfItem, absoluteFileName);
        }
    }

    // 更新图书的customCover
    public synchronized void updateCustomCover(BookShelfItem bookShelfItem) {
        // Only items with a non-empty customCover are written, through upsertItem with no insert
        // fallback; the item must be non-null since customCover is read first.
        if (TextUtils.isEmpty(bookShelfItem.customCover)) {
            return;
        }

        resolveReadUrl(bookShelfItem);
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.upsertItem(bookShelfItem);
    }

    // 图书标记为删除
    public void markBookFlag(String absoluteFileName) {
        // Passes the value 1 as the flag to setBookFlag.
        setBookFlag(absoluteFileName, 1);
    }

    // 设置图书的删除标记
    public synchronized void setBookFlag(String absoluteFileName, int flag) {
        // The flag is written as given to rows under the path, with no check on either argument.
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.updateDelFlagByAbsolutePath(flag, absoluteFileName);
    }

    public synchronized void updateSupportDes(String serverBook, String des) {
        // A null or empty description is stored as an empty string, so this never writes null;
        // serverBook is used as the bookId that selects rows.
        des = TextUtils.isEmpty(des) ? "" : des;
        BackgroundExecutor.bookShelfItemDao().updateSupportDesByBookId(des, serverBook);
    }

    // 保存图书的bookClass
    public synchronized void updateBookInfo(String bookClass, String absoluteFileName) {
        // Writes bookClass onto rows stored under the path; neither argument is checked.
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.updateBookClass(bookClass, absoluteFileName);
    }

    /**
     * Only the item's _id selects the row and bookClass is the value written; item must be
     * non-null.
     */
    public synchronized void updateBookId(BookShelfItem item, String bookClass) {
        BookShelfItemDao getBooksByUser = BackgroundExecutor.bookShelfItemDao();
        getBooksByUser.updateBookClassById(bookClass, item._id);
    }

    /**
     * Captures the time once and tries the bookId first, then the path. When nothing was updated
     * and this is a local book with a path, any old row is deleted and a freshly built item with
     * flag NONE and readTime now is saved; deleteBook and saveBookShelfItem re-enter this
     * instance's lock, which Java allows. Exceptions are caught and discarded.
     */
    public synchronized void touchReadTime(String absoluteFileName, String bookId, boolean isLocalBook) {
        if (TextUtils.isEmpty(absoluteFileName) && TextUtils.isEmpty(bookId))
            return;
        try {
            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            long time = System.currentTimeMillis();
            long ret = -1;
            if (!TextUtils.isEmpty(bookId))
                ret = bschelperquery.updateReadTimeByBookId(time, bookId);
            else if (!TextUtils.isEmpty(absoluteFileName))
                ret = bschelperquery.updateReadTimeByAbsolutePath(time, absoluteFileName);
            else
                ret = bschelperquery.updateAllReadTime(time);
            if (ret <= 0) {
                if (!TextUtils.isEmpty(absoluteFileName) && isLocalBook) {
                    deleteBook(absoluteFileName);
                    BookShelfItem item = BookShelfHelper.buildItem(absoluteFileName, ItemFlag.NONE);
                    item.readTime = System.currentTimeMillis();
                    saveBookShelfItem(item);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // 在后台批量删除图书
    public synchronized void deleteBooks(final ArrayList<String> paths) {
        // A null list is ignored. The lock covers only scheduling: the deletes run later on a
        // background thread outside it, one DAO call per path, so rows may still exist when this
        // returns and the list is read at that later time.
        if (paths == null)
            return;
        BackgroundExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                for (String path : paths) {
                    BackgroundExecutor.bookShelfItemDao().deleteByAbsolutePath(path);
                }
            }
        });
    }

    // 去掉readUrl中带有的TrackPosition参数
    public final void resolveReadUrl(BookShelfItem bookShelfItem) {
        // A null item is ignored. readUrl is rewritten with ActionRequest.toUrl() only when it
        // parses and carries a non-empty TrackPosition parameter; otherwise it stays as is. It is
        // not synchronized but changes only the given item, and the synchronized methods call it
        // while holding their lock.
        if (bookShelfItem == null) {
            return;
        }
        ActionHandler.ActionRequest actionRequest = ActionHandler.ActionRequest.parse(bookShelfItem.readUrl, null);
        if (actionRequest != null && !StringUtils.isEmpty(actionRequest.getParameter("TrackPosition"))) {
            bookShelfItem.readUrl = actionRequest.toUrl();
        }
    }

    /**
     * An empty path does nothing; touchReadTime calls this before saving a rebuilt item for the
     * same path.
     */
    public synchronized void deleteBook(String absoluteFileName) {
        if (TextUtils.isEmpty(absoluteFileName))
            return;

        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        bschelperquery.deleteByAbsolutePath(absoluteFileName);
    }

    /**
     * Returns null when the DAO is missing or the query throws, and otherwise a new ArrayList copy
     * of the rows with fileType 0, so callers must check for null.
     */
    public synchronized ArrayList<BookShelfItem> getAllBookShelfItems() {
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        if(bschelperquery == null) return null;
        try {
            return new ArrayList<BookShelfItem>(bschelperquery.getByFileType(0));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // 根据绝对路径获取图书
    public synchronized BookShelfItem getBookByKey(String absoluteFileName) {
        // An empty path returns null without a query; otherwise the DAO's result, which may itself
        // be null and which addBookIfNew reads as absent.
        BookShelfItem newBook = null;
        if (!TextUtils.isEmpty(absoluteFileName)) {
            BookShelfItemDao getBooksByBookclass = BackgroundExecutor.bookShelfItemDao();
            newBook = getBooksByBookclass.getByAbsolutePath(absoluteFileName);
            return newBook;
        }
        return newBook;

    }

    /** Whether the class already shows an item of that file name. */
    public synchronized boolean containsFile(String bookClass, String fileName) {
        // Any count of one or more gives true; neither argument is checked for emptiness.
        return BackgroundExecutor.bookShelfItemDao().countVisibleByBookClassAndFileName(bookClass, fileName) > 0;
    }

    // 根据书籍类型和文件名查询书籍
    public synchronized BookShelfItem findBookByBookClass(String bookclass, String strFileName) {
        // An empty bookClass returns null; otherwise the first match for class and file name,
        // passing 1 for the file type, or null when there is none.
        if (!TextUtils.isEmpty(bookclass)) {
            List<BookShelfItem> list = BackgroundExecutor.bookShelfItemDao().getByFileTypeClassAndName(bookclass, strFileName, 1);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }

        return null;
    }

    /**
     * Never returns null: a missing DAO or any exception leaves the list empty, and exceptions go
     * to CrashReporter under the "DataBase" tag instead of to the caller.
     */
    public synchronized ArrayList<BookShelfItem> getAllBooks() {
        ArrayList<BookShelfItem> allbooks = new ArrayList<BookShelfItem>();

        try {

            if (BackgroundExecutor.bookShelfItemDao() != null)
                allbooks.addAll(BackgroundExecutor.bookShelfItemDao().getAll());
        } catch (Exception e) {
            CrashReporter.report(e, 5, "DataBase");
        }

        return allbooks;
    }

    // 获得本地书籍绝对路径集合
    public synchronized HashSet<String> getAllBookPaths() {
        // A null query result yields an empty set. Rows with an empty path are skipped and
        // duplicate paths collapse into one entry, so the size can be smaller than the number of
        // active rows; an exception from getActive, or a missing DAO, propagates.
        List<BookShelfItem> list = BackgroundExecutor.bookShelfItemDao().getActive();
        HashSet<String> hashSet = null;
        if (list != null) {
            hashSet = new HashSet<String>(list.size());
            for (BookShelfItem item : list) {
                if (!StringUtils.isEmpty(item.absolutePath))
                    hashSet.add(item.absolutePath);
            }
        } else {
            hashSet = new HashSet<String>(1);
        }
        return hashSet;
    }

    // 用名称查询书籍
    public synchronized ArrayList<BookShelfItem> getBooksByName(String strBookName) {
        // An empty name returns null rather than an empty list. Otherwise the name is looked up
        // with getAllByBookId, and any exception is printed and yields an empty list.
        ArrayList<BookShelfItem> allbooks = null;
        if (!TextUtils.isEmpty(strBookName)) {
            allbooks = new ArrayList<BookShelfItem>();

            try {

                allbooks.addAll(BackgroundExecutor.bookShelfItemDao().getAllByBookId(strBookName));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return allbooks;
    }

    // 根据bookid集合查询图书
    public synchronized List<BookShelfItem> getBooksByIds(List<String> ids) {
        // A null or empty list yields no books.
        List<BookShelfItem> result = new ArrayList<BookShelfItem>();
        // Loads every row and filters in memory against a HashSet of the ids, so cost grows with
        // the whole table, not with the number of ids; results keep the DAO's order, duplicate ids
        // match once and null items are skipped. Example: ids ["a","a","b"] against rows a, c, b
        // return rows a and b in that order.
        if (ids == null || ids.isEmpty())
            return result;
        HashSet<String> idSet = new HashSet<String>(ids);
        for (BookShelfItem item : BackgroundExecutor.bookShelfItemDao().getAll()) {
            if (item != null && idSet.contains(item.bookId))
                result.add(item);
        }
        return result;
    }

    /**
     * Null when the DAO is missing; otherwise the getWithoutBookId result as the DAO returns it.
     */
    public synchronized List<BookShelfItem> getBookShelfList() {
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        if(bschelperquery == null)
            return null;

        return bschelperquery.getWithoutBookId();
    }

    /**
     * Returns null, not an empty list, for an empty bookClass; any other value goes to queryBooks,
     * which never returns null.
     */
    public synchronized ArrayList<BookShelfItem> getBooksByPath(String bookClass) {
        ArrayList<BookShelfItem> items = null;

        if (TextUtils.isEmpty(bookClass))
            return items;


        return queryBooks(bookClass);
    }

    // 按类别查询图书
    public synchronized ArrayList<BookShelfItem> queryBooks(String bookClass) {
        // Always returns a new list; if the query throws or returns null the error is printed and
        // the list stays empty.
        ArrayList<BookShelfItem> result = new ArrayList<BookShelfItem>();

        try {
            BookShelfItemDao getBooksByBookclass = BackgroundExecutor.bookShelfItemDao();
            List<BookShelfItem> list = getBooksByBookclass.getByBookClass(bookClass);
            result.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 按类别查询图书并追加到结果中
    public synchronized ArrayList<BookShelfItem> appendBooks(ArrayList<BookShelfItem> result, String bookClass) {

        // Adds to and returns the caller's own list rather than a copy; an empty bookClass returns
        // it unchanged. There is no try block, so a query failure, a null query result or a null
        // list propagates as an exception.
        if (!TextUtils.isEmpty(bookClass)) {
            BookShelfItemDao getBooksByBookclass = BackgroundExecutor.bookShelfItemDao();
            List<BookShelfItem> list = getBooksByBookclass.getByBookClass(bookClass);
            result.addAll(list);
        }

        return result;
    }

    // 根据类别获取图书
    public synchronized ArrayList<BookShelfItem> getBooksOfType(String strBookClass) {
        // No emptiness check on the class and no exception handling; the result is a new list of
        // the active rows for that class.
        ArrayList<BookShelfItem> results = new ArrayList<BookShelfItem>();
        BookShelfItemDao getBooksByBookclass = BackgroundExecutor.bookShelfItemDao();
        results.addAll(getBooksByBookclass.getActiveByBookClass(strBookClass));
        return results;
    }

    // 在线图书 创建本地阅读图书
    public synchronized BookShelfItem createBookItem(String absoluteFileName, String fileName, String bookClass) {
        // Any empty argument returns null. The new row takes createTime and readTime from the
        // clock, flag NONE and fixed type and cover values, and is inserted without looking for an
        // existing row; any exception returns null, so a non-null result means insertItems
        // returned normally.
        BookShelfItem newbook = null;
        if (TextUtils.isEmpty(absoluteFileName) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(bookClass))
            return newbook;
        try {
            newbook = new BookShelfItem(absoluteFileName);
            newbook.createTime = System.currentTimeMillis();
            newbook.flag = ItemFlag.NONE;
            newbook.fileType = 1;
            newbook.bookClass = bookClass;
            newbook.fileName = fileName;
            newbook.coverType = 0;
            newbook.coverIndex = -1;
            stampReadTime(newbook);
            BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
            bschelperquery.insertItems(newbook);

        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }

        return newbook;
    }

    /**
     * Unlike saveBookShelfItem it skips BookShelfHelper.checkItemExists and tolerates a missing
     * DAO; an existing row is updated through upsertItem rather than left alone, and only the
     * insert fallback stamps readTime.
     */
    public synchronized void saveBookIfAbsent(BookShelfItem bookShelfItem) {
        resolveReadUrl(bookShelfItem);
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        if (bschelperquery != null) {
            long ret = bschelperquery.upsertItem(bookShelfItem);
            if (ret <= 0) {
                stampReadTime(bookShelfItem);
                bschelperquery.insertItems(bookShelfItem);
            }
        }
    }

    // 添加本地文件
    public synchronized boolean addBookIfNew(BookShelfItem deskBook) {
        // Returns false for a null item, an item whose path already has a row, or any exception,
        // and true only after an insert. The lookup goes through getBookByKey, which re-enters
        // this lock and returns null for an empty path, so an item without a path is treated as
        // new.
        boolean result = true;
        try {
            if (deskBook != null) {
                resolveReadUrl(deskBook);
                BookShelfHelper.checkItemExists(deskBook);
                if (getBookByKey(deskBook.absolutePath) == null) {
                    stampReadTime(deskBook);
                    BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
                    bschelperquery.insertItems(deskBook);
                    result = true;
                } else {
                    result = false;
                }
            } else
                result = false;

        } catch (Exception ex) {
            ex.getMessage();
            result = false;
        }
        return result;
    }

    /**
     * Not synchronized, unlike the other methods. It also runs updateBookIdByAbsolutePath, which changes data.
     */
    public boolean existsBookPair(String bookId, String path) {
        // Unlike isBookRecorded, only bookId is checked, so an empty or null path reaches the DAO;
        // true when at least one row changed.
        if (TextUtils.isEmpty(bookId))
            return false;
        BookShelfItemDao bschelperquery = BackgroundExecutor.bookShelfItemDao();
        long ret = bschelperquery.updateBookIdByAbsolutePath(bookId, path);
        return ret > 0;
    }

    // 图书不存在
    public synchronized boolean isBookAbsent(String absoluteFileName) {
        // An empty path gives false, the same answer isBookPresent gives, so an empty path is
        // reported as neither absent nor present; otherwise true exactly when the count is zero.
        if (TextUtils.isEmpty(absoluteFileName))
            return false;
        else {
            if (BackgroundExecutor.bookShelfItemDao().countByAbsolutePath(absoluteFileName) == 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    // 图书存在
    public synchronized boolean isBookPresent(String absoluteFileName) {
        // False for an empty path; otherwise true when at least one row has that path, the same
        // answers isBookExisting gives.
        if (TextUtils.isEmpty(absoluteFileName))
            return false;
        else {
            if (BackgroundExecutor.bookShelfItemDao().countByAbsolutePath(absoluteFileName) > 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    // 判断该类别下是否有图书记录
    public synchronized boolean hasBookRecords(String strBookClass) {
        // An empty class gives false; otherwise true when countByBookClassAny reports at least one
        // row.
        boolean result = false;
        if (TextUtils.isEmpty(strBookClass))
            return result;
        if (BackgroundExecutor.bookShelfItemDao().countByBookClassAny(strBookClass) > 0)
            return true;
        return result;
    }

    // 判断此文件是否存在
    public synchronized boolean isBookExisting(String strFile) {
        // Gives the same result as isBookPresent for every input.
        boolean result = false;
        if (TextUtils.isEmpty(strFile))
            return result;
        if (BackgroundExecutor.bookShelfItemDao().countByAbsolutePath(strFile) > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Most write paths call this just before insertItems so new rows carry their insert time; it
     * takes no lock, and a null item throws NullPointerException.
     */
    public final void stampReadTime(BookShelfItem deskBook) {
        deskBook.readTime = System.currentTimeMillis();
    }

    /**
     * The file name is looked up with getAllByBookId and the first match returned, or null for a
     * null or empty list; getBookForPath gives the same results for the same name.
     */
    public synchronized BookShelfItem getBookByFile(String fileName, boolean blHasFile) {

        List<BookShelfItem> list = BackgroundExecutor.bookShelfItemDao().getAllByBookId(fileName);
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    // 根据文件名获取图书
    public synchronized BookShelfItem getBookForPath(String strFileName) {

        List<BookShelfItem> list = BackgroundExecutor.bookShelfItemDao().getAllByBookId(strFileName);
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    /**
     * Sets no state, so it behaves like the no-argument constructor.
     */
    public BookShelfDao(int i) {
    }
}
