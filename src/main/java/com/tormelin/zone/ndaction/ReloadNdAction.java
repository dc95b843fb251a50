package com.tormelin.zone.ndaction;

import com.tormelin.R;

/** The view tag by which a WebView says that the "reload" ndaction may reload its page. */
public final class ReloadNdAction {
    public static final int RELOAD_TAG_KEY = R.id.reload_tag;
    public static final String RELOAD_TAG_VALUE = "reload";

    private ReloadNdAction() {
    }
}
