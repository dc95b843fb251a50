/*
 * Exposes the view model's static createTabs call as a Kotlin Function0; every invoke call simply
 * returns that factory's result.
 */
package com.tormelin.vip.booklist;

import kotlin.jvm.functions.Function0;

public final class VipBookListFourthSupplier implements Function0 {

    public VipBookListFourthSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VipBookListViewModel.createTabs();
    }

    public VipBookListFourthSupplier(int id) {
    }
}
