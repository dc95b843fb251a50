/*
 * Action "history" opens FavoritesActivity with show_view 0, built from the request. Web and
 * non-web calls share one path.
 */
package com.tormelin.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.tormelin.favorite.FavoritesActivity;

public class HistoryNdAction extends ActionHandler {
	/**
	 * The name inside this action string matches getActionName.
	 */
	public final static String HISTORY_ACTION="ndaction:history()";

	public HistoryNdAction() {
		super(0);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler ndHandler) {
		Intent intent = createActivityIntent(request, FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		// getActivity must be non-null, or starting the activity fails.
		getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public String getActionName() {
		return "history";
	}

    @Override
    public int handleAction(ActionRequest request, NdActionHandler ndHandler) {
        return handleWebAction(null, request, ndHandler);
    }
}
