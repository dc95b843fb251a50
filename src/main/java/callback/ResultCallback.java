package callback;

/**
 * Receives the result of a background task on the main thread; the result may be null when the
 * task failed.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
