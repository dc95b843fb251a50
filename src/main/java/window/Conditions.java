package window;

/**
 * Conditions a screen can state about itself.
 */
public final class Conditions {

    private Conditions() {
    }

    /** A screen that wants its navigation bar tinted while the condition holds. */
    public interface Condition {
        boolean test();
    }
}
