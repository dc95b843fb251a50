/*
 * Stateless Function0 supplier: each invoke call runs
 * ActivityCenterViewModel.createFirstLazyValue() anew and returns its result as a plain Object.
 */
package com.tormelin.activity_center;

import kotlin.jvm.functions.Function0;

public final class ActivityCenterViewModelFirstLazyInvoker implements Function0 {
    public ActivityCenterViewModelFirstLazyInvoker() {
    }

    public ActivityCenterViewModelFirstLazyInvoker(int i) {
    }

    @Override
    public final Object invoke() {
        return ActivityCenterViewModel.createFirstLazyValue();
    }
}
