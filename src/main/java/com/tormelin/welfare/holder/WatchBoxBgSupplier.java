/*
 * Each invoke fetches the welfare_box_watch_bg drawable through ResourceExtractor and returns it,
 * letting callers load the background only when it is needed.
 */
package com.tormelin.welfare.holder;

import com.tormelin.R;

import kotlin.jvm.functions.Function0;

import app.util.ResourceExtractor;

public final class WatchBoxBgSupplier implements Function0 {

    public WatchBoxBgSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ResourceExtractor.getDrawable(R.drawable.welfare_box_watch_bg);
    }

    public WatchBoxBgSupplier(int id) {
    }
}
