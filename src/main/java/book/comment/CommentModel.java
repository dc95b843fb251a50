/*
 * Holds the comment screen's state (the info response, the merged comment page and the selected
 * tab code) and edits it: pages are merged as they arrive, a posted comment goes after the leading
 * items whose isUp is not 0, and deleted items are removed. Every list edit touches only the first
 * entry of commentDataList, so a stored page needs at least one.
 */
package book.comment;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.DefaultPresenter;

public class CommentModel extends DefaultPresenter implements CommentView {

    public ProtocolData.Response_6660 commentInfo;
    public ProtocolData.Response_6799 commentPage;

    /**
     * Starts on the newest tab; addComment may switch it.
     */
    @CommentTabs.TabType
    public int commentType = CommentTabs.TAB_NEWEST;

    public CommentModel() {
        super();
    }

    @Override
    public void setCommentType(@CommentTabs.TabType int type) {
        this.commentType = type;
    }

    @Override
    public ProtocolData.Response_6660 getCommentInfo() {
        return commentInfo;
    }

    @Override
    public void mergePage(ProtocolData.Response_6799 page) {
        // A null page is ignored. Page 1, or any page while none is stored, replaces the stored
        // one. A later page keeps the stored object, takes the new pagination, replyNum and title,
        // and appends its items: a 20-item page 2 after a 20-item page 1 leaves 40 items at page
        // index 2.
        if (page != null) {
            if (commentPage == null || page.pagination.pageIndex == 1) {
                commentPage = page;
            } else {
                BaseNdData.Pagination pagination = page.pagination;
                commentPage.pagination = pagination;

                List<ProtocolData.DataItemList> dataList = commentPage.commentDataList.get(0).dataItemList;
                List<ProtocolData.DataItemList> appendList = page.commentDataList.get(0).dataItemList;

                dataList.addAll(appendList);

                commentPage.replyNum = page.replyNum;
                commentPage.title = page.title;
            }
        }
    }

    @Override
    public void setCommentInfo(ProtocolData.Response_6660 info) {
        this.commentInfo = info;
    }

    @CommentTabs.TabType
    @Override
    public int getCommentType() {
        return commentType;
    }

    @Override
    public BaseNdData.Pagination getPagination() {
        return commentPage == null ? null : commentPage.pagination;
    }

    @Override
    public void removeComment(ProtocolData.DataItemList data) {
        try {
            List<ProtocolData.DataItemList> dataItemList = this.commentPage.commentDataList.get(0).dataItemList;

            dataItemList.remove(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addComment(ProtocolData.DataItemList comment) {
        // 找到一个非up的评论, 并在其位置上插入, 不插入到up评论前
        int index = 0;
        // Finds the first item with isUp 0, or the list size if none has it: for isUp values [1,
        // 1, 0] the new comment goes to index 2. Needs a stored page.
        for (ProtocolData.DataItemList dataItem : commentPage.commentDataList.get(0).dataItemList) {
            if (dataItem.isUp == 0) {
                break;
            }
            index++;
        }
        commentPage.commentDataList.get(0).dataItemList.add(index, comment);

        if (commentInfo != null) {
            // 作者评论切到作者tab, 否则切到最新tab
            if (commentInfo.isAuthor) {
                commentType = CommentTabs.TAB_AUTHOR;
            } else {
                commentType = CommentTabs.TAB_NEWEST;
            }

            try {
                // 增加评论数量
                commentInfo.commentCount = String.valueOf(Integer.valueOf(commentInfo.commentCount) + 1);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    @Override
    public ProtocolData.Response_6799 getCommentPage() {
        return commentPage;
    }
}
