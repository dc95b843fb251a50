/*
 * Defers loading of the welfare_float_right_claim_bg drawable: each invoke fetches it through
 * ResourceExtractor and returns the result to the caller.
 */
package com.tormelin.welfare.holder;

import com.tormelin.R;

import kotlin.jvm.functions.Function0;

import app.util.ResourceExtractor;

public final class ClaimRightBgSupplier implements Function0 {

    public ClaimRightBgSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ResourceExtractor.getDrawable(R.drawable.welfare_float_right_claim_bg);
    }

    public ClaimRightBgSupplier(int id) {
    }
}
