package app.bookshelf.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.room.Room;

import app.bookshelf.convert.RoomTypeConverters;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.base.UserDataBase;
import com.tormelin.db.entity.ItemFlag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookShelfDaoTest {

    private UserDataBase database;
    private BookShelfItemDao dao;

    @Before
    public void openDatabase() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserDataBase.class)
                .addTypeConverter(new RoomTypeConverters()) // a provided converter: the builder must hand it in
                .allowMainThreadQueries().build();
        dao = database.getBookShelfDao();
    }

    @After
    public void closeDatabase() {
        database.close();
    }

    private static BookShelfItem item(String path, String bookClass, String fileName) {
        BookShelfItem item = new BookShelfItem(path);
        item.bookId = "b1";
        item.bookClass = bookClass;
        item.fileName = fileName;
        return item;
    }

    @Test
    public void shelfItemIsInsertedFoundUpdatedAndDeleted() {
        BookShelfItem item = item("/books/a.txt", "shelf", "a.txt");
        item.flag = ItemFlag.NEW;
        long id = dao.insertItems(item)[0];

        BookShelfItem found = dao.getByAbsolutePath("/books/a.txt");
        assertEquals(id, found._id);
        assertEquals(ItemFlag.NEW, found.flag);

        found.bookClass = "read";
        assertEquals(1, dao.updateItems(found));
        assertEquals("read", dao.getByAbsolutePath("/books/a.txt").bookClass);

        assertEquals(1, dao.deleteById(id));
        assertNull(dao.getByAbsolutePath("/books/a.txt"));
    }

    @Test
    public void visibleCountLeavesOutSoftDeletedItems() {
        BookShelfItem kept = item("/books/a.txt", "shelf", "a.txt");
        BookShelfItem removed = item("/books/b.txt", "shelf", "a.txt");
        dao.insertItems(kept, removed);
        dao.updateDelFlagByAbsolutePath(1, "/books/b.txt");

        assertEquals(1, dao.countVisibleByBookClassAndFileName("shelf", "a.txt"));
    }
}
