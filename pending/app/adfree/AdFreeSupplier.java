/*
 * Acts as a Kotlin no-argument function whose invoke returns AppEventBus.create(); neither
 * constructor keeps state.
 */
package app.adfree;

import kotlin.jvm.functions.Function0;

public final class AdFreeSupplier implements Function0 {
    public AdFreeSupplier() {
    }

    @Override
    public final Object invoke() {
        return AppEventBus.create();
    }

    public AdFreeSupplier(int i) {
    }
}
