package g6;

/**
 * Told how saving a response to its cache file went (PullHelper): onRetrySucceeded() when a
 * retried write succeeded, shouldRetry() after a failed write (true: try again, index counts the
 * retries made before it), onSaveFailed() when saving gave up.
 */
public interface SaveResultCallback {
    void onRetrySucceeded(String url, String path, Throwable error, int index);

    boolean shouldRetry(String url, String path, Throwable error, int index);

    void onSaveFailed(String url, String path, Throwable error, int index);
}
