/*
 * Holds a paged list of message entries behind the EntryListView contract and prepares it for
 * display. onDataLoaded either replaces the stored UniformData or appends to it, records the first
 * message id once, and then updateShowTime marks which entries show a timestamp. The two entry
 * fields only keep what replaceEntry was last given, and getSelectedEntry and getCurrentEntry read
 * them back.
 */
package com.tormelin.bookshelf.usergrade;

import app.data.AppUtils;
import app.db.support.SqlLikeUtils;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.zone.personal.MessageMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * @see UserGradeContract.EntryListView
 */
public class MessageListStore implements UserGradeContract.EntryListView {

    public UniformData<MessageMetaData.Entry> data;
    /**
     * -1 means no id has been recorded yet. onDataLoaded sets it from the first entry of the first
     * non-empty load and keeps it after that.
     */
    public long firstMsgId = -1;
    public boolean loading;
    /**
     * Returned by getEntries only until a response with content has been loaded.
     */
    public List<MessageMetaData.Entry> entries = new ArrayList<>();
    public MessageMetaData.Entry oldestEntry;
    public MessageMetaData.Entry latestEntry;
    public static final int FIRST_GAP_MS = 300000; // 5分钟

    @Override
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    public final void updateShowTime() {
        if (data == null) {
            return;
        }

        if (data.content == null) {
            return;
        }

        int size = data.content.size();
        if (size <= 0) {
            // 没有消息列表
        } else {
            // The last entry has no following entry to compare with, so it always shows its time.
            data.content.get(size - 1).showTime = true;

            // The loop runs down to i = 1, so every earlier entry down to index 0 is updated.
            // Entry i-1 shows a time when it is at least 5 minutes from entry i.
            for (int i = size - 1; i > 0; i--) {
                MessageMetaData.Entry temp = data.content.get(i);
                MessageMetaData.Entry previous = data.content.get(i - 1);
                long msg1 = AppUtils.parseDateMillis(temp.ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
                long msg2 = AppUtils.parseDateMillis(previous.ts, SqlLikeUtils.DATE_FORMAT_PATTERN);
                // Math.abs makes the check independent of sort order. For example, 10:00 and 10:04
                // differ by 240000 ms, which is under 300000, so no time is shown.
                previous.showTime = Math.abs(msg2 - msg1) >= FIRST_GAP_MS;
            }
        }
    }

    @Override
    public List<MessageMetaData.Entry> getEntries() {
        if (this.data != null && this.data.content != null) {
            return this.data.content;
        }

        return entries;
    }

    @Override
    public MessageMetaData.Entry getSelectedEntry() {
        return oldestEntry;
    }

    @Override
    public BaseNdData.Pagination getPagination() {
        if (data == null) {
            return null;
        }

        return data.pagination;
    }

    @Override
    public void replaceEntry(MessageMetaData.Entry selectedEntry, MessageMetaData.Entry newEntry) {
        oldestEntry = selectedEntry;
        latestEntry = newEntry;
    }

    @Override
    public MessageMetaData.Entry getCurrentEntry() {
        return latestEntry;
    }


    @Override
    public boolean hasMore() {
        return loading;
    }

    @Override
    public void onDataLoaded(UniformData<MessageMetaData.Entry> response) {
        // A later page (pageIndex not 0) is appended, and its pagination is merged into the stored
        // one. Page 0, or a first load, replaces the whole list.
        if (this.data != null && response.pagination.pageIndex != 0) {
            this.data.content.addAll(response.content);
            this.data.pagination.setPageInfo(response.pagination);
        } else {
            this.data = response;
        }

        if (this.firstMsgId == -1 && this.data.content.size() > 0) {
            this.firstMsgId = this.data.content.get(0).msgId;
        }
        updateShowTime();
    }
}
