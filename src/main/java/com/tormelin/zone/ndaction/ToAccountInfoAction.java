/*
 * Opens the account-info edit screen for a "toaccountinfo" action and starts it for a result with
 * request code 0. It returns -1 without starting anything when the request is null or
 * SessionManager.current is null.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import app.session.model.SessionManager;

import com.tormelin.bookshelf.usergrade.PersonalEditActivity;

/**
 * 打开“修改账户信息”界面
 */

public class ToAccountInfoAction extends ActionHandler {
    public ToAccountInfoAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        if (actionRequest == null)
            return -1;
        if (SessionManager.current == null)
            return -1;

        Intent intent = createActivityIntent(actionRequest, PersonalEditActivity.class);
        getActivity().startActivityForResult(intent, 0);
        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        // Non-web calls reuse the web path with a null WebView, which that path never reads.
        return handleWebAction(null,actionRequest,handler);
    }

    @Override
    public String getActionName() {
        return "toaccountinfo";
    }
}
