package com.tormelin.zone;

import com.tormelin.BaseActivity;
import com.tormelin.common.view.SuperWebViewClient;

/**
 * The web view client of the store's browser screens: page events go to the screen's listener and
 * ndaction links to its handler, as {@link SuperWebViewClient} does.
 */
public class ZoneWebViewClient extends SuperWebViewClient {

    public ZoneWebViewClient(BaseActivity activity) {
        super(activity);
    }
}
