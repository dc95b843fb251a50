package s9;

/**
 * The service check of an agent that has no pay service of its own to connect to: it passes.
 */
public final class PayServiceCallback {
    private PayServiceCallback() {
    }

    public static void checkConnection(PayAgent agent, PayAgent.ServiceConnectionCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
