package com.tormelin.zone.ndaction;

import android.webkit.WebView;

/** Callbacks of the ndaction dispatcher for the pages that run links. */
public final class NdActionCallbacks {

    private NdActionCallbacks() {
    }

    /** Gets the urls that are no ndaction: true when the page took the url itself. */
    public interface UrlOverrideCallback {
        boolean shouldOverrideUrl(WebView view, String url);
    }
}
