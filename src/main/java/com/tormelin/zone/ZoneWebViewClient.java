package com.tormelin.zone;

import com.tormelin.common.view.SuperWebViewClient;
import com.tormelin.BaseActivity;

/** The web view client of the zone's pages (store, games): ndaction links run in the hosting screen. */
public class ZoneWebViewClient extends SuperWebViewClient {

    public ZoneWebViewClient(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
