/*
 * Request handle that can also expose its data, which may be null.
 */
package app.http;

import org.jetbrains.annotations.Nullable;

public interface DataRequest<T> extends RequestHandle {

    @Nullable
    T getData();
}
