/*
 * Handles "tocoupondetail" by starting the voucher screen for a result with request code 0. The
 * request is ignored, and both entry points return 0 through handleWebAction.
 */
package com.tormelin.zone.ndaction;

import android.webkit.WebView;

import com.tormelin.VoucherActivity;

public class ToCouponDetailNdAction extends ActionHandler {
	public ToCouponDetailNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {
		VoucherActivity.startVoucherForResult(getActivity(), 0);
		return 0;
	}
	@Override
	public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
		return handleWebAction(null, actionRequest, handler);
	}
	@Override
	public String getActionName() {
		return "tocoupondetail";
	}
}
