/*
 * Handles the toselectproblem action by handing the URL-decoded parameter string to the current
 * activity when it implements UserGradeContract.TextCallback; otherwise nothing happens, and the
 * result is 0 either way.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.bookshelf.usergrade.UserGradeContract;

import app.data.AppUtils;

public class ToSelectProblemNdAction extends ActionHandler {
    public ToSelectProblemNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, final ActionRequest data, final NdActionHandler handler) {
        if (getActivity() instanceof UserGradeContract.TextCallback) {
            ((UserGradeContract.TextCallback) getActivity()).onResult(AppUtils.decodeUrl(data.getParameterString()));
        }

        return 0;
    }

    @Override
    public int handleAction(ActionRequest data, NdActionHandler handler) {
        // Non-web callers reach the same callback with a null WebView.
        return handleWebAction(null, data, handler);
    }

    @Override
    public String getActionName() {
        return "toselectproblem";
    }
}
