package ea;

/**
 * The pay module's interface to a payment a pay agent takes over from a web page
 * ({@link s9.PayAgent#interceptWebPay}): its outcome is reported as a pay callback's.
 */
public final class PayApi {
    private PayApi() {
    }

    public interface PayCallback extends com.ralmetix.app.PayCallback {
    }
}
