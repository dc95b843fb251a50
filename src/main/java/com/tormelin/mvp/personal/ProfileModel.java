/*
 * Keeps the personal page's user info and the cached comments response in memory, along with a
 * page counter.
 */
package com.tormelin.mvp.personal;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class ProfileModel implements PersonalContract.Model {
    public ProtocolData.UserInfo userInfo;
    public ProtocolData.Response_121 myComments;

    /**
     * Starts at 1, and getPageIndex pre-increments, so the first call returns 2 and each call
     * advances the stored value.
     */
    public int pageIndex = 1;

    @Override
    public ProtocolData.UserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public void setUserInfo(ProtocolData.UserInfo data) {
        this.userInfo = data;
    }


    /**
     * Needs userInfo to have been set first, because it edits that object in place.
     */
    @Override
    public void onCommentInput(String nickName, int sex, String intro) {
        userInfo.nick = nickName;
        userInfo.sex = sex;
        userInfo.introduction = intro;
    }

    @Override
    public void saveResponse(ProtocolData.Response_121 result) {
        this.myComments = result;
    }

    @Override
    public int getPageIndex() {
        return ++pageIndex;
    }

    @Override
    public void applyVote(ProtocolData.Comment_Item item) {
        if (this.myComments == null) return;
        ArrayList<ProtocolData.BookComment_Book> items = this.myComments.myComent;
        if (items == null) return;
        ProtocolData.BookComment_Book removeBook = null;
        // The comment is removed from every book's list. A book left with a null or empty list is
        // chosen during the loop but removed only after it, because removing inside the for-each
        // would break the iteration.
        for (ProtocolData.BookComment_Book bookItem : items) {
            if (bookItem.comments != null) bookItem.comments.remove(item);
            if (bookItem.comments == null || bookItem.comments.size() == 0) {
                removeBook = bookItem;
            }
        }
        if (removeBook != null)
            this.myComments.myComent.remove(removeBook);
    }

    @Override
    public ProtocolData.Response_121 getCachedResponse() {
        return this.myComments;
    }

}
