package payment;

/**
 * The payment in progress: lockId is the id of the order whose pay screen runs, 0 while none
 * does. Pay screens that report back (ThirdPayActivity) start only under a lock.
 */
public final class PayCallback {
    private static final PayCallback INSTANCE = new PayCallback();

    public volatile int lockId;

    private PayCallback() {
    }

    public static PayCallback getInstance() {
        return INSTANCE;
    }
}
