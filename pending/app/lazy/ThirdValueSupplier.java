/*
 * Adapts AbsItemCreator2.getThirdValue() to a Kotlin Function0, reading it on each invoke.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public final class ThirdValueSupplier implements Function0<Object> {

    @Override
    public final Object invoke() {
        return AbsItemCreator2.getThirdValue();
    }
}
