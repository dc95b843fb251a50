package app.bookread.draw;

import android.app.Activity;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterItem;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Opens the readers of chapter files for the page layout, and closes each one when the last
 * user gives it back. A reader acquired twice for one chapter file is opened once.
 */
public class LoaderManager {
    private final Map<String, BookChapterItem> open = new java.util.HashMap<>();
    private final Map<BookChapterItem, Integer> users = new IdentityHashMap<>();

    public LoaderManager(Activity activity) {
    }

    public synchronized BookChapterItem getReader(BookChapterInfo chapter) throws IOException {
        String key = chapter.filePath + '#' + chapter.chapterIndex;
        BookChapterItem reader = open.get(key);
        if (reader == null) {
            reader = new BookChapterItem(chapter, chapter.filePath, chapter.chapterIndex);
            reader.load();
            if (chapter.hasPayOrHintInfo()) {
                // a chapter still to buy ends in its pay panel
                reader.getExtra().addPayItem();
            }
            // the server's chapter end (30010, configAuthorWord): the author's word and the foot links, the shop,
            // the end push and the charge offer
            reader.getExtra().setAuthorAndTags(chapter.authorInfo, chapter.adItems);
            reader.getExtra().setShopItem(chapter.shopGoodsInfo);
            reader.getExtra().updateChapterEnd(chapter.getShopGoodsResponse());
            reader.getExtra().buildPageItems();
            open.put(key, reader);
        }
        Integer count = users.get(reader);
        users.put(reader, count == null ? 1 : count + 1);
        return reader;
    }

    public BookChapterItem acquire(BookChapterInfo chapter) throws IOException {
        return getReader(chapter);
    }

    public synchronized void recycleReader(BookChapterItem reader) {
        if (reader == null) {
            return;
        }
        Integer count = users.get(reader);
        if (count != null && count > 1) {
            users.put(reader, count - 1);
            return;
        }
        users.remove(reader);
        open.values().remove(reader);
        closeQuietly(reader);
    }

    public void release(BookChapterItem reader) {
        recycleReader(reader);
    }

    /** Closes every open reader. */
    public synchronized void clear() {
        for (BookChapterItem reader : open.values()) {
            closeQuietly(reader);
        }
        open.clear();
        users.clear();
    }

    public void stopAll() {
        clear();
    }

    private static void closeQuietly(BookChapterItem reader) {
        try {
            reader.close();
        } catch (IOException ignored) {
        }
    }
}
