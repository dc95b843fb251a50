/*
 * Receives a nullable result together with a nullable message string.
 */
package app.http;

import org.jetbrains.annotations.Nullable;

public interface ResultCallback<Result extends Object> {

    void onResult(@Nullable Result result, @Nullable String msg);
}
