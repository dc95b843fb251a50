/*
 * Event name constants for chapter analytics; ChapterRecorder logs CHAPTER_COUNT_SIX when its
 * stored set of book ids reaches six entries.
 */
package analytics;

public class ChapterEvents {
    public static class ChapterEventNames {
        /**
         * 读达6章的用户
         */
        public final static String CHAPTER_COUNT_SIX = "ChapterCountSix";

        public final static String UNLOCK_CHAPTERS = "UnlockChapters";

        public final static String ADD_TO_BOOKSHELF = "AddToBookshelf";

        public final static String CLICK_NEW_RECHARGE_ITEM = "ClickNewRechargeItem";
    }
}
