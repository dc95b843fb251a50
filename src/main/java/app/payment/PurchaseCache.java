/*
 * Keeps a process-wide map from book id to a BuyRecord: bought chapter ids, per-chapter ad unlock
 * items and a buy type. parseResponse and putEntryWithType replace a book's record,
 * addBoughtChapter adds to it in place, and BuyRecord answers whether a chapter is unlocked. A
 * record counts as fresh for four hours after it is created. Walking or appending to an ad item
 * list is done while holding the BuyRecord.class lock.
 */
package app.payment;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ROBookChapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class PurchaseCache {

    public static final HashMap<String, BuyRecord> entries = new HashMap(0);

    /**
     * 标记章节已购买，并将该章节的广告解锁记录置为有效
     */
    public static void addBoughtChapter(String bookId, String chapterId) {
        // A missing record is created empty with buyType 0, so a book not seen before gets a
        // record holding only this chapter.
        BuyRecord record = getEntry(bookId);
        if (record == null) {
            record = new BuyRecord(new HashSet<String>(), new ArrayList<ProtocolData.BuyChapterFromAd>(), 0);
            entries.put(bookId, record);
        }
        record.chapterIds.add(chapterId);

        List<ProtocolData.BuyChapterFromAd> adItems = record.adItems;
        if (adItems == null) {
            return;
        }

        // Uses the same lock as addAdItem and findAdItem, so this loop does not run while another
        // thread appends to the list.
        synchronized (BuyRecord.class) {
            for (ProtocolData.BuyChapterFromAd adItem : adItems) {
                // The numeric chapter id is compared in string form, so 42 matches "42". Every
                // matching item is made valid, not just the first.
                if (chapterId.equals(String.valueOf(adItem.chapterId))) {
                    if (adItem.invalid) {
                        adItem.invalid = false; // 购买后确保有效
                    }
                }
            }
        }
    }

    public static void clearAll() {
        entries.clear();
    }

    public static BuyRecord getEntry(String bookId) {
        return entries.get(bookId);
    }

    public static Set<String> getChapterIds(String bookId) {
        BuyRecord record = getEntry(bookId);
        return record != null ? record.chapterIds : null;
    }

    /**
     * With no record, this returns false and stores an empty record stamped with the current time.
     * A second call within four hours then returns true even though no chapters are bought.
     */
    public static boolean hasFreshEntry(String bookId) {
        boolean isFresh = false;
        BuyRecord record = entries.get(bookId);
        if (record != null) {
            isFresh = record.isFresh();
        } else {
            entries.put(bookId, new BuyRecord(new HashSet<String>(), new ArrayList<ProtocolData.BuyChapterFromAd>(), 0));
        }
        return isFresh;
    }

    public static void parseResponse(String bookId, ProtocolData.GetBuyChaptersInfoResponse response) {
        // Only a resultState of 10000 is processed; a null response or any other state leaves the
        // cache unchanged.
        if (response == null || response.resultState != 10000) {
            return;
        }
        Set<String> chapterIds = new HashSet();
        List<Long> items = response.items;
        if (items != null) {
            for (Long item : items) {
                // Each id becomes its decimal string, so 1205L gives "1205", the form the unlock
                // checks compare against.
                chapterIds.add(item.longValue() + "");
            }
        }

        // Replaces any existing record, so the timestamp restarts and chapters or ad items added
        // earlier are dropped.
        putEntryWithType(bookId, chapterIds, response.adItems, response.buyType);
    }

    public static void putEntry(String bookId, Set<String> chapterIds, List<ProtocolData.BuyChapterFromAd> adItems) {
        putEntryWithType(bookId, chapterIds, adItems, 0);
    }

    public static void putEntryWithType(String bookId, Set<String> chapterIds, List<ProtocolData.BuyChapterFromAd> adItems, int buyType) {

        PurchaseCache.BuyRecord record = new PurchaseCache.BuyRecord(chapterIds, adItems, buyType);
        PurchaseCache.entries.put(bookId, record);
    }

    public static void saveResponse(String bookId, ProtocolData.GetBuyChaptersInfoResponse response) {
        parseResponse(bookId, response);
    }

    public static class BuyRecord {
        /**
         * Declared volatile so that a list created in addAdItem is seen by other threads; readers
         * copy it into a local before use.
         */
        public volatile List<ProtocolData.BuyChapterFromAd> adItems;
        public long timestamp;
        public final int buyType;
        public Set<String> chapterIds;


        public BuyRecord(Set<String> chapterIds, List<ProtocolData.BuyChapterFromAd> adItems) {
            this(chapterIds, adItems, 0);
        }

        public BuyRecord(Set<String> chapterIds, List<ProtocolData.BuyChapterFromAd> adItems, int buyType) {
            this.adItems = adItems;
            this.timestamp = System.currentTimeMillis();
            this.chapterIds = chapterIds;
            this.buyType = buyType;
        }

        public void addAdItem(ProtocolData.BuyChapterFromAd item) {
            if (adItems == null) {
                adItems = new ArrayList<>();
            }
            List<ProtocolData.BuyChapterFromAd> items = adItems;
            synchronized (BuyRecord.class) {
                items.add(item);
            }
        }

        /**
         * Returns false when the chapter has no ad item, and true only when one exists and is
         * flagged invalid.
         */
        public boolean isAdItemInvalid(String chapterId) {
            ProtocolData.BuyChapterFromAd adItem = findAdItem(chapterId);
            return adItem != null && adItem.invalid;
        }

        // 检查是否解锁（buyType 为 1 时的收费章节，或已购章节）
        public boolean isChapterUnlocked(@Nonnull ROBookChapter chapter) {
            String chapterId = chapter.getChapterId();
            // With buyType 1, a charged chapter whose lock type is 0 counts as unlocked even if
            // its id is not in chapterIds. With buyType 0, only the id set decides.
            boolean result = (this.buyType == 1 && chapter.isCharge() && chapter.getLockType() != 1) || (chapterIds!= null && chapterIds.contains(chapterId));

            return result;
        }

        // 检查是否解锁（包含有效的广告解锁记录）
        public boolean isUnlockedForReader(@Nonnull BookChapterInfo chapter) {
            String chapterId = chapter.getChapterId();
            boolean result = (this.buyType == 1 && chapter.isCharge() && chapter.getLockType() != 1) || (chapterIds!= null && chapterIds.contains(chapterId));

            if (result) {
                return true;
            }
            // Otherwise the first ad item for the chapter unlocks it, unless that item is flagged
            // invalid.
            ProtocolData.BuyChapterFromAd adItem = findAdItem(chapterId);
            return adItem != null && !adItem.invalid;
        }

        public boolean isFresh() {
            // 有效期 4 小时
            long durationTime = 14400000L;
            // The limit is inclusive: a record created at time 0 is still fresh at 14400000 ms and
            // stale one millisecond later.
            return System.currentTimeMillis() - this.timestamp <= durationTime;
        }

        public ProtocolData.BuyChapterFromAd findAdItem(String chapterId) {
            List<ProtocolData.BuyChapterFromAd> adItems1 = adItems;
            if (adItems1 == null) {
                return null;
            }

            synchronized (BuyRecord.class) {
                if (adItems1.isEmpty()) return null;
                for (ProtocolData.BuyChapterFromAd item : adItems1) {
                    if (String.valueOf(item.chapterId).equals(chapterId)) {
                        return item;
                    }
                }
            }
            return null;
        }

        public static List getAdItems(BuyRecord record) {
            return record.adItems;
        }
    }
}
