/*
 * Performs the author page request synchronously on the calling thread, which AuthorActivity puts
 * on an IO thread, then hands the result to the UI. It builds an HTTP request from the given
 * parameters and tag and converts the response into a DtoResult. When the response is non-null, it
 * wraps it in a BookListItem with -101 as the first argument. It then posts an AuthorLoadCallback
 * through ActivityRunner.runOnUi, using the weakly referenced activity.
 */
package com.tormelin.mvp.personal;

import android.app.Activity;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.reader.widget.BookListItem;

import app.device.ActivityRunner;

import dto.DtoResultConverter;

import java.lang.ref.WeakReference;

public class AuthorLoadTask implements Runnable{
    public final WeakReference activityRef;
    public final AuthorActivity activity;
    public final boolean refresh;
    public final int requestTag;
    public final NetWriter params;
    public final boolean loadMore;

    public AuthorLoadTask(AuthorActivity activity2, int requestTag, NetWriter params, WeakReference activityRef, boolean refresh, boolean loadMore) {
        this.activityRef = activityRef;
        this.activity =activity2;
        this.requestTag =requestTag;
        this.params=params;
        this.refresh=refresh;
        this.loadMore=loadMore;
    }

    public void run() {
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response149.class;
        builder.tag = requestTag;
        HttpHelper.Builder urlBuilder = builder.setUrlBuilder(params);
        urlBuilder.setFilePath(null);
        // With sync set, get() returns the parsed Response149 directly. A null result still
        // reaches the callback, which then binds an empty title.
        urlBuilder.sync = true;
        ProtocolData.Response149 response149=(ProtocolData.Response149) urlBuilder.get();
        ProtocolData.DtoResult result= DtoResultConverter.convert(response149);
        BookListItem item= response149==null?null:new BookListItem(-101,response149);
        AuthorLoadCallback callback = new AuthorLoadCallback(this, response149,result, item);
        ActivityRunner.runOnUi((Activity) activityRef.get(), callback);

    }
}
