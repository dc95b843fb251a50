package window;

/**
 * Conditions a screen can state about itself.
 */
public final class Conditions {

    private Conditions() {
    }

    /** Implemented by a screen that answers a yes/no question about itself (e.g. the reader). */
    public interface Condition {
        boolean test();
    }
}
