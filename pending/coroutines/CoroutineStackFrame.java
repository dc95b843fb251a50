package coroutines;

import kotlin.SinceKotlin;

@SinceKotlin(
    version = "1.3"
)
public interface CoroutineStackFrame {
    @sideeffects.Nullable2
    CoroutineStackFrame getCallerFrame();

    @sideeffects.Nullable2
    StackTraceElement getStackTraceElement();
}
