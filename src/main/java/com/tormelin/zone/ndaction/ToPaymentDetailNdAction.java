/*
 * Shows the payment record for a logged-in user through the personal data detail helper. A
 * logged-out user is sent to the account switch screen instead, and the result is 0 in both cases.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import app.session.model.SessionManager;

import com.tormelin.zone.personal.MetaDetail;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;

public class ToPaymentDetailNdAction extends ActionHandler {
    public ToPaymentDetailNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webview, ActionRequest actionRequest, NdActionHandler handler){
        if (SessionManager.isLoggedIn()) {
            // The payment meta selects which personal data entry the detail screen shows. The
            // request is passed on as given, even when it is null.
            MetaDetailHelper.Entry entry = MetaDetailHelper.getPersonalDataEntry(MetaDetail.Meta.payment);
            MetaDetailHelper.toMetaDeatil(getActivity(), entry, null, actionRequest);
        } else {
            Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
            getActivity().startActivity(intent);
        }

        return 0;
    }



    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler){
        return handleWebAction(null, actionRequest, handler);
    }

    @Override
    public String getActionName() {
        return "topaymentdetail";
    }

}
