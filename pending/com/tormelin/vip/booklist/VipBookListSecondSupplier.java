/*
 * Adapts the static createLoading factory of the view model to Kotlin's Function0, returning its
 * result from each invoke call.
 */
package com.tormelin.vip.booklist;

import kotlin.jvm.functions.Function0;

public final class VipBookListSecondSupplier implements Function0 {

    public VipBookListSecondSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VipBookListViewModel.createLoading();
    }

    public VipBookListSecondSupplier(int id) {
    }
}
