/*
 * Exposes a shared DEFAULT instance; the int constructor ignores its argument.
 */
package parcelable;

import org.jetbrains.annotations.NotNull;

public final class Singleton {
    @NotNull
    public static final Singleton DEFAULT = new Singleton(0);

    public Singleton() {}

    public Singleton(int i) {}
}
