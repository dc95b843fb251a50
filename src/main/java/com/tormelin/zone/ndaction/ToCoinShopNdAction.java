/*
 * Routes the "tocoinshop" action from either entry point through openCoinShop to
 * PayNavigator.startCoinShop. It passes a bundle holding the book id and page source under the
 * same keys ToCoinPackDetailNdAction uses.
 */
package com.tormelin.zone.ndaction;

import android.os.Bundle;
import android.webkit.WebView;

import com.tormelin.pay.PayNavigator;
import com.tormelin.pay.shop.CoinShopActivity;
import com.ralmetix.app.PayActivity;

public class ToCoinShopNdAction extends ActionHandler {

	public ToCoinShopNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView webView, ActionRequest actionRequest,
                               NdActionHandler handler) {

		return openCoinShop(actionRequest);
	}

    @Override
    public int handleAction(ActionRequest actionRequest,
                            NdActionHandler handler) {
        return openCoinShop(actionRequest);
    }

	/**
	 * Returns -1 only for a null request and 0 otherwise; being final, it keeps this shared path
	 * fixed for subclasses.
	 */
	public final int openCoinShop(ActionRequest request) {
        if (request == null)
            return -1;
        try {
			Integer.valueOf(request.getArgument());
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
        // bookid defaults to an empty string and stays empty if getParameter throws, so the shop
        // still opens.
        String bookId = "";
        try {
			bookId = request.getParameter("bookid");
		} catch (Throwable e) {}
        
        String fromActivity = getPageSourceParam(request);

        Bundle bundle = new Bundle();
        bundle.putString(CoinShopActivity.bookIdKey, bookId);
        bundle.putString(PayActivity.PAGE_SOURCE_KEY,fromActivity);
        PayNavigator.startCoinShop(getActivity(), false,bundle);


        return 0;
    }

    @Override
    public String getActionName() {
        return "tocoinshop";
    }
}
