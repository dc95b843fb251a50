/*
 * Maps a byte array to a ByteBuffer with ByteBuffer.wrap, so the buffer shares the array and later
 * writes to either show in both; options are not read.
 */
package app.mapper;

import coil.request.Options;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;

public final class ByteBufferMapper implements Mapper<byte[], ByteBuffer> {

    @NotNull
    @Override
    public ByteBuffer convert(@NotNull byte[] data, @NotNull Options options) {
        return ByteBuffer.wrap(data);
    }
}
