/*
 * Action "installsoft" passes the request to SoftInstallHelper.install with the current activity.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import install.SoftInstallHelper;

public class InstallSoftNdAction extends ActionHandler {

	public InstallSoftNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {

		Activity activity = getActivity();
		// Without an activity nothing is installed, but 0 is still returned.
		if (activity != null) {
			SoftInstallHelper.install(activity, request, false, false);
		}
		return 0;
	}

	/**
	 * 返回提供者名字
	 */
	@Override
	public String getActionName() {
		return "installsoft";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        // The non-web path passes a null view and a null ndHandler.
        return handleWebAction(null, request, null);
    }
}
