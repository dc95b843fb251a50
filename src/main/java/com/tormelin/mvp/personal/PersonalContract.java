/*
 * Declares the three interfaces of the personal page: a view that shows profile data, comment
 * pages and load-more state, a presenter that issues profile, avatar, vote and paging requests,
 * and a model that holds the saved profile response, the user info and the page index. The
 * presenter calls into both of the others, and comment input passes through the presenter to the
 * model with the same signature.
 */
package com.tormelin.mvp.personal;

import android.graphics.Bitmap;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class PersonalContract {

    public interface View2 extends PresenterView {

        void showPersonalData(ProtocolData.Response_121 response);

        void hideLoadMore();

        void showComments(ArrayList<ProtocolData.BookComment_Book> comments);

        void showUserInfo(ProtocolData.UserInfo userInfo);

        /**
         * Called with true when a load-more request starts and with false once a reply arrives.
         */
        void setLoadingMore(boolean b);
    }

    public interface Presenter extends PresenterLifecycle {

        /**
         * In this package's implementation the third argument is sent as the request's Source
         * value and kept for later paging.
         */
        void loadUserInfo(String userId, String nick, String strings, boolean cache);

        void uploadAvatar(Bitmap bitmap);

        void voteComment(ProtocolData.Comment_Item item);

        void loadMore();

        void onCommentInput(String action, int viewId, String text);
    }

    public interface Model extends BaseModel {

        ProtocolData.UserInfo getUserInfo();

        void saveResponse(ProtocolData.Response_121 response);

        int getPageIndex();

        void setUserInfo(ProtocolData.UserInfo uInfo);

        void onCommentInput(String action, int viewId, String text);

        void applyVote(ProtocolData.Comment_Item item);

        ProtocolData.Response_121 getCachedResponse();
    }
}
