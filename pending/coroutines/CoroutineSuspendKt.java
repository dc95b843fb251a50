package coroutines;

import kotlin.t0_2;

public final class CoroutineSuspendKt {
    @sideeffects.Nullable2
    @t0_2
    public static final Object suspendedMarker(@sideeffects.Nullable2 Object value) {
        // Always returns null, whatever the argument is.
        return null;
    }
}
