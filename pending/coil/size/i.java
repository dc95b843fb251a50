/*
 * Its one method wraps a given g_2 in a new e_2, returned as h_2.
 */
package coil.size;

import jvm.BinaryName;

import org.jetbrains.annotations.NotNull;

public final class i {
    @BinaryName(name="create")
    @NotNull
    public static final h_2 a(@NotNull final g_2 size) {
        return new e_2(size);
    }
}
