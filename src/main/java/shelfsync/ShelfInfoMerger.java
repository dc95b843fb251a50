package shelfsync;

import android.text.TextUtils;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.data.BookShelfDto;

/**
 * Merges the server's shelf info of a book into its shelf item: cover, author, introduction,
 * chapter count, last read chapter and corner mark.
 */
public final class ShelfInfoMerger {
    private ShelfInfoMerger() {
    }

    /**
     * flags[0]: a stored field differs (the item needs saving); flags[1]: a field the shelf shows
     * differs (the shelf needs refreshing).
     */
    public static void checkChanges(BookShelfItem item, BookShelfDto info, boolean[] flags) {
        if (item == null || info == null || flags == null || flags.length < 2) {
            return;
        }
        boolean shown = differs(item.bookCover, info.cover)
                || differs(item.bookAuthor, info.author)
                || item.chapterNum != (int) info.totalChapterNum
                || (info.cornerMark != null && differs(item.cornerMarkText, info.cornerMark.text));
        boolean stored = shown
                || differs(item.introduction, info.introduce)
                || item.lastReadChapterIndex != info.lastReadChapterIndex
                || differs(item.lastReadChapterName, info.lastReadChapterName);
        flags[0] = stored;
        flags[1] = shown;
    }

    public static void apply(BookShelfItem item, BookShelfDto info) {
        if (item == null || info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.bookName) && TextUtils.isEmpty(item.fileName)) {
            item.fileName = info.bookName;
        }
        item.bookCover = nonNull(info.cover);
        item.imgUrl = nonNull(info.cover);
        item.bookAuthor = nonNull(info.author);
        item.introduction = nonNull(info.introduce);
        item.chapterNum = (int) info.totalChapterNum;
        item.lastReadChapterIndex = info.lastReadChapterIndex;
        item.lastReadChapterName = info.lastReadChapterName;
        if (info.cornerMark != null) {
            item.cornerMarkText = info.cornerMark.text;
            item.cornerMarkBackColor = info.cornerMark.backColor;
            item.cornerMarkForeColor = info.cornerMark.foreColor;
        }
    }

    private static boolean differs(String a, String b) {
        return !TextUtils.equals(nonNull(a), nonNull(b));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
