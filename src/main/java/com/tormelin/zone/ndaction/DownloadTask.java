/*
 * One-shot background job. It builds DownloadData from the request and looks up its stored state
 * in the database. It then posts a DownloadOnUiThread to the activity's UI thread, but only while
 * that activity is alive; otherwise the result is dropped.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;

import app.bookdb.DatabaseHolder;
import com.tormelin.download.DownloadData;

public class DownloadTask implements Runnable {

	public final DownloadNdAction action;
	public final ActionHandler.ActionRequest request;
	public final NdActionHandler ndHandler;

	public DownloadTask(DownloadNdAction action, ActionHandler.ActionRequest request, NdActionHandler ndHandler) {
		super();
		this.action = action;
		this.request = request;
		this.ndHandler = ndHandler;
	}

	@Override
	public void run() {
		// 准备下载信息
		DownloadData data = DownloadNdAction.buildDownloadData(request);
		// The lookup runs after buildDownloadData has settled the path, because the state is keyed
		// on type, id and that final path.
		data.setState(DatabaseHolder.getEzineDao().getDownloadStateByName(data.getType(), data.getId(), data.getPath()));
		final Activity activity = action.getActivity();
		// A finishing or destroyed activity gets nothing posted, so no UI work runs against it.
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
			activity.runOnUiThread(new DownloadOnUiThread(this, data));
	}
}
