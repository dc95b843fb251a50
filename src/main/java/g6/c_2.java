package g6;

/**
 * Told how saving a response to its cache file went (PullHelper): a() when a retried write
 * succeeded, b() after a failed write (true: try again, index counts the tries), c() when saving
 * gave up.
 */
public interface c_2 {
    void a(String url, String path, Throwable error, int index);

    boolean b(String url, String path, Throwable error, int index);

    void c(String url, String path, Throwable error, int index);
}
