/*
 * Kotlin Function0 that fetches the welfare_box_cd_time_bg drawable through ResourceExtractor on
 * each invoke and returns it.
 */
package com.tormelin.welfare.holder;

import com.tormelin.R;

import kotlin.jvm.functions.Function0;

import app.util.ResourceExtractor;

public final class CdTimeBgSupplier implements Function0 {

    public CdTimeBgSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ResourceExtractor.getDrawable(R.drawable.welfare_box_cd_time_bg);
    }

    public CdTimeBgSupplier(int id) {
    }
}
