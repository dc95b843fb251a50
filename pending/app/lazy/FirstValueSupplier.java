/*
 * Adapts AbsItemCreator2.getFirstValue() to a Kotlin Function0, reading it on each invoke.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public final class FirstValueSupplier implements Function0<Object> {

    @Override
    public final Object invoke() {
        return AbsItemCreator2.getFirstValue();
    }
}
