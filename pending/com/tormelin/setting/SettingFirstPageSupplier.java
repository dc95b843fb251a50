/*
 * Returns SettingFirstPageActivity.newUserInfoFactory() on each invoke; both constructors do
 * nothing, and the int argument is ignored.
 */
package com.tormelin.setting;

import kotlin.jvm.functions.Function0;

public final class SettingFirstPageSupplier implements Function0 {
    public SettingFirstPageSupplier() {
    }

    @Override
    public final Object invoke() {
        return SettingFirstPageActivity.newUserInfoFactory();
    }

    public SettingFirstPageSupplier(int i) {
    }
}
