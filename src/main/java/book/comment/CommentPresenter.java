/*
 * Presenter contract for the comment screen: set the book, load its info and pages, switch tabs,
 * and like, unlike or delete comments.
 */
package book.comment;

import android.os.Bundle;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;

public interface CommentPresenter extends PresenterLifecycle {

    /**
     * Size of page 1; later pages reuse the size from the server's pagination.
     */
    int PAGE_SIZE = 20;

    void setBookId(String bookId);

    void loadCommentInfo();

    /**
     * 从第一页加载评论
     */
    void loadFirstPage(boolean forceRefresh);

    void setCommentType(@CommentTabs.TabType int type);

    void loadNextPage();

    /**
     * 重新加载第一页
     */
    void refresh();

    void supportComment(ProtocolData.DataItemList data);

    void deleteComment(ProtocolData.DataItemList data);

    void unlikeComment(ProtocolData.DataItemList data);

    /**
     * 展示刚发布的评论
     */
    void showNewComment(ProtocolData.DataItemList item);

    void handleAction(Bundle arguments);
}
