/*
 * String lookup by key, whose nullability annotations state which keys and results may be null;
 * getOrDefault is declared never to return null.
 */
package link.util;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    @Nullable
    String getValue(@NotNull String key);

    @Nullable
    String[] getKeys();

    @NotNull
    String getOrDefault(@Nullable String key, @NotNull String defaultValue);

    boolean contains(@Nullable String key);
}
