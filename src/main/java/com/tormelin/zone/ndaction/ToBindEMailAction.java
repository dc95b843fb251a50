/*
 * Opens MailBindingActivity for a result on the "tobindemail" action and hands it the signed-in
 * user's email as the "eMail" extra. The native entry point forwards to the web one with a null
 * WebView. Both paths therefore need a non-null request and a current session, and return -1
 * without either.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.MailBindingActivity;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

public class ToBindEMailAction extends ActionHandler {
    public ToBindEMailAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView view, ActionRequest actionRequest,
                               NdActionHandler handler) {
        if (actionRequest == null)
            return -1;

        if (SessionManager.current == null)
            return -1;

        Intent intent = createActivityIntent(actionRequest,
                MailBindingActivity.class);

        UserSessionInfo si = SessionManager.current;

        if (si != null) {
            intent.putExtra(
                    "eMail",
                    si.getEmail());
        }

        // Request code 0 is what the hosting activity receives in onActivityResult when this
        // screen returns.
        getActivity().startActivityForResult(intent, 0);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "tobindemail";
    }
}
