/*
 * Handles the login action in one of two ways, depending on whether a WebView is passed.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import app.session.model.SessionManager;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

public class LoginNdAction extends ActionHandler {
    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        // From a web page, any current session is cleared first, and then SwitchAccountActivity is
        // started for a result with request code 10.
        if (null != view) {
            if (SessionManager.isLoggedIn()) {
                SessionManager.setCurrent(null);
            }
            Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
            getActivity().startActivityForResult(intent, 10);
        } else {
            // Non-web calls arrive with a null view and only show a toast: login_successed when a
            // session exists, login_again otherwise.
            if (SessionManager.isLoggedIn()) {
                ToastUtil.showRes(R.string.login_successed);
            } else {
                ToastUtil.showRes(R.string.login_again);
            }
        }
        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }

    @Override
    public String getActionName() {
        return "login";
    }
}
