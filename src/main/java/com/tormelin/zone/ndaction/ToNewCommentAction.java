/*
 * Opens the comment list for the book named by the request's bookid parameter. A null request
 * returns -1. Whatever getParam returns for bookid is passed on unchecked.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.comment.CommentListActivity;

/** 跳转到评论列表界面 */
public class ToNewCommentAction extends ActionHandler {
    public ToNewCommentAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }
        String bookId = actionRequest.getParam("bookid");
        CommentListActivity.start(getActivity(), bookId);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        // Delegates with no webview, which the web path never reads.
        return handleWebAction(null, actionRequest, handler);
    }


    @Override
    public String getActionName() {
        return "tonewcomment";
    }
}
