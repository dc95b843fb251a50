/*
 * Receives errors that TrackHub forwards, either plain or with a retry count and URL.
 */
package analytics;

public interface ErrorListener {
    void onError(Throwable e);

    void onErrorWithCode(Throwable throwable, int retryCount, String url);
}
