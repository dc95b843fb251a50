/*
 * Action "gethistory" opens FavoritesActivity with show_view 0 and a favorites_amount taken from
 * the request's history_amount parameter. The non-web entry point reuses the web path with a null
 * view.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.mainutil.mutil.ColorParser;

public class GetHistoryNdAction extends ActionHandler {

	public GetHistoryNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request,
			NdActionHandler ndHandler) {
		int amount = 0;
		String temp = request.getParam("history_amount");
		// When ColorParser.isNumeric rejects the value, amount stays 0. For example "5" gives 5.
		if (ColorParser.isNumeric(temp)) {
			amount = Integer.parseInt(temp);
		}
		Intent intent = createActivityIntent(request, FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		intent.putExtra("favorites_amount", amount);
		getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public String getActionName() {
		return "gethistory";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        return handleWebAction(null, request, ndHandler);
    }
}
