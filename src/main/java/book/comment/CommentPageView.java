/*
 * View contract the presenter drives: ending refresh and paging states, redrawing the comment
 * list, showing the info header and updating the count.
 */
package book.comment;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

public interface CommentPageView extends PresenterView {

    void stopRefresh();

    void notifyDataChanged();

    void showNoMoreData();

    void showCommentInfo(ProtocolData.Response_6660 commentInfo);

    void addComment(ProtocolData.DataItemList comment);

    void renderComments(@CommentTabs.TabType int type, ProtocolData.Response_6799 page, boolean isFirstPage);

    void setCommentCount(String value);
}
