/*
 * Lets Kotlin code call the view model's static createHasMore through Function0; each invoke
 * returns exactly what createHasMore returns.
 */
package com.tormelin.vip.booklist;

import kotlin.jvm.functions.Function0;

public final class VipBookListThirdSupplier implements Function0 {

    public VipBookListThirdSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VipBookListViewModel.createHasMore();
    }

    public VipBookListThirdSupplier(int id) {
    }
}
