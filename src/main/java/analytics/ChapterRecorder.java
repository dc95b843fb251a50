/*
 * Persists a set of book ids in MMKV under chapter_record through a singleton created on first
 * getInstance call. The constructor loads the saved set. recordChapter adds an id, writes the
 * whole set back and logs CHAPTER_COUNT_SIX when the size reaches MAX_CHAPTERS.
 */
package analytics;

import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

public class ChapterRecorder {
    /**
     * Stays null if loading from MMKV throws, which makes every recordChapter call return
     * immediately.
     */
    public Set<String> recordedChapters;

    public static class SingletonHolder {
        public static ChapterRecorder INSTANCE = new ChapterRecorder();
    }

    public static int MAX_CHAPTERS = 6;

    public static String RECORD_KEY = "chapter_record";

    public static ChapterRecorder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void recordChapter(String bookId) {
        // Adding an id already in the set leaves its size unchanged, so only distinct ids count
        // toward the limit.
        if (this.recordedChapters == null || this.recordedChapters.size() >= MAX_CHAPTERS) {
            return;
        }

        this.recordedChapters.add(bookId);

        try {
            MMKV.defaultMMKV().encode(RECORD_KEY, recordedChapters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equality rather than >= means the event is logged only on the call that brings the set
        // to exactly six.
        if (recordedChapters.size() == MAX_CHAPTERS) {
            AnalyticsHub.getAdapter().logEvent(ChapterEvents.ChapterEventNames.CHAPTER_COUNT_SIX);
        }
    }

    private ChapterRecorder() {
        try {
            this.recordedChapters = MMKV.defaultMMKV().decodeStringSet(RECORD_KEY, new HashSet<String>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
