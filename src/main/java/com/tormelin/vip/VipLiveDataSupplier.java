/*
 * Kotlin Function0 factory: each invoke builds and returns a new MutableLiveData that starts with
 * no value set.
 */
package com.tormelin.vip;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class VipLiveDataSupplier implements Function0 {

    public VipLiveDataSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MutableLiveData<>();
    }

    public VipLiveDataSupplier(int id) {
    }
}
