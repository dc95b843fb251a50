package app.http;

import annotations.Nullable2;

/**
 * Callback for a finished request; both the result and the message may be null.
 */
public interface ResultCallback<Result extends Object> {

    void onResult(@Nullable2 Result result, @Nullable2 String msg);
}
