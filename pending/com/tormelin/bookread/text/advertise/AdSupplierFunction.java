/*
 * Kotlin Function0 whose invoke returns GradientLoadingAnimator.create(); both constructors are
 * empty and it holds no state.
 */
package com.tormelin.bookread.text.advertise;

import kotlin.jvm.functions.Function0;

public final class AdSupplierFunction implements Function0 {
    public AdSupplierFunction() {
    }

    @Override
    public final Object invoke() {
        return GradientLoadingAnimator.create();
    }

    public AdSupplierFunction(int i) {
    }
}
