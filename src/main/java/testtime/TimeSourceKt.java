/*
 * Final holder of one static method that does nothing when called.
 */
package testtime;

public final class TimeSourceKt {
    public static void noop() {
    }
}
