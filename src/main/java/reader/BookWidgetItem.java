package reader;

import androidx.annotation.NonNull;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.desk.DesktopConstants;

import java.util.Locale;

import app.db.entity.HistoryRecord;

/**
 * One book in the home-screen widget, from a shelf item or a read record. The widget reads
 * getCoverUrl() as the click action (ndaction:lastread with the book id) and getDescription() as
 * the cover image address; two items with the same book id are equal.
 */
public class BookWidgetItem implements ItemInfo {
    private final String id;
    private final String name;
    private final String coverImage;

    public BookWidgetItem(BookShelfItem item) {
        this(item.bookId, item.fileName, item.imgUrl);
    }

    public BookWidgetItem(HistoryRecord record) {
        this(record.bookID, record.filePath, record.coverUrl);
    }

    private BookWidgetItem(String id, String fileName, String coverImage) {
        this.id = id == null ? "" : id;
        this.name = bookName(fileName);
        this.coverImage = coverImage == null ? "" : coverImage;
    }

    /** "/books/Tale.txt" gives "Tale". */
    private static String bookName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @NonNull
    @Override
    public String getCoverUrl() {
        return String.format(Locale.ROOT, DesktopConstants.ACTION_LAST_READ_FORMAT, id);
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String getDescription() {
        return coverImage;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookWidgetItem && id.equals(((BookWidgetItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
