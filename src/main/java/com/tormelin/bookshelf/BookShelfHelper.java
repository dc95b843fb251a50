/*
 * Keeps the bookshelf's database rows in step with book files and shelf groups, and tells the
 * shelf screens when those rows change. Items are built from file paths by buildItem, which reuses
 * an existing row when there is one, and are then saved through the shared static bookShelfDao,
 * often on BackgroundExecutor. After saving, the code calls notifyRefresh, and dataObserver
 * delivers the change on the main thread. Moving a folder is recursive: moveItem rewrites the
 * folder's own row, and moveClassItems then carries its sub-folders, cover path and book class
 * along. Covers are picked from several sources in a fixed order, and the display filter is built
 * lazily and cached in bookShelfFileFilter.
 */
package com.tormelin.bookshelf;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import app.bookdb.BookShelfDao;
import app.mvp.PresenterView;
import app.bookdb.DatabaseHolder;
import app.db.support.BackgroundExecutor;
import app.device.DeviceUtils2;
import app.chapter2.EpubBook;
import app.chapter2.EpubMetadata;
import app.chapter2.EpubParser;
import storage.PathUtils;
import app.bookshelf.db.BookShelfItemDao;
import app.text2.StringUtils;

import com.tormelin.AccountHelper;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.ResTypeParser;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Callable;

public class BookShelfHelper {
    /**
     * Most methods share this DAO. It is also the lock object for addPathsAsync and for the
     * background work in refreshFileAsync. countItems and hasItems read a different DAO, taken
     * from BackgroundExecutor.
     */
    public static BookShelfDao bookShelfDao = DatabaseHolder.getDownloadDao();

    // 排除的文件夹
    public static FileFilter bookFolderFilter = new FileFilter() {
        // Read once, when the class is initialised, so ApplicationInit.appContext must already be
        // set before BookShelfHelper is first used.
        public String[] excludeFolders = ApplicationInit.appContext.getResources().getStringArray(
                R.array.bookShelfFilter);

        @Override
        public boolean accept(File file) {
            // Only existing directories can pass; null, missing paths and plain files are rejected
            // before the exclusion check.
            boolean ok = (file != null) && file.exists() && file.isDirectory();
            if (ok) {
                for (String path : excludeFolders) {
                    // Each entry is resolved and then compared as a prefix of the absolute path,
                    // so a folder inside an excluded folder is rejected as well.
                    path = PathUtils.resolvePath(path);
                    if (file.getAbsolutePath().startsWith(path)) {
                        return false;
                    }
                }
            }
            return ok;
        }
    };


    public static FileFilter listFileFilter = new FileFilter() {
        // Read once, when the class is initialised, and used as file-name suffixes.
        public String[] listFileTypes = ApplicationInit.appContext.getResources().getStringArray(
                R.array.list_file);

        @Override
        public boolean accept(File file) {
            boolean result = false;
            for (String type : listFileTypes) {
                // The name is lowercased but the entries are not, so only lowercase entries can
                // match.
                if (file.getName().toLowerCase().endsWith(type)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    };

    /**
     * The one observable that every notify method in this class goes through.
     */
    public static BookShelfObservable dataObserver = new BookShelfObservable(0);

    public static class BookShelfObservable extends Observable {
        public BookShelfObservable() {
        }

        public BookShelfObservable(int unused) {
        }

        public void refresh() {
            notifyChange(Boolean.FALSE);
        }

        public void notifyChange(Object data) {
            // java.util.Observable delivers nothing unless its changed flag is set, and it clears
            // the flag after notifying, so every notification must set it again.
            setChanged();
            notifyObservers(data);
        }
    }

    public static void notifyRefresh() {
        // Sends Boolean.FALSE as the payload, like refresh(), but passes through the switch to the
        // main thread.
        notifyChange(Boolean.FALSE);
    }

    /** After a book's shelf row changed in the database: the shelf screens reload. */
    public static void notifyDataChanged() {
        notifyRefresh();
    }

    // 通知观察者，非主线程时切换到主线程
    public static void notifyChange(final Object data) {
        // Observers always run on the main thread. Off the main thread the call is posted to
        // mainHandler and returns before any observer has run.
        if (DeviceUtils2.isMainThread()) {
            dataObserver.notifyChange(data);
        } else {
            ApplicationInit.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dataObserver.notifyChange(data);
                }
            });
        }
    }

    public static void clearListeners() {
    }

    public static boolean isDefaultClass(String filePath) {
        // Compares without regard to case, so any mix of upper and lower case in DEFAULT_CLASS
        // counts as the default class.
        return AccountHelper.DEFAULT_CLASS.equalsIgnoreCase(filePath);
    }

    public static BookShelfItem buildItem(String path, final ItemFlag flag) {
        File file = new File(path);
        if (!file.exists()) {
            // A path that is missing on disk gets one attempt at a corrected location; the item
            // itself keeps the path the caller passed.
            String fixedPath = PathUtils.findRealPath(path);
            if (fixedPath != null) {
                file = new File(fixedPath);
            }
        }

        // The lookup uses the caller's path, not the corrected one.
        BookShelfItem downloadItem = bookShelfDao.getBookByKey(path);
        if (downloadItem != null) {
            // A row in the recycle bin is deleted so that a fresh item is built from the file
            // instead of the old row being returned.
            if (downloadItem.delFlag == 1) { //如果在回收站中
                bookShelfDao.deleteBook(downloadItem.absolutePath);
            } else {
                downloadItem.flag = flag;
                return downloadItem;
            }
        }

        // When no row matched and the file still cannot be found, null is returned.
        if (file.exists()) {
            downloadItem = new BookShelfItem(path);
            downloadItem.bookCover = BookShelfDirs.getBookCoverPath(path);
            downloadItem.bookClass = getBookClassOf(file);
            downloadItem.createTime = System.currentTimeMillis();
            // The suffix check is case-sensitive. If EpubParser returns null, the item keeps only
            // its path, cover, class and createTime, with no flag, fileType or fileName.
            if (file.getName().endsWith(".epub")) {//如果文件是.epub文件
                EpubBook epubBook = EpubParser.parse(file.getAbsolutePath());
                if (epubBook != null) {
                    EpubMetadata epubMetadata = epubBook.getGroup();
                    downloadItem.bookId = epubMetadata.getKey();
                    downloadItem.bookAuthor = epubMetadata.getName();
                    downloadItem.flag = flag;
                    downloadItem.fileType = 0;
                    downloadItem.fileName = BookShelfDirs.getDisplayName(file.getName());
                }
            } else if (file.isFile()) {
                downloadItem.flag = flag;
                downloadItem.fileType = 0;
                downloadItem.fileName = BookShelfDirs.getDisplayName(file.getName());
            } else if (file.isDirectory()) {
                downloadItem.flag = flag;
                // fileType is 1 for directories and 0 for files, epub included.
                downloadItem.fileType = 1;
                downloadItem.fileName = BookShelfDirs.getDisplayName(file.getName());
            }
        }
        return downloadItem;
    }

    public static String getBookClassOf(File file) {
        String bookClass;
        File parent = file.getParentFile();
        // The file must have a parent, or getParentFile returns null here.
        String parentPath = parent.getAbsolutePath();
        String root = PathUtils.getRootPath();
        // With root /sdcard/Books and DEFAULT_CLASS written as D, a file in /sdcard/Books/Novels
        // gets the class D/Novels. A file directly in the root, or outside it, gets D, and so does
        // a file in the root's temp folder.
        if (!parentPath.equalsIgnoreCase(root)
                && parentPath.startsWith(root + File.separator)) {
            // 根目录下的子目录映射为默认分类下的路径，temp 目录归入默认分类
            bookClass = parentPath.replace(root, AccountHelper.DEFAULT_CLASS);
            if (bookClass.equalsIgnoreCase(AccountHelper.DEFAULT_CLASS + File.separator + "temp"))
                bookClass = AccountHelper.DEFAULT_CLASS;
        } else {
            bookClass = AccountHelper.DEFAULT_CLASS;
        }

        return bookClass;
    }

    public static BookShelfItem createRootItem() {
        BookShelfItem item = new BookShelfItem();
        item.bookClass = AccountHelper.DEFAULT_CLASS;
        item.fileType = 0;
        return item;
    }

    public static String getFileName(String absolutePath) {
        if ((absolutePath == null) || absolutePath.isEmpty()) {
            return "";
        }

        String name = absolutePath;
        // Splits only on "/". For example, "D/Novels/a.txt" gives "a.txt", a path with no slash is
        // returned whole, and a path ending in "/" gives "".
        int index = name.lastIndexOf("/");
        if (index == -1) {
            return name;
        }

        return absolutePath.substring(index + 1);
    }

    public static String getParentPath(String absolutePath) {
        String name;
        // absolutePath must not be null. For example, "D/Novels/Sci" gives "D/Novels", and a path
        // without "/" falls back to DEFAULT_CLASS.
        int index = absolutePath.lastIndexOf("/");
        if (index != -1) {
            name = absolutePath.substring(0, index);
        } else {
            name = AccountHelper.DEFAULT_CLASS;
        }
        return name;
    }

    public static ArrayList<BookShelfItem> getItemsByClass(String parentClass) {
        return bookShelfDao.getBooksByPath(parentClass);
    }

    public static int countItems(String absolutePath) {
        BookShelfItemDao bookDao = BackgroundExecutor.getBookShelfItemDao();
        // The two spellings of the shelf name count as one class, so their active counts are added
        // together.
        if ("书架".equals(absolutePath) || "書架".equals(absolutePath)) {
            int count1 = bookDao.countActiveByBookClass("书架");
            int count2 = bookDao.countActiveByBookClass("書架");
            return count1 + count2;
        } else {
            return bookDao.countActiveByBookClass(absolutePath);
        }
    }

    public static boolean hasItems(String absolutePath) {
        BookShelfItemDao bookDao = BackgroundExecutor.getBookShelfItemDao();
        // Unlike countItems, this uses countByBookClassAny and does not merge the two shelf
        // spellings.
        return bookDao.countByBookClassAny(absolutePath) > 0 ? true : false;
    }

    public static ArrayList<BookShelfItem> getItemsOfClass(String bookPath, boolean sort) {
        ArrayList<BookShelfItem> docs;

        // Results for both spellings of the shelf name are merged, and a null query result simply
        // adds nothing.
        if ("书架".equals(bookPath) || "書架".equals(bookPath)) {
            ArrayList<BookShelfItem> docs1 = bookShelfDao.queryBooks("书架");
            ArrayList<BookShelfItem> docs2 = bookShelfDao.queryBooks("書架");
            docs = new ArrayList<>();
            if (docs1 != null) {
                docs.addAll(docs1);
            }
            if (docs2 != null) {
                docs.addAll(docs2);
            }
        } else {
            docs = bookShelfDao.queryBooks(bookPath);
        }

        // Never returns null; a missing result becomes an empty list.
        if (null == docs) {
            docs = new ArrayList<>();
        }

        if (sort && !TextUtils.isEmpty(bookPath)) {
            ArrayList<BookShelfItem> sorted = BookShelfDirs.sortBooks(docs, bookPath);
            return sorted;
        }

        return docs;
    }

    /**
     * @param needSort 是否需要对书籍到文件夹内排序
     */
    public static ArrayList<BookShelfItem> sortItems(ArrayList<BookShelfItem> items, String className, boolean needSort) {
        // The DAO's appendBooks runs first. After that a null list becomes empty, and the list is
        // returned unsorted when needSort is false or className is empty.
        bookShelfDao.appendBooks(items, className);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!needSort || TextUtils.isEmpty(className)) {
            return items;
        }
        return BookShelfDirs.sortBooks(items, className);
    }

    public static ArrayList<BookShelfItem> getSubItems(BookShelfItem item) {
        // A file has no contents, so null comes back. A folder lists its sub class, sorted.
        if (item.isFile()) return null;
        return getItemsOfClass(item.getSubBookClass(), true);
    }

    public static ArrayList<BookShelfItem> getRecentItems(String itemType) {
        return bookShelfDao.getBooksOfType(itemType);
    }

    public static boolean isItemAvailable(BookShelfItem shelfItem) {
        // The order of checks matters: classes are shown first, then directories and files that
        // exist on disk. After that, six resType codes keep an item shown even when its file is
        // missing.
        if (shelfItem.isClass()) return true; //目录一直显示
        if (shelfItem.isDirectory() || shelfItem.fileExists()) {
            return true;
        }

        final int cloudfileCode = ResTypeParser.CODE_147147;
        if (shelfItem.resType == cloudfileCode) {
            return true;
        }
        final int soureCode = ResTypeParser.CODE_147148;
        if (shelfItem.resType == soureCode) {
            return true;
        }
        if (shelfItem.resType == 147149) {
            return true;
        }

        if (shelfItem.resType == 250250) {
            return true;
        }

        if (shelfItem.resType == 250251) {
            return true;
        }

        if (shelfItem.resType == 250252) {
            return true;
        }

        return false;
    }

    public static long getFileModifiedTime(HashMap<String, Long> lastModifiedMap, File file) {
        // Returns 0 for a null file, otherwise the file's own timestamp read from disk.
        if (file == null) return 0;
        return file.lastModified();
    }

    public static synchronized void addItemsAsync(final ArrayList<BookShelfItem> items) {
        // A null or empty list schedules nothing and sends no notification. Otherwise every item
        // is saved, and then one refresh is sent.
        if (items != null && !items.isEmpty()) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (BookShelfItem item : items) {
                        bookShelfDao.saveBookShelfItem(item);
                    }
                    notifyRefresh();
                }
            });
        }
    }

    /**
     * The caller is blocked until the background task finishes. Every item goes through
     * addBookIfNew without stopping early, so all new items are added, and the result is true when
     * at least one was new.
     */
    public static boolean containsAnyItem(final ArrayList<BookShelfItem> items) {
        Boolean b = null;
        if (items != null && !items.isEmpty()) {
            b = BackgroundExecutor.submitAndWait(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    boolean result = false;
                    for (BookShelfItem item : items) {
                        boolean saveResult = bookShelfDao.addBookIfNew(item);
                        if (saveResult) {
                            result = true;
                        }
                    }
                    return result;
                }
            });
        }
        // A null result from submitAndWait counts as false.
        return b == null ? false : b.booleanValue();
    }

    public static void addBookNew(String path) {
        addBook(path, true);
    }

    public static void addBook(String path, boolean isNew) {
        // Nothing happens if the DAO already has the path. buildItem also returns null for a
        // missing file, and then nothing is saved.
        if (bookShelfDao.isBookAbsent(path)) {
            long createTime = System.currentTimeMillis();
            BookShelfItem item = buildItem(path, isNew?ItemFlag.NEW:ItemFlag.NONE);
            if (item != null)
                bookShelfDao.saveBookShelfItem(item);
        }
    }

    public static void moveItemToClass(String absolutePath, String bookClass) {
        addItemToClass(absolutePath, bookClass, ItemFlag.NONE);
    }

    public static boolean isDeletable(BookShelfItem item) {
        return false;
    }

    public static BookShelfItem findItem(String bookInfoId, boolean readFlag) {
        return bookShelfDao.getBookByFile(bookInfoId, readFlag);
    }

    public static void addItemByPath(String absPath) {
        if (!TextUtils.isEmpty(absPath)) {
            BookShelfItem item = buildItem(absPath, ItemFlag.NONE);
            bookShelfDao.saveBookShelfItem(item);
        }
    }

    public static void addItemToClass(String filePath, String bookClass, ItemFlag flag) {
        // An empty class is ignored, and the row is left as it was.
        if (TextUtils.isEmpty(bookClass)) return;
        bookShelfDao.setItemFlag(filePath, bookClass, flag);
    }

    public static BookShelfItem getItemByPath(String filePath) {
        return bookShelfDao.getBookForPath(filePath);
    }

    public static BookShelfItem getItemByBookId(String bookId) {
        return bookShelfDao.findBookByPath(bookId);
    }

    public static void addPathsAsync(final ArrayList<String> filePaths) {
        // The lock covers only the check and the scheduling; the saves happen later on the
        // background thread, outside it.
        synchronized (bookShelfDao) {
            if (filePaths == null || filePaths.isEmpty()) {
                return;
            }

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (String filePath : filePaths) {
                        if (filePath != null) {
                            BookShelfItem item = buildItem(filePath, ItemFlag.NEW);
                            if (item != null) {
                                // Every path lands in DEFAULT_CLASS, whatever folder it sits in,
                                // and saveBookIfAbsent leaves existing rows alone.
                                item.bookClass = AccountHelper.DEFAULT_CLASS;
                                bookShelfDao.saveBookIfAbsent(item);
                            }
                        }
                    }
                    notifyRefresh();
                }
            });
        }
    }

    public static void removeOrHide(final String absPath, final boolean delete) {
        if (TextUtils.isEmpty(absPath)) return;
        // With delete true the row is removed; otherwise only markBookFlag is applied to it.
        if (delete) {
            bookShelfDao.deleteBook(absPath);
        } else {
            bookShelfDao.markBookFlag(absPath);
        }
    }

    /**
     * Returns true only when the refresh was queued, which needs the path to exist and checkStatus
     * to be set. The work runs later on the NetExecutors executor.
     */
    public static boolean refreshFileAsync(final BookShelfItem shelfItem, boolean checkStatus) {
        boolean refreshing = false;
        if (!TextUtils.isEmpty(shelfItem.absolutePath)) {
            final File file = new File(shelfItem.absolutePath);
            if (file.exists() && checkStatus) {
                System.currentTimeMillis();
                NetExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (bookShelfDao) {
                            // The item is flagged NEW when the cached display filter classifies
                            // the file as NeedDisplay. Files are rebuilt through buildItem, which
                            // reuses an existing row; a folder item is saved as given.
                            shelfItem.flag = getBookFileFilter().accept(file) ? ItemFlag.NEW : ItemFlag.NONE;
                            if (shelfItem.isFile()) {
                                bookShelfDao.saveBookShelfItem(buildItem(shelfItem.absolutePath, shelfItem.flag));
                            } else {
                                bookShelfDao.saveBookShelfItem(shelfItem);
                            }
                        }
                    }
                });
                refreshing = true;
            }
        }
        return refreshing;
    }

    public static synchronized boolean loadCover(final ImageView imageView, BookShelfItem item) {
        GradientDrawable default_book_cover = ImageOptions.defaultGradient();
        // The fallback gradient takes the corner radius of a RoundedImageView, so the placeholder
        // has the same shape as the loaded cover.
        if (default_book_cover != null && imageView instanceof RoundedImageView) {
            default_book_cover.setCornerRadius(((RoundedImageView) imageView).getCornerRadius());
        }

        // Any display task already pending on this ImageView is cancelled before a new cover is
        // chosen.
        DrawablePulloverFactory.createDrawablePullover().cancelDisplayTask(imageView);

        if (item == null) {
            imageView.setImageDrawable(default_book_cover);
            return true;
        }

        if (BookCoverCache.getInstance().isBuiltinCover(item)) {
            imageView.setImageResource(R.drawable.shelf_default_cover);
            return true;
        }

        // Sources are tried in order: the built-in cover, the custom cover, imgUrl, then
        // bookCover. The result is false only when no source exists and the gradient is shown.
        if (item.coverType == 2 && item.coverIndex == 6 && !StringUtils.isEmpty(item.customCover)) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.customCover, default_book_cover, imageView);
            return true;
        }

        if (!StringUtils.isEmpty(item.imgUrl)) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.imgUrl, default_book_cover, imageView);
        } else if (!StringUtils.isEmpty(item.bookCover)) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.bookCover, default_book_cover, imageView);
        } else {
            imageView.setImageDrawable(default_book_cover);
            return false;
        }
        return true;
    }


    @DrawableRes
    public static int getDefaultCoverRes() {
        return R.drawable.shelf_default_cover;
    }

    /**
     * 交换2个项目的阅读时间
     */
    public static void swapReadTime(BookShelfItem item0, BookShelfItem item1) {
        // For example, if item0 reads 100 and item1 reads 200, item0 ends with 200 and item1 with
        // 100. Both rows are then written, keyed by bookId and path.
        long readTime = item1.readTime;
        item1.readTime = item0.readTime;
        item0.readTime = readTime;

        bookShelfDao.updateBookTimes(item0.readTime, item0.bookId, item0.absolutePath);
        bookShelfDao.updateBookTimes(item1.readTime, item1.bookId, item1.absolutePath);
    }

    public static void updateReadTime(long readTime, String bookId, String bookPath) {
        bookShelfDao.updateBookTimes(readTime, bookId, bookPath);
    }

    public static void resetState() {
    }


    public static void releaseAttachData(BookShelfItem shelfItem) {
        if (null == shelfItem) return;

        Object object = shelfItem.attachData;
        // Only AdAttachData is released; a null item or any other attachment is left alone.
        if (object instanceof AdAttachData) {
            ((AdAttachData) object).release();
        }
    }

    public static synchronized FileFilter getBookFileFilter() {
        // Built once, under the class lock, from three resource arrays. Setting the public field
        // bookShelfFileFilter to null makes the next call build the filter again.
        if (bookShelfFileFilter == null) {
            Resources resources = ApplicationInit.appContext.getResources();
            String[] bookShelfFilters = resources
                    .getStringArray(R.array.bookShelfFilter);
            String[] bookIncludeSubFolders = resources
                    .getStringArray(R.array.bookShelfIncludeFolder);
            String[] typeFilters = resources
                    .getStringArray(R.array.list_file);
            final BookShelfFileFilter filter = new BookShelfFileFilter(bookShelfFilters,
                    bookIncludeSubFolders, typeFilters);
            bookShelfFileFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Accepts only files that BookShelfFileFilter classifies as NeedDisplay.
                    return BookShelfFileFilter.BookShelfFilterTypes.NeedDisplay == filter.classify(file);
                }
            };
        }
        return bookShelfFileFilter;
    }

    public static FileFilter bookShelfFileFilter = null;

    public interface Callback {
        void onDone();
    }

    public interface PathCallback {
        void onPathChanged(String old, String newPath);
    }

    public static void checkItemExists(final BookShelfItem item) {

        if (item == null || TextUtils.isEmpty(item.absolutePath)) {
            return;
        }
        new File(item.absolutePath).exists();
    }

    /**
     * 以,分隔的书籍id字符串
     */
    public static String joinBookIds(List<String> ids) {
        // Each id is followed by a comma, including the last one. Ids a and b give "a,b,", and no
        // items give "".
        List<BookShelfItem> items = bookShelfDao.getBooksByIds(ids);

        StringBuilder buff = new StringBuilder();
        if (items != null) {
            for (BookShelfItem item : items) {
                buff.append(item.bookId).append(",");
            }
        }
        return buff.toString();
    }

    public static void moveClassItems(BookShelfItem fromClassItem, String sourceClass, String oldPath) {
        if (fromClassItem == null) {
            return;
        }
        // This is the folder's class after it moved, and it becomes the bookClass of every
        // sub-folder.
        String destinationClass = fromClassItem.getSubBookClass();
        List<BookShelfItem> itemList = getItemsOfClass(sourceClass, false);
        //递归类项目
        for (int i = 0; i < itemList.size(); i++) {
            BookShelfItem item = itemList.get(i);
            if (item.isClass()) {
                String oldBookClassPath = item.getSubBookClass();
                String oldAbsolutePath = item.absolutePath;
                // A class that is not a directory has its path rebuilt. For example, class G/A and
                // name B give "/G/A/B".
                item.bookClass = destinationClass;
                //目录结构修改有区别
                if (!item.isDirectory()) {
                    //默认目录
                    item.absolutePath = "/" + item.bookClass + "/" + item.fileName;
                }
                moveClassItems(item, oldBookClassPath, oldAbsolutePath);
            }
        }
        //修改Cover文件路径
        bookShelfDao.updateBookCover(oldPath, fromClassItem);
        //修改书籍类路径
        bookShelfDao.updateBookInfo(destinationClass, sourceClass);
    }

    public static void restoreBook(String path) {
        // With no row, the item is built as NEW and saved only if still absent. With a row,
        // delFlag is cleared. Exceptions are printed and swallowed, so the caller cannot see a
        // failure.
        BookShelfItem item = bookShelfDao.getBookByKey(path);
        try {
            if (item == null) {
                BookShelfItem newItem = buildItem(path, ItemFlag.NEW);
                if (newItem != null) {
                    bookShelfDao.saveBookIfAbsent(newItem);
                }
            } else {
                item.delFlag = 0;
                bookShelfDao.saveBookShelfItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Only the shelf's own books and folders are dragged; ad slots and the add-book entry (negative ids) stay put. */
    public static boolean canMove(BookShelfItem item) {
        // A null item cannot move. applyFlags uses this same check, so ad slots and negative-id
        // entries are never deleted there.
        return item != null && item._id >= 0 && !(item.attachData instanceof AdAttachData);
    }

    /** Puts the item into the group; a folder takes its books and sub-folders along. */
    public static void moveItem(BookShelfItem item, String groupPath, BookShelfDao dao) {
        if (item == null || TextUtils.isEmpty(groupPath)) return;
        // The old sub-class and path are captured before bookClass is overwritten, because
        // moveClassItems needs them to find the folder's contents and cover. Its own row goes
        // through the dao passed in; its contents go through the static bookShelfDao.
        String oldClass = item.getSubBookClass();
        String oldPath = item.absolutePath;
        item.bookClass = groupPath;
        dao.updateBookId(item, groupPath);
        if (item.isClass()) {
            moveClassItems(item, oldClass, oldPath);
        }
    }

    public static void moveListItem(List<BookShelfItem> items, int index, String groupPath, BookShelfDao dao) {
        // index must be within items, or get throws.
        moveItem(items.get(index), groupPath, dao);
    }

    /** Drops the item's shelf row (or only marks it deleted), and with deleteFile its file too. */
    public static void deleteRecord(BookShelfItem item, boolean removeRow, boolean deleteFile) {
        removeOrHide(item.absolutePath, removeRow);
        // Only file items lose their file; a folder's directory stays on disk. If File.delete
        // fails, the row is still gone.
        if (deleteFile && item.isFile()) {
            new File(item.absolutePath).delete();
        }
    }

    /** Recomposes the cover of the folder that holds the given class, after its books changed. */
    public static void refreshGroup(String bookClass) {
        if (TextUtils.isEmpty(bookClass) || isDefaultClass(bookClass)) return;
        // For example, class D/Novels looks up the row named Novels in class D. Empty and default
        // classes return early.
        BookShelfItem folder = bookShelfDao.findBookByBookClass(getParentPath(bookClass), getFileName(bookClass));
        if (folder != null) {
            BookCoverCache.getInstance().composeFolderCover(folder);
        }
    }

    /**
     * Deletes the chosen items from the shelf (the delete dialog's confirm): their rows go, and
     * with deleteFile their book files too; the folders that held them get their covers again.
     */
    public static void applyFlags(List<BookShelfItem> items, boolean deleteFile, Callback done) {
        if (items != null) {
            for (BookShelfItem item : items) {
                if (canMove(item)) {
                    deleteRecord(item, true, deleteFile);
                    // Runs for each deleted item, so several items from the same folder recompose
                    // its cover several times.
                    refreshGroup(item.bookClass);
                }
            }
        }
        // The callback runs on the calling thread after the loop, even when items is null.
        if (done != null) done.onDone();
    }

    /** Adds each book file under dir that the filter shows and the shelf lacks; true when one was added. */
    public static boolean scanDirectory(File dir, BookShelfFileFilter filter) {
        // A null dir or an unreadable listing gives false.
        File[] files = dir == null ? null : dir.listFiles();
        boolean added = false;
        if (files == null) return false;
        for (File file : files) {
            BookShelfFileFilter.BookShelfFilterTypes type = filter.classify(file);
            // NoNeed entries are skipped entirely, directories included, so their subtrees are
            // never scanned.
            if (type == BookShelfFileFilter.BookShelfFilterTypes.NoNeed) continue;
            if (file.isDirectory()) {
                // Directories other than NoNeed are always searched; only files classified
                // NeedDisplay are added. Nothing here calls notifyRefresh.
                added |= scanDirectory(file, filter);
            } else if (type == BookShelfFileFilter.BookShelfFilterTypes.NeedDisplay
                    && bookShelfDao.isBookAbsent(file.getAbsolutePath())) {
                addBook(file.getAbsolutePath(), true);
                added = true;
            }
        }
        return added;
    }

    public static void clearNewFlag(String absolutePath) {
        BookShelfItem item = bookShelfDao.getBookByKey(absolutePath);
        // Only a row that is currently NEW is changed, and it is written with
        // updateBookShelfItemState.
        if (item != null && item.flag == ItemFlag.NEW) {
            item.flag = ItemFlag.NONE;
            bookShelfDao.updateBookShelfItemState(item);
        }
    }

    /** The shelf screen shows its empty state when the group on display has no books. */
    public static void refreshEmptyView(PresenterView view) {
        // Views other than BookShelfActivity are ignored.
        if (view instanceof BookShelfActivity) {
            ((BookShelfActivity) view).showEmptyState();
        }
    }
}
