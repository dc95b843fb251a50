package orders;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids the phone gives the orders it keeps for purchases that came back without one (a purchase the
 * order fix found in the store): "local", the time and a count, unique in this process.
 */
public final class OrderIdGenerator {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private OrderIdGenerator() {
    }

    public static String nextId() {
        return "local" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet();
    }
}
