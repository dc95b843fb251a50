/*
 * Static adapters that take a BookShelfItemDao and a BookShelfItem and forward to the dao's
 * queries, so callers pass one item instead of every column. The count method fixes the delete
 * flag, the replace methods key the call by the item's own bookId or absolutePath, and the update
 * methods unpack the item's fields into long positional parameter lists. Nothing is kept between
 * calls, and each method returns the dao's int unchanged.
 */
package app.bookshelf.db;

import com.tormelin.bookshelf.BookShelfItem;

/**
 * Implementations of the unannotated {@link BookShelfItemDao} methods, built on its queries.
 */
public final class BookShelfDaoHelper {

    /**
     * Passes 0 as deleteFlag, so only rows whose del_flag is exactly 0 are counted; a row with
     * del_flag 1 and the same class and file name is left out.
     */
    public static int countVisibleByClassAndFileName(BookShelfItemDao dao, String bookClass, String fileName) {
        return dao.countByClassAndFileName(bookClass, fileName, 0);
    }

    public static int saveItemByBookId(BookShelfItemDao dao, BookShelfItem item) {
        return dao.replaceByBookId(item, item.bookId);
    }

    public static int updateItemByOldBookId(BookShelfItemDao dao, BookShelfItem item, String oldBookId) {
        // Arguments are positional and must follow the dao's parameter order; swapping two String
        // fields such as bookCover and bookClass would still compile but write each value into the
        // other's column. Because item.bookId is written into book_id, an item whose bookId
        // differs from oldBookId moves every matched row to the new id.
        return dao.updateByOldBookId(
                item.absolutePath,
                item.fileMd5,
                item.createTime,
                item.flag,
                item.bookId,
                item.bookCover,
                item.bookClass,
                item.fileType,
                item.readTime,
                item.bookAuthor,
                item.imgUrl,
                item.introduction,
                item.fileName,
                item.readUrl,
                item.resType,
                item.updateTime,
                item.chapterNum,
                item.coverType,
                item.coverIndex,
                item.delFlag,
                item.customCover,
                item.supportDes,
                oldBookId
        );
    }

    public static int replaceItemByAbsolutePath(BookShelfItemDao dao, BookShelfItem item) {
        return dao.replaceByAbsolutePath(item, item.absolutePath);
    }

    public static int updateItemByOldAbsolutePath(BookShelfItemDao dao, BookShelfItem item, String oldAbsolutePath) {
        // The same order rule holds here; the row found by oldAbsolutePath takes
        // item.absolutePath, so a row at "/a.txt" given an item with "/b.txt" is moved to the new
        // path.
        return dao.updateByOldAbsolutePath(
                item.absolutePath,
                item.fileMd5,
                item.createTime,
                item.flag,
                item.bookId,
                item.bookCover,
                item.bookClass,
                item.fileType,
                item.readTime,
                item.bookAuthor,
                item.imgUrl,
                item.introduction,
                item.fileName,
                item.readUrl,
                item.resType,
                item.updateTime,
                item.chapterNum,
                item.coverType,
                item.coverIndex,
                item.delFlag,
                item.customCover,
                item.supportDes,
                oldAbsolutePath
        );
    }
}
