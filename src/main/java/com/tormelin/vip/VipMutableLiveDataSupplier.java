/*
 * Supplies Kotlin callers with a freshly constructed, empty MutableLiveData every time invoke
 * runs, sharing no instance between calls.
 */
package com.tormelin.vip;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class VipMutableLiveDataSupplier implements Function0 {

    public VipMutableLiveDataSupplier() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MutableLiveData<>();
    }

    public VipMutableLiveDataSupplier(int id) {
    }
}
