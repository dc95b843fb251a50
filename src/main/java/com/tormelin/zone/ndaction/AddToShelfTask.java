/*
 * Adds one book to the shelf on the server and reports the outcome;
 * PushToShelfNdAction.startAddTask runs it off the main thread. A book already marked on shelf
 * locally is reported as success at once, with no request. Otherwise a blocking request with tag
 * 90185 is sent. A usable response goes to PushToShelfNdAction.saveFromResponse on a background
 * thread. Anything else goes to notifyResult as a failure, which drives the delayed retries.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.BookShelfHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.text2.StringUtils;

import tracking.ClickTrackUtils;

import java.lang.ref.WeakReference;

public class AddToShelfTask implements Runnable {
    private final PushToShelfNdAction.ShelfRequest request;
    private final WeakReference<Activity> activityWeak;
    private final int retryCount;

    public AddToShelfTask(PushToShelfNdAction.ShelfRequest request, WeakReference<Activity> activityWeak, int retryCount) {
        this.request = request;
        this.activityWeak = activityWeak;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        final String bookId = request.bookId;
        // 本地已经上架
        if (BookShelfHelper.isOnShelf(bookId)) {
            ActivityRunner.runOnUiThread(activityWeak.get(), new Runnable() {
                @Override
                public void run() {
                    PushToShelfNdAction.notifyResult(activityWeak, true, "", request, 0);
                }
            });
            return;
        }
        NetWriter nw = new NetWriter();
        nw.append("BookId", bookId);
        // The index is sent plus one, so the default -1 from a missing chapterindex goes out as 0
        // and index 3 goes out as 4.
        nw.append(
                "ChapterIndex",
                request.chapterIndex + 1);
        String url = nw.url(90185);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response90185.class;
        builder.tag = 90185;
        builder.url = url;
        builder.forcePull = true;
        // With sync set, get() returns the parsed response directly. It blocks the IO thread that
        // startAddTask runs this on, for at most ten seconds.
        HttpHelper.Builder syncBuilder = builder.setTimeoutMillis(10000L);
        syncBuilder.forceSave = true;
        syncBuilder.sync = true;
        final ProtocolData.Response90185 response90185 = (ProtocolData.Response90185) syncBuilder.get();

        // Success needs a non-null response, result state 10000 and non-null shelf info. A null
        // response fails with an empty message.
        if (response90185 != null && response90185.resultState == 10000 && response90185.bookShelfInfo != null) {
            if (!StringUtils.isEmpty(request.saElementId)) {
                JSONObject object = ClickTrackUtils.buildElementParams(request.saElementId);
                object.put("book_id", bookId);
                ClickTrackUtils.reportEvent(activityWeak.get(), "addBookshelf", object);
                // Hands the tracking object back to the JSONObject pool once it is reported, so it
                // must not be touched after this line.
                ObjectPoolCenter.getInstance(JSONObject.class).release(object);
            }
            BackgroundExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    PushToShelfNdAction.saveFromResponse(activityWeak, response90185, request);
                }
            });

        } else {
            String errMsg = response90185 == null ? "" : response90185.errMsg;
            ActivityRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PushToShelfNdAction.notifyResult(activityWeak, false, errMsg, request, retryCount);
                }
            });
        }
    }
}
