/*
 * Kotlin Function0 whose invoke returns QAConfigHelper.getConfig() on every call; the int
 * constructor ignores its argument.
 */
package com.tormelin.setting.qaconfig;

import kotlin.jvm.functions.Function0;

public final class QAConfigSupplier implements Function0 {
    public QAConfigSupplier() {}

    @Override
    public final Object invoke() {
        return QAConfigHelper.getConfig();
    }

    public QAConfigSupplier(int i) {}
}
