package payment;

/**
 * What a web page's payment call hands back: whether it succeeded and the pay channel's result
 * text, which the page is told of.
 */
public final class PayApi {

    private PayApi() {
    }

    public interface PayCallback {
        void onResult(PayResult response);
    }

    public static class PayResult {
        public boolean success;
        public String result;
    }
}
