/*
 * Wraps the view model's static createBooks call in a Kotlin Function0, so each invoke returns
 * whatever that factory produces.
 */
package com.tormelin.vip.booklist;

import kotlin.jvm.functions.Function0;

public final class VipBookListFirstSupplier implements Function0 {

    public VipBookListFirstSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return VipBookListViewModel.createBooks();
    }

    public VipBookListFirstSupplier(int id) {
    }
}
