/*
 * Keeps the list state for one bookshelf group: the book items shown, the ad entries mixed into
 * them, the items picked in edit mode, per-book update counts and a fixed add-book entry kept at
 * the end. Most setters store their input and then call scheduleRefresh, which waits 800 ms on the
 * main thread and then runs refreshTask once. That run strips the add-book, game and ad entries
 * out of items. Outside edit mode it puts unexpired ads back at the slots the ad info gives and
 * appends the add-book entry again.
 */
package com.tormelin.bookshelf;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.tormelin.AccountHelper;
import com.tormelin.advertise.AdvertiseBase;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ResTypeParser;

import app.bookshelf.BookShelfView;
import app.device.ActivityRunner;
import app.text2.StringUtils;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BookShelfPresenter implements BookShelfView {
    /**
     * Starting value for nextLocalId; ad entries get ids below it, so they never collide with this
     * value or with ADD_BOOK_ITEM_ID.
     */
    public static final int INITIAL_ID = -3;  // 初始化id
    public static final int ADD_BOOK_ITEM_ID = -2; // 添加书籍固定id
    public final List<BookShelfItem> items = new ArrayList<>();
    public String bookType;
    public boolean editMode;
    /**
     * Update count per bookId; applyUpdateCounts gives books that are not in the map 0.
     */
    public HashMap<String, Integer> updateCounts;
    public List<BookShelfItem> adItems = new ArrayList<>();
    public List<BookShelfItem> selectedItems = new ArrayList<>();
    public ProtocolData.ShelfAdInfo adInfo;
    public List<BookShelfItem> recommendItems = new ArrayList<>();
    /**
     * Pre-decremented in showAd, so the first ad gets -4, the next -5 and so on.
     */
    public long nextLocalId = INITIAL_ID;
    public static final String LAST_ADD_BOOK_ID = "last_add_book!@#";
    public static final String LAST_GAME_BOOK_ID = "last_game_book!@#";
    public BookShelfItem addBookEntry;
    public BookShelfItem gameBookEntry;
    /**
     * Body behind scheduleRefresh's delay; exceptions are logged and reported instead of escaping
     * onto the main looper.
     */
    public final ManagedRunnable refreshTask = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                refreshList2();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    };

    public static void forceRefresh(BookShelfPresenter presenter) {
        presenter.refreshList2();
    }

    @Override
    public void removeItem(BookShelfItem item) {
        // Stores the item for getFocusedItem and switches the group to its sub class, or to the
        // default class when item is null; setGroupName refreshes only if the group really
        // changes.
        selectedItem = item;
        setGroupName(item == null ? AccountHelper.DEFAULT_CLASS : item.getSubBookClass());
    }

    public BookShelfItem selectedItem;
    @Override
    public BookShelfItem getFocusedItem() {
        return selectedItem;
    }

    {
        // The add-book entry has a fixed id, so it is told apart from books and ads; every refresh
        // removes it and appends it again.
        addBookEntry = new BookShelfItem(LAST_ADD_BOOK_ID);
        addBookEntry.resType = ResTypeParser.PRIORITY_LOW;
        addBookEntry._id = ADD_BOOK_ITEM_ID;

        gameBookEntry = new BookShelfItem(LAST_GAME_BOOK_ID);
    }

    @Override
    public void updateCounts(HashMap<String, Integer> updateCounts) {
        this.updateCounts = updateCounts;
        applyUpdateCounts();
    }

    @Override
    public List<BookShelfItem> getShelfItems() {
        return items;
    }

    @Override
    public void showAd(NormalAdvertise adSource) {
        BookShelfItem bookItem = new BookShelfItem("");
        bookItem._id = --nextLocalId;

        bookItem.resType = ResTypeParser.PRIORITY_HIGH;

        // Captures the ad info current at creation, so a later showShelfAd does not change attach
        // data already built.
        AdAttachData attachData = new AdAttachData();
        attachData.adInfo = adInfo;
        attachData.advertise = adSource;
        bookItem.attachData = attachData;

        adItems.add(bookItem);
        // The ad is not put into items here; the scheduled refresh places it.
        scheduleRefresh();
    }

    @Override
    public void refreshList() {
        // 先尝试删除
        if (items != null && selectedItems != null) {
            // Drops the picked items from the list, then empties the selection.
            items.removeAll(selectedItems);
        }
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    @MainThread
    public final void scheduleRefresh() {
        // Cancelling first makes repeated calls within 800 ms collapse into one run, timed from
        // the last call.
        ActivityRunner.cancel(refreshTask);
        ActivityRunner.postDelayed(refreshTask, 800L);
    }

    @MainThread
    public final void refreshList2() {
        // An empty shelf gets no ads and no add-book entry.
        if (items.isEmpty())
            return;

        try {
            // Removing these entries first keeps them from piling up across refreshes, since
            // scrollToTop adds them back.
            items.remove(addBookEntry);
            items.remove(gameBookEntry);
            items.removeAll(adItems);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        // hasAd returns editMode, so in edit mode the list stays without ads and without the
        // add-book entry.
        if (!hasAd()) {
            scrollToTop();
        }
    }

    public final void applyUpdateCounts() {
        if (items == null || updateCounts == null) {
            return;
        }

        // Every item is overwritten, so a book dropped from the map resets to 0 instead of keeping
        // an old count.
        for (BookShelfItem item : items) {
            Integer updateCount = updateCounts.get(item.bookId);
            if (null != updateCount) {
                item.updateCount = updateCount;
            } else {
                item.updateCount = 0;
            }
        }
    }

    @Override
    public void showMessage(String bookId) {
        // Removing one book's entry and reapplying sets that book's count to 0.
        if (updateCounts != null) {
            updateCounts.remove(bookId);
        }

        applyUpdateCounts();
    }

    public final boolean isSpecialType() {
        return TextUtils.equals(getTitle(), AccountHelper.SPECIAL_CLASS);
    }

    @Override
    public int getSelectedCount() {
        if (items == null)
            return 0;

        if (adInfo == null) {
            return 0;
        }

        // Counts ad slots for the current list. It is 1 by default; once the list reaches the
        // start slot it is 10 for everyNum 0, or 1 + (count - start + 1) / everyNum for a positive
        // everyNum, capped by a positive maxNum. Example: 10 items, positionIndex 3 and everyNum 4
        // give 1 + 8 / 4 = 3, cut to 2 when maxNum is 2.
        int start = Math.max(1, adInfo.positionIndex);

        int count = items.size();

        int adCount = 1;

        if (count >= start) {
            if (adInfo.everyNum == 0) {
                adCount = 10;
            } else if (adInfo.everyNum > 0) {
                adCount = 1 + (count - start + 1) / adInfo.everyNum;
            }
        }

        if (adInfo.maxNum > 0 && adCount > adInfo.maxNum) {
            adCount = adInfo.maxNum;
        }
        return adCount;
    }

    @Override
    public String getTitle() {
        return bookType;
    }

    @Override
    public boolean isEditing() {
        return BookShelfHelper.isDefaultClass(bookType);
    }

    @Override
    public boolean isSelected(BookShelfItem item) {
        // Identity check: true only for this presenter's own add-book entry.
        return item == addBookEntry;
    }

    @Override
    public void reloadData() {
        // Select-all toggle: equal sizes count as everything selected, so the selection clears;
        // otherwise every entry now in items is selected, including any ad or add-book entry it
        // holds.
        if (selectedItems.size() == items.size()) {
            selectedItems.clear();
        } else {
            selectedItems.clear();
            selectedItems.addAll(items);
        }
    }

    @Override
    public void setItems(List<BookShelfItem> items) {
        if (this.items != null) {
            this.items.clear();
            // If this fails, for example on a null list, items stays empty, but counts and the
            // refresh still run.
            try {
                this.items.addAll(items);
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }

        applyUpdateCounts();

        scheduleRefresh();
    }

    @Override
    public void addItems(List<BookShelfItem> items) {
        // Keeps the caller's list object itself; getDownloadedItems returns that same object.
        this.recommendItems = items;
    }

    @Override
    public void setGroupName(String groupName) {
        boolean equals = Objects.equals(groupName, bookType);

        // Read before the assignment: setting a group while bookType is still empty schedules no
        // refresh; later changes do.
        boolean isInit = StringUtils.isEmpty(this.bookType);
        if (!equals){
            this.bookType = groupName;
            if (!isInit) {
                scheduleRefresh();
            }
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Only a real change schedules a refresh, which then strips or restores the ads according
        // to hasAd.
        if (editMode != this.editMode) {
            this.editMode = editMode;
            scheduleRefresh();
        }
    }

    @Override
    public List<BookShelfItem> getDownloadedItems() {
        return recommendItems;
    }

    @Override
    public List<BookShelfItem> getCheckedItems() {
        return adItems;
    }

    @Override
    public void onDestroy() {
        if (refreshTask != null) {
            // Cancelling keeps a pending refresh from running after teardown against the cleared
            // ad list.
            ActivityRunner.cancel(refreshTask);
        }

        // Each ad's attach data is released before the list is emptied.
        List<BookShelfItem> adItems = getCheckedItems();
        for (BookShelfItem item : adItems) {
            BookShelfHelper.releaseAttachData(item);
        }

        adItems.clear();
    }

    @Override
    public void clearSelection() {
        selectedItems.clear();
    }

    @Override
    public List<BookShelfItem> getAllItems() {
        return selectedItems;
    }

    @Override
    public boolean hasAd() {
        return editMode;
    }

    @Override
    public void openItem(BookShelfItem item) {
        boolean exists = false;
        // Presence is checked by identity; calling again with the same item removes it, so each
        // call toggles its selection.
        for (BookShelfItem selectItem : selectedItems) {
            if (selectItem == item) {
                exists = true;
                break;
            }
        }

        if (exists) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void scrollToTop() {
        if (items == null) {
            return;
        }

        int count = items.size();
        if (count == 0) {
            return;
        }

        // Expired ads are collected first and removed after the loop, so adItems is not changed
        // while it is being iterated; their attach data is released.
        List<BookShelfItem> removeEntries = new ArrayList<>();
        int _count = adItems.size();
        if (_count > 0) {
            for (BookShelfItem item : adItems) {
                if (item.attachData instanceof AdAttachData) {
                    AdvertiseBase adSource = ((AdAttachData) item.attachData).advertise;
                    if (adSource != null && adSource.isExpired()) {
                        removeEntries.add(item);
                    }
                }
            }

            if (removeEntries.size() > 0) {
                for (BookShelfItem removeItem : removeEntries) {
                    BookShelfHelper.releaseAttachData(removeItem);
                }
                adItems.removeAll(removeEntries);
                removeEntries.clear();
                // 更新数量
                _count = adItems.size();
            }
        }

        // Ads are placed only when unexpired ones remain and the ad info lists at least one admob
        // ad.
        if (_count > 0
                && adInfo != null
                && adInfo.admobAdList != null
                && adInfo.admobAdList.size() > 0) {
            int interval = adInfo.everyNum;
            //从第几个位置开始显示
            int pos = Math.min(adInfo.positionIndex - 1, count);

            int index = 0;
            int offset = Math.max(0, pos);
            // Inserts ads in adItems order, one at offset and then interval books further on.
            // Example: 10 books, positionIndex 3, everyNum 4 and 3 ads puts them at 2, 7 and 12. A
            // negative interval stops after one ad; 0 places them back to back, up to 10. The loop
            // also stops when the ads run out or the next slot passes the end.
            while (true) {
                BookShelfItem item = adItems.get(index);
                items.add(offset, item);

                index++;
                count++;
                offset++;
                // offset reaching count means the ad just went in at the end of the list.
                if (offset >= count || interval < 0) {
                    // 已达到最后一个
                    break;
                }

                offset += interval;

                if (index >= _count ||
                        offset > count ||
                        (interval <= 0 && index >= 10)) {
                    //  10个广告位
                    break;
                }
            }

        }

        items.add(addBookEntry);// 始终放在最后
    }

    @Override
    public void showShelfAd(ProtocolData.ShelfAdInfo adInfo) {
        // Compared with equals, so sending equal ad info again does not trigger another refresh.
        if (!Objects.equals(this.adInfo, adInfo)) {
            this.adInfo = adInfo;
            scheduleRefresh();
        }
    }
}
