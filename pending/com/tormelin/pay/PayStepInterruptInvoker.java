/*
 * Kotlin Function0 whose invoke returns PayStepInterruptRecorder.getDefaultStorage().
 */
package com.tormelin.pay;

import kotlin.jvm.functions.Function0;

public final class PayStepInterruptInvoker implements Function0 {

    @Override
    public final Object invoke() {
        return PayStepInterruptRecorder.getDefaultStorage();
    }
}
