package com.tormelin.share;

import java.util.Map;

import analytics.ShareRequest;

/**
 * The request parameters of one share and its outcome: when a platform takes the content, the
 * share is reported to the server (request 3007) with these parameters, then onShareSuccess and
 * onShareComplete run. Screens override the two to react.
 */
public class ShareParams implements ShareCallback {

    public final Map<String, Object> params;

    @SuppressWarnings("unchecked")
    public ShareParams(Map params) {
        this.params = params;
    }

    @Override
    public void onResult(int platform) {
        ShareRequest.sendShareRequest(platform, params, null);
        onShareSuccess();
        onShareComplete();
    }

    public void onShareSuccess() {
    }

    public void onShareComplete() {
    }
}
