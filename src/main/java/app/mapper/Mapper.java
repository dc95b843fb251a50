package app.mapper;

import coil.request.Options;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Convert from a data type to another.
 */
public interface Mapper<T, V> {
    /**
     * May return null when the input cannot be converted.
     */
    @Nullable
    V convert(@NotNull T data, @NotNull Options options);
}
