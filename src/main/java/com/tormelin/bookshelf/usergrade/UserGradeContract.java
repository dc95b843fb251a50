/*
 * Groups the interfaces a user grade screen is built from: FullView for list display, loading and
 * error states, ActionView for grading, voting, comment submission and dialogs, EntryListView for
 * the entry list with its pagination and selection, and TextCallback for passing back a single
 * string. The outer class has no members besides these nested interfaces, so it only serves as a
 * namespace for them.
 */
package com.tormelin.bookshelf.usergrade;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.UniformData;
import com.tormelin.zone.personal.MessageMetaData;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import java.util.List;

/**
 * Contract interfaces for the user grade module.
 */
public class UserGradeContract {

    /**
     * Every FullView also receives text results through onResult, since it extends TextCallback.
     */
    public interface FullView extends PresenterView, TextCallback {
        void showMessage2(String msg);

        void setRefreshing(boolean refreshing);

        void replaceEntryAt(MessageMetaData.Entry oldEntry,
                            MessageMetaData.Entry newEntry);

        void setEntries(List<MessageMetaData.Entry> entries);

        void scrollToPosition(int position);

        void setEntryChecked(MessageMetaData.Entry entry,
                             boolean checked);

        void showFooter();

        void updateEntry(MessageMetaData.Entry oldEntry,
                         MessageMetaData.Entry newEntry,
                         boolean changePosition);

        void showHostProblem(ProtocolData.GetHostProblemResponse response);

        void showContent();

        void showPageError(int pageNo);

        void hideLoading();
    }

    /**
     * Extends PresenterLifecycle, so any implementation takes part in the presenter's lifecycle as
     * well as handling the user's grading actions.
     */
    public interface ActionView extends PresenterLifecycle {
        void showEmptyState();

        void hideEmptyState();

        void showRetry();

        void showLoading();

        void showReplyDialog(String content, MessageMetaData.Entry entry);

        void setVoteState(MessageMetaData.Entry entry, boolean vote);

        void showCommentError(String msg);

        void submitComment(int type, String note, String content, String tagStr, MessageMetaData.Entry entry);

        void dismissDialog();

        void showToast(String msg);

        void refreshList();

        void setCommentChecked(MessageMetaData.Entry entry, boolean checked);

        void onEntryClick(MessageMetaData.Entry entry);
    }

    /**
     * Extends BaseModel rather than a view type and holds the list data: the entries, the
     * pagination, and the current and selected entries.
     */
    public interface EntryListView extends BaseModel {
        List<MessageMetaData.Entry> getEntries();

        BaseNdData.Pagination getPagination();

        void setLoading(boolean show);

        void replaceEntry(MessageMetaData.Entry oldEntry,
                          MessageMetaData.Entry newEntry);

        MessageMetaData.Entry getCurrentEntry();

        MessageMetaData.Entry getSelectedEntry();

        boolean hasMore();

        void onDataLoaded(UniformData<MessageMetaData.Entry> data);
    }

    /**
     * Having a single method, it can be implemented with a lambda.
     */
    public interface TextCallback {
        void onResult(String text);
    }
}
