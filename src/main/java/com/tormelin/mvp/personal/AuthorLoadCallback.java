/*
 * Runs on the UI thread after AuthorLoadTask finishes, carrying the response, its converted
 * DtoResult and the optional list item. It reads the refresh and load-more flags back from the
 * task.
 */
package com.tormelin.mvp.personal;

import com.tormelin.netprotocol.ProtocolData;

import app.device.DeviceUtils2;

import app.util.ActivityUtils;

import app.reader.widget.BookListItem;

public class AuthorLoadCallback implements Runnable{
    public final ProtocolData.Response149 response;
    public final AuthorLoadTask loadTask;
    public final ProtocolData.DtoResult result;
    public final BookListItem item;

    public AuthorLoadCallback(AuthorLoadTask loadTask, ProtocolData.Response149 response, ProtocolData.DtoResult result, BookListItem item) {
        this.loadTask = loadTask;
        this.response = response;
        this.result=result;
        this.item=item;
    }

    @Override
    public void run() {
        AuthorActivity activity=(AuthorActivity) loadTask.activityRef.get();
        // The activity is reached only through the task's weak reference, so a destroyed or
        // collected activity gets no UI update.
        if (DeviceUtils2.isActivityDestroyed(activity))
            return;
        ActivityUtils.hideWaitingDialog(activity);
        AuthorActivity.handleLoaded(activity,response,result, item,loadTask.refresh,loadTask.loadMore);

    }
}
