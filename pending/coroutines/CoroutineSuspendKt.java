package coroutines;

import kotlin.t0_2;

public final class CoroutineSuspendKt {
    @annotations.Nullable2
    @t0_2
    public static final Object suspendedMarker(@annotations.Nullable2 Object value) {
        // Always returns null, whatever the argument is.
        return null;
    }
}
