package app.mapper;

import coil.request.Options;

import annotations.Nullable2;

import org.jetbrains.annotations.NotNull;

/**
 * Convert from a data type to another.
 */
public interface Mapper<T, V> {
    /**
     * May return null when the input cannot be converted.
     */
    @Nullable2
    V convert(@NotNull T data, @NotNull Options options);
}
