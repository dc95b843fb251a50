/*
 * Ignores its argument and always returns null, whatever value is passed in.
 */
package coroutines;

import kotlin.t0_2;

public final class CoroutineSuspendKt {
    @org.jetbrains.annotations.Nullable
    @t0_2
    public static final Object suspendedMarker(@org.jetbrains.annotations.Nullable Object value) {
        return null;
    }
}
