package coroutines;

import kotlin.SinceKotlin;

@SinceKotlin(
    version = "1.3"
)
public interface CoroutineStackFrame {
    @annotations.Nullable2
    CoroutineStackFrame getCallerFrame();

    @annotations.Nullable2
    StackTraceElement getStackTraceElement();
}
