/*
 * Opens PhoneBindingActivity for a result on the "gotobindphone" action, passing the session's
 * account, its phone and a true "from" flag. Both entry points end in handleWebAction, which
 * returns -1 when there is no request or no session.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.PhoneBindingActivity;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

public class ToBindPhoneAction extends ActionHandler {

    public ToBindPhoneAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView view, ActionRequest actionRequest,
                               NdActionHandler handler) {

        if (actionRequest == null)
            return -1;

        UserSessionInfo si = SessionManager.current;

        if (si == null)
            return -1;

        Intent intent = createActivityIntent(actionRequest,
                PhoneBindingActivity.class);

        intent.putExtra("account", si.getAccount());
        intent.putExtra("phone", si.phone);
        intent.putExtra("from", true);

        // Only when the request carries an argument, every occurrence of the action name in the
        // action URL is replaced with "webshare", and the result goes in the "webshare" extra. If
        // getAction() returns gotobindphone, a URL of the form ndaction:gotobindphone(X) becomes
        // ndaction:webshare(X).
        if (!TextUtils.isEmpty(actionRequest.getArgument())) {
            String act_real = actionRequest.getActionUrl().replace(
                    actionRequest.getAction(), "webshare");
            intent.putExtra("webshare", act_real);
        }

        getActivity().startActivityForResult(intent,
                372);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "gotobindphone";
    }
}
