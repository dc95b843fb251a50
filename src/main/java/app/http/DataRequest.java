package app.http;

import annotations.Nullable2;

/**
 * Request handle that can also yield its data, which may be null.
 */
public interface DataRequest<T> extends RequestHandle {

    @Nullable2
    T getData();
}
