/*
 * b returns field a when the value is a c_2.a_2 and otherwise invokes size; a wraps a pixel count.
 */
package coil.size;

import androidx.annotation.Px;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class a_2 {
    public static final int b(@NotNull c_2 $this$resolvePixels, @NotNull Function0<Integer> size) {
        // The fallback is called only for other values.
        return $this$resolvePixels instanceof c_2.a_2 ? ((c_2.a_2)$this$resolvePixels).a : ((Number)size.invoke()).intValue();
    }

    @NotNull
    public static final c_2.a_2 a(@Px int px) {
        return new c_2.a_2(px);
    }
}
