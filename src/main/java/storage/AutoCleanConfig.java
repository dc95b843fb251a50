package storage;

/**
 * The test screen's switch for automatic storage cleaning. No cleaner in this code reads it yet;
 * it only holds the choice for the running process.
 */
public final class AutoCleanConfig {
    public static volatile boolean disabled = false;

    private AutoCleanConfig() {
    }
}
