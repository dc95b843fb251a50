package shelfstore;

import com.tormelin.bookshelf.BookShelfItem;

import app.bookshelf.db.BookShelfDaoHelper;
import app.db.support.BackgroundExecutor;

/**
 * Adds books to the shelf database (one row per book id).
 */
public final class ShelfManager {
    private static final ShelfManager INSTANCE = new ShelfManager();

    private ShelfManager() {
    }

    public static ShelfManager getInstance() {
        return INSTANCE;
    }

    public int addItem(BookShelfItem item) {
        if (item == null) {
            return 0;
        }
        // The row of that book id is replaced; a book not yet on the shelf gets a new row.
        int replaced = BookShelfDaoHelper.saveItemByBookId(BackgroundExecutor.getBookShelfItemDao(), item);
        if (replaced > 0) {
            return replaced;
        }
        return BackgroundExecutor.getBookShelfItemDao().insertItems(item).length;
    }
}
