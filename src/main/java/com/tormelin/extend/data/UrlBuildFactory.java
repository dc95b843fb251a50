/*
 * Creates the UrlBuilder that BuildHelper.build returns for a base URL.
 */
package com.tormelin.extend.data;

import org.jetbrains.annotations.NotNull;

public interface UrlBuildFactory {
    @NotNull
    UrlBuilder create(@NotNull String url);
}
