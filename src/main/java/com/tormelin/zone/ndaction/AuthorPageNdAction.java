/*
 * Opens the author page for the "toauthorpage" action by reading "bookid" and the authorid key
 * from the request and passing both to AuthorActivity.launch.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.mvp.personal.AuthorActivity;

import app.text2.StringUtils;

public class AuthorPageNdAction extends NdAction2 {

    public static final String AUTHOR_ID_KEY = "authorid";

    @Override
    public String getActionName()
    {
        return "toauthorpage";
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest request, NdActionHandler actionHandlerWrapper) {
        String bookId = request.getParameter("bookid");
        String authorId = request.getParameter(AUTHOR_ID_KEY);
        // Both ids are required: if either is empty the method returns -1 and nothing is launched,
        // otherwise it returns 0.
        if ( StringUtils.isEmpty(bookId) || StringUtils.isEmpty(authorId) ) {
            return -1;
        }
        AuthorActivity.launch(getActivity(), bookId, authorId);
        return 0;
    }

}
