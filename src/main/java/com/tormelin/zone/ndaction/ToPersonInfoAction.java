/*
 * Opens a user's profile screen, falling back to the signed-in user when the request names no one.
 * The request's source value is passed along.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;

import com.tormelin.mvp.personal.PersonActivity;

public class ToPersonInfoAction extends ActionHandler {
    public ToPersonInfoAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (actionRequest == null) {
            return -1;
        }

        String userId = actionRequest.getParam("userid");
        String source = actionRequest.getParam("source");

        // An empty userid falls back to the current session's uid as a string, or to "" when
        // nobody is signed in.
        if (StringUtils.isEmpty(userId)) {
            UserSessionInfo userInfo = SessionManager.current;
            userId = "";
            if (userInfo != null) {
                userId += userInfo.getUid();
            }
        }

        // A null or empty userId still reaches the screen when there is no session.
        PersonActivity.startWithUser(getActivity(), userId, source);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "topersoninfo";
    }

}
