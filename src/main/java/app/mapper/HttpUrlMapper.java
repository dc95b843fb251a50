/*
 * Maps an OkHttp HttpUrl to its string form through toString; the request options are not read.
 */
package app.mapper;

import coil.request.Options;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public final class HttpUrlMapper implements Mapper<HttpUrl, String> {
    @NotNull
    @Override
    public String convert(@NotNull HttpUrl data, @NotNull Options options) {
        return data.toString();
    }
}
