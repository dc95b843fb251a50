package com.tormelin.zone;

import com.tormelin.common.view.SuperWebViewClient;

/** The page events of a web view whose screen listens to none: nothing happens, and no link is taken over. */
public class DefaultWebClientListener implements SuperWebViewClient.WebClientListener {

    @Override
    public void onBeforeLoad() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
