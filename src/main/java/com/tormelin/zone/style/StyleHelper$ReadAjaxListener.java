/*
 * Serves as the pull callback for ReadAjaxNdAction. It turns an action request into a forced GET
 * through HttpHelper, cached at a path built from the request tag and its parameters. The response
 * goes to a FormLoadCallback, which reads view and args back from this listener.
 */
package com.tormelin.zone.style;

import android.os.Bundle;
import android.view.View;

import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData.Response_8001;
import com.tormelin.zone.ndaction.ActionHandler.ActionRequest;
import com.tormelin.zone.ndaction.ReadAjaxNdAction;

import app.file.FileUtils;

public class StyleHelper$ReadAjaxListener implements ReadAjaxNdAction.PullCallback {
    public final HttpHelper helper;
    public final boolean requestLayout;
    public final View view;
    public final Bundle args;

    public StyleHelper$ReadAjaxListener(HttpHelper helper, boolean requestLayout, View view, Bundle args) {
        this.helper = helper;
        this.requestLayout = requestLayout;
        this.view = view;
        this.args = args;
    }

    @Override
    public boolean onPull(int requestTag, ActionRequest actionRequest) {
        if (helper != null) {
            String url = actionRequest.getUrl();
            // The cache path depends on the tag, the request's content values and the response
            // class, so the same request maps to the same file.
            String filePath = DataCacheUtil.getNdDataPath(requestTag, null, actionRequest.toContentValues(), Response_8001.class);
            // A layout request first deletes the cached file at that path.
            if (requestLayout) {
                FileUtils.deletePath(filePath);
            }
            url = UrlUtils.cleanUrlSign(url);
            HttpHelper.Builder builder = helper.builder();
            builder.dataClass = Response_8001.class;
            builder.tag = requestTag;
            builder.url = url;
            builder.filePath = filePath;
            builder.forcePull = true;
            builder.callback = new StyleHelper$ReadAjaxListener$FormLoadCallback(this);
            // With a null helper no request is made, and false is returned in either case.
            builder.get();
        }
        return false;
    }
}
