/*
 * Model contract for the comment screen: the presenter reads and writes the selected tab, the info
 * response and the merged page through it, and edits the stored list when comments are added or
 * deleted.
 */
package book.comment;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;

import app.mvp.BaseModel;

public interface CommentView extends BaseModel {

    void setCommentType(@CommentTabs.TabType int type);

    ProtocolData.Response_6660 getCommentInfo();

    void setCommentInfo(ProtocolData.Response_6660 info);

    @CommentTabs.TabType
    int getCommentType();

    BaseNdData.Pagination getPagination();

    void removeComment(ProtocolData.DataItemList data);

    void mergePage(ProtocolData.Response_6799 page);

    /**
     * 添加一条评论
     */
    void addComment(ProtocolData.DataItemList comment);

    ProtocolData.Response_6799 getCommentPage();
}
