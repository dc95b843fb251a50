/*
 * Runnable that forwards a DownloadData to its DownloadTask's action handler, along with that
 * task's request and ndHandler.
 */
package com.tormelin.zone.ndaction;

import com.tormelin.download.DownloadData;

public class DownloadOnUiThread implements Runnable {

	public final DownloadTask task;
	public final DownloadData data;

	public DownloadOnUiThread(DownloadTask task, DownloadData data) {
		super();
		this.task = task;
		this.data = data;
	}

	@Override
	public void run() {
		task.action.handleDownload(data, task.request, task.ndHandler);
	}

}
