package com.tormelin.zone.ndaction;

import android.webkit.WebView;

/**
 * Base of the actions that open a book's chapter (readonline, listenonline). Web and non-web calls
 * take the same path: onExecute, which by default opens the chapter.
 */
public abstract class ReadMetaNdAction extends NdAction {

	@Override
	public int handleAction(ActionRequest request, NdActionHandler handler) {
		return handleWebAction(null, request, handler);
	}

	@Override
	public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
		if (request == null) {
			return RESULT_INVALID;
		}
		onExecute(request, handler);
		return RESULT_HANDLED;
	}

	public void onExecute(ActionRequest request, NdActionHandler handler) {
		openChapter(request, handler);
	}

	protected void openChapter(ActionRequest request, NdActionHandler handler) {
	}
}
