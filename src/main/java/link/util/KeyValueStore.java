package link.util;

import annotations.Nullable2;

import org.jetbrains.annotations.NotNull;

/**
 * String lookup store; lookups may return null, and getOrDefault never does.
 */
public interface KeyValueStore {
    @Nullable2
    String getValue(@NotNull String key);

    @Nullable2
    String[] getKeys();

    @NotNull
    String getOrDefault(@Nullable2 String key, @NotNull String defaultValue);

    boolean contains(@Nullable2 String key);
}
