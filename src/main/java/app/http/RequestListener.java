/*
 * Callbacks that get the request's handle when it starts and ends.
 */
package app.http;

import org.jetbrains.annotations.NotNull;

public interface RequestListener {

    void onRequestStart(@NotNull RequestHandle handle);

    void onRequestEnd(@NotNull RequestHandle handle);
}
