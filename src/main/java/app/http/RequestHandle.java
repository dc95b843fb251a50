/*
 * Lets callers cancel a request and query its canceled and executed states.
 */
package app.http;

public interface RequestHandle {

    void cancel();

    boolean isCanceled();

    boolean isExecuted();
}
