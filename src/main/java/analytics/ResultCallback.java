/*
 * Callback that receives a Payload describing the outcome of a request.
 */
package analytics;

public interface ResultCallback {
    void onResult(Payload payload);
}
