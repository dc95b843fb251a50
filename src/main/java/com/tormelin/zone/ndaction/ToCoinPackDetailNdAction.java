/*
 * Opens EvdeLiaActivity on the "tocoinpackdetail" action, passing the page source and the book id
 * read by the base-class helpers getPageSourceParam and getBookIdParam.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.pay.bundle.EvdeLiaActivity;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

public class ToCoinPackDetailNdAction extends ActionHandler {

	public ToCoinPackDetailNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {

        // Only a null request returns -1; the native entry point forwards here with a null
        // WebView.
        if (actionRequest == null)
            return -1;

		Intent intent = createActivityIntent(actionRequest, EvdeLiaActivity.class);
		
		String fromActivity = getPageSourceParam(actionRequest);
		String bookId = getBookIdParam(actionRequest);
		
		// The keys come from PayActivity and CoinShopActivity, the same pair of keys
		// ToCoinShopNdAction puts in its bundle.
		Bundle b = new Bundle();
		b.putString(PayActivity.PAGE_SOURCE_KEY, fromActivity);
		b.putString(CoinShopActivity.bookIdKey, bookId);
		intent.putExtras(b);
		
		getActivity().startActivity(intent);
		
		return 0;
	}

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return handleWebAction(null, actionRequest, handler);
    }

	@Override
    public String getActionName() {
		return "tocoinpackdetail";
    }

}
