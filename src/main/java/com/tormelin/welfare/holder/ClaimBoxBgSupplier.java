/*
 * Each invoke asks ResourceExtractor for the welfare_box_claim_bg drawable and returns it, so
 * callers can load it only when needed.
 */
package com.tormelin.welfare.holder;

import com.tormelin.R;

import kotlin.jvm.functions.Function0;

import app.util.ResourceExtractor;

public final class ClaimBoxBgSupplier implements Function0 {

    public ClaimBoxBgSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ResourceExtractor.getDrawable(R.drawable.welfare_box_claim_bg);
    }

    public ClaimBoxBgSupplier(int id) {
    }
}
