package cache;

import com.tormelin.netprotocol.data.PandaChapterInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chapter infos (a book's latest chapter) kept in memory for the running app, by book id. A
 * chapter push clears it: its books have new chapters. Nothing in the build fills it yet.
 */
public final class ChapterInfoCache {
    private static final Map<String, PandaChapterInfo> INFOS = new ConcurrentHashMap<>();

    private ChapterInfoCache() {
    }

    public static void clear() {
        INFOS.clear();
    }
}
