package com.tormelin.zone.ndaction;

import android.view.View;

import com.tormelin.bookread.text.readfile.BookChapterInfo;

public abstract class BaseNdAction extends NdAction {

	/**
	 * Runs a recharge link opened from a view: tracks it under the given reason with the chapter
	 * it was opened from, then dispatches it with the view's activity.
	 */
	public static int execute(String url, View view, String reason, BookChapterInfo chapterInfo) {
		trackRecharge(url, view, reason, chapterInfo);
		return dispatch(view == null ? null : findActivity(view.getContext()), null, url, null);
	}
}
